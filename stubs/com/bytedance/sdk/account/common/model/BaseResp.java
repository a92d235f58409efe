/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (videoshare BdEntryActivity), not from the vendor's code.
 * Base of Douyin's replies; getType() tells which: 4 = Share.Response, 2 = SendAuth.Response.
 */
package com.bytedance.sdk.account.common.model;

public abstract class BaseResp {
    public abstract int getType();
}
