/*
 * Wraps android.util.Log so that every message goes under one shared tag and is written only while
 * the static isDebug flag is true.
 */
package com.sydedex.ads.utils;

import android.util.Log;

public class Logger {
    public static final String TAG = "hippo_sdk";
    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean isDebug;

    public static void v(String msg) {
        if(isDebug)
            Log.v(TAG,msg);
    }
    public static void d(String msg) {
        if(isDebug)
            Log.d(TAG,msg);
    }
    public static void i(String msg) {
        if(isDebug)
            Log.i(TAG,msg);
    }
    public static void w(String msg) {
        if(isDebug)
            Log.w(TAG,msg);
    }
    public static void e(String msg) {
        if(isDebug)
            Log.e(TAG,msg);
    }

    /**
     * Logs the calling thread's name at debug level.
     */
    public static void currentThread(){
        if(isDebug)
            Log.d(TAG,"The current thread is " + Thread.currentThread().getName());
    }
}
