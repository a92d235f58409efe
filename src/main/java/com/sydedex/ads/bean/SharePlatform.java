/*
 * Names the supported share targets; DOUYIN is the only one defined.
 */
package com.sydedex.ads.bean;

public enum SharePlatform {
    DOUYIN;
}
