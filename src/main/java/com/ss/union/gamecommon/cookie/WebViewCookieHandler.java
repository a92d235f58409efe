/*
 * Lets java.net HTTP code share cookies with the WebView store. get() reads the CookieManager's
 * cookie string for the request URI and returns it as one Cookie header. put() stores each
 * Set-Cookie and Set-Cookie2 value of a response under that same URI's full text.
 */
package com.ss.union.gamecommon.cookie;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges java.net cookies to the WebView's {@link CookieManager}.
 */
public class WebViewCookieHandler extends CookieHandler {
    private final CookieManager cookieManager;

    public WebViewCookieHandler(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        // Returns an empty map rather than null when there is no cookie, so the request simply
        // gets no Cookie header.
        Map<String, List<String>> cookies = new HashMap<>();
        String cookie = cookieManager.getCookie(uri.toString());
        if (!TextUtils.isEmpty(cookie)) {
            cookies.put("Cookie", Collections.singletonList(cookie));
        }
        return cookies;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        String url = uri.toString();
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            String key = entry.getKey();
            // Names are compared ignoring case; a null key, such as the status line's, or a null
            // value list is skipped.
            if (entry.getValue() != null
                    && ("Set-Cookie".equalsIgnoreCase(key) || "Set-Cookie2".equalsIgnoreCase(key))) {
                for (String value : entry.getValue()) {
                    cookieManager.setCookie(url, value);
                }
            }
        }
    }
}
