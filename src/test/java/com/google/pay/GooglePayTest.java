/*
 * Drives an LYT pay with no active network and checks what reaches the game's pay listener. setUp
 * launches AppActivity, registers payResults as the GooglePay listener, then clears the active
 * network info so every pay below runs offline. Each test then reads the ordered result strings
 * that listener has collected.
 */
package com.google.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.vending.billing.PlayBilling;
import com.dalrario.pay.plugin.LYTPay;
import com.dalrario.pay.plugin.LYTPayParams;
import com.dalrario.pay.plugin.LYTPayPlugin;
import com.game.free.bunnyline.TestApp;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Google pay of the current LYT order, offline, with the pay listener the game set. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private AppActivity activity;
    private final TestApp.PayResults payResults = new TestApp.PayResults();

    @Before
    public void setUp() throws Exception {
        activity = TestApp.<AppActivity>launch().get();
        GooglePay.getInstance().setGooglePayListener(payResults);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the device reports no connection, which is what sends both
        // pays down the offline route.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void offlinePayGoesToGooglePayWhichReportsNotPaidUnlessPaid() throws Exception {
        LYTPayParams params = new LYTPayParams();
        params.setJsonString(TestApp.payJson("bunnyline-app-key"));
        LYTPay.getInstance().LYTSGPay(activity, params);
        // PlayBilling answers through a main-looper post, so waitFor has to let that run; unpaid,
        // this first answer gives the -100 entry.
        TestApp.waitFor(() -> payResults.results.size() == 1);

        // purchase reads and clears the flag at once, so it covers exactly the second pay, which
        // gives the 0 entry with product id and order.
        PlayBilling.markNextPurchasePaid();
        LYTPay.getInstance().LYTSGPay(activity, params);
        TestApp.waitFor(() -> payResults.results.size() == 2);

        assertEquals(Arrays.asList("-100|pay failed ||", "0|pay success |gem_pack_1|cp-order-1"), payResults.results);
    }

    @Test
    public void payPluginOfflineGivesCode10() {
        // There is no waitFor here, so the code 10 result must be delivered within this call.
        LYTPayPlugin.getInstance().LYTPayPlugin(activity, "{}", 1);

        assertEquals(Arrays.asList("10|网络错误||"), payResults.results);
    }
}
