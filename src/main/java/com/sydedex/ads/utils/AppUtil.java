/*
 * Returns this app's PackageInfo, never null and with a non-null versionName. If the lookup
 * throws, it logs the error and builds a bare PackageInfo holding only the package name, so the
 * other fields keep their defaults: versionName becomes "" and versionCode stays 0.
 */
package com.sydedex.ads.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppUtil {

    /**
     * 获取本应用的包信息，不会返回 null（versionName 也不为 null）
     */
    public static PackageInfo getAppPkgInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("hippo_sdk", "AppUtil getAppPkgInfo error:" + e.getMessage());
        }
        if (packageInfo == null) {
            packageInfo = new PackageInfo();
            packageInfo.packageName = context.getPackageName();
        }
        if (packageInfo.versionName == null) {
            packageInfo.versionName = "";
        }
        return packageInfo;
    }
}
