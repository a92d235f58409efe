/*
 * Registers the device with PushAgent and reports app starts, through a lazily created singleton
 * that holds no state of its own. Registration is asynchronous, and its callbacks only log the
 * device token or the error code and message.
 */
package com.wogame.umpushlib;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送：注册设备，统计应用启动
 */
public class UMPushManager {
    private static final String TAG = "UMPushManager";
    private static UMPushManager sInstance;

    public static UMPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new UMPushManager();
        }
        return sInstance;
    }

    public void initUMConfigureApplication(Application application) {
        // A fresh callback object is passed on every call, so calling this twice registers twice,
        // each with its own logging callback.
        PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "push register success, deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.e(TAG, "push register failed:" + errorCode + ", " + errorMessage);
            }
        });
    }

    public void initUMConfigureActivity(Activity activity) {
        // Reports an app start for the given Activity on every call; nothing here checks that
        // registration ran first.
        PushAgent.getInstance(activity).onAppStart();
    }
}
