/*
 * Stand-in for the Douyin open SDK (com.bytedance.sdk.account), written for this
 * project from its callers (AbstractSdk), not from the vendor's code.
 * The app's Douyin client key, given to TTOpenApiFactory.init.
 */
package com.bytedance.sdk.account.bdopen.impl;

public class BDOpenConfig {

    public final String clientKey;

    public BDOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
