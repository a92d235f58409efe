/*
 * Remembers one Activity and reports pause and resume to MobclickAgent with that stored Activity,
 * not the caller's current one. Both calls do nothing until initUMConfigureActivity has run.
 */
package com.wogame.commonhippolibs;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：记住游戏的 Activity，暂停/恢复时上报给友盟（友盟由 HippoAdSdk 按配置初始化）
 */
public class UMManager {
    private static final String TAG = "UMManager";
    private static UMManager sInstance;

    private Activity mActivity;

    public static UMManager getInstance() {
        if (sInstance == null) {
            sInstance = new UMManager();
        }
        return sInstance;
    }

    public void initUMConfigureActivity(Activity activity) {
        mActivity = activity;
    }

    public void onPause() {
        // The null check turns pause or resume before setup into a silent no-op instead of passing
        // null to MobclickAgent.
        if (mActivity != null) {
            MobclickAgent.onPause(mActivity);
            Log.d(TAG, "onPause");
        }
    }

    public void onResume() {
        if (mActivity != null) {
            MobclickAgent.onResume(mActivity);
            Log.d(TAG, "onResume");
        }
    }
}
