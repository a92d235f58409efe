/*
 * Application entry point that runs the base class setup first. It then starts the push, Tea
 * analytics and TT open-API managers with app-level keys and the BaseApplication channel, and
 * installs MultiDex last.
 */
package com.obnetro.mergeball3d;

import androidx.multidex.MultiDex;

import com.wogame.base.BaseApplication;
import com.wogame.commonhippolibs.TTOpenApiManager;
import com.wogame.commonhippolibs.TeaManager;
import com.wogame.umpushlib.UMPushManager;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate(){
        super.onCreate();
        UMPushManager.getInstance().initUMConfigureApplication(this);
        TeaManager.getInstance().initApplication(this,
                "TEA_APP_KEY_PLACEHOLDER",
                "tantantan",
                BaseApplication.channel);
        TTOpenApiManager.getInstance().initApplication(this,"TT_CLIENT_KEY_PLACEHOLDER","TT_CLIENT_SECRET_PLACEHOLDER");
        MultiDex.install(this);
    }

}
