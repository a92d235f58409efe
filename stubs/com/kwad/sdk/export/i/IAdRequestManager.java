/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), written for this project
 * from its callers (KuaishouAds), not from the vendor's code.
 * Loads interstitial ads; KsAdSDK.getAdManager() returns the stand-in's implementation.
 */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {

    void loadInteractionAd(AdScene adScene, InteractionAdListener listener);

    interface InteractionAdListener {
        /** code 1 means the ads loaded. */
        void onInteractionAdLoad(int code, String message, List<IInteractionAd> interactionAdList);
    }
}
