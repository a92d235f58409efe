/*
 * Tests the app-log upload path against a local HttpServer bound to a free port on 127.0.0.1. Each
 * request's path (without the leading slash) is recorded in hits, and its JSON body in bodies.
 * Each is answered with the status set in codes, 200 by default, and a fixed JSON reply carrying
 * device_id and install_id. The first test drives an AppLogRequest whose primary and secondary
 * URLs end in "p" and "s". The second runs BaseAppLog's worker thread, which posts to "r" before
 * "p". url is static so the anonymous request class and TestLog can read it, and startServer must
 * run before either is built.
 */
package com.ss.union.sdk.common.analytics;

import static org.junit.Assert.*;

import android.content.Context;

import com.ss.union.gamecommon.applog.AppLogModels;
import com.ss.union.gamecommon.applog.AppLogModels.QueueItem;
import com.ss.union.gamecommon.applog.BaseAppLog;
import com.ss.union.gamecommon.applog.BaseAppLogHolder;
import com.ss.union.gamecommon.applog.BaseAppLogRequest;
import com.ss.union.login.sdk.helper.EventReporter;
import com.ss.union.sdk.article.base.app.AppInitializer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AppLogUploadTest {
    private static String url;
    private HttpServer server;
    /**
     * Per-path status to answer with; paths not present get 200. These collections are concurrent
     * because the handler runs on the server's threads while the test thread reads them.
     */
    private final Map<String, Integer> codes = new ConcurrentHashMap<>();
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final Map<String, JSONObject> bodies = new ConcurrentHashMap<>();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, read back when url is built; backlog 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // substring(1) strips the leading slash, so a request to "/p" is recorded as "p".
            String path = ex.getRequestURI().getPath().substring(1);
            // A body that is not valid JSON is skipped silently, but its path is still added to
            // hits.
            try {
                bodies.put(path, new JSONObject(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
            } catch (Exception ignored) {
            }
            hits.add(path);
            byte[] out = "{\"device_id\":\"4242\",\"install_id\":\"77\"}".getBytes();
            // Only the status varies; the same body with both ids is sent even when the status is
            // 500.
            ex.sendResponseHeaders(codes.getOrDefault(path, 200), out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // The trailing slash lets callers append a bare path such as "p".
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Events of EventReporter and AppLog.logEvent go as JSON to the secondary URL when the primary fails, and are kept when all fail. */
    @Test
    public void eventsUploadWithFallbackAndAreKeptOnFailure() throws Exception {
        // The app log is initialized before any event is reported; both events then wait in
        // AppLog's private queue, read by reflection below.
        AppInitializer.init(app);
        new EventReporter("app_id").reportEventWithCode(app, "douyin_share", "video", -1001);
        AppLog.logEvent(app, "umeng", "Light_GAME", "level_up", 3, 0, false, new JSONObject().put("level", 7));
        AppLog log = AppLog.getInstance(app);
        // The queue and header are taken by reflection, so the request below sends exactly what
        // was queued without AppLog's own worker running.
        LinkedList<QueueItem> queue = ReflectionHelpers.getField(log, "queue");
        BaseAppLogRequest request = request(ReflectionHelpers.getField(log, "header"), queue);

        // The primary answers 500, so send() falls back to the secondary and reports success once
        // "s" answers 200, leaving hits as [p, s].
        codes.put("p", 500);
        assertTrue(request.send());
        assertEquals(List.of("p", "s"), hits);
        JSONObject body = bodies.get("s");
        assertEquals(app.getPackageName(), body.getJSONObject("header").getString("package"));
        assertEquals(AppLogHolder.getInstance(app).get("clientudid"), body.getJSONObject("header").getString("clientudid"));
        JSONObject share = find(body.getJSONArray("event"), "douyin_share");
        assertEquals("umeng", share.getString("category"));
        assertEquals("video", share.getString("event_type_value"));
        assertEquals(-1001, share.getInt("error_code"));
        assertEquals(7, find(body.getJSONArray("event"), "level_up").getInt("level"));
        // A successful send drains every queued event.
        assertTrue(queue.isEmpty());

        AppLog.logEvent(app, "umeng", "Light_GAME", "retry", 0, 0, false, null);
        // Both URLs now fail, so send() returns false and the one new event stays queued (size 1)
        // for the next attempt.
        codes.put("s", 500);
        assertFalse(request.send());
        assertEquals(1, queue.size());
        // Clearing codes restores 200 for every path; the retry then goes only to the primary and
        // carries the kept "retry" event.
        codes.clear();
        hits.clear();
        assertTrue(request.send());
        assertEquals(List.of("p"), hits);
        assertNotNull(find(bodies.get("p").getJSONArray("event"), "retry"));
        assertTrue(queue.isEmpty());
    }

    /** The worker thread registers the device at getRegisterUrl(), then uploads the queue with the new ids. */
    @Test
    public void workerRegistersDeviceThenUploads() throws Exception {
        // TestLog fills its header in its constructor, so the queued event waits until the worker
        // thread runs.
        TestLog log = new TestLog(app);
        log.onEvent("umeng", "Light_GAME", "queued", 0, 0, false, null);
        log.new WorkerThread().start();
        // Polls up to 400 times at 25 ms each (about 10 s) until the worker has posted to "p"; if
        // it never does, the asserts below fail instead of hanging.
        for (int i = 0; i < 400 && !hits.contains("p"); i++) {
            Thread.sleep(25);
        }
        // Registration at "r" comes before the upload, and the ids from its reply (4242 and 77)
        // appear in the upload header and in AppLogHolder.
        assertEquals(List.of("r", "p"), hits);
        assertTrue(bodies.get("r").getJSONObject("header").has("clientudid"));
        JSONObject header = bodies.get("p").getJSONObject("header");
        assertEquals("4242", header.getString("device_id"));
        assertEquals("77", header.getString("install_id"));
        assertEquals("4242", AppLogHolder.getInstance(app).get("device_id"));
        assertNotNull(find(bodies.get("p").getJSONArray("event"), "queued"));
    }

    /**
     * Builds a real AppLogRequest with a fresh AtomicBoolean, SharedState and RequestOptions,
     * overriding only the two URLs so that both point at the local server.
     */
    private static BaseAppLogRequest request(JSONObject header, LinkedList<QueueItem> queue) {
        return new AppLogRequest(RuntimeEnvironment.getApplication(), header, queue, new AtomicBoolean(),
                new BaseAppLog.SharedState(), new AppLogModels.RequestOptions()) {
            @Override
            protected String getPrimaryUrl() {
                return url + "p";
            }

            @Override
            protected String getSecondaryUrl() {
                return url + "s";
            }
        };
    }

    /**
     * Returns the first event whose "label" equals the given label, or null; the callers that may
     * miss wrap the result in assertNotNull.
     */
    private static JSONObject find(JSONArray events, String label) {
        for (int i = 0; i < events.length(); i++) {
            if (label.equals(events.optJSONObject(i).optString("label"))) {
                return events.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * A BaseAppLog wired to the local server: its requests come from request() over its own queue,
     * its holder and parameter keys are AppLog's, and registration goes to "r".
     */
    static class TestLog extends BaseAppLog {
        TestLog(Context context) {
            super(context);
            // fillHeader's result is kept in headerReady, and prepareHeader then runs on the
            // filled header, all before the worker thread is started.
            headerReady = fillHeader(header, context);
            prepareHeader();
        }

        @Override
        protected BaseAppLogRequest createRequest(JSONObject header) {
            return request(header, queue);
        }

        @Override
        protected BaseAppLogHolder getHolder(Context context) {
            return AppLogHolder.getInstance(context);
        }

        @Override
        protected String[] getParamKeys() {
            return AppLog.paramKeys;
        }

        @Override
        protected String getRegisterUrl() {
            return url + "r";
        }
    }
}
