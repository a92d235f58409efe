package com.ss.union.gamecommon.applog;

import org.json.JSONObject;

/**
 * Model types of the applog engine.
 */
public final class AppLogModels {

    private AppLogModels() {
    }

    /**
     * One event waiting in the upload queue.
     */
    public static class QueueItem {
        public final JSONObject event;

        public QueueItem(JSONObject event) {
            this.event = event;
        }
    }

    /**
     * Options of an upload request.
     */
    public static class RequestOptions {
        /** Most events sent in one request. */
        public int batchSize = 50;
        /** Connect and read timeout, in ms. */
        public int timeoutMs = 15000;
    }
}
