/*
 * Abstract base declaring only init, with a context and three app ids.
 */
package com.sydedex.ads.platform.base;

import android.content.Context;

public abstract class BaseGame {
    public abstract void init(Context context, String appId, String shareAppId, String adAppId);
}
