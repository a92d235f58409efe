/*
 * Names the kinds of content that can be shared; only VIDEO exists.
 */
package com.sydedex.ads.bean;

public enum ShareType {
    VIDEO;
}
