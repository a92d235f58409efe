/*
 * Holds the SDK's shared constants: the JSON keys that AdsModel uses to parse the ad config, event
 * name strings, platform and ad-type identifiers, and a few mutable static values. The JSON_*
 * values must match the field names in the config text, whether that text comes from the network
 * request or from the bundled file named by JSON_FILENAME. The mutable statics are process-wide
 * state with no synchronization. The SDK version name and code are sent with every config request.
 */
package com.sydedex.ads.api;

public class ConstantConfig {

    /**
     * AdsModel.getJsonConfigFromNetwork sends a POST to this endpoint and passes the response text
     * to its listener without parsing it.
     */
    public static final String REQUEST_JSONCONFIG_URL= "https://config.sdk-vendor.example/api/v2/getConfig";

    /**
     * Not final, so it is shared, writable state for the whole process; it starts as false.
     */
    public static boolean isGetJsonConfigFromLocal = false;//获取json config是否来自local

    /**
     * AdsModel reads version and systems at the top level and android inside systems. It reads the
     * other keys inside entries of the games, analytics, ads and platform arrays and the nested
     * adUnits arrays. A renamed key never throws: the opt* readers just return "", false or 0.
     */
    public static final String JSON_APPID = "appId";
    public static final String JSON_SHAREAPPID = "shareAppId";
    public static final String JSON_ADAPPID = "adAppId";
    public static final String JSON_APPNAME = "appName";
    public static final String JSON_APPSECRET = "appSecret";
    public static final String JSON_ENABLE = "enable";
    public static final String JSON_GAMES = "games";
    public static final String JSON_VERSION = "version";
    public static final String JSON_CHANNEL = "channel";
    public static final String JSON_ANALYTICS = "analytics";
    public static final String JSON_ADS = "ads";
    public static final String JSON_PLATFORM = "platform";
    public static final String JSON_ADUNITID = "adUnitId";
    public static final String JSON_ADUNITS = "adUnits";
    public static final String JSON_ADTYPE = "adType";
    public static final String JSON_PLATFORMADUNITID = "platformAdUnitId";
    public static final String JSON_PLATFORMTYPE = "platformType";
    public static final String JSON_HEIGHT = "height";
    public static final String JSON_TIMEOUT = "timeout";
    public static final String JSON_SECRET = "secret";
    public static final String JSON_SYSTEMS = "systems";
    public static final String JSON_ANDROID = "android";

    public static final String EVENT_HP_SDK_INIT = "hp_sdk_int";//初始化
    public static final String EVENT_HP_SDK_CONFIG_REQUEST_START = "hp_sdk_config_request_start";  //请求配置
    public static final String EVENT_HP_SDK_CONFIG_REQUEST_RESULT = "hp_sdk_config_request_result"; //配置请求结果
    public static final String EVENT_HP_SDK_AD_PLATFORM_INIT = "hp_sdk_ad_platform_init"; //广告初始化结果
    public static final String EVENT_HP_SDK_AD_PLATFORM_LOAD = "hp_sdk_ad_platform_load"; //加载广告平台API回调
    public static final String EVENT_HP_SDK_AD_LOAD = "hp_sdk_ad_load";
    public static final String EVENT_HP_SDK_AD_SHOW = "hp_sdk_ad_show";
    public static final String EVENT_HP_SDK_AD_CLICKED = "hp_sdk_ad_clicked";
    public static final String EVENT_HP_SDK_AD_CHECK = "hp_sdk_ad_check";
    public static final String EVENT_HP_SDK_AD_TOLOAD = "hp_sdk_ad_toload";
    public static final String EVENT_HP_SDK_AD_TOSHOW = "hp_sdk_ad_toshow";
    public static final String EVENT_HP_SDK_AD_RETRY_TOLOAD = "hp_sdk_ad_retry_toload";
    public static final String EVENT_HP_SDK_AD_REPORT = "hp_sdk_ad_report";
    public static final String EVENT_HP_SDK_AD_CLOSED = "hp_sdk_ad_closed";  //关闭广告

    public static final String ANALYTICS_PLATFORM_UMENG = "umeng";
    public static final String ANALYTICS_PLATFORM_KUAISHOU = "kuaishou";
    public static final String ANALYTICS_PLATFORM_TTTRACKER = "tttracker";
    public static final String ANALYTICS_PLATFORM_RECLOUD = "recloud";
    public static final String ANALYTICS_PLATFORM_HIPPOANALYTICS="hippoanalytics";

    public static final String GAMES_PLATFORM_SSGAME = "ssgame";   //游戏平台

    public static final String ADS_PLATFORM_BYTEDANCE = "bytedance";   //字节
    public static final String ADS_PLATFORM_KUAISHOU = "kuaishou";   //快手
    public static final String ADS_PLATFORM_XIAOMI = "xiaomi";   //小米

    public static final String ADS_STATUS_SUCCESS = "success";   //广告成功
    public static final String ADS_STATUS_FAILED = "failed";   //广告失败

    /**
     * These values are case-sensitive and some are camel case, such as rewardVideo and
     * nativeExpress, so an adType in the config must use exactly this spelling to equal them.
     */
    public static final String ADS_TYPE_BANNER = "banner";   //广告类型-banner
    public static final String ADS_TYPE_INTERSTITIAL = "interstitial";   //广告类型-插屏
    public static final String ADS_TYPE_REWARDVIDEO = "rewardVideo";   //广告类型-激励视频
    public static final String ADS_TYPE_FULLSCREENVIDEO = "fullScreenVideo";   //广告类型-全屏视频
    public static final String ADS_TYPE_SPLASH = "splash";   //广告类型-开屏
    public static final String ADS_TYPE_NATIVEEXPRESS = "nativeExpress";   //广告类型-feed广告

    public static final String JSON_FILENAME = "hippo-ads-config.json";   //json文件名称
    public static boolean shouldVerifyRewarded;//激励视频是否验证
    /**
     * The value is in milliseconds: 5 * 1000 = 5000.
     */
    public static final int RETRY_LOAD_AD_INTERVAL = 5 * 1000;//重新加载广告的时间，5秒

    /**
     * It starts as an empty string rather than null, so it can be concatenated or compared without
     * a null check; it is a mutable static shared across the process.
     */
    public static String userId = "";//用户 Id

    /**
     * Both this name and HIPPO_SDK_VERSION_CODE go into every config request, as sdk_ver_name and
     * sdk_ver_code.
     */
    public static final String HIPPO_SDK_VERSION_NAME = "1.2.7";
    public static final int HIPPO_SDK_VERSION_CODE = 27;


}
