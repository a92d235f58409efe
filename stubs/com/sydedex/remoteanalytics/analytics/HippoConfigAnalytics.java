/*
 * Stand-in for the Hippo remote-analytics library (com.sydedex.remoteanalytics.analytics),
 * written for this project from its callers (HippoRemoteAnalytics, HippoAdSdk), not from
 * the library's code.
 * Sends nothing: each call is written to android.util.Log with tag "HippoConfigAnalytics",
 * e.g. "sendEvent name {k=v}".
 */
package com.sydedex.remoteanalytics.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class HippoConfigAnalytics {

    private static final String TAG = HippoConfigAnalytics.class.getSimpleName();
    private static final HippoConfigAnalytics sInstance = new HippoConfigAnalytics();

    public static HippoConfigAnalytics getInstance() {
        return sInstance;
    }

    public static void init(Context context, String appId, String appSecret, String channel) {
        Log.i(TAG, "init appId=" + appId + ", appSecret=***, channel=" + channel);
    }

    public static void sendEvent(String eventName, Map<String, String> params) {
        Log.i(TAG, "sendEvent " + eventName + " " + params);
    }

    public static void sendEvent(String eventName) {
        Log.i(TAG, "sendEvent " + eventName);
    }

    public static void openDebugLog() {
        Log.i(TAG, "openDebugLog");
    }
}
