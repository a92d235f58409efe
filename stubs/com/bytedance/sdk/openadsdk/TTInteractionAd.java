/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds), not from the vendor's code.
 * showInteractionAd reports onAdShow on the main thread.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {

    private AdInteractionListener mListener;

    TTInteractionAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void showInteractionAd(Activity activity) {
        final AdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
