/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds), not from the vendor's code.
 * showFullScreenVideoAd plays the whole video at once on the main thread:
 * onAdShow, onVideoComplete, onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }
}
