/*
 * Names the three ad formats: banner, interstitial and rewardvideo.
 */
package com.sydedex.ads.api;

public enum AdsType {
    banner,
    interstitial,
    rewardvideo,
}
