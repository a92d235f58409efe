/*
 * Abstract base for share adapters: subclasses implement init with an app id, app name and
 * channel, and share, which takes an Activity, a share type, content and a handler.
 */
package com.sydedex.ads.platform.base;

import android.app.Activity;
import android.content.Context;

import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.ShareType;

public abstract class BaseShare {

    public abstract void init(Context context, String appId, String appName, String channel);

    public abstract void share(Activity activity, ShareType shareType, ShareContentInfo shareContentInfo, HPShareHandler shareHandler);
}
