/*
 * Sends custom events and resume and pause lifecycle calls to Umeng's MobclickAgent after
 * initialising UMConfigure in game scenario mode. init sets a static flag that gates
 * sendCustomEvent, then logs the device id and MAC from getTestDeviceInfo when it can read them.
 * The create and exit hooks only log.
 */
package com.sydedex.ads.platform;

import android.content.Context;

import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

public class UmengAnalytics extends BaseAnalytics {

    /**
     * Static and shared by every instance; set once init's SDK calls return and never reset.
     */
    private static boolean initSuccess = false;

    @Override
    public void init(Context context, String appId, String appName, String channel) {
        UMConfigure.init(context, appId, channel, 1, null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
        initSuccess = true;
        String[] testDeviceInfo = getTestDeviceInfo(context);
        // getTestDeviceInfo returns either null on an exception or an array of length 2, so only a
        // failed lookup takes the warning branch; a null context gives two null entries, and those
        // are still logged.
        if (testDeviceInfo == null || testDeviceInfo.length <= 1) {
            Logger.w("UmengAnalticsImpl init success but UmengAnalticsImpl getTestDeviceInfo error: testDeviceInfo is null or testDeviceInfo.length <= 1");
        } else {
            Logger.i("UmengAnalticsImpl init success: appId=" + appId + ", appName=" + appName + ", channel=" + channel + "\n"
                    + "Umeng device_info:\n"
                    + "{\"device_id\":\"" + testDeviceInfo[0] + "\",\"mac\":\"" + testDeviceInfo[1] + "\"}");
        }
    }

    @Override
    public void sendCustomEvent(Context context, String event, Map<String, String> param) {
        if (initSuccess) {
            // A null or empty map uses the name-only overload; one or more entries sends the map
            // too.
            if (param == null || param.size() < 1) {
                Logger.d("UmengAnalytics sendCustomEvent no param event：" + event);
                MobclickAgent.onEvent(context, event);
            } else {
                Logger.v("UmengAnalytics sendCustomEvent event：" + event);
                MobclickAgent.onEvent(context, event, param);
            }
        } else {
            // Events sent before init are logged and dropped.
            Logger.e("umeng send event error: initSuccess is false!");
        }
    }

    @Override
    public void onAppResume(Context context) {
        // Unlike create and exit, resume and pause reach the SDK, and they are not gated on
        // initSuccess.
        MobclickAgent.onResume(context);
        Logger.d("UmengAnalytics onAppResume");
    }

    @Override
    public void onAppPause(Context context) {
        MobclickAgent.onPause(context);
        Logger.d("UmengAnalytics onAppPause");
    }

    @Override
    public void onAppCreate(Context context) {
        Logger.d("UmengAnalytics onAppCreate");
    }

    @Override
    public void onAppExit(Context context) {
        Logger.d("UmengAnalytics onAppExit");
    }

    /**
     * 获取测试设备号信息
     *
     * @param context
     * @return String[] {Device ID,MAC Address}
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Both slots stay null when the context is null; an exception from either lookup makes the
        // whole result null, even if the device id was already read.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
                return null;
            }
        }
        return deviceInfo;
    }
}
