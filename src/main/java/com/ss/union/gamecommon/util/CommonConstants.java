/*
 * Shared compile-time values for the game SDK: bundle keys, HTTP header names, URI schemes,
 * orientation and swipe modes, message and operation error codes, and the base URLs of its API
 * hosts. The protected helpers join one of those base URLs to a request path, so endpoint
 * addresses are built without repeating a scheme or host. Every field is static final, so nothing
 * here changes at runtime and no call order matters.
 */
package com.ss.union.gamecommon.util;

public class CommonConstants {
    /**
     * Because this is a compile-time constant, javac folds away branches it guards while it stays
     * false.
     */
    public static final boolean DEBUG_TEST = false;

    public static final String BUNDLE_USE_ANIM = "use_anim";

    public static final String BUNDLE_SHOW_TOOLBAR = "show_toolbar";

    public static final String BUNDLE_REFERER = "referer";

    public static final String BUNDLE_SWIPE_MODE = "swipe_mode";

    public static final String BUNDLE_USE_SWIPE = "use_swipe";

    public static final String HTTP_H_REFERER = "Referer";

    public static final String HTTP_H_USER_AGENT = "User-Agent";

    public static final String WEIXIN_PKG_NAME = "com.tencent.mm";

    public static final String SCHEME_SSLOCAL = "sslocal";

    public static final String SCHEME_LOCALSDK = "localsdk";

    public static final String SCHEME_SNSSDK = "snssdk";

    public static final String KEY_MESSAGE = "message";

    public static final String KEY_DATA = "data";

    public static final String MIME_APK = "application/vnd.android.package-archive";

    public static final String STATUS_SUCCESS = "success";

    public static final int ORIENTATION_DEFAULT = 0;

    /**
     * Shares the value 0 with ORIENTATION_DEFAULT, so a stored 0 cannot be told apart from the
     * default orientation.
     */
    public static final int ORIENTATION_AUTO = 0;

    public static final int ORIENTATION_PORTRAIT = 1;

    public static final int ORIENTATION_LANDSCAPE = 2;

    public static final int SWIPE_MODE_NONE = 0;

    public static final int SWIPE_MODE_LEFT = 1;

    public static final int SWIPE_MODE_RIGHT = 2;

    public static final int MSG_OK = 10;

    public static final int MSG_ERROR = 11;

    public static final String SOHU_SCHEMA_PREFIX = "sohunews://pr/news";
    // 操作错误类型 - 系统错误
    public static final int OP_ERROR_SYSTEM = 10001;
    // 操作错误类型 - 参数错误
    public static final int OP_ERROR_PARAMS = 10002;
    // 操作错误类型 - App配置错误
    public static final int OP_ERROR_ILLEGAL_CONFIG = 10003;
    // 操作错误类型 - 授权请求scope错误
    public static final int OP_ERROR_ILLEGAL_SCOPE = 10004;
    // 操作错误类型 - 参数缺失
    public static final int OP_ERROR_LACK_PARAMS = 10005;
    // 操作错误类型 - 非法重定向
    public static final int OP_ERROR_ILLEGAL_REDIRECT = 10006;
    // 操作错误类型 - 授权码过期
    public static final int OP_ERROR_CODE_EXPIRED = 10007;

    // 操作错误类型 - 无效token
    public static final int OP_ERROR_INVALID_TOKEN = 10008;

    // 操作错误类型 - 票据过期
    public static final int OP_ERROR_TICKET_EXPIRED = 10009;

    // 操作错误类型 - 接口错误
    public static final int OP_ERROR_API_ERROR = 17;

    // 操作错误类型 - 未知
    public static final int OP_ERROR_UNKNOWN = 18;

    // 操作错误类型 - 服务不可用
    public static final int OP_ERROR_SERVICE_UNAVAILABLE = 19;

    // 操作错误类型 - 没有网络
    public static final int OP_ERROR_NO_CONNECTION = 12;

    // 操作错误类型 - 网络错误
    public static final int OP_ERROR_NETWORK_ERROR = 15;

    // 操作错误类型 - 服务器错误
    public static final int OP_ERROR_SERVER_ERROR = 16;

    // 操作错误类型 - 网络超时
    public static final int OP_ERROR_NETWORK_TIMEOUT = 14;

    // 操作错误类型 - 回复内容为空
    public static final int OP_ERROR_RESPONSE_LENGTH_ZERO = 20;

    // 操作错误类型 - https错误
    public static final int OP_ERROR_SSL = 21;

    // 操作错误类型 - 连接超时
    public static final int OP_ERROR_CONNECT_TIMEOUT = 13;

    /**
     * The product 120 * 1000 is computed as an int, 120000 ms or two minutes, then widened to
     * long.
     */
    public static final long BLOCK_WV_NETWORK_DELAY_MILLIS = 120 * 1000;

    /**
     * The message codes 10011 to 10013 sit just above the operation error codes 10001 to 10009, so
     * the two sets do not collide as ints.
     */
    public static final int MSG_BLOCK_WEBVIEW_NETWORK = 10011;

    public static final int MSG_GET_SETTING_OK = 10012;

    public static final int MSG_GET_SETTING_ERROR = 10013;

    /**
     * The host names stay private and reach callers only inside the scheme-prefixed constants
     * below or through the helper methods.
     */
    private static final String API_HOST_API_SNSSDK = "sub.gameapi.example";
    private static final String API_HOST_I_SNSSDK = "b.gameapi.example";
    private static final String API_HOST_OPEN_SNSSDK = "open.gameapi.example";
    private static final String API_HOST_SRV_SNSSDK = "channel.gameapi.example";
    private static final String API_HOST_OPEN_FEED = "m.feed.example";
    public static final String API_URL_PREFIX_API = "http://" + API_HOST_API_SNSSDK;
    public static final String API_URL_PREFIX_I = "http://" + API_HOST_I_SNSSDK;
    /**
     * Same host as API_URL_PREFIX_I but over HTTPS, while API_URL_PREFIX_SIS is built from its own
     * inline host literal rather than a named host constant.
     */
    public static final String API_URL_PREFIX_SI = "https://" + API_HOST_I_SNSSDK;
    public static final String API_URL_PREFIX_SIS = "https://" + "i.gameapi.example";
    /**
     * The open-host and channel-host prefixes are private, so they can be used only through o, so
     * and srv.
     */
    private static final String API_URL_PREFIX_O = "http://" + API_HOST_OPEN_SNSSDK;
    private static final String API_URL_PREFIX_SO = "https://" + API_HOST_OPEN_SNSSDK;
    private static final String API_URL_PREFIX_SRV = "http://" + API_HOST_SRV_SNSSDK;
    public static final String API_URL_PREFIX_OF = "http://" + API_HOST_OPEN_FEED;

    public static final int SDK_VERSION = 102;


    /**
     * Joins by plain concatenation with no separator, so path must begin with a slash, and a null
     * path appends the text null.
     */
    protected static String api(String path) {
        return API_URL_PREFIX_API + path;
    }

    protected static String i(String path) {
        return API_URL_PREFIX_I + path;
    }

    protected static String si(String path) {
        return API_URL_PREFIX_SI + path;
    }


    protected static String sis(String path) {
        return API_URL_PREFIX_SIS + path;
    }

    protected static String o(String path) {
        return API_URL_PREFIX_O + path;
    }

    protected static String srv(String path) {
        return API_URL_PREFIX_SRV + path;
    }

    protected static String so(String path) {
        return API_URL_PREFIX_SO + path;
    }

    /**
     * Unlike the other helpers, this one builds from an inline host-and-port literal instead of a
     * named prefix constant.
     */
    protected static String sts(String path) {
        return "http://10.8.125.215:9001" + path;
    }
}
