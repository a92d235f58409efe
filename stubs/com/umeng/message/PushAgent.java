/*
 * Stand-in for the Umeng push SDK (com.umeng.message), written for this project
 * from its caller (UMPushManager), not from the vendor's code.
 * No push server here: register answers onSuccess on the main thread with a device
 * token the stand-in generates (a random UUID, the same for the whole process).
 * Calls are written to android.util.Log with tag "PushAgent".
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = PushAgent.class.getSimpleName();
    private static PushAgent sInstance;

    private final Context mContext;
    private final String mDeviceToken = UUID.randomUUID().toString();

    private PushAgent(Context context) {
        mContext = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context.getApplicationContext());
        }
        return sInstance;
    }

    public void register(final IUmengRegisterCallback callback) {
        Log.i(TAG, "register deviceToken=" + mDeviceToken);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(mDeviceToken);
            }
        });
    }

    public void onAppStart() {
        Log.i(TAG, "onAppStart");
    }
}
