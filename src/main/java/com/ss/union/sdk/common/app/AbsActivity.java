/*
 * Base activity that reports each resume and pause to AppLog, but only while tracking is enabled.
 */
package com.ss.union.sdk.common.app;

import com.ss.union.sdk.common.analytics.AppLog;

public abstract class AbsActivity extends BaseAbsActivity
{
    @Override
    protected void trackResume() {
        if (isTrackingEnabled()) {
            AppLog.trackActivityResume(this);
        }
    }

    @Override
    protected void trackPause() {
        if (isTrackingEnabled()) {
            AppLog.trackActivityPause(this);
        }
    }
}
