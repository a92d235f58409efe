/*
 * Exercises each ad format through HippoAdSdk's static API under Robolectric. A listener set in
 * @Before records every callback as "<event> <type> <id>" in calls. check() filters those by id
 * and also scans the logs under MobclickAgent and HippoConfigAnalytics for the hp_sdk_* event
 * names tied to that id. Most tests run load, idle, isLoaded, show, idle, then check. Several
 * reach private static state of BaseAds and HippoAdSdk by reflection to inspect views, the ad list
 * and adapter instances. The last test checks the banner's vertical position on a fixed screen
 * configuration.
 */
package com.sydedex.ads.api;

import static com.obnetro.mergeball3d.Start.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.obnetro.mergeball3d.Start;
import com.sydedex.ads.bean.AdsInfo;
import com.sydedex.ads.bean.BannerPosition;
import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.platform.XiaoMiAds;
import com.sydedex.ads.platform.base.BaseAds;
import com.sydedex.ads.style.NativeExpressStyle;
import com.sydedex.ads.utils.DisplayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Every ad type through HippoAdSdk on each platform whose adapter has it, with hp_sdk_* events. */
@RunWith(RobolectricTestRunner.class)
public class HippoAdsTest {
    /**
     * Every listener callback for all ids, in arrival order.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void launch() throws Exception {
        activity = Start.launch().get();
        HippoAdSdk.setAdsListener(new IAdsListener() {
            public void hippoAdsLoaded(String id, String type) { calls.add("loaded " + type + " " + id); }
            public void hippoAdsShown(String id, String type) { calls.add("shown " + type + " " + id); }
            public void hippoAdsClicked(String id, String type) { calls.add("clicked " + type + " " + id); }
            // The close reason, error code and message are dropped; only event, type and id are
            // kept.
            public void hippoAdsClosed(String id, String type, String r) { calls.add("closed " + type + " " + id); }
            public void hippoAdsError(String id, String type, int c, String m) { calls.add("error " + type + " " + id); }
            public void hippoAdsVideoComplete(String id, String type, String r) { calls.add("complete " + type + " " + id); }
        });
    }

    /** What the listener hears for a video shown to its end; the adapter then loads the next one. */
    private static String played(String type) {
        // %1$s reuses the single argument, so played("rewardVideo") gives "loaded rewardVideo,
        // shown rewardVideo, complete rewardVideo, closed rewardVideo, loaded rewardVideo", the
        // last entry being the reload after close.
        return String.format("loaded %1$s, shown %1$s, complete %1$s, closed %1$s, loaded %1$s", type);
    }

    /** The listener heard these (in this order) for ad id, and each hp_sdk_* event with the id reached both analytics platforms. */
    private void check(String id, String heard, String... events) {
        List<String> mine = new ArrayList<>();
        // Keeps the calls that end in " <id>" and strips that suffix, so "shown banner <id>"
        // becomes "shown banner".
        for (String c : calls) if (c.endsWith(" " + id)) mine.add(c.substring(0, c.length() - id.length() - 1));
        // List.toString gives "[a, b]", so heard must list every call for the id, in order,
        // separated by ", ".
        assertEquals("[" + heard + "]", mine.toString());
        for (String tag : new String[]{"MobclickAgent", "HippoConfigAnalytics"}) {
            StringBuilder log = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.contains("hippoAdId=" + id)) log.append(item.msg).append('\n');
            }
            // An event counts only where a log line naming the id contains " <name> {", so
            // "hp_sdk_ad_load" does not match a "hp_sdk_ad_toload" line; events left out of the
            // list are not checked either way.
            for (String e : events) assertTrue(tag + " " + e + " " + id, log.toString().contains(" " + e + " {"));
        }
    }

    /** Shows the loaded banner at the top, then at the bottom of the window, then hides it. */
    private void showTopBottomAndHide(String id) {
        // The shared root view that banners are added to, read from BaseAds by reflection.
        FrameLayout root = ReflectionHelpers.getStaticField(BaseAds.class, "mRootView");
        for (BannerPosition position : BannerPosition.values()) {
            HippoAdSdk.showBannerAds(activity, id, position);
            idle();
            // After each show the root holds exactly one child, so showing at the second position
            // replaces the first banner rather than adding another.
            assertEquals(1, root.getChildCount());
            assertEquals(View.VISIBLE, root.getVisibility());
            int gravity = ((FrameLayout.LayoutParams) root.getChildAt(0).getLayoutParams()).gravity;
            // TOP must give Gravity.TOP, and any other BannerPosition Gravity.BOTTOM.
            assertEquals(position == BannerPosition.TOP ? Gravity.TOP : Gravity.BOTTOM, gravity);
        }
        // hideBanner takes effect at once, with no idle before the child count is read.
        HippoAdSdk.hideBanner();
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void bytedanceBanner() {
        String id = "JRTTHP_BANNER_PLACEHOLDER";
        assertFalse(HippoAdSdk.isLoaded(id));
        HippoAdSdk.loadBannerAds(id);
        idle();
        assertTrue(HippoAdSdk.isLoaded(id));
        showTopBottomAndHide(id);
        // Although the banner is shown at two positions, the listener hears only one "shown
        // banner".
        check(id, "loaded banner, shown banner",
                "hp_sdk_ad_check", "hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_toshow", "hp_sdk_ad_show");
    }

    @Test
    public void bytedanceInterstitialRewardAndFullScreenVideo() {
        String inter = "JRTTHP_ID_4_PLACEHOLDER", reward = "JRTTHP_ID_3_PLACEHOLDER", full = "JRTTHP_ID_5_PLACEHOLDER";
        assertFalse(HippoAdSdk.isLoaded(inter));
        assertFalse(HippoAdSdk.isLoaded(full));
        HippoAdSdk.loadInterstitialAds(inter);
        HippoAdSdk.loadRewardVideoAds(reward);
        HippoAdSdk.loadFullScreenVideoAds(full);
        idle();
        assertTrue(HippoAdSdk.isLoaded(inter));
        assertTrue(HippoAdSdk.isLoaded(reward));
        assertTrue(HippoAdSdk.isLoaded(full));
        HippoAdSdk.showInterstitialAds(inter, activity);
        HippoAdSdk.showRewardVideoAds(reward, activity);
        HippoAdSdk.showFullScreenVideoAds(full, activity);
        idle();
        // Only the interstitial is expected to be unloaded after showing; per played(), the two
        // videos reload after they close.
        assertFalse(HippoAdSdk.isLoaded(inter));
        String[] events = {"hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_toshow", "hp_sdk_ad_show"};
        check(inter, "loaded interstitial, shown interstitial", events);
        check(reward, played("rewardVideo"), events);
        check(full, played("fullScreenVideo"), events);
    }

    @Test
    public void bytedanceSplash() {
        String id = "JRTTHP_SPLASH_PLACEHOLDER";
        // There is no isLoaded step because this call loads and shows in one go; the ad ends up as
        // the only child of BaseAds.mSplashView, and no hp_sdk_ad_toshow event is expected.
        HippoAdSdk.loadAndShowSplashAd(id);
        idle();
        FrameLayout splash = ReflectionHelpers.getStaticField(BaseAds.class, "mSplashView");
        assertEquals(1, splash.getChildCount());
        check(id, "loaded splash, shown splash", "hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_show");
    }

    @Test
    public void bytedanceNativeExpress() {
        String id = "JRTTHP_NATIVE_EXPRESS_PLACEHOLDER";
        assertFalse(HippoAdSdk.isLoaded(id));
        // A 600 by 300 ad with corner radius 8, which reaches CardView.getRadius below as 8f.
        HippoAdSdk.loadNativeExpressAd(id, 600, 300, NativeExpressStyle.radius(8));
        idle();
        assertTrue(HippoAdSdk.isLoaded(id));
        HippoAdSdk.setNativeExpressPosition(id, 10, 20);
        HippoAdSdk.showNativeExpressAd(id, activity);
        idle();
        Map<String, CardView> cards = ReflectionHelpers.getStaticField(BaseAds.class, "mExpressViewMap");
        // The card map is keyed by the platform's ad unit id, not by the HippoAdSdk id used to
        // load the ad.
        CardView card = cards.get("BYTEDANCE_NATIVE_EXPRESS_PLACEHOLDER");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) card.getLayoutParams();
        // The position set before showing becomes the card's margins: left 10, top 20.
        assertEquals(10, lp.leftMargin);
        assertEquals(20, lp.topMargin);
        assertEquals(8f, card.getRadius(), 0f);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(1, card.getChildCount());
        HippoAdSdk.hideNativeExpressAd();
        idle();
        // Hiding empties the card but keeps it in the map; the expected calls then show a close, a
        // reload and a second shown.
        assertEquals(0, card.getChildCount());
        check(id, "loaded nativeExpress, shown nativeExpress, closed nativeExpress, loaded nativeExpress, shown nativeExpress",
                "hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_toshow", "hp_sdk_ad_show", "hp_sdk_ad_closed");
    }

    @Test
    public void kuaishouInterstitial() {
        String id = "JRTTHP_ID_2_PLACEHOLDER";
        AdsInfo.AdBean disabled = new AdsInfo.AdBean(); // a disabled unit listed first is passed over
        disabled.setPlatformType("bytedance");
        disabled.setPlatformAdUnitId("BYTEDANCE_DISABLED_PLACEHOLDER");
        List<AdsInfo> ads = ReflectionHelpers.getStaticField(HippoAdSdk.class, "sAds");
        // The disabled bean goes in at index 0 of this ad's unit list inside the shared static
        // sAds, so the loader meets it first.
        for (AdsInfo a : ads) if (a.getAdUnitId().equals(id)) a.getAdUnits().add(0, disabled);
        assertFalse(HippoAdSdk.isLoaded(id));
        HippoAdSdk.loadInterstitialAds(id);
        idle();
        assertTrue(HippoAdSdk.isLoaded(id));
        HippoAdSdk.showInterstitialAds(id, activity);
        idle();
        // This interstitial reports a complete event like a video, so played("interstitial")
        // matches what it produces.
        check(id, played("interstitial"),
                "hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_toshow", "hp_sdk_ad_show", "hp_sdk_ad_closed");
    }

    @Test
    public void xiaomiBannerAndRewardVideo() {
        String banner = "JRTTHP_XIAOMI_BANNER_PLACEHOLDER", reward = "JRTTHP_XIAOMI_REWARD_VIDEO_PLACEHOLDER";
        assertFalse(HippoAdSdk.isLoaded(banner));
        assertFalse(HippoAdSdk.isLoaded(reward));
        HippoAdSdk.loadBannerAds(banner);
        HippoAdSdk.loadRewardVideoAds(reward);
        assertFalse(HippoAdSdk.isLoaded(reward)); // still loading
        idle();
        assertTrue(HippoAdSdk.isLoaded(banner));
        assertTrue(HippoAdSdk.isLoaded(reward));
        showTopBottomAndHide(banner);
        HippoAdSdk.showRewardVideoAds(reward, activity);
        idle();
        // For the banner the listener heard only "loaded banner": the toshow event is logged, but
        // no "shown" callback follows it.
        check(banner, "loaded banner", "hp_sdk_ad_check", "hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_toshow");
        check(reward, played("rewardVideo"),
                "hp_sdk_ad_toload", "hp_sdk_ad_load", "hp_sdk_ad_toshow", "hp_sdk_ad_show", "hp_sdk_ad_closed");
        // Counts the toload and load events logged for the banner id; equal counts mean each load
        // request, reloads included, produced exactly one load event.
        int toLoad = 0, loaded = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (!item.msg.contains("hippoAdId=" + banner)) continue;
            if (item.msg.contains(" hp_sdk_ad_toload {")) toLoad++;
            if (item.msg.contains(" hp_sdk_ad_load {")) loaded++;
        }
        assertEquals(toLoad, loaded); // one load event for each banner load

        // a failed load is not loaded; after its delay the adapter loads it again, on the main thread
        Map<String, BaseAds> platforms = ReflectionHelpers.getStaticField(HippoAdSdk.class, "sAdPlatformInstances");
        XiaoMiAds xiaomi = (XiaoMiAds) platforms.get("xiaomi");
        // The listener classes are inner classes of XiaoMiAds, so they are created through the
        // adapter; onAdFailed marks the id as not loaded right away.
        xiaomi.new MimoSdkBannerListener(banner, "XIAOMI_BANNER_PLACEHOLDER").onAdFailed("no fill");
        xiaomi.new MimoSdkRewardVideoListener(reward, "XIAOMI_REWARD_VIDEO_PLACEHOLDER").onAdFailed("no fill");
        assertFalse(HippoAdSdk.isLoaded(banner));
        assertFalse(HippoAdSdk.isLoaded(reward));
        // Advancing the main looper by 10 s covers the retry delay, and the idle that follows runs
        // whatever the reload posts, after which both ids are loaded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idle();
        assertTrue(HippoAdSdk.isLoaded(banner));
        assertTrue(HippoAdSdk.isLoaded(reward));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void bannerPointOnAFullScreenWithGestureNavigation() {
        // A 300 px banner in a 2000 px tall area must sit just above the navigation bar: y = 2000
        // - navigation - 300, so a navigation height of 0 would give 1700.
        int navigation = DisplayUtil.getNavigationHeight(activity);
        assertEquals(2000 - navigation - 300, DisplayUtil.getBannerPoint(activity, 2000, 300));
    }
}
