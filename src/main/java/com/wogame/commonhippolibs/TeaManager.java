/*
 * Routes the app's Tea analytics setup through one TTAnalytics owned by a lazily created
 * singleton. initApplication passes the key, app name and channel to its init, and init(Activity)
 * forwards the Activity to onAppCreate.
 */
package com.wogame.commonhippolibs;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.sydedex.ads.platform.TTAnalytics;

/**
 * 字节 Tea（AppLog）统计，通过 TTAnalytics 初始化。
 * hippo 配置中不放 tttracker 统计项，这样 AppLog 只在这里初始化一次。
 */
public class TeaManager {
    private static final String TAG = "TeaManager";
    private static TeaManager sInstance;

    /**
     * Created together with the singleton, so both calls always reach the same TTAnalytics
     * instance.
     */
    private final TTAnalytics mTTAnalytics = new TTAnalytics();

    public static TeaManager getInstance() {
        if (sInstance == null) {
            sInstance = new TeaManager();
        }
        return sInstance;
    }

    public void initApplication(Application application, String appKey, String appName, String channel) {
        mTTAnalytics.init(application, appKey, appName, channel);
        Log.i(TAG, "initApplication appName:" + appName + ", channel:" + channel);
    }

    public void init(Activity activity) {
        mTTAnalytics.onAppCreate(activity);
    }
}
