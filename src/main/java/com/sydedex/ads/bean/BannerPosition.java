/*
 * Offers the two banner placements a caller may choose: TOP or BOTTOM.
 */
package com.sydedex.ads.bean;

public enum BannerPosition {
    TOP,
    BOTTOM;
}
