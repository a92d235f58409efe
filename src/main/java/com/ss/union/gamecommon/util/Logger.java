/*
 * Static wrapper over android.util.Log with one process-wide threshold, INFO by default. A call
 * prints only when the threshold is at or below its level, so by default d() is silent while w()
 * and e() print. setLogLevel takes the android.util.Log level constants.
 */
package com.ss.union.gamecommon.util;

import android.util.Log;

/**
 * Level-based logger of the SDK: messages below the current level are dropped.
 */
public class Logger {
    private static int logLevel = Log.INFO;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * True after setLogLevel(Log.DEBUG) or Log.VERBOSE, and false with the INFO default.
     */
    public static boolean debug() {
        return logLevel <= Log.DEBUG;
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
