/*
 * Stand-in for the ByteDance applog SDK (com.bytedance.applog), written for this
 * project from its callers (TTAnalytics), not from the vendor's code. Not the
 * project's own com.ss.union.sdk.common.analytics.AppLog.
 * Sends nothing: each call is written to android.util.Log with tag "AppLog",
 * e.g. "onEventV3 name {"k":"v"}".
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {

    private static final String TAG = AppLog.class.getSimpleName();

    public static void setEnableLog(boolean enableLog) {
        Log.i(TAG, "setEnableLog " + enableLog);
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init appId=" + config.appId + ", channel=" + config.channel
                + ", uriConfig=" + config.uriConfig + ", enablePlay=" + config.enablePlay);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
