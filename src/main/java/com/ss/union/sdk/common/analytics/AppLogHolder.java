/*
 * Keeps one shared analytics log holder, created lazily under a lock on first request, and
 * supplies AppLog's parameter keys to the base holder.
 */
package com.ss.union.sdk.common.analytics;

import android.content.Context;

import com.ss.union.gamecommon.applog.BaseAppLogHolder;

public class AppLogHolder extends BaseAppLogHolder
{

    private static BaseAppLogHolder instance;

    private static final Object lock = new Object();

    private AppLogHolder(Context context)
    {
        super(context);
    }

    public static BaseAppLogHolder getInstance(Context context)
    {
        synchronized (lock)
        {
            if (instance == null) {
                // Stores the application context, so the long-lived instance does not hold the
                // activity or service that first asked for it.
                instance = new AppLogHolder(context.getApplicationContext());
            }
            return instance;
        }
    }

    @Override
    protected String[] getParamKeys()
    {
        return AppLog.paramKeys;
    }
}
