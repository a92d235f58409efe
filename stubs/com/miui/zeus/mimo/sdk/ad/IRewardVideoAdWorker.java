/*
 * Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk), written for this
 * project from its callers (XiaoMiAds), not from the vendor's code.
 * A reward video worker; AdWorkerFactory.getRewardVideoAdWorker returns the stand-in's implementation.
 */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    void load();

    void show();
}
