/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (DouYinShareSession), not from the vendor's code.
 * The media of a Share.Request.
 */
package com.bytedance.sdk.account.open.aweme.base;

public class DYMediaContent {
    public IMediaObject mMediaObject;
}
