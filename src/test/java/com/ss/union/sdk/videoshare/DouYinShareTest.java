/*
 * Drives video sharing through HippoAdSdk.share for SharePlatform.DOUYIN under Robolectric.
 * share() builds the content and a handler whose listener appends "ok" or "fail" to calls, then
 * idles so that callbacks land before the asserts run. The first test covers five cases: the
 * target package missing, error codes 0 and -2 replied through BdEntryActivity, a stay-in-app
 * broadcast, and a share whose starting activity is destroyed mid-way. The second test checks that
 * the auth entry activity logs the auth code and finishes.
 */
package com.ss.union.sdk.videoshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bytedance.sdk.account.open.aweme.api.TTOpenApi;
import com.obnetro.mergeball3d.AppActivity;
import com.obnetro.mergeball3d.Start;
import com.ss.union.sdk.videoshare.activity.BdEntryActivity;
import com.ss.union.sdk.videoshare.result.DouYinShareResult;
import com.sydedex.ads.api.HippoAdSdk;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IShareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DouYinShareTest {
    /**
     * Outcome of every share in a test, in order.
     */
    private final List<String> calls = new ArrayList<>();

    private void share(Activity act, String path) {
        ShareContentInfo info = new ShareContentInfo();
        info.setFilePath(path);
        HPShareHandler handler = new HPShareHandler();
        // The back class is what the entry activity starts after a reply, which is checked below
        // against the started component.
        handler.setBackClassName(AppActivity.class.getName());
        handler.setListener(new IShareListener() {
            public void hippoShareSuccess() { calls.add("ok"); }
            public void hippoShareFailed() { calls.add("fail"); }
        });
        HippoAdSdk.share(act, SharePlatform.DOUYIN, ShareType.VIDEO, info, handler);
        // Idles so that work posted by the share flow, including listener callbacks, runs before
        // the caller asserts.
        Start.idle();
    }

    @Test
    public void shareGoesToDouyinAndItsReplyCallsBack() throws Exception {
        ActivityController<AppActivity> launched = Start.launch();
        AppActivity act = launched.get();
        // The application's lifecycle callbacks are read by reflection, and their count at this
        // point is the baseline that must hold again once share sessions are released.
        List<?> lifecycleCallbacks = ReflectionHelpers.getField(act.getApplication(), "mActivityLifecycleCallbacks");
        int registered = lifecycleCallbacks.size();
        File video = new File(act.getCacheDir(), "clip.mp4");
        assertTrue(video.createNewFile());

        // Robolectric's package manager starts without the target package, so the first share
        // fails with a toast and starts no activity.
        assertFalse(HippoAdSdk.isSupported(act, SharePlatform.DOUYIN));
        share(act, video.getPath());
        assertEquals(Arrays.asList("fail"), calls);
        assertEquals(DouYinShareResult.ERRMSG_DOYYIN_UN_INSTALLED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = TTOpenApi.DOUYIN_PACKAGE;
        shadowOf(act.getPackageManager()).installPackage(douyin);
        assertTrue(HippoAdSdk.isSupported(act, SharePlatform.DOUYIN));
        // Error code 0 yields "ok" and -2 yields "fail", as the final list shows.
        for (int code : new int[] {0, -2}) {
            share(act, video.getPath());
            Intent sent = shadowOf(act).getNextStartedActivity();
            assertEquals(TTOpenApi.DOUYIN_PACKAGE, sent.getPackage());
            assertEquals(Arrays.asList(video.getPath()), sent.getStringArrayListExtra(TTOpenApi.EXTRA_VIDEO_PATHS));

            // The reply is built as an Intent with type and error-code extras and is delivered by
            // creating BdEntryActivity with it.
            Intent reply = new Intent().putExtra(TTOpenApi.EXTRA_TYPE, 4).putExtra(TTOpenApi.EXTRA_ERROR_CODE, code);
            BdEntryActivity entry = Robolectric.buildActivity(BdEntryActivity.class, reply).create().get();
            Start.idle();
            // After handling the reply, the entry activity starts the back class AppActivity and
            // finishes itself.
            assertEquals(AppActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
            assertTrue(entry.isFinishing());
        }
        assertEquals(Arrays.asList("fail", "ok", "fail"), calls);

        // Douyin tells the session the user stayed in Douyin: counted as success
        share(act, video.getPath());
        // The broadcast carries no result code, yet the pending share reports "ok".
        act.sendBroadcast(new Intent("com.aweme.opensdk.action.stay.in.dy"));
        Start.idle();
        assertEquals(Arrays.asList("fail", "ok", "fail", "ok"), calls);
        assertEquals(registered, lifecycleCallbacks.size()); // released sessions no longer watch the activities

        // the sharing screen is destroyed during a share: the next share, from another screen, still hears Douyin
        share(act, video.getPath());
        // The sharing activity is destroyed while its session is pending; two shares are started
        // here, but only one "ok" is added once the broadcast is sent from the plain Activity.
        launched.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        share(next, video.getPath());
        next.sendBroadcast(new Intent("com.aweme.opensdk.action.stay.in.dy"));
        Start.idle();
        assertEquals(Arrays.asList("fail", "ok", "fail", "ok", "ok"), calls);
    }

    @Test
    public void authEntryHandlesTheReplyAndFinishes() {
        // This reply goes to the game-sdk BdEntryActivity, a different class from the videoshare
        // one imported above.
        Intent reply = new Intent().putExtra(TTOpenApi.EXTRA_TYPE, 2).putExtra(TTOpenApi.EXTRA_AUTH_CODE, "code42");
        com.ss.union.game.sdk.bdopen.BdEntryActivity entry =
                Robolectric.buildActivity(com.ss.union.game.sdk.bdopen.BdEntryActivity.class, reply).create().get();
        assertTrue(entry.isFinishing());
        boolean logged = false;
        // Success is judged from the log: some item under the tag BdEntryActivity must read
        // exactly "onResp: code42".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BdEntryActivity")) {
            logged |= item.msg.equals("onResp: code42");
        }
        assertTrue(logged);
    }
}
