/*
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk), written for this project
 * from its callers (UmengAnalytics), not from the vendor's code.
 * Sends nothing: init is written to android.util.Log with tag "UMConfigure".
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = UMConfigure.class.getSimpleName();

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType
                + ", pushSecret=" + (pushSecret == null ? null : "***"));
    }
}
