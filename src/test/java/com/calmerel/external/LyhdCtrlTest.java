/*
 * Drives the rewarded video that the native game uses: LyhdInit preloads, LyhdAd shows, and every
 * code sent to the native LyhdCallback is captured by ShadowLyhdCtrl's list and compared in order.
 * The second test takes the network away after the preload, then checks the offline result and
 * what a close before the reward does.
 */
package com.calmerel.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalrario.adsPlugin.LYTADSAdmob;
import com.game.free.bunnyline.TestApp;
import com.lyt.server.LytServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Rewarded video for the native game through LyhdInit and LyhdAd. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLyhdCtrl.class, instrumentedPackages = "com.calmerel.external")
public class LyhdCtrlTest {
    private LytServer server;
    private android.app.Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        activity = TestApp.launchWithAdsConfig();
        // The capture list is static and outlives each test, so it is emptied before every run.
        ShadowLyhdCtrl.callbacks.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoIsPreloadedShownAndEachCodeReachesTheNativeSide() throws Exception {
        LyhdCtrl.LyhdInit("");
        TestApp.waitFor(() -> ShadowLyhdCtrl.callbacks.contains("15"));
        LyhdCtrl.LyhdAd("");
        // Waiting for a count rather than for one code keeps the assert from racing the final
        // preload.
        TestApp.waitFor(() -> ShadowLyhdCtrl.callbacks.size() >= 8);

        // preloaded, shown (loaded, opened, started, rewarded, closed, over), then the next preload
        assertEquals(Arrays.asList("15", "15", "20", "16", "22", "18", "17", "15"), ShadowLyhdCtrl.callbacks);
    }

    @Test
    public void offlineGives19AndAToastAndACloseBeforeTheRewardOnlyAToast() throws Exception {
        LyhdCtrl.LyhdInit("");
        TestApp.waitFor(() -> ShadowLyhdCtrl.callbacks.contains("15"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, LYTHttpUtils.isNetworkConnected reports false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Cleared so the preload codes don't count toward the ad attempt's result.
        ShadowLyhdCtrl.callbacks.clear();

        LyhdCtrl.LyhdAd("");
        TestApp.waitFor(() -> !ShadowLyhdCtrl.callbacks.isEmpty());
        assertEquals(Arrays.asList("19"), ShadowLyhdCtrl.callbacks);
        assertEquals("The current network is unavailable", ShadowToast.getTextOfLatestToast());

        // Calls the close callback directly to mimic a video closed early; only a toast should
        // come of it, and none of the later codes that the full show sends.
        LYTADSAdmob.getInstance().onRewardedVideoAdClosed();
        assertEquals("AD Closed,Finish the AD can be rewarded!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowLyhdCtrl.callbacks.contains("18") || ShadowLyhdCtrl.callbacks.contains("17"));
    }
}
