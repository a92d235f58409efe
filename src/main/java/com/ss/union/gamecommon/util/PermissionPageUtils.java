package com.ss.union.gamecommon.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PermissionPageUtils {
    private final String TAG = "PermissionPageManager";
    private final Activity mContext;
    private final String packageName;
    private final int requestCode;

    public PermissionPageUtils(Activity context, int requestCode) {
        this.mContext = context;
        packageName = context.getPackageName();
        this.requestCode = requestCode;
    }


    /**
     * 获取小米Rom版本号，获取失败返回 null
     */
    private static String getMiuiVersion() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        java.lang.Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }


    private void goIntentSetting() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));

        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 魅族手机处理
     */
    private void goMeizuManager() {
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
            goIntentSetting();


        }
    }

    /**
     * 三星
     */
    private void goSangXinManager() {
        goIntentSetting();
    }

    /**
     * 小米
     */
    private void goXiaoMiManager() {
        String rom = getMiuiVersion();
        Intent intent = new Intent();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);

        } else if ("V8".equals(rom) || "V9".equals(rom) || "V10".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else {
            goIntentSetting();
        }

        mContext.startActivity(intent);
    }

    /**
     * 获取应用详情页面intent
     */
    public Intent getAppDetailsSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    //跳转到应用详情
    public void gotoAppDetailSetting(String packageName) {
        mContext.startActivity(getAppDetailsSettingsIntent(packageName));
    }


    /**
     * 跳转到权限设置界面
     */
    public void jumpPermissionPage() {
        Intent intent = new Intent();
        String brand = Build.MANUFACTURER;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = mContext.getPackageName();
        switch (brand) {
            case "HUAWEI":
                intent.putExtra("packageName", packageName);
                intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));//华为权限管理
                break;
            case "LG":
                intent.setAction(Intent.ACTION_MAIN);
                intent.putExtra("packageName", packageName);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$AccessLockSummaryActivity"));//LG权限管理
                break;
            case "OPPO":
                intent.putExtra("packageName", packageName);
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.PermissionManagerActivity"));//OPPO权限管理
                break;
            case "Meizu":
                intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", packageName);
                break;
            case "Sony":
                intent.putExtra("packageName", packageName);
                intent.setComponent(new ComponentName("com.sonymobile.cta",
                        "com.sonymobile.cta.SomcCTAMainActivity"));//索尼权限管理
                break;
            case "Xiaomi":
                String rom = getMiuiVersion();
                if ("V6".equals(rom) || "V7".equals(rom)) {
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", packageName);

                } else if ("V8".equals(rom) || "V9".equals(rom) || "V10".equals(rom)) {
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.setComponent(new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"));//小米MIUI权限管理
                    intent.putExtra("extra_pkgname", packageName);
                } else {
                    intent = getAppDetailsSettingsIntent(packageName);
                }
                break;
            case "samsung":
            case "vivo":
                intent = getAppDetailsSettingsIntent(packageName);
                break;
            default:
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                break;
        }
        try {
            mContext.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            goIntentSetting();
        }
    }

}
