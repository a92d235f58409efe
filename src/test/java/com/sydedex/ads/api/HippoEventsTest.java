/*
 * Launches the app and sends two custom events through HippoAdSdk, one of them with a JSON string
 * of parameters. It checks that the logs under MobclickAgent and HippoConfigAnalytics each hold
 * both events, with {"k":"v"} appearing as the map text {k=v}.
 */
package com.sydedex.ads.api;

import static org.junit.Assert.assertTrue;

import com.obnetro.mergeball3d.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The game's custom events reach the Umeng and Hippo remote-analytics platforms. */
@RunWith(RobolectricTestRunner.class)
public class HippoEventsTest {

    /**
     * Collects the messages logged under a tag, in order; the test compares whole lines, so an
     * entry must equal the expected text exactly.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    @Test
    public void customEventsReachUmengAndHippoAnalytics() throws Exception {
        Start.launch();
        HippoAdSdk.sendCustomEvent("level_up");
        HippoAdSdk.sendCustomEvent("reward_got", "{\"k\":\"v\"}");
        List<String> umeng = log("MobclickAgent"), hippo = log("HippoConfigAnalytics");
        // The full message list is the failure text, so a mismatch prints everything logged under
        // the tag.
        assertTrue(umeng.toString(), umeng.contains("onEvent level_up"));
        assertTrue(umeng.toString(), umeng.contains("onEvent reward_got {k=v}"));
        assertTrue(hippo.toString(), hippo.contains("sendEvent level_up"));
        assertTrue(hippo.toString(), hippo.contains("sendEvent reward_got {k=v}"));
    }
}
