/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), written for this project
 * from its callers (KuaishouAds), not from the vendor's code.
 * Only the builder type, which the project passes as an empty array to KsAdSDK.init.
 */
package com.kwad.sdk.view;

public class AdContainerDefine {

    public static class AdContainerTypeBuilder {
    }
}
