/*
 * Sends game events through LYTSGPlugin.LYTSGSendAD and checks what each kind of ad does: a banner
 * added to the content view, an interstitial shown in full, a video behind a wait dialog, failures
 * for unknown events, and the load timers. Results go to a TestApp.AdsResults set as the plugin
 * listener, whose codes() lists the numbers in order. The main looper is idled so that posted
 * callbacks run before each assert.
 */
package com.dalrario.adsPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.sgPlugin.LYTSGPlugin;
import com.game.free.bunnyline.TestApp;
import com.google.android.gms.ads.AdView;
import com.lyt.server.LytServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Ads by game event, routed by the stand-in's ads config, and the load time-outs. */
@RunWith(RobolectricTestRunner.class)
public class LYTSGSendADTest {
    private LytServer server;
    private Activity activity;
    private final TestApp.AdsResults ads = new TestApp.AdsResults();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        activity = TestApp.launchWithAdsConfig();
        LYTSGPlugin.getInstance().setLYTListener(ads);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerEventAddsTheAdViewAtTheBottom() throws Exception {
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "main_banner");

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected as the last child added to the content frame.
        AdView banner = (AdView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(Arrays.asList(21), ads.codes());
    }

    @Test
    public void interstitialEventShowsItAndNoTimeOutFollows() throws Exception {
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "level_end");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(15, 16, 18, 17), ads.codes());

        // Advancing the clock five seconds past the shown ad must add no code, so no load timer is
        // still firing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(15, 16, 18, 17), ads.codes());
    }

    @Test
    public void videoEventShowsTheVideoWithTheWaitDialog() throws Exception {
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "revive_video");
        // The dialog is already up when the call returns, before any posted work runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        // These codes match the show sequence that LyhdCtrlTest expects.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(15, 20, 16, 22, 18, 17), ads.codes());
    }

    @Test
    public void twoVideoEventsBeforeALoadLeaveNoWaitDialogOpen() throws Exception {
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "revive_video");
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "revive_video");
        shadowOf(Looper.getMainLooper()).idle();

        // Every dialog ever shown must be closed, so the second request may not leave an extra one
        // behind.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void anEventTheConfigLacksOrAnotherChannelReports19() throws Exception {
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "no_such_event");
        LYTSGPlugin.getInstance().LYTSGSendAD(activity, "shop_native");

        // Both give 19 but with different messages, which results keeps in full.
        assertEquals(Arrays.asList("19 ad is not open", "19 send ad request is failed"), ads.results);
    }

    @Test
    public void theLoadTimeOutsReport19HideTheDialogAndALateLoadIsNotShown() throws Exception {
        LYTADSAM.getInstance().requestAMAdsRewardeVideo("ca-app-pub-0000000000000000/1000000003");
        // Calling onFinish directly stands in for the load timer running out, without waiting for
        // it.
        LYTADSAM.getInstance().timer.onFinish();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(19, 15), ads.codes());

        // Clearing results also resets codes(), so the second check sees only this half.
        ads.results.clear();
        // Clearing the private loaded ad by reflection forces the show path to load first and wait
        // on LYTADSAdmob's own timer.
        java.lang.reflect.Field loadedAd = LYTADSAdmob.class.getDeclaredField("mRewardedVideoAd");
        loadedAd.setAccessible(true);
        loadedAd.set(LYTADSAdmob.getInstance(), null);
        LYTADSAdmob.getInstance().showAMAdsRewardeVideo(activity, "ca-app-pub-0000000000000000~0000000000",
                "ca-app-pub-0000000000000000/1000000003");
        LYTADSAdmob.getInstance().timer.onFinish();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(19, 15), ads.codes());
    }
}
