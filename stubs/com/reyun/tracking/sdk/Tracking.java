/*
 * Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk), written for this
 * project from its callers (RecloudAnalytics), not from the vendor's code.
 * Sends nothing: each call is written to android.util.Log with tag "Tracking".
 */
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {

    private static final String TAG = Tracking.class.getSimpleName();

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId appKey=" + appKey + ", channelId=" + channelId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
