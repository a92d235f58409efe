/*
 * Reads the CHANNEL meta-data from the manifest once in onCreate into the static channel field and
 * logs the value. A failed lookup is only logged, so startup continues with whatever channel held
 * before.
 */
package com.wogame.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 游戏的 Application 基类：从 manifest 的 {@code <meta-data android:name="CHANNEL">} 读取渠道
 */
public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    private static final String META_CHANNEL = "CHANNEL";

    /** 渠道，CommonConfig.HippoAppKey 的 key，如 "JRTTHP" */
    public static String channel;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data block or no CHANNEL entry, channel stays null; a manifest value
            // stored as a number also reads back as null through getString.
            if (info.metaData != null) {
                channel = info.metaData.getString(META_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "read channel error:" + e.getMessage());
        }
        Log.i(TAG, "channel:" + channel);
    }
}
