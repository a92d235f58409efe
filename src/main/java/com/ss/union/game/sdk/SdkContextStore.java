/*
 * Lazily creates a single process-wide holder of the private SharedPreferences file
 * "sp_game_sdk_context", using double-checked locking in getInstance. Only the Context from the
 * first creating call is used.
 */
package com.ss.union.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.sdk.videoshare.ShareManager;

public class SdkContextStore {
    public static SdkContextStore instance;
    private SharedPreferences preferences;

    private SdkContextStore(Context context) {
        preferences = context.getSharedPreferences("sp_game_sdk_context",Context.MODE_PRIVATE);
    }

    public static SdkContextStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from creating two stores.
                if (instance == null) {
                    instance = new SdkContextStore(context);
                }
            }
        }
        return instance;
    }
}
