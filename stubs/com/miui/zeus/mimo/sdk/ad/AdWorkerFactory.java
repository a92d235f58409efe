/*
 * Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk), written for this
 * project from its callers (XiaoMiAds), not from the vendor's code.
 * Workers answer on the main thread. Banner: loadAndShow reports onAdLoaded(1),
 * adds a real (empty) View to the container and reports onAdPresent.
 * Reward video: load reports onAdLoaded(1); show plays the whole video at once:
 * onVideoStart, onAdPresent, onVideoComplete, onStimulateSuccess, onAdDismissed.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new BannerAdWorker(context, container, listener);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String adId, AdType adType) {
        return new RewardVideoAdWorker();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class BannerAdWorker implements IAdWorker {
        private final Context mContext;
        private final ViewGroup mContainer;
        private final MimoAdListener mListener;

        BannerAdWorker(Context context, ViewGroup container, MimoAdListener listener) {
            mContext = context;
            mContainer = container;
            mListener = listener;
        }

        @Override
        public void loadAndShow(String adId) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onAdLoaded(1);
                    mContainer.addView(new View(mContext));
                    mListener.onAdPresent();
                }
            });
        }
    }

    private static class RewardVideoAdWorker implements IRewardVideoAdWorker {
        private MimoRewardVideoListener mListener;

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            mListener = listener;
        }

        @Override
        public void load() {
            final MimoRewardVideoListener listener = mListener;
            if (listener == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdLoaded(1);
                }
            });
        }

        @Override
        public void show() {
            final MimoRewardVideoListener listener = mListener;
            if (listener == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoStart();
                    listener.onAdPresent();
                    listener.onVideoComplete();
                    listener.onStimulateSuccess();
                    listener.onAdDismissed();
                }
            });
        }
    }
}
