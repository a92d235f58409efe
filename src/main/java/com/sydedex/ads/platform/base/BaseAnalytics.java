package com.sydedex.ads.platform.base;

import android.content.Context;

import java.util.Map;

public abstract class BaseAnalytics {
    /**
     * SDK初始化
     */
    public abstract void init(Context context, String appId, String appKey, String extraInfo);

    /**
     * 上报自定义事件
     * @param context Context 上下文
     * @param eventName eventName 事件名
     * @param params params 事件属性
     */
    public abstract void sendCustomEvent(Context context, String eventName, Map<String, String> params);

    public abstract void onAppCreate(Context context);

    public abstract void onAppResume(Context context);

    public abstract void onAppPause(Context context);

    public abstract void onAppExit(Context context);

}
