/*
 * A plain holder that pairs a share listener with a class name string. Both fields are
 * package-private, start as null and have no checks in their setters.
 */
package com.sydedex.ads.bean;

import com.sydedex.ads.listener.IShareListener;

/**
 * 分享监听类
 */
public class HPShareHandler {
    IShareListener mListener;
    String backClassName;

    public String getBackClassName() {
        return backClassName;
    }

    public void setBackClassName(String backClassName) {
        this.backClassName = backClassName;
    }

    public IShareListener getListener() {
        return mListener;
    }

    public void setListener(IShareListener listener) {
        this.mListener = listener;
    }
}
