/*
 * Tests the SDK's config and its HTTP post. The shipped asset must parse into the expected ad
 * units, platforms, analytics and games, and bad text must parse into null. Init runs against a
 * context without the asset, a non-Activity and an Activity, and each run is followed by
 * checkSDKInited. A local HttpServer checks the encoding of the request body and how 200, 404 and
 * empty replies reach the listener.
 */
package com.sydedex.ads.model;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.obnetro.service.CommonConfig;
import com.sun.net.httpserver.HttpServer;
import com.sydedex.ads.api.ConstantConfig;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.AndroidAdsConfig;
import com.sydedex.ads.listener.IHippoSDKInitListener;
import com.sydedex.ads.network.HippoRequest;
import com.sydedex.ads.network.IRequestListener;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Hippo config (asset, parse, no config, wrong context) and its request. */
@RunWith(RobolectricTestRunner.class)
public class HippoConfigTest {

    @Test
    public void shippedAssetParsesIntoAdsPlatformsAnalyticsAndGames() {
        AndroidAdsConfig config = AdsModel.getJsonConfig(
                AdsModel.getJsonConfigFromLocal(RuntimeEnvironment.getApplication()));
        Map<String, AdsInfo.AdBean> ads = new HashMap<>();
        for (AdsInfo a : config.getAds()) {
            assertTrue(a.isEnable());
            // Each AdsInfo is keyed by its ad unit id with only its first ad unit, so a repeated
            // id would overwrite an entry and shrink the map.
            ads.put(a.getAdUnitId(), a.getAdUnits().get(0));
        }
        assertEquals(9, ads.size());
        for (int i = 2; i <= 5; i++) {
            // Entries 2 to 5 of the JRTTHP key list must each name an ad unit in the asset.
            assertTrue(ads.containsKey(CommonConfig.HippoAppKey.get("JRTTHP").get(i)));
        }
        assertEquals("bytedance", ads.get("JRTTHP_ID_3_PLACEHOLDER").getPlatformType());
        assertEquals("90010002", ads.get("JRTTHP_ID_2_PLACEHOLDER").getPlatformAdUnitId());
        assertEquals(100, ads.get("JRTTHP_BANNER_PLACEHOLDER").getHeight());
        assertEquals(3000, ads.get("JRTTHP_SPLASH_PLACEHOLDER").getTimeout());
        assertEquals(3, config.getPlatform().size());
        assertEquals("xiaomi", config.getPlatform().get(2).getPlatformType());
        assertEquals("XIAOMI_APP_KEY_PLACEHOLDER", config.getPlatform().get(2).getSecret());
        assertEquals("umeng", config.getAnalytics().get(0).getPlatformType());
        assertEquals("JRTTHP", config.getAnalytics().get(1).getChannel());
        assertEquals("ssgame", config.getGames().get(0).getPlatformtype());
        assertEquals("DOUYIN_CLIENT_KEY_PLACEHOLDER", config.getGames().get(0).getShareAppId());
        // getJsonConfig gives null rather than throwing for empty text, for JSON without the
        // config's sections, and for text that is not JSON.
        assertNull(AdsModel.getJsonConfig(""));
        assertNull(AdsModel.getJsonConfig("{\"version\": \"1.0\"}"));
        assertNull(AdsModel.getJsonConfig("not json"));
    }

    /**
     * Runs init and then checkSDKInited with the same listener, joined by " / ". The string is
     * read at once, so the assertions rely on both calls answering before they return.
     */
    static String init(Context context) {
        StringBuilder result = new StringBuilder();
        IHippoSDKInitListener listener = new IHippoSDKInitListener() {
            public void onSuccess() {
                result.append("ok");
            }

            public void onFailure(int code, String message) {
                result.append(code + " " + message);
            }
        };
        HippoAdSdk.init(context, listener);
        result.append(" / ");
        HippoAdSdk.checkSDKInited(listener);
        return result.toString();
    }

    @Test
    public void noConfigOrNoActivityFailsTheInit() {
        Context app = RuntimeEnvironment.getApplication();
        // This context is the application except for its assets, so config loading finds no file.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets(); // the framework's: no hippo-ads-config.json
            }
        };
        // Makes init read the config from the assets. The flag behind it is static, so the finally
        // block sets it back for later tests.
        HippoAdSdk.setJsonConfigFromLocal();
        try {
            // A failed init leaves checkSDKInited answering 500 unknown.
            assertEquals("500 jsonConfig is null / 500 unknown", init(noAssets));
            // The application has the asset, so init gets past the config and fails on the context
            // type instead.
            assertEquals("500 Context is not Activity / 500 unknown", init(app));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertEquals("ok / ok", init(activity));
        } finally {
            ConstantConfig.isGetJsonConfigFromLocal = false;
        }
    }

    static String post(String url, Map<String, Object> params) throws InterruptedException {
        BlockingQueue<String> q = new LinkedBlockingQueue<>();
        HippoRequest.sendPostRequest(url, params, new IRequestListener() {
            public void onSuccess(String body) {
                q.add("ok " + body);
            }

            public void onFailure(int code, String msg) {
                q.add("fail " + code);
            }
        });
        // poll gives null if no answer arrives within 20 seconds. The queue also carries the
        // answer across threads if the listener runs on another thread.
        return q.poll(20, SECONDS);
    }

    @Test
    public void postRequestAgainstLocalServer() throws Exception {
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            got.add(ex.getRequestMethod() + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            byte[] out = "{\"a\":1}".getBytes(StandardCharsets.UTF_8);
            if (path.equals("/empty")) {
                // A length of -1 sends 200 with no body at all.
                ex.sendResponseHeaders(200, -1);
            } else {
                // Paths other than /ok and /empty get 404 with the same JSON body.
                ex.sendResponseHeaders(path.equals("/ok") ? 200 : 404, out.length);
                ex.getResponseBody().write(out);
            }
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, Object> params = new HashMap<>();
            params.put("type", "ad");
            params.put("ver_code", 27);
            params.put("q", "a b&c");
            assertEquals("ok {\"a\":1}", post(base + "/ok", params));
            String req = got.poll(5, SECONDS);
            assertTrue(req, req.startsWith("POST "));
            // The params go form-encoded in the body: the space in q becomes + and the & becomes
            // %26, so it cannot split the field.
            assertTrue(req, req.contains("type=ad") && req.contains("ver_code=27") && req.contains("q=a+b%26c"));
            assertEquals("fail 404", post(base + "/missing", params));
            // A 200 with an empty body still reaches onFailure, carrying code 200.
            assertEquals("fail 200", post(base + "/empty", params));
        } finally {
            server.stop(0);
        }
    }
}
