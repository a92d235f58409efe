/*
 * Signals whether a share succeeded or failed; neither callback carries details.
 */
package com.sydedex.ads.listener;

/**
 * 分享回调
 */
public interface IShareListener {
    void hippoShareSuccess();

    void hippoShareFailed();
}
