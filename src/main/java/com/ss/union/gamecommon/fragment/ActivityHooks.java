/*
 * Holds three process-wide static slots for optional callbacks: context attach, activity attach
 * and detach, and activity result. Other code registers callbacks through the setters and reads
 * them through the getters. Each slot keeps one callback, a new set replaces the old one, and a
 * getter returns null until its slot has been set.
 */
package com.ss.union.gamecommon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityHooks {
    private static LifecycleListener sLifecycleListener;
    private static ActivityListener sActivityListener;
    private static ActivityResultHandler sResultHandler;

    public static LifecycleListener getLifecycleListener() {
        return sLifecycleListener;
    }

    public static void setLifecycleListener(LifecycleListener l) {
        sLifecycleListener = l;
    }

    public static ActivityListener getActivityListener() {
        return sActivityListener;
    }

    public static void setActivityListener(ActivityListener l) {
        sActivityListener = l;
    }

    public static ActivityResultHandler getResultHandler() {
        return sResultHandler;
    }

    public static void setResultHandler(ActivityResultHandler h) {
        sResultHandler = h;
    }

    /**
     * Receives the activity together with the same request code, result code and data Intent that
     * Activity.onActivityResult gets.
     */
    public interface ActivityResultHandler {
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    public interface ActivityListener {
        void onActivityAttached(Activity activity);

        void onActivityDetached(Activity activity);
    }

    public interface LifecycleListener {
        void onAttach(Context context);
    }
}
