/*
 * Measures the bytes used by the directory named in cacheDir.
 */
package com.ss.union.sdk.article.base;

import com.ss.union.gamecommon.util.ToolUtils;

import java.io.File;

public class DiskCache {

    public static String galleryDir = "/funnygallery";

    protected String cacheDir;

    protected static volatile boolean initialized;

    public long getSize() {
        long size = 0L;

        // Any error, including a null cacheDir, is swallowed, so the size then stays 0.
        try {
            size += ToolUtils.getDirectorySize(new File(cacheDir), false);
        } catch (Throwable ignored) {
        }

        return size;
    }

}
