/*
 * Static helpers for an Android game SDK. They cover resource string lookup, foreground and
 * permission checks, hash combining, form-urlencoded parameter formatting and free external
 * storage measurement. The methods share no mutable state and read only their arguments, the
 * Context or system services. The hashCode overloads fold in one value at a time, so each result
 * can be passed in as the next seed. format depends on the private encode helper and its
 * ISO-8859-1 fallback charset.
 */
package com.ss.union.gamecommon.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.ss.union.gamecommon.netlib.NameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class GameUtils {

    public static final int SC_OK = 200;
    public static final int HASH_SEED = 17;
    public static final int HASH_OFFSET = 37; 
    public static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";
    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    public static final String UTF_8 = "UTF-8";
    public final static String COOKIE = "Cookie";
    public final static String COOKIE2 = "Cookie2";
    public final static String SET_COOKIE = "Set-Cookie";
    public final static String SET_COOKIE2 = "Set-Cookie2";  
    public final static String USER_AGENT = "User-Agent";
    
    private GameUtils() {
        
    }

    /**
     * Returns an empty string rather than throwing when context is null; an unknown resId still
     * throws from getResources().getString.
     */
    public  static String getString(Context context,int resId){
        if (context!=null){
            return context.getResources().getString(resId);
        }
        return "";

    }

    /**
     * A process counts only if its name equals the package name exactly and its importance is
     * IMPORTANCE_FOREGROUND, so secondary processes such as "pkg:remote" never match; a null
     * process list yields false.
     */
    public static boolean checkCurAppForeGround(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        String packageName = context.getPackageName();
        for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                   return true;
                }
            }
        return false;
    }

    /**
     * 检测某个权限权限
     *
     * @param permission 将要检测的权限名称
     * @return 权限是否允许，true为允许， false 为禁止
     */
    public static boolean checkPermission(Context context, String permission) {
        // From Android 6.0 the runtime grant is checked with checkSelfPermission; older releases
        // use checkCallingOrSelfPermission, which during an IPC call also passes if the calling
        // process holds the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            return context.checkCallingOrSelfPermission(permission) ==
                    PackageManager.PERMISSION_GRANTED;
        }
    }
    
    /**
     * Multiplies the running seed by 37 and adds the new hash, wrapping silently on int overflow;
     * e.g. hashCode(17, 5) = 17*37+5 = 634.
     */
    public static int hashCode(int seed, int hashcode) {
        return seed * HASH_OFFSET + hashcode;
    }
    
    /**
     * true contributes 1 and false contributes 0, so hashCode(17, true) = 630.
     */
    public static int hashCode(int seed, boolean b) {
        return hashCode(seed, b ? 1 : 0);
    }
    
    /**
     * A null object contributes 0, the same as false.
     */
    public static int hashCode(int seed, Object obj) {
        return hashCode(seed, obj != null ? obj.hashCode() : 0);
    }
    
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    
    /**
     * A null charset falls back to ISO-8859-1; an unsupported charset name is rethrown as an
     * unchecked IllegalArgumentException.
     */
    private static String decode(final String content, final String charset) {
        try {
            return URLDecoder.decode(content, charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
    
    private static String encode(final String content, final String charset) {
        try {
            return URLEncoder.encode(content, charset != null ? charset : DEFAULT_CONTENT_CHARSET);
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
    
    /**
     * URL-encodes each name and value and joins the pairs with '&'. A null value becomes an empty
     * value, and an empty list gives "". For example, the pairs (q, "a b") and (p, null) with
     * UTF-8 give "q=a+b&p=".
     */
    public static String format(final List<? extends NameValuePair> parameters, final String charset) {
        final StringBuilder result = new StringBuilder();
        for (final NameValuePair parameter : parameters) {
            final String encodedName = encode(parameter.getName(), charset);
            final String value = parameter.getValue();
            final String encodedValue = value != null ? encode(value, charset) : "";
            // The separator goes only between pairs, never before the first one.
            if (result.length() > 0) {
                result.append(PARAMETER_SEPARATOR);
            }
            result.append(encodedName);
            result.append(NAME_VALUE_SEPARATOR);
            result.append(encodedValue);
        }
        return result.toString();
    }
    /**
     * 获取外置存储可用空间
     * 如果返回0 说明无外存或上不可用
     * @return 单位为MB
     */
    public static long getExternalAvailableMemSize() {
        // Any state other than MEDIA_MOUNTED, including read-only, reports 0.
        String externalStorageState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes are reduced to MB by integer division, which truncates: 1000 blocks of 4096
        // bytes give 4,096,000 bytes, then 4000 KB, then 3 MB.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024 / 1024;
    }

}
