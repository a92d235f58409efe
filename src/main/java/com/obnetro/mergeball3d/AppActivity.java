/*
 * Main game activity that connects the ad, analytics, push and open-API SDK managers to the
 * Android lifecycle. onCreate first registers itself with the CommonService singleton. It then
 * starts the ad service with a key chosen by channel and initialises each remaining manager with
 * this activity. onPause and onResume forward to the ad and UM managers.
 */
package com.obnetro.mergeball3d;

import android.content.Intent;
import android.os.Bundle;

import com.obnetro.service.CommonConfig;
import com.obnetro.service.CommonService;
import com.wogame.base.BaseAppActivity;
import com.wogame.base.BaseApplication;
import com.wogame.commonhippolibs.HippoAdService;
import com.wogame.commonhippolibs.TTOpenApiManager;
import com.wogame.commonhippolibs.TeaManager;
import com.wogame.commonhippolibs.UMManager;
import com.wogame.umpushlib.UMPushManager;

public class AppActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before exitGame is used, since that method finishes the activity stored here.
        CommonService.getInstance().init(this);
        // Takes index 3 of the current channel's list from CommonConfig as the ad service key; for
        // channel "TAP" this is the fourth entry of the TAP list.
        String hippoKey = CommonConfig.HippoAppKey.get(BaseApplication.channel).get(3);
        HippoAdService.getInstance().init(this,hippoKey);
        UMManager.getInstance().initUMConfigureActivity(this);
        TeaManager.getInstance().init(this);
        UMPushManager.getInstance().initUMConfigureActivity(this);
        TTOpenApiManager.getInstance().initActivity(this);

        initDouYin();
    }

    public void initDouYin(){
    }

    public void onLogin(){

    }

    @Override
    public void onPause() {
        super.onPause();
        HippoAdService.getInstance().onPause(this);
        UMManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        HippoAdService.getInstance().onResume(this);
        UMManager.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
