/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), written for this
 * project from its callers (ByteDanceAds), not from the vendor's code.
 * showRewardVideoAd plays the whole video at once on the main thread:
 * onAdShow, onVideoComplete, onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME), onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public static final int REWARD_AMOUNT = 1;
    public static final String REWARD_NAME = "reward";

    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = mListener;
        if (listener == null) {
            return;
        }
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
                listener.onAdClose();
            }
        });
    }
}
