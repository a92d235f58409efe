/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), written for this project
 * from its callers (KuaishouAds), not from the vendor's code.
 * The app's id and name, handed to KsAdSDK.init.
 */
package com.kwad.sdk;

public class ProductInfo {
    public String appId;
    public String name;
}
