/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (DouYinShareSession), not from the vendor's code.
 * What a share carries: DYVideoObject or DYImageObject.
 */
package com.bytedance.sdk.account.open.aweme.base;

public interface IMediaObject {
}
