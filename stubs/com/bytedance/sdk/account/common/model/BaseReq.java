/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers, not from the vendor's code.
 * Base of the requests sent to Douyin (Share.Request).
 */
package com.bytedance.sdk.account.common.model;

public abstract class BaseReq {
}
