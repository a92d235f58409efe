/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), written for this project
 * from its callers (KuaishouAds), not from the vendor's code.
 * A loaded interstitial (video) ad; KsAdSDK's implementation drives the listener when shown.
 */
package com.kwad.sdk.export.i;

import android.app.Activity;

public interface IInteractionAd {

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity, boolean portrait);

    interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }
}
