/*
 * Broadcasts app lifecycle callbacks and custom events to the analytics backends held in the
 * shared static list sAnalytics. Lifecycle calls reach every entry in list order. Custom events
 * reach only UmengAnalytics and HippoRemoteAnalytics entries and skip any other backend type.
 * Nothing here fills the list, so it must be populated elsewhere before any call has an effect.
 * With an empty list every method returns without doing anything.
 */
package com.sydedex.ads.api;

import android.content.Context;

import com.sydedex.ads.platform.HippoRemoteAnalytics;
import com.sydedex.ads.platform.UmengAnalytics;
import com.sydedex.ads.platform.base.BaseAnalytics;
import com.sydedex.ads.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HippoReport {
    /**
     * Public and mutable, so any code may add backends or replace the list; every method reads it
     * at call time and walks it by index.
     */
    public static List<BaseAnalytics> sAnalytics = new ArrayList<>();

    /**
     * 发送自定义事件-无参数
     * @param context
     * @param eventName
     */
    public static void sendCustomEvent(Context context,String eventName){
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics baseAnalytics = sAnalytics.get(i);
            // With no properties, the matching backends receive a null map rather than an empty
            // one.
            if (baseAnalytics instanceof UmengAnalytics || baseAnalytics instanceof HippoRemoteAnalytics ){
                baseAnalytics.sendCustomEvent(context, eventName,null);
            }
        }
    }

    /**
     * 发送自定义事件-带参数
     * @param context
     * @param eventName
     * @param properties
     */
    public static void sendCustomEvent(Context context,String eventName, Map<String, String> properties){
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics baseAnalytics = sAnalytics.get(i);
            // Logs every entry with its index, including backends that the filter below skips.
            Logger.d("baseAnalytics: "+baseAnalytics+"   i:"+i);
            if (baseAnalytics instanceof UmengAnalytics || baseAnalytics instanceof HippoRemoteAnalytics ){
                baseAnalytics.sendCustomEvent(context, eventName,properties);
            }
        }
    }

    /**
     * 需要统计 app 暂停的地方调用，如：如果是页上，在 onPause 的地方调用；如果是游戏，在暂停游戏的地方调用
     * @param context
     */
    public static void onAppPause(Context context) {
        // Returns early if the public field was set to null; the other lifecycle methods repeat
        // the same guard.
        if (sAnalytics == null) {
            return;
        }
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics baseAnalytics = sAnalytics.get(i);
            baseAnalytics.onAppPause(context);
        }
    }

    /**
     * 需要统计 app 恢复的地方调用，如：如果是页上，在 onResume 的地方调用；如果是游戏，在游戏恢复的地方调用
     * @param context
     */
    public static void onAppResume(Context context) {
        if (sAnalytics == null) {
            return;
        }
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics baseAnalytics = sAnalytics.get(i);
            baseAnalytics.onAppResume(context);
        }
    }

    /**
     * 初始化第三方应用统计平台SDK
     */
    public static void onAppCreate(Context context) {
        if (sAnalytics == null) {
            return;
        }
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics baseAnalytics = sAnalytics.get(i);
            baseAnalytics.onAppCreate(context);
        }
    }


    /**
     * 打点结束，释放资源回调
     * @param context
     */
    public static void onAppExit(Context context){
        if (sAnalytics == null) {
            return;
        }
        for (int i = 0; i < sAnalytics.size(); i++) {
            BaseAnalytics baseAnalytics = sAnalytics.get(i);
            baseAnalytics.onAppExit(context);
        }
    }

}
