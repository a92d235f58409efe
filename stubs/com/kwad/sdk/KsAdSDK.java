/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), written for this project
 * from its callers (KuaishouAds), not from the vendor's code.
 * init keeps what it was given; the ad manager answers every interstitial load
 * with one IInteractionAd (code 1), posted on the main thread, and showing it
 * plays the whole video at once: onVideoPlayStart, onVideoPlayEnd, onPageDismiss.
 */
package com.kwad.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.IInteractionAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.view.AdContainerDefine;

import java.util.ArrayList;
import java.util.List;

public class KsAdSDK {

    private static boolean sDebugLogEnable;
    private static Context sContext;
    private static ProductInfo sProductInfo;
    private static final IAdRequestManager sAdManager = new AdRequestManager();

    public static void setDebugLogEnable(boolean enable) {
        sDebugLogEnable = enable;
    }

    public static void init(Context context, ProductInfo productInfo, AdContainerDefine.AdContainerTypeBuilder[] builders) {
        sContext = context;
        sProductInfo = productInfo;
    }

    public static IAdRequestManager getAdManager() {
        return sAdManager;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class AdRequestManager implements IAdRequestManager {
        @Override
        public void loadInteractionAd(AdScene adScene, final InteractionAdListener listener) {
            post(new Runnable() {
                @Override
                public void run() {
                    List<IInteractionAd> ads = new ArrayList<>();
                    ads.add(new InteractionAd());
                    listener.onInteractionAdLoad(1, "success", ads);
                }
            });
        }
    }

    private static class InteractionAd implements IInteractionAd {
        private AdInteractionListener mListener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            mListener = listener;
        }

        @Override
        public void showInteractionAd(Activity activity, boolean portrait) {
            final AdInteractionListener listener = mListener;
            if (listener == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoPlayStart();
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            });
        }
    }
}
