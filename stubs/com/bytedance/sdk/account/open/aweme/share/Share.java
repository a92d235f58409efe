/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (DouYinShareSession, videoshare BdEntryActivity), not from
 * the vendor's code.
 * A share request (media, state, the caller's reply entry) and Douyin's reply (error code, 0 = ok).
 */
package com.bytedance.sdk.account.open.aweme.share;

import com.bytedance.sdk.account.common.model.BaseReq;
import com.bytedance.sdk.account.common.model.BaseResp;
import com.bytedance.sdk.account.open.aweme.base.DYMediaContent;

public class Share {

    public static class Request extends BaseReq {
        public DYMediaContent mMediaContent;
        public String mState;
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public int errorCode;

        @Override
        public int getType() {
            return 4;
        }
    }
}
