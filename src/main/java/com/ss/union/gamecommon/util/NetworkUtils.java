package com.ss.union.gamecommon.util;

import android.content.Context;

import com.ss.union.gamecommon.netlib.NetRequest;
import com.ss.union.sdk.common.SdkContext;

import java.util.List;
import java.util.Map;

/**
 * Network helper configured with the SDK's hooks.
 */
public class NetworkUtils {
    /**
     * These are static hooks; the last setter wins and they stay null until set.
     */
    private static ApplogWorker applogWorker;
    private static SdkContext appContext;

    public static void setApplogWorker(ApplogWorker worker) {
        applogWorker = worker;
    }

    public static void setAppContext(SdkContext context) {
        appContext = context;
    }

    public interface ApplogWorker {
        void appendParams(List<NetRequest> params, boolean post);

        void onApiSample(boolean success, String url, long duration, Throwable error);

        /**
         * Fills the given map with identifiers rather than returning one.
         */
        void getSSIDs(Map<String, String> identifiers);
    }

    public interface MultiProcessSsidWorker {
        void getSSIDs(Context context, Map<String, String> identifiers);
    }
}
