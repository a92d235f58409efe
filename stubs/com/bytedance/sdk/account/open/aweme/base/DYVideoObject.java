/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (DouYinShareSession), not from the vendor's code.
 * Local paths of the videos to share.
 */
package com.bytedance.sdk.account.open.aweme.base;

import java.util.ArrayList;

public class DYVideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
