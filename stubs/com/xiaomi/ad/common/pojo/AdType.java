/*
 * Stand-in for the Xiaomi Mimo ad SDK (com.xiaomi.ad.common.pojo), written for this
 * project from its callers (XiaoMiAds), not from the vendor's code.
 * The ad kinds the project asks AdWorkerFactory for.
 */
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_BANNER,
    AD_REWARDED_VIDEO
}
