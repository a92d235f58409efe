/*
 * Reads the clean and swappable memory totals of a Debug.MemoryInfo without calling getters that
 * older Android releases lack. One strategy object is chosen by SDK level when the class loads. On
 * KitKat and later it forwards to the real getters; on earlier releases every value comes back as
 * -1. The public static methods delegate to that single instance.
 */
package com.ss.union.gamecommon.util;

import android.os.Build;
import android.os.Debug;

public class DebugMemInfoCompat {
    static final BaseImpl IMPL;

    private static class KitkatImpl extends BaseImpl {
        private KitkatImpl() {
        }

        @Override
        public int getTotalPrivateClean(Debug.MemoryInfo info) {
            return info.getTotalPrivateClean();
        }

        @Override
        public int getTotalSharedClean(Debug.MemoryInfo info) {
            return info.getTotalSharedClean();
        }

        @Override
        public int getTotalSwappablePss(Debug.MemoryInfo info) {
            return info.getTotalSwappablePss();
        }
    }

    private static class BaseImpl {
        private BaseImpl() {
        }

        public int getTotalPrivateClean(Debug.MemoryInfo info) {
            return -1;
        }

        public int getTotalSharedClean(Debug.MemoryInfo info) {
            return -1;
        }

        public int getTotalSwappablePss(Debug.MemoryInfo info) {
            return -1;
        }
    }

    public static int getTotalPrivateClean(Debug.MemoryInfo info) {
        return IMPL.getTotalPrivateClean(info);
    }

    public static int getTotalSharedClean(Debug.MemoryInfo info) {
        return IMPL.getTotalSharedClean(info);
    }

    public static int getTotalSwappablePss(Debug.MemoryInfo info) {
        return IMPL.getTotalSwappablePss(info);
    }

    static {
        // Runs once when the class first loads, so IMPL is set before any public getter can use
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new KitkatImpl();
        } else {
            IMPL = new BaseImpl();
        }
    }
}
