/*
 * Stand-in for the Kwai monitor SDK (com.kwai.monitor.log), written for this project
 * from its callers (KsAnalytics), not from the vendor's code.
 * Sends nothing: each call is written to android.util.Log with tag "TurboAgent".
 */
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {

    private static final String TAG = TurboAgent.class.getSimpleName();

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.appId + ", appName=" + config.appName
                + ", channel=" + config.appChannel + ", debug=" + config.enableDebug);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }
}
