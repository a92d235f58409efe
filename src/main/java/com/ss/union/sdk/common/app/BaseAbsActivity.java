package com.ss.union.sdk.common.app;

import androidx.fragment.app.FragmentActivity;

/**
 * SDK Activity基类：在onResume/onPause时回调统计钩子。
 */
public abstract class BaseAbsActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super, so the activity is already resumed when the hook fires.
        trackResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPause();
    }

    protected void trackResume() {
    }

    protected void trackPause() {
    }

    /**
     * 是否统计页面时长，默认开启。
     */
    protected boolean isTrackingEnabled() {
        return true;
    }
}
