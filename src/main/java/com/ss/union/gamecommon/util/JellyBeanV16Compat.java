/*
 * Picks one implementation at class load from the SDK level, and both static methods delegate to
 * it. On API 16 and up, total memory comes from MemoryInfo.totalMem and backgrounds use
 * setBackground. Below that, total memory is reported as 0 and setBackgroundDrawable is used.
 */
package com.ss.union.gamecommon.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class JellyBeanV16Compat {
    static final BaseImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new V16Impl();
        }else {
            IMPL = new BaseImpl();
        }
    }

    public static long getTotalMem(ActivityManager.MemoryInfo info) {
        return IMPL.getTotalMem(info);
    }
    
    public static void setViewBackground(View view, Drawable background) {
        IMPL.setViewBackground(view, background);
    }
    

    private static class V16Impl extends BaseImpl {
        private V16Impl() {

        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public long getTotalMem(ActivityManager.MemoryInfo info) {
            return info.totalMem;
        }
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setViewBackground(View view, Drawable background) {
            try {
                view.setBackground(background);    
            } catch (Throwable e) {
                // If setBackground throws for any reason, the older setter is used instead.
                view.setBackgroundDrawable(background);   
            }            
        }
    }

    private static class BaseImpl {
        public long getTotalMem(ActivityManager.MemoryInfo info) {
            // Below API 16 a caller gets 0, so it must treat 0 as unknown total memory.
            return 0;
        }
        public void setViewBackground(View view, Drawable background) {
            view.setBackgroundDrawable(background);     
        }        
    }
    
}
