/*
 * Chooses at class load, by SDK level, whether toggling WebView contents debugging is done at all.
 * On KitKat and later the platform setting is changed; earlier versions do nothing.
 */
package com.ss.union.gamecommon.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

public class KitKatV19Compat {
    static final BaseImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new KitKatImpl();
        }else {
            IMPL = new BaseImpl();
        }
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        IMPL.setWebContentsDebuggingEnabled(enabled);
    }

    private static class KitKatImpl extends BaseImpl {
        private KitKatImpl() {

        }

        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void setWebContentsDebuggingEnabled(boolean enabled) {
            try {
                // Any exception is swallowed, so the caller cannot tell whether the setting was
                // applied.
                WebView.setWebContentsDebuggingEnabled(enabled);    
            } catch (Exception e) {
            }            
        }
    }

    private static class BaseImpl {
        /**
         * Does nothing, because the setting is not offered before KitKat.
         */
        public void setWebContentsDebuggingEnabled(boolean enabled) {
            
        }

    }
}
