/*
 * Uploads queued applog events in batches. send() copies up to batchSize items from the head of
 * the shared queue while holding its lock, then wraps them with a copy of the header that is
 * filled from the holder's stored parameters. It tries each non-empty URL in turn through post().
 * The first 2xx answer removes exactly that batch from the queue and resets the shared failure
 * count. If every URL fails, or stopFlag is set, the events stay queued and the count grows by
 * one. Subclasses supply the three URLs, the holder and the parameter keys.
 */
package com.ss.union.gamecommon.applog;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.gamecommon.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One upload of the head of the event queue as JSON {"header": {...}, "event": [...]},
 * to the primary URL, then the secondary, then the tertiary (if any).
 * The batch leaves the queue only when a URL accepts it; when all fail it is kept for the next try.
 */
public abstract class BaseAppLogRequest {
    private static final String TAG = "AppLogRequest";

    protected final Context context;
    protected final JSONObject header;
    protected final LinkedList<AppLogModels.QueueItem> queue;
    /**
     * Checked before each URL attempt; once set, the loop ends without removing the batch, and the
     * send still counts as a failure.
     */
    protected final AtomicBoolean stopFlag;
    /**
     * Shared with the caller; send() sets its failures count to 0 on success and adds one for each
     * send that no URL accepted.
     */
    protected final BaseAppLog.SharedState sharedState;
    protected final AppLogModels.RequestOptions options;

    public BaseAppLogRequest(Context context, JSONObject header, LinkedList<AppLogModels.QueueItem> queue,
                             AtomicBoolean stopFlag, BaseAppLog.SharedState sharedState,
                             AppLogModels.RequestOptions options) {
        this.context = context;
        this.header = header;
        this.queue = queue;
        this.stopFlag = stopFlag;
        this.sharedState = sharedState;
        this.options = options;
    }

    protected abstract String getPrimaryUrl();

    protected abstract String getSecondaryUrl();

    protected abstract String getTertiaryUrl();

    protected abstract BaseAppLogHolder getHolder(Context context);

    protected abstract String[] getParamKeys();

    /**
     * Sends one batch; true when a URL accepted it (or there was nothing to send).
     */
    public boolean send() {
        List<AppLogModels.QueueItem> batch;
        synchronized (queue) {
            // Copies the head under the queue lock so the network calls run without holding it;
            // with 120 items queued and batchSize 50, items 0 to 49 are taken.
            batch = new ArrayList<>(queue.subList(0, Math.min(queue.size(), options.batchSize)));
        }
        if (batch.isEmpty()) {
            return true;
        }
        JSONObject body = new JSONObject();
        try {
            // Re-parses the header's text so that filling in parameters never changes the shared
            // header object.
            JSONObject requestHeader = new JSONObject(header.toString());
            // fill only adds keys the copy lacks, so values already present in header take
            // precedence over stored ones.
            getHolder(context).fill(requestHeader, getParamKeys());
            JSONArray events = new JSONArray();
            for (AppLogModels.QueueItem item : batch) {
                events.put(item.event);
            }
            body.put("header", requestHeader);
            body.put("event", events);
        } catch (JSONException e) {
            Logger.w(TAG, "build body failed: " + e);
            return false;
        }
        // Tried in this fixed order; a null or empty URL is skipped without counting as a failed
        // post.
        for (String url : new String[]{getPrimaryUrl(), getSecondaryUrl(), getTertiaryUrl()}) {
            if (stopFlag.get()) {
                break;
            }
            if (!TextUtils.isEmpty(url) && post(url, body, options.timeoutMs) != null) {
                synchronized (queue) {
                    // removeAll matches by identity, since QueueItem keeps Object.equals, so
                    // events added during the upload stay and only this batch leaves.
                    queue.removeAll(batch);
                }
                sharedState.failures = 0;
                return true;
            }
        }
        // Reached when every URL failed or was empty, or when stopFlag cut the loop short; a body
        // build error returns earlier without counting.
        sharedState.failures++;
        return false;
    }

    /**
     * POSTs body as JSON; returns the response text on a 2xx answer, else null.
     */
    static String post(String url, JSONObject body, int timeoutMs) {
        // One timeout serves both connect and read; any exception, such as a malformed URL or I/O
        // error, is logged and gives null.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // For example, 204 counts as accepted, while 400 or 500 gives null without reading the
            // body.
            if (code < 200 || code >= 300) {
                Logger.w(TAG, "post " + url + " answered " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The bytes are collected first and decoded as UTF-8 once, so a multi-byte character
            // split across two reads stays whole.
            while ((n = in.read(buffer)) > 0) {
                response.write(buffer, 0, n);
            }
            in.close();
            return response.toString("UTF-8");
        } catch (Exception e) {
            Logger.w(TAG, "post " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including error codes and exceptions, so no connection is left
            // open.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
