/*
 * A base SDK object that sets up shared SDK state while it is being constructed. The constructor
 * copies keys and ids from the game config, prepares resource and build-config lookups, and
 * publishes SDK parameters to ConfigValues; then init reads the logging flag, package version and
 * device id. In a message process init stops there; otherwise it sets up cookies, shared app data,
 * analytics fields, the app initializer and network hooks, and finally calls onAttach. Afterwards
 * the object serves the network layer as a source of request parameters and receives device
 * identifiers. fillSdkParams, createCommonInfo and init run from this constructor, so subclass
 * overrides run before the subclass's own fields are assigned.
 */
package com.ss.union.sdk.article.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.account.open.aweme.impl.TTOpenApiFactory;
import com.ss.union.game.sdk.TTGameConfig;
import com.ss.union.gamecommon.cookie.WebViewCookieHandler;
import com.ss.union.gamecommon.fragment.ActivityHooks;
import com.ss.union.gamecommon.netlib.NetRequest;
import com.ss.union.gamecommon.util.BuildConfigValue;
import com.ss.union.gamecommon.util.Logger;
import com.ss.union.gamecommon.util.NetworkUtils;
import com.ss.union.gamecommon.util.ResourcesId;
import com.ss.union.gamecommon.util.ToolUtils;
import com.ss.union.sdk.ConfigValues;
import com.ss.union.sdk.SdkType;
import com.ss.union.sdk.article.base.app.AppInitializer;
import com.ss.union.sdk.common.SdkContext;
import com.ss.union.sdk.common.analytics.AppLog;
import com.ss.union.sdk.common.device.DeviceIdentifiers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSdk implements ActivityHooks.LifecycleListener, NetworkUtils.ApplogWorker, NetworkUtils.MultiProcessSsidWorker, SdkContext {
    /**
     * Stays -1 until initPackageInfo finds the installed package.
     */
    private int versionCode = -1;
    private String versionName;
    private String deviceId;
    /**
     * Held weakly, so getContext can return null once the context has been collected.
     */
    private final WeakReference<Context> contextRef;
    private String clientKey;
    private String clientKeyDouyin;
    private String channel;
    private int aid;
    private SdkType sdkType;
    private String abTestVersion;
    private String adAppKey;

    protected AbstractSdk(Context context, TTGameConfig gameConfig, SdkType sdkType) {
        contextRef = new WeakReference<>(context);
        this.sdkType = sdkType;
        // If a getter throws, every later assignment in this block is skipped and those fields
        // stay null or 0. A null gameConfig therefore leaves all keys unset and the open-API
        // factory uninitialised.
        try {
            clientKey = gameConfig.getClientKey_one();
            clientKeyDouyin = gameConfig.getClientKey_DY();
            abTestVersion = gameConfig.getAv_test_version();
            channel = gameConfig.getChannel();
            aid = gameConfig.getAid();
            adAppKey = gameConfig.getAd_app_key();
            TTOpenApiFactory.init(new BDOpenConfig(gameConfig.getClientKey_DY()));
            if(gameConfig.isDebug_mode()){
                Logger.setLogLevel(Log.VERBOSE);
            }
        } catch (Exception ignored) {
        }
        // These must be ready before init, because initDebugLog reads BuildConfigValue.inst().
        ResourcesId.init(context);
        BuildConfigValue.init(context);

        initSdkParams();
        init(context);
    }

    private void initSdkParams() {
        Map<String, Integer> sdkParams = new HashMap<>();
        fillSdkParams(sdkType, sdkParams);
        ConfigValues.setValues(sdkParams);
    }

    /**
     * The default body adds nothing, so ConfigValues receives an empty map unless a subclass fills
     * it.
     */
    protected void fillSdkParams(SdkType type, Map<String, Integer> params) {

    }

    private void initCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Routes java.net cookie handling through the WebView cookie store, so HTTP connections
        // and WebViews share the same cookies.
        CookieHandler.setDefault(new WebViewCookieHandler(cookieManager));

        if (Logger.debug()) {
            Logger.d("Process", " CookieManager = " + cookieManager.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
        }
    }

    private void initSdkCommon(Context context) {
        AppLog.setClientKey(clientKey);
        AppLog.setClientKeyAd(adAppKey);
        AppLog.setClientKeyDouyin(clientKeyDouyin);
        AppLog.setAbVersion(abTestVersion);
        AppLog.setChannel(channel);
        AppLog.setAppId(aid);
        AppLog.setSdkVersion(getSdkVersion());
        AppLog.setSdkContext(this);
        ActivityHooks.setLifecycleListener(this);
        AppLog.setAppData(SdkAppData.getInstance());
        AppLog.putIdentifiers(DeviceIdentifiers.collect(context.getApplicationContext()));
    }

    /**
     * After this method deviceId is never null. It becomes "" when there is no telephony service,
     * when the service returns null, or when the call throws, for example because a permission is
     * missing.
     */
    private void initDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            } else {
                deviceId = "";
            }
            Log.e(this.getClass().getSimpleName(), "initIMEI: deviceID==" + (deviceId == null ? null : "***"));
        } catch (Exception ignored) {
        }
        if (deviceId == null) {
            deviceId = "";
        }

    }

    /**
     * If the package is not found, versionName becomes "-1" and versionCode becomes 1. If pi is
     * null, both keep their defaults of null and -1.
     */
    private void initPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            versionName = "-1";
            versionCode = 1;
        }

    }

    /**
     * Verbose logging is turned on when the build config has DEBUG set, or when a debug.flag file
     * exists under Android/data/<package>/cache/ on external storage.
     */
    private void initDebugLog(Context context) {
        boolean logEnable = BuildConfigValue.inst().DEBUG();
        if (!logEnable) {
            try {
                String packageName = context.getPackageName();
                String logControlFilePath = Environment.getExternalStorageDirectory()
                        .getPath() + "/"
                        + "Android/data/" + packageName
                        + "/" + "cache/";
                // logging is switched on when this flag file exists
                File cmdFile = new File(logControlFilePath + "debug" + ".flag");
                logEnable = cmdFile.exists();
            } catch (Exception ignored) {
            }
        }

        // This only raises the log level. It never lowers a level already set by debug_mode in the
        // constructor.
        if (logEnable) {
            Logger.setLogLevel(Log.VERBOSE);
        }
    }

    @Override
    public void onAttach(Context context) {
        SdkAppData.getInstance().ensureLoaded(context);
    }


    @Override
    public void appendParams(List<NetRequest> params, boolean post) {
        String clientKey = getClientKey();
        if (!TextUtils.isEmpty(clientKey)) {
            params.add(new NetRequest("client_key", clientKey));
        }
        String clientKeyDy = getClientKeyDouyin();
        if (!TextUtils.isEmpty(clientKeyDy)) {
            params.add(new NetRequest("client_key_douyin", clientKeyDy));
        }
        int sdkVersion = getSdkVersion();
        if (sdkVersion > 0) {
            params.add(new NetRequest("sdk_version", String.valueOf(sdkVersion)));
        }
        try {
            Context ctx = getContext();
            if (ctx != null) {
                params.add(new NetRequest("package", ctx.getPackageName()));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String getSdkName() {
        return "AbsSdk";
    }

    protected void init(Context context) {
        initDebugLog(context);
        initPackageInfo(context);
        initDeviceId(context);

        // A message process keeps only the version and device fields; cookies, app data,
        // analytics, network hooks and onAttach are all skipped.
        if (ToolUtils.isMessageProcess(context)) {
            return;
        }
        initCookies(context);
        // The app data must exist before initSdkCommon, which passes SdkAppData.getInstance() to
        // AppLog.
        SdkAppData.init(createCommonInfo());
        initSdkCommon(context);
        AppInitializer.init(context.getApplicationContext());

        // Registers this object as the worker whose appendParams adds the client keys, sdk_version
        // and package to network requests.
        NetworkUtils.setApplogWorker(this);
        NetworkUtils.setAppContext(this);
        // Disables HTTP keep-alive on API levels below 8.
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }

        // Runs last, so SdkAppData loads only after it has been created and handed to AppLog.
        onAttach(context);
    }

    public int getSdkVersion() {
        return 102;
    }

    protected SdkAppData createCommonInfo() {
        // Subclasses can override this to supply their own app data; init passes the result to
        // SdkAppData.init.
        return new SdkAppData(this);
    }

    @Override
    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    @Override
    public String getAppVersion() {
        return versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public String getClientKeyDouyin() {
        return clientKeyDouyin;
    }

    public String getClientKey() {
        return clientKey;
    }

    @Override
    public void getSSIDs(Context context, Map<String, String> identifiers) {

    }

    @Override
    public void onApiSample(boolean success, String url, long duration, Throwable error) {

    }

    @Override
    public void getSSIDs(Map<String, String> identifiers) {
        AppLog.putIdentifiers(identifiers);
    }
}
