/*
 * Process-wide singleton that resolves resource ids by type and name in the app's own package
 * through Resources.getIdentifier. init must run before inst(), which otherwise throws
 * IllegalStateException. Only the first init takes effect, and it keeps the application context
 * rather than the caller's.
 */
package com.ss.union.gamecommon.util;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package; 0 when a resource is missing.
 */
public class ResourcesId {
    private static ResourcesId instance;
    private final Context context;

    private ResourcesId(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        synchronized (ResourcesId.class) {
            if (instance == null) {
                instance = new ResourcesId(context.getApplicationContext());
            }
        }
    }

    public static ResourcesId inst() {
        if (instance == null) {
            throw new IllegalStateException("ResourcesId is not init");
        }
        return instance;
    }

    public int getId(String type, String name) {
        // For example, getId("layout", "main") finds the id of layout main in this package, or 0
        // when there is none.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
