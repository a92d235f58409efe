/*
 * Keeps one analytics logger per process on top of BaseAppLog. getInstance creates it lazily under
 * instanceLock from the application context. The constructor fills the request header from the
 * static client keys, SDK version, channel, app id, AB version and ad SDK version, then starts an
 * upload worker once. The static setters therefore must run before the first getInstance for their
 * values to reach the header. logEvent and the identifier helpers only read an existing instance,
 * and createRequest builds AppLogRequest objects that share the base queue, stop flag and state.
 */
package com.ss.union.sdk.common.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.gamecommon.applog.BaseAppLog;
import com.ss.union.gamecommon.applog.BaseAppLogHolder;
import com.ss.union.gamecommon.applog.BaseAppLogRequest;
import com.ss.union.gamecommon.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class AppLog extends BaseAppLog {

	/**
	 * Sent in the header as sdk_version and stays 1 unless setSdkVersion is called before the
	 * instance is built.
	 */
	private static int sdkVersion = 1;
	private static String channelName;
	private static AppLog instance;
	/**
	 * AppLogRequest.getParamKeys returns this same array, so the logger and its requests use one
	 * key list.
	 */
	static final String[] paramKeys =
			{"appkey", "udid", "openudid", "sdk_version", "package", "channel", "display_name",
					"app_version", "version_code", "timezone", "access", "os", "os_version",
					"os_api", "device_brand", "device_model", "language", "resolution",
					"display_density", "density_dpi", "mc", "carrier", "clientudid",
					"install_id", "device_id", "sig_hash", "aid", "rom", "access_token", "client_key", "client_key_ad", "client_key_douyin", "build_serial","ad_sdk_version","ab_version"};
	/**
	 * clientKey starts as an empty string while the other keys start null, and putIdentifiers
	 * skips both null and empty values.
	 */
	private static String clientKey="";
	private static String clientKeyAd;
	private static String clientKeyDouyin;
	private static String abVersion;

	private AppLog(Context context) {
		super(context);
		// headerReady is false when filling the header throws, and initUploadThread then returns
		// early, so no worker starts.
		headerReady = fillHeader(header, context);
		prepareHeader();
		initUploadThread();
	}

	public static void setSdkVersion(int sdkVersion) {
		AppLog.sdkVersion = sdkVersion;
	}

	public static void setClientKey(String clientKey) {
		AppLog.clientKey = clientKey;
	}

	public static void setClientKeyAd(String clientKeyAd) {
		AppLog.clientKeyAd = clientKeyAd;
	}

	public static void setClientKeyDouyin(String clientKeyDouyin) {
		AppLog.clientKeyDouyin = clientKeyDouyin;
	}

	/**
	 * AB版本 用于在header中打上标记
	 */
	public static void setAbVersion(String version) {
		abVersion = version;
	}

	public static void init(Context context) {
		getInstance(context);
	}

	private static final Object instanceLock = new Object();

	public static AppLog getInstance(Context context)
	{
		// The lock means concurrent first calls build a single instance, and once disabled is set
		// every call returns null even if an instance exists.
		synchronized (instanceLock) {
			if (disabled) {
				return null;
			}
			if (instance == null) {
				// The application context is used so the singleton holds no reference to the
				// calling activity.
				instance = new AppLog(context.getApplicationContext());
				if (Logger.debug())
				{
					Logger.d("Process", " AppLog = " + instance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
				}
			}
		}
		return instance;
	}

	public static void setAppId(int id)
	{
		appId = id;
	}

	public static void setChannel(String channel)
	{
		channelName = channel;
	}

	public static void logEvent(Context context, String label, String event, String tag, long value, long extValue, boolean hasAd, JSONObject extra)
	{
		// The instance is read without the lock and is never created here, so events logged before
		// init are dropped, as are events with an empty label or event.
		AppLog appLog = instance;
		if (appLog == null) {
			Logger.w("AppLog", "null context when onEvent");
			return;
		}
		if ((TextUtils.isEmpty(label)) || (TextUtils.isEmpty(event))) {
			return;
		}
		appLog.onEvent(label, event, tag, value, extValue, hasAd, extra);
	}

	public static void logUmengEvent(Context context, String event, String tag, JSONObject extra)
	{
		// These events use the fixed label umeng with zero value and extValue and no ad flag.
		logEvent(context, "umeng", event, tag, 0L, 0L, false, extra);
	}

	public static String getClientKey()
	{
		return clientKey;
	}

	public static String getDeviceId()
	{
		if (instance != null) {
			return instance.deviceId;
		}
		return null;
	}

	public static String getAppVersion()
	{
		return appVersion;
	}
	
	public static void trackActivityPause(Context context)
	{
		// Contexts that are not an Activity are ignored, and unlike logEvent these calls create
		// the instance when needed.
		if ((context instanceof Activity))
		{
			AppLog appLog = getInstance(context);
			if (appLog != null) {
				appLog.onActivityPause((Activity)context);
			}
		}
	}
	
	public static void trackActivityResume(Context context)
	{
		if ((context instanceof Activity))
		{
			AppLog appLog = getInstance(context);
			if (appLog != null) {
				appLog.onActivityResume((Activity)context);
			}
		}
	}
	public static void putIdentifiers(Map<String, String> identifiers)
	{
		AppLog appLog;
		// The lock covers only reading disabled and the instance, and the map is filled after
		// releasing it. Device identifiers are added when non-null and client keys only when
		// non-empty.
		synchronized (instanceLock)
		{
			if (disabled) {
				return;
			}
			appLog = instance;
		}
		if (appLog == null) {
			return;
		}
		String value = appLog.openUdid;
		if (value != null) {
			identifiers.put("openudid", value);
		}
		value = appLog.clientUdid;
		if (value != null) {
			identifiers.put("clientudid", value);
		}
		value = appLog.installId;
		if (value != null) {
			identifiers.put("install_id", value);
		}
		value = appLog.deviceId;
		if (value != null) {
			identifiers.put("device_id", value);
		}
		value = clientKey;
		if (!TextUtils.isEmpty(value)) {
			identifiers.put("client_key", value);
		}
		value = clientKeyDouyin;
		if (!TextUtils.isEmpty(value)) {
			identifiers.put("client_key_douyin", value);
		}
		value = clientKeyAd;
		if (!TextUtils.isEmpty(value)) {
			identifiers.put("client_key_ad", value);
		}
	}

	@Override
	protected BaseAppLogRequest createRequest(JSONObject header)
	{
		// Each request gets the shared queue, stop flag, state and options, so all requests work
		// on one pending queue.
		return new AppLogRequest(context, header, queue, stopFlag, sharedState, requestOptions);
	}

	@Override
	protected void handleResponse(JSONObject response, boolean success)
	{
		super.handleResponse(response, success);
		// onResponseHandled runs after the base handling whenever the response is non-null,
		// whether or not it succeeded.
		if (response == null) {
			return;
		}
		onResponseHandled();
	}

	public class AppLogThread
			extends WorkerThread
	{

		public AppLogThread()
		{
			super();
		}
	}

	@Override
	protected boolean fillHeader(JSONObject header, Context context)
	{
		try
		{
			// An exception from any put, or from reading the ad SDK version, makes this return
			// false without calling the base fillHeader.
			header.put("client_key", clientKey);
			header.put("sdk_version",sdkVersion);
			header.put("client_key_ad", clientKeyAd);
			header.put("client_key_douyin", clientKeyDouyin);
			header.put("channel", channelName);
			header.put("aid", appId);
			header.put("ab_version", abVersion);
			header.put("ad_sdk_version", TTAdSdk.getAdManager().getSDKVersion());
		}
		catch (Exception e)
		{
			Logger.w("AppLog", "init exception: " + e);
			return false;
		}
		return super.fillHeader(header, context);
	}

	@Override
	protected BaseAppLogHolder getHolder(Context context){
		return AppLogHolder.getInstance(context);
	}

	@Override
	protected String[] getParamKeys() {
		return paramKeys;
	}

	@Override
	protected String getRegisterUrl() {
		return "https://applog.example/service/2/device_register/";
	}

	@Override
	protected void prepareHeader() {
		super.prepareHeader();
	}

	private void initUploadThread()
	{
		// headerReady and workerStarted together mean the worker thread starts at most once per
		// instance and only after a successful header fill.
		if ((!headerReady) || (workerStarted)) {
			return;
		}
		new AppLogThread().start();
		workerStarted = true;
		// The previous default handler is saved before this instance replaces it, and if it is
		// already this instance it is set to null so the reference never points back to itself.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		if (previousHandler != this) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		} else {
			previousHandler = null;
		}
	}
}
