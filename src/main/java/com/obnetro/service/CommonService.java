/*
 * Singleton that links the shared SDK interface to the game. getInstance lazily builds one
 * CommonService and sets it as its own delegate on the CommonInterface base. AppActivity then
 * stores itself here through init, and exitGame and showAD act on that activity and the Hippo ad
 * service.
 */
package com.obnetro.service;

import android.os.Handler;
import android.os.Looper;

import com.obnetro.mergeball3d.AppActivity;
import com.wogame.cinterface.CommonInterface;
import com.wogame.commonhippolibs.HippoAdService;

//SDK接口
public class CommonService extends CommonInterface {
    private static final String TAG = "SDKService";
    private static CommonService sdkService;
    private AppActivity activity;

    public static CommonService getInstance() {
        if (sdkService == null) {
            sdkService = new CommonService();
            sdkService.setDelegate(sdkService);//接口对接
        }
        return sdkService;
    }

    public void init(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exitGame() {//退出
        activity.finish();
        System.exit(0);
    }

    public void toPay() {//支付

    }

    @Override
    public void showAD(int type, String cpPlaceId) {
        // Posts to the main looper so the ad call runs on the UI thread, whichever thread calls
        // showAD. Only type 4 is acted on; other types do nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (type == 4) { //原生视频
                    HippoAdService.getInstance().showVideo("video",cpPlaceId);
                }
            }
        });
    }

}
