/*
 * Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk), written for this
 * project from its callers (XiaoMiAds), not from the vendor's code.
 * A banner worker; AdWorkerFactory.getAdWorker returns the stand-in's implementation.
 */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void loadAndShow(String adId);
}
