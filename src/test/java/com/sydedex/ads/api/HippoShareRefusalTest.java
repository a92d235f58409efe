/*
 * Checks that HippoAdSdk.share to Douyin starts no activity for any of six bad inputs: content
 * with no path, a path to a file that was never created, null content, a handler without a
 * listener, a handler without a back class, and a null handler. Douyin is made to look installed
 * first, so each refusal comes from share's own checks rather than from a missing app. The test
 * also records which of these refusals reach the listener.
 */
package com.sydedex.ads.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.obnetro.mergeball3d.AppActivity;
import com.obnetro.mergeball3d.Start;
import com.sydedex.ads.bean.HPShareHandler;
import com.sydedex.ads.bean.ShareContentInfo;
import com.sydedex.ads.bean.SharePlatform;
import com.sydedex.ads.bean.ShareType;
import com.sydedex.ads.listener.IShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Share refuses a missing file and a handler without listener or back class. */
@RunWith(RobolectricTestRunner.class)
public class HippoShareRefusalTest {

    @Test
    public void shareRefusesMissingFileOrIncompleteHandler() throws Exception {
        Activity activity = Start.launch().get();
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        // Robolectric's package manager now knows com.ss.android.ugc.aweme, so
        // TTOpenApi.isAppInstalled in the stub returns true.
        shadowOf(activity.getPackageManager()).installPackage(douyin);
        File video = new File(activity.getCacheDir(), "clip.mp4");
        // Creating the file makes good valid content, so the last three rows fail only because of
        // their handler.
        assertTrue(video.createNewFile());
        final List<String> calls = new ArrayList<>();
        IShareListener listener = new IShareListener() {
            public void hippoShareSuccess() { calls.add("success"); }
            public void hippoShareFailed() { calls.add("failed"); }
        };
        ShareContentInfo noPath = new ShareContentInfo(), noFile = new ShareContentInfo(), good = new ShareContentInfo();
        noFile.setFilePath(new File(activity.getCacheDir(), "none.mp4").getPath());
        good.setFilePath(video.getPath());
        HPShareHandler full = new HPShareHandler(), noListener = new HPShareHandler(), noBack = new HPShareHandler();
        full.setListener(listener);
        full.setBackClassName(AppActivity.class.getName());
        noListener.setBackClassName(AppActivity.class.getName());
        noBack.setListener(listener);
        Object[][] refused = {{noPath, full}, {noFile, full}, {null, full}, {good, noListener}, {good, noBack}, {good, null}};
        for (Object[] c : refused) {
            HippoAdSdk.share(activity, SharePlatform.DOUYIN, ShareType.VIDEO, (ShareContentInfo) c[0], (HPShareHandler) c[1]);
            Start.idle();
            // getNextStartedActivity is null when no Intent was started, which is how a refused
            // share shows.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // noBack has a listener yet adds nothing, so a missing back class is refused without
        // telling the listener.
        assertEquals(Arrays.asList("failed"), calls); // only the missing file reaches the listener
    }
}
