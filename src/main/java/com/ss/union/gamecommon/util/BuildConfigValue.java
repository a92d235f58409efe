/*
 * Holds a process-wide singleton that records the application's package name when init is given a
 * Context, and on each DEBUG call reflectively reads that package's BuildConfig.DEBUG, returning
 * false whenever the lookup fails or yields no Boolean.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

import java.lang.reflect.Field;

public class BuildConfigValue {

    private static BuildConfigValue sInstance;
    private static String mPackageName;

    private BuildConfigValue(Context context) {
        setContext(context);
    }

    // Reads the host app's BuildConfig.DEBUG via reflection
    private Object getBuildConfigValue() {
        Object result = null;
        try {
            Class clientConfigClass = Class.forName(mPackageName + ".BuildConfig");
            Field debugField = clientConfigClass.getField("DEBUG");
            result = debugField.get(null);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only the first call builds the instance, so later contexts are ignored; a null context
     * leaves the package name unset, making every DEBUG call return false.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (ResourcesId.class) {
                if (sInstance == null) {
                    sInstance = new BuildConfigValue(context);
                }
            }
        }
    }

    /**
     * Callers must run init first or this throws.
     */
    public static BuildConfigValue inst() {
        if (sInstance == null) {
            throw new IllegalArgumentException("BuildConfigValue is not init");
        }
        return sInstance;
    }

    private static void setContext(Context context) {
        if (context != null) {
            mPackageName = context.getApplicationContext().getPackageName();
        }
    }

    public boolean DEBUG() {
        Object result = getBuildConfigValue();
        boolean value = false;
        if (result instanceof Boolean) {
            value = (boolean) result;
        }
        return value;
    }
}
