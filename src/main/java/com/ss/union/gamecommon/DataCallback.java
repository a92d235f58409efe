/*
 * Contract for receiving a loaded NetRequest list with a state-changed flag, plus the name,
 * context, URL and type describing the callback.
 */
package com.ss.union.gamecommon;

import android.content.Context;

import com.ss.union.gamecommon.netlib.NetRequest;

import java.util.List;

/**
 * 内容回调接口
 */
public interface DataCallback {

    /**
     * 数据加载完成后回调
     */
    void onDataLoaded(List<NetRequest> requests, boolean stateChanged);

    /**
     * 回调名称
     */
    String getName();

    /**
     * 关联上下文
     */
    Context getContext();

    /**
     * 回调URL
     */
    String getUrl();

    /**
     * 回调类型
     */
    int getType();

    /**
     * Token the implementer attaches to this callback.
     */
    String getToken();
}
