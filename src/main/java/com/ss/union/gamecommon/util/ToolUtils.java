/*
 * Static Android helpers that query the package manager, the activity manager and the file system.
 * A package, provider, process or directory that cannot be found gives null, false or 0 rather
 * than an exception.
 */
package com.ss.union.gamecommon.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.io.File;
import java.util.List;

public class ToolUtils {

    /**
     * The package manager returns null when the package is not installed or has no launcher
     * activity.
     */
    public static Intent getLaunchIntentForPackage(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Authority of the provider declared under this class name, or null when it is not declared.
     */
    public static String getProviderAuthority(Context context, String providerClassName) {
        try {
            // ComponentName(context, name) uses this app's package, so only providers declared in
            // this app's manifest are found.
            ProviderInfo info = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, providerClassName), 0);
            return info != null ? info.authority : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True when running in the push/message sub-process (":push").
     */
    public static boolean isMessageProcess(Context context) {
        String processName = getCurProcessName(context);
        // A sub-process is named after the package followed by ":" and its suffix, so
        // "<package>:push" matches while the main process "<package>" does not.
        return processName != null && processName.endsWith(":push");
    }

    private static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // The list may be null and is then treated like a miss, giving null.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            // Matching by this process's pid picks its entry out of the list.
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Total size of the files in dir; sub-directories are counted when includeSubDirs.
     */
    public static long getDirectorySize(File dir, boolean includeSubDirs) {
        // listFiles gives null for a path that is not a directory or cannot be read, and this
        // returns 0.
        File[] files = dir.listFiles();
        if (files == null) {
            return 0L;
        }
        long size = 0L;
        // Only file lengths are summed; a folder holding a 100-byte file and a subfolder with 50
        // bytes gives 150 with includeSubDirs and 100 without.
        for (File file : files) {
            if (file.isFile()) {
                size += file.length();
            } else if (includeSubDirs && file.isDirectory()) {
                size += getDirectorySize(file, true);
            }
        }
        return size;
    }
}
