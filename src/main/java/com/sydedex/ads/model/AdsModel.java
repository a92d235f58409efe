/*
 * Fetches the SDK's ad config and turns it into an AndroidAdsConfig. getJsonConfigFromNetwork
 * posts app and SDK version details and hands the raw response to a listener; if the request
 * fails, it falls back to the bundled local file. getJsonConfig then checks the text and builds
 * the result from four separate parsers, each of which parses the whole string again through
 * getAndroidConfig and reads one array under systems.android. Every getAndroidConfig call also
 * overwrites the static HippoSDKConfigVersion, so that field holds the version from the last
 * string parsed.
 */
package com.sydedex.ads.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.bean.AdPlatformInfo;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AnalyticPlatformInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.bean.GameInfo;
import com.sydedex.ads.listener.IRequestJsonConfigListener;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;
import com.sydedex.ads.utils.AppUtil;
import com.sydedex.ads.utils.JsonUtil;
import com.sydedex.ads.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.sydedex.ads.api.ConstantConfig.*;

public class AdsModel {
    /**
     * It holds "1.0" until a config is parsed. After that it holds the top-level version value, or
     * "" if that key is missing, because optString returns an empty string for a missing key.
     */
    public static String HippoSDKConfigVersion = "1.0";

    /**
     * 广告平台联网获取配置文件
     * @param context
     * @param listener
     */
    public static void getJsonConfigFromNetwork(final Context context, final IRequestJsonConfigListener listener){
        final PackageInfo packageInfo = AppUtil.getAppPkgInfo(context);
        // A ConcurrentHashMap throws NullPointerException on null values, so a null versionName
        // fails here, before any request is sent.
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("type", "ad");
        params.put("pkg_name", packageInfo.packageName);
        params.put("ver_code", packageInfo.versionCode);
        params.put("ver_name", packageInfo.versionName);
        params.put("sdk_ver_code", ConstantConfig.HIPPO_SDK_VERSION_CODE);
        params.put("sdk_ver_name", ConstantConfig.HIPPO_SDK_VERSION_NAME);
        params.put("os", "android");

        HippoRequest.sendPostRequest(ConstantConfig.REQUEST_JSONCONFIG_URL, params, new IRequestListener() {
            @Override
            public void onSuccess(String response) {
                Log.v("hippo_sdk","hippo_json_config get form network !");
                // Any response counts as success here, even an empty one; getJsonConfig later
                // turns empty text into a null result.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.e("AdsModel getJsonConfigFromNetwork failure, will getJsonConfigFromLocal ! " +
                        "errorCode:" + errorCode+", errorMessage:"+errorMsg);
                //request fail, get json config from local
                String jsonConfig = getJsonConfigFromLocal(context);
                // Local text that is not empty is reported through onSuccess, so the listener
                // cannot tell which source it got. If the local text is empty or null, the
                // listener gets the original network error code and message.
                if (!TextUtils.isEmpty(jsonConfig)){
                    listener.onSuccess(jsonConfig);
                }else {
                    listener.onFailure(errorCode,errorMsg);
                }
            }
        });
    }

    /**
     * 获取 assets 文件下的 json 数据
     * @param context
     * @return
     */
    public static String getJsonConfigFromLocal(Context context){
        Log.v("hippo_sdk","hippo_json_config get form local !");
        // Callers must allow for an empty or null result; both network-failure handling and
        // getJsonConfig check it with TextUtils.isEmpty.
        return JsonUtil.getJsonFromFile(ConstantConfig.JSON_FILENAME,context);
    }

    /**
     * 解析json文件配置信息
     * @param jsonConfig
     * @return
     */
    public static AndroidAdsConfig getJsonConfig(String jsonConfig){
        Logger.i("hippo-sdk config:"+jsonConfig);
        if (TextUtils.isEmpty(jsonConfig)){
            Log.e("hippo_sdk" ,"HippoAdSdk init failed: no get json config!");
            return null;
        }
        // This first parse makes malformed JSON or a missing systems.android return null before
        // the list parsers run. Those parsers catch their own errors and would otherwise just
        // return empty lists. A missing systems object makes getAndroidConfig throw, and the catch
        // turns that into null too.
        try {
            if (getAndroidConfig(jsonConfig) == null) {
                return null;
            }
        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse json config failed:" + e.getMessage());
            return null;
        }

        //解析出json文件中的platform信息
        List<AdPlatformInfo> adsPlatformsInfo = getAdsPlatformsInfo(jsonConfig);

        //解析出json文件中的ads信息
        List<AdsInfo> adsInfo = getAdsInfo(jsonConfig);

        //解析出json文件中的analytics信息
        List<AnalyticPlatformInfo> analyticsInfo = getAnalyticsInfo(jsonConfig);

        //解析出json文件中的games信息
        List<GameInfo> gameInfo = getGameInfo(jsonConfig);

        AndroidAdsConfig androidAdsConfig = new AndroidAdsConfig();
        androidAdsConfig.setAds(adsInfo);
        androidAdsConfig.setAnalytics(analyticsInfo);
        androidAdsConfig.setPlatform(adsPlatformsInfo);
        androidAdsConfig.setGames(gameInfo);
        return androidAdsConfig;

    }


    /**
     * 获取app对应的游戏信息
     * @param jsonConfig
     * @return
     */
    private static List<GameInfo> getGameInfo(String jsonConfig) {
        List<GameInfo> gameInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(jsonConfig);
            JSONArray gamesArray = androidConfig.optJSONArray(JSON_GAMES);
            //游戏配置为空
            if (gamesArray == null || gamesArray.length() < 1) {
                Logger.w("json config games is empty");
                return gameInfos;
            }
            for (int i = 0; i < gamesArray.length(); i++) {
                GameInfo gameInfo = new GameInfo();
                // optJSONObject returns null for an element that is not an object, and reading
                // from it then throws. The catch below returns only the entries collected before
                // that point: for [{...}, 5, {...}] the list has one game.
                JSONObject gameObject = gamesArray.optJSONObject(i);
                String platform = gameObject.optString(JSON_PLATFORMTYPE);
                String appId = gameObject.optString(JSON_APPID);
                String shareAppId = gameObject.optString(JSON_SHAREAPPID);
                String adAppId = gameObject.optString(JSON_ADAPPID);
                // optBoolean defaults to false, so an entry without enable counts as disabled;
                // missing string fields become "".
                boolean enable = gameObject.optBoolean(JSON_ENABLE);

                gameInfo.setPlatformtype(platform);
                gameInfo.setAppId(appId);
                gameInfo.setShareAppId(shareAppId);
                gameInfo.setAdAppId(adAppId);
                gameInfo.setEnable(enable);

                gameInfos.add(gameInfo);
            }

        } catch (Exception e) {
            // After an error, the games parsed before the failing index are still returned.
            Log.e("hippo_sdk", "getGameInfo error:" + e.getMessage());
        }
        return gameInfos;
    }

    /**
     * 获取统计配置信息
     * @param jsonConfig
     * @return
     */
    private static List<AnalyticPlatformInfo> getAnalyticsInfo(String jsonConfig) {
        List<AnalyticPlatformInfo> analyticPlatformInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(jsonConfig);
            JSONArray analyticArray = androidConfig.optJSONArray(JSON_ANALYTICS);
            //统计配置为空
            if (analyticArray == null || analyticArray.length() < 1) {
                Logger.w("json config analytics is empty");
                return analyticPlatformInfos;
            }
            for (int i = 0; i < analyticArray.length(); i++) {
                AnalyticPlatformInfo analyticPlatformInfo = new AnalyticPlatformInfo();
                // A non-object element here also throws on the next line; the catch keeps only the
                // analytics entries parsed before it.
                JSONObject analyticObject = analyticArray.optJSONObject(i);
                String platformType = analyticObject.optString(JSON_PLATFORMTYPE);
                String appId = analyticObject.optString(JSON_APPID);
                String appName = analyticObject.optString(JSON_APPNAME);
                String appSecret = analyticObject.optString(JSON_APPSECRET);
                String channel = analyticObject.optString(JSON_CHANNEL);
                boolean enable = analyticObject.optBoolean(JSON_ENABLE);

                analyticPlatformInfo.setAppId(appId);
                analyticPlatformInfo.setAppName(appName);
                analyticPlatformInfo.setAppSecret(appSecret);
                analyticPlatformInfo.setPlatformType(platformType);
                analyticPlatformInfo.setChannel(channel);
                analyticPlatformInfo.setEnable(enable);

                analyticPlatformInfos.add(analyticPlatformInfo);
            }

        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse Analytic json failed:" + e.getMessage());
            e.printStackTrace();
        }

        return analyticPlatformInfos;
    }

    /**
     * 获取广告配置信息
     * @param jsonConfig
     * @return
     */
    private static List<AdsInfo> getAdsInfo(String jsonConfig) {
        List<AdsInfo> adsInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(jsonConfig);
            JSONArray adsArray = androidConfig.optJSONArray(JSON_ADS);
            // A missing or empty ads array gives an empty list, not null.
            if (adsArray == null || adsArray.length() < 1) {
                Logger.w("json config ads is empty");
                return adsInfos;
            }
            for (int i = 0; i < adsArray.length(); i++) {
                AdsInfo adsInfo = new AdsInfo();
                JSONObject adsObject = adsArray.optJSONObject(i);
                String adUnitId = adsObject.optString(JSON_ADUNITID);
                String adType = adsObject.optString(JSON_ADTYPE);
                // adUnits may be missing. The inner loop checks for null, so the ad is still added
                // with an empty unit list.
                JSONArray adUnitsArray = adsObject.optJSONArray(JSON_ADUNITS);
                boolean enable = adsObject.optBoolean(JSON_ENABLE);

                List<AdsInfo.AdBean> adUnits = new ArrayList<>();
                //解析 adUnits数据结构
                for (int j = 0; adUnitsArray != null && j < adUnitsArray.length(); j++) {
                    AdsInfo.AdBean adBean = new AdsInfo.AdBean();
                    // A non-object unit throws here. The outer catch then drops the current ad and
                    // every later ad, because the ad is added only after its unit loop ends.
                    JSONObject unitsObject = adUnitsArray.optJSONObject(j);
                    String platformType = unitsObject.optString(JSON_PLATFORMTYPE);
                    String platformAdUnitId = unitsObject.optString(JSON_PLATFORMADUNITID);
                    boolean unitEnable = unitsObject.optBoolean(JSON_ENABLE);
                    // optInt returns 0 when height or timeout is missing or not numeric.
                    int height = unitsObject.optInt(JSON_HEIGHT);
                    int timeout = unitsObject.optInt(JSON_TIMEOUT);

                    adBean.setHeight(height);
                    adBean.setTimeout(timeout);
                    adBean.setEnable(unitEnable);
                    adBean.setPlatformAdUnitId(platformAdUnitId);
                    adBean.setPlatformType(platformType);

                    adUnits.add(adBean);
                }
                // The fields are set only after all units parse, so no ad with a half-built unit
                // list is ever added.
                adsInfo.setAdUnits(adUnits);
                adsInfo.setAdType(adType);
                adsInfo.setAdUnitId(adUnitId);
                adsInfo.setEnable(enable);

                adsInfos.add(adsInfo);
            }

        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse Ads json failed:" + e.getMessage());
            e.printStackTrace();
        }

        return adsInfos;
    }



    /**
     * 获取广告平台配置信息
     * @param jsonConfig
     * @return
     */
    private static List<AdPlatformInfo> getAdsPlatformsInfo(String jsonConfig) {
        List<AdPlatformInfo> adPlatformInfos = new ArrayList<>();
        try {
            JSONObject androidConfig = getAndroidConfig(jsonConfig);
            JSONArray platformArray = androidConfig.optJSONArray(JSON_PLATFORM);
            //没有配置广告信息
            if (platformArray == null || platformArray.length() < 1) {
                Logger.w("json config platform is empty");
                return adPlatformInfos;
            }
            for (int i = 0; i < platformArray.length(); i++) {
                AdPlatformInfo adPlatformInfo = new AdPlatformInfo();
                JSONObject platformObject = platformArray.optJSONObject(i);
                // Unlike the other parsers, this one skips non-object elements without throwing.
                // It still adds a blank AdPlatformInfo for them, so the list is as long as the
                // array: [{...}, "x"] gives two entries, the second with default fields.
                if (platformObject != null){
                    String platformType = platformObject.optString(JSON_PLATFORMTYPE);
                    String appId = platformObject.optString(JSON_APPID);
                    String secret = platformObject.optString(JSON_SECRET);
                    String appName = platformObject.optString(JSON_APPNAME);
                    boolean enable = platformObject.optBoolean(JSON_ENABLE);

                    adPlatformInfo.setPlatformType(platformType);
                    adPlatformInfo.setAppId(appId);
                    adPlatformInfo.setSecret(secret);
                    adPlatformInfo.setAppName(appName);
                    adPlatformInfo.setEnable(enable);
                }
                adPlatformInfos.add(adPlatformInfo);
            }

        } catch (Exception e) {
            Log.e("hippo_sdk", "HippoAdSdk init parse Ads platform json failed:" + e.getMessage());
            e.printStackTrace();
        }

        return adPlatformInfos;
    }


    /**
     * Throws JSONException for malformed text. It throws NullPointerException when systems is
     * missing, after the version has already been stored, and returns null when systems has no
     * android object. Every call re-parses the full string and rewrites HippoSDKConfigVersion.
     */
    private static JSONObject getAndroidConfig(String jsonConfig) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonConfig);
        JSONObject systems = jsonObject.optJSONObject(JSON_SYSTEMS);
        HippoSDKConfigVersion = jsonObject.optString(JSON_VERSION);
        return systems.optJSONObject(JSON_ANDROID);
    }

}
