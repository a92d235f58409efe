package com.ss.union.gamecommon.applog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ss.union.gamecommon.util.Logger;
import com.ss.union.sdk.article.base.SdkAppData;
import com.ss.union.sdk.common.SdkContext;
import com.ss.union.sdk.common.device.DeviceIdentifiers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The applog engine: a JSON header of device and app fields, device register at {@link #getRegisterUrl()},
 * a queue of events uploaded by the worker thread through {@link #createRequest(JSONObject)},
 * activity sessions, and a crash handler that chains to {@link #previousHandler}.
 */
public abstract class BaseAppLog implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppLog";
    /** A resume later than this after the last pause starts a new session. */
    private static final long SESSION_TIMEOUT_MS = 30000L;
    /** Wait after a failed upload, multiplied by the failures in a row (at most 10). */
    private static final long RETRY_INTERVAL_MS = 15000L;

    /**
     * These statics are shared by every instance; fillHeader overwrites appVersion each time it
     * runs.
     */
    protected static boolean disabled;
    protected static int appId;
    protected static String appVersion;
    protected static SdkContext sdkContext;
    protected static SdkAppData appData;

    protected Context context;
    protected JSONObject header = new JSONObject();
    protected boolean headerReady;
    protected boolean workerStarted;
    protected Thread.UncaughtExceptionHandler previousHandler;
    protected final LinkedList<AppLogModels.QueueItem> queue = new LinkedList<>();
    protected final AtomicBoolean stopFlag = new AtomicBoolean(false);
    protected final SharedState sharedState = new SharedState();
    protected AppLogModels.RequestOptions requestOptions = new AppLogModels.RequestOptions();
    protected String deviceId;
    protected String openUdid;
    protected String clientUdid;
    protected String installId;

    private volatile String sessionId;
    private long resumeTime;
    private long pauseTime;

    protected BaseAppLog(Context context) {
        this.context = context;
    }

    public static void setSdkContext(SdkContext context) {
        sdkContext = context;
    }

    public static void setAppData(SdkAppData data) {
        appData = data;
    }

    protected abstract BaseAppLogRequest createRequest(JSONObject header);

    protected abstract BaseAppLogHolder getHolder(Context context);

    protected abstract String[] getParamKeys();

    protected abstract String getRegisterUrl();

    /**
     * Puts the device and app fields named by getParamKeys() that the header does not have yet.
     */
    protected boolean fillHeader(JSONObject header, Context context) {
        try {
            Map<String, Object> values = new HashMap<>();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // This is a side effect: the static appVersion takes the version of the last header
            // fill.
            appVersion = info.versionName;
            values.put("package", context.getPackageName());
            values.put("app_version", info.versionName);
            values.put("version_code", info.versionCode);
            values.put("display_name", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
            if (sdkContext != null) {
                values.put("udid", sdkContext.getDeviceId());
            }
            values.put("os", "Android");
            values.put("os_version", Build.VERSION.RELEASE);
            values.put("os_api", Build.VERSION.SDK_INT);
            values.put("device_brand", Build.BRAND);
            values.put("device_model", Build.MODEL);
            values.put("language", Locale.getDefault().getLanguage());
            // Whole hours of the raw offset, without daylight saving; the integer division
            // truncates toward zero, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
            values.put("timezone", TimeZone.getDefault().getRawOffset() / 3600000);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Height comes first, for example "1920x1080" on a portrait phone.
            values.put("resolution", dm.heightPixels + "x" + dm.widthPixels);
            values.put("display_density", dm.density);
            values.put("density_dpi", dm.densityDpi);
            // Only the requested keys are copied. Null values, such as udid without an sdkContext,
            // are skipped, and keys already in the header are never overwritten.
            for (String key : getParamKeys()) {
                Object value = values.get(key);
                if (value != null && !header.has(key)) {
                    header.put(key, value);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.w(TAG, "fillHeader exception: " + e);
            return false;
        }
    }

    /**
     * Loads the stored ids (a new clientudid the first time) and puts them into the header.
     */
    protected void prepareHeader() {
        BaseAppLogHolder holder = getHolder(context);
        deviceId = holder.get("device_id");
        installId = holder.get("install_id");
        openUdid = holder.get("openudid");
        clientUdid = holder.get("clientudid");
        if (TextUtils.isEmpty(openUdid)) {
            // When ANDROID_ID is empty, collect has no openudid, so this stays null and the lookup
            // is repeated on every prepare.
            openUdid = DeviceIdentifiers.collect(context).get("openudid");
            holder.put("openudid", openUdid);
        }
        if (TextUtils.isEmpty(clientUdid)) {
            // Made once and stored, so it stays the same across launches as long as the holder
            // keeps it.
            clientUdid = UUID.randomUUID().toString();
            holder.put("clientudid", clientUdid);
        }
        try {
            // With org.json, putting a null value removes the key, so the header has no device_id
            // until registration succeeds.
            header.put("device_id", deviceId);
            header.put("install_id", installId);
            header.put("openudid", openUdid);
            header.put("clientudid", clientUdid);
        } catch (JSONException e) {
            Logger.w(TAG, "prepareHeader exception: " + e);
        }
    }

    /**
     * Queues one event: category = label, tag = event, label = tag, plus the fields of extra.
     */
    public void onEvent(String label, String event, String tag, long value, long ext, boolean hasAd, JSONObject extra) {
        JSONObject item = new JSONObject();
        try {
            item.put("category", label);
            item.put("tag", event);
            item.put("label", tag);
            item.put("value", value);
            item.put("ext_value", ext);
            if (hasAd) {
                item.put("is_ad_event", 1);
            }
            if (extra != null) {
                // Keys from extra are put after the standard fields, so a matching name such as
                // "tag" replaces them. enqueue always overwrites session_id.
                extra = new JSONObject(extra.toString());
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    item.put(key, extra.opt(key));
                }
            }
        } catch (JSONException e) {
            Logger.w(TAG, "onEvent exception: " + e);
            return;
        }
        enqueue(item);
    }

    public void onActivityResume(Activity activity) {
        long now = System.currentTimeMillis();
        // The first resume, or a resume more than SESSION_TIMEOUT_MS after the last pause, gets a
        // new session id and a launch event.
        if (sessionId == null || now - pauseTime > SESSION_TIMEOUT_MS) {
            sessionId = UUID.randomUUID().toString();
            enqueue(sessionEvent("launch", activity, now, 0));
        }
        // Set on every resume, including when the session continues, so the page duration covers
        // only the time since this resume.
        resumeTime = now;
    }

    public void onActivityPause(Activity activity) {
        long now = System.currentTimeMillis();
        pauseTime = now;
        // The duration is 0 if no resume has been seen yet.
        enqueue(sessionEvent("page", activity, now, resumeTime > 0 ? now - resumeTime : 0));
    }

    private JSONObject sessionEvent(String tag, Activity activity, long now, long duration) {
        JSONObject item = new JSONObject();
        try {
            item.put("category", "session");
            item.put("tag", tag);
            item.put("label", activity.getClass().getSimpleName());
            item.put("duration", duration);
            item.put("local_time_ms", now);
        } catch (JSONException ignored) {
        }
        return item;
    }

    private void enqueue(JSONObject item) {
        try {
            // The session id is taken when the event is queued. Events queued before the first
            // resume carry no session_id, because a null put adds nothing.
            item.put("session_id", sessionId);
            if (!item.has("local_time_ms")) {
                item.put("local_time_ms", System.currentTimeMillis());
            }
        } catch (JSONException ignored) {
        }
        synchronized (queue) {
            queue.add(new AppLogModels.QueueItem(item));
            // Wakes the worker waiting in run().
            queue.notifyAll();
        }
    }

    /**
     * Takes the ids of a device register answer into the fields, the header and the holder.
     */
    protected void handleResponse(JSONObject response, boolean success) {
        if (response == null || !success) {
            return;
        }
        String newDeviceId = response.optString("device_id");
        String newInstallId = response.optString("install_id");
        BaseAppLogHolder holder = getHolder(context);
        try {
            // An empty id or "0" counts as no id; the stored value stays.
            if (!TextUtils.isEmpty(newDeviceId) && !"0".equals(newDeviceId)) {
                deviceId = newDeviceId;
                header.put("device_id", deviceId);
                holder.put("device_id", deviceId);
            }
            if (!TextUtils.isEmpty(newInstallId) && !"0".equals(newInstallId)) {
                installId = newInstallId;
                header.put("install_id", installId);
                holder.put("install_id", installId);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "handleResponse exception: " + e);
        }
    }

    public void onResponseHandled() {
        sharedState.registered = true;
        Logger.d(TAG, "device registered: device_id=" + deviceId + " install_id=" + installId);
    }

    private void registerDevice() {
        // Posts only while no device id is known, so calling it on every worker loop costs nothing
        // after registration.
        if (!TextUtils.isEmpty(deviceId)) {
            return;
        }
        JSONObject json = null;
        try {
            JSONObject body = new JSONObject();
            // The body holds a copy, so later header changes do not affect the request.
            body.put("header", new JSONObject(header.toString()));
            String response = BaseAppLogRequest.post(getRegisterUrl(), body, requestOptions.timeoutMs);
            if (response != null) {
                json = new JSONObject(response);
            }
        } catch (JSONException e) {
            Logger.w(TAG, "register answer is not JSON: " + e);
        }
        // A null answer or an answer that is not JSON ends in handleResponse's early return.
        handleResponse(json, json != null);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.w(TAG, "uncaught exception in " + thread.getName() + ": " + ex);
        // With no previous handler, the exception is only logged here.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * State shared by the logger and its requests.
     */
    public static class SharedState {
        public volatile boolean registered;
        /** Failed uploads in a row. */
        public volatile int failures;
    }

    /**
     * Registers the device, then uploads the queue whenever it holds events; a failed upload keeps
     * the events and waits before the next try.
     */
    public class WorkerThread extends Thread {

        public WorkerThread() {
            super("AppLogWorker");
            // Daemon, so this thread never keeps the process alive on its own.
            setDaemon(true);
        }

        @Override
        public void run() {
            // Registers before the first wait, so the id can arrive even while no events are
            // queued.
            registerDevice();
            try {
                while (!stopFlag.get()) {
                    synchronized (queue) {
                        // Rechecked in a loop because wait can return without a notify.
                        while (queue.isEmpty() && !stopFlag.get()) {
                            queue.wait();
                        }
                    }
                    // Runs outside the queue lock, so enqueue is never blocked by the network
                    // call.
                    registerDevice(); // again while the device has no id
                    if (!stopFlag.get() && !createRequest(header).send()) {
                        // The wait grows with the failure count and stops growing at 10: 3
                        // failures wait 45 s, and 10 or more wait 150 s.
                        Thread.sleep(RETRY_INTERVAL_MS * Math.min(sharedState.failures, 10));
                    }
                }
            } catch (InterruptedException e) {
                Logger.w(TAG, "worker interrupted");
            }
        }
    }
}
