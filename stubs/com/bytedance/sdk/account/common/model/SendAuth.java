/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (game.sdk.bdopen.BdEntryActivity), not from the vendor's code.
 * Douyin's reply to a sign-in: the auth code.
 */
package com.bytedance.sdk.account.common.model;

public class SendAuth {

    public static class Response extends BaseResp {
        public String authCode;

        @Override
        public int getType() {
            return 2;
        }
    }
}
