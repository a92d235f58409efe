/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), written for this project
 * from its callers (KuaishouAds), not from the vendor's code.
 * An ad request: the placement id and how many ads are wanted.
 */
package com.kwad.sdk.protocol.model;

public class AdScene {

    private final int mPosId;
    public int adNum;

    public AdScene(int posId) {
        mPosId = posId;
    }
}
