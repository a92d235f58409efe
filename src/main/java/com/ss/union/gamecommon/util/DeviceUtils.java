/*
 * Collects device facts for the SDK: local IP and MAC addresses from the network interfaces, the
 * manufacturer and system properties, and the form factor from the resource configuration. It can
 * also open an app permission screen. All methods are static and share no state. Most of them
 * swallow exceptions and return an empty string, null or false instead of throwing.
 * guessDeviceType builds on isTv and isTablet, and getMacAddress builds on the private
 * getMACAddress.
 */
package com.ss.union.gamecommon.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {
    /**
     * guessDeviceType returns only the phone, tablet or TV code.
     */
    private static final int DEVICE_TYPE_UNKNOWN = 0;
    private static final int DEVICE_TYPE_PHONE = 1;
    private static final int DEVICE_TYPE_TABLET = 2;
    private static final int DEVICE_TYPE_TV = 3;

    private static final int DEVICE_OS_ANDROID_TYPE = 1;

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address of the requested family. Returns an empty string when none matches or when
     * enumeration throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        boolean isIPv4 = addr instanceof Inet4Address;
                        // Upper-casing changes only IPv6 hex digits, because IPv4 dotted text has
                        // no letters.
                        String sAddr = addr.getHostAddress().toUpperCase();
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                // strip the IPv6 zone suffix
                                int delim = sAddr.indexOf('%');
                                // For example, fe80::1%wlan0 becomes FE80::1%WLAN0; the percent
                                // sign is at index 7, so FE80::1 is returned.
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * A null interfaceName matches the first interface enumerated; otherwise the name is compared
     * without regard to case.
     */
    private static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName))
                        continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // Returns empty at once when the matched interface has no hardware address,
                // without trying later interfaces.
                if (mac == null)
                    return "";
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Tries wlan0 and then eth0, and falls back to a fixed placeholder, so the result is never
     * empty.
     */
    public static String getMacAddress() {
        String macAddress = getMACAddress("wlan0");
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = getMACAddress("eth0");
        }
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = "DU:MM:YA:DD:RE:SS";
        }
        return macAddress;
    }

    public static String getManufacturer() {
        if (Build.MANUFACTURER != null) {
            return Build.MANUFACTURER.trim();
        }
        return "unKnow";
    }

    /**
     * Runs the getprop shell command and returns only the first output line. Returns null on
     * IOException, and also when the command prints nothing, because readLine then returns null.
     */
    public static String getSystemProperty(String property) {
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + property);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            String line = bufferedReader.readLine();
            bufferedReader.close();
            return line;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing the reader a second time after the early close does no harm. Destroying the
            // process ends it whether or not it printed more.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Tries two MIUI security-center permission editor activities in turn, then the standard app
     * details settings page, each started for result with requestCode. An
     * ActivityNotFoundException from that last page propagates to the caller.
     */
    public static void goPermissionSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivityForResult(intent, requestCode);

        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.setComponent(componentName);
                intent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e1) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI for this app, which the details settings action needs in
                // order to open the right app.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivityForResult(intent, requestCode);
            }
        }

    }

    /**
     * TV is checked first so that a large-screen TV is not reported as a tablet; anything that is
     * neither counts as a phone.
     */
    public static int guessDeviceType(Context context) {
        if (isTv(context)) {
            return DEVICE_TYPE_TV;
        } else if (isTablet(context)) {
            return DEVICE_TYPE_TABLET;
        } else {
            return DEVICE_TYPE_PHONE;
        }
    }

    /**
     * Exact, case-sensitive match against the raw Build.MANUFACTURER, unlike isOnePlus, which
     * lowercases the trimmed value.
     */
    public static boolean isMIUI() {
        return Build.MANUFACTURER.equals("Xiaomi");
    }

    public static boolean isOnePlus() {
        return getManufacturer().toLowerCase().contains("oneplus");
    }

    public static boolean isTablet(Context context) {
        boolean isTablet = false;
        try {
            // Masks the size bits and counts large and xlarge as tablet, because the size
            // constants increase from small to xlarge.
            isTablet = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception ignored) {
        }
        return isTablet;
    }

    public static boolean isTv(Context context) {
        boolean isTv = false;
        try {
            if ((context.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
                isTv = true;
            }
        } catch (Exception ignored) {
        }
        return isTv;
    }
}
