/*
 * Drives LYTPay end to end against a LytServer started from the app's config. Each test launches
 * the launcher activity and pays with the game's pay JSON. It then checks what the server
 * received, the pending payid kept by LYTSGLocalData, and the result string that reaches the
 * GooglePay listener. Pending payids are wiped before and after each test because they persist in
 * a file and a static cache, so one test's order could otherwise be queried by the next. Results
 * arrive asynchronously, so every assertion on them follows a waitFor on the main looper.
 */
package com.dalrario.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.free.bunnyline.TestApp;
import com.google.pay.GooglePay;
import com.lyt.server.LytServer;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LYT pay against the stand-in: the order from /begin_pay, and the order query of /get_trans. */
@RunWith(RobolectricTestRunner.class)
public class LYTPayTest {
    private LytServer server;
    private AppActivity activity;
    /**
     * Registered as the GooglePay listener in setUp. Each entry has the form
     * code|message|product|cp order, as built by TestApp.PayResults.
     */
    private final TestApp.PayResults payResults = new TestApp.PayResults();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Cleared before the activity launches, so no payid left by an earlier test is present
        // when the plugin starts.
        TestApp.clearPendingPayIds();
        activity = TestApp.<AppActivity>launch().get();
        GooglePay.getInstance().setGooglePayListener(payResults);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestApp.clearPendingPayIds();
    }

    /** LYTSGPay with the game's pay JSON; gives the payid that /begin_pay answered. */
    private String pay() throws Exception {
        TestApp.payUntilThePayPageOpens(activity);
        // The stored pay data is a JSON object whose idList puts the newest payid first, so index
        // 0 is the order just begun.
        return new JSONObject(LYTSGLocalData.getInstance().getPayID()).getJSONArray("idList").getString(0);
    }

    private LYTPayParams queryParams() throws Exception {
        LYTPayParams params = new LYTPayParams();
        // This is the same app key that pay() uses, so the query is accepted. The payids to query
        // are not in these params; the tests control them through LYTSGLocalData instead.
        params.setJsonString(TestApp.payJson("bunnyline-app-key"));
        return params;
    }

    @Test
    public void payOpensThePayPageAndStoresThePendingPayId() throws Exception {
        String payid = pay();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LYTPayLayout.class.getName(), started.getComponent().getClassName());
        JSONObject order = server.received("/begin_pay").get(0);
        assertEquals("cp-order-1", order.getString("cp_order"));
        assertEquals("gem_pack_1", order.getString("commodity_id"));
        assertTrue(payid.startsWith("lyt"));
        assertEquals(payid, LYTPay.getInstance().getPayParams().getOrderID());
        assertTrue(LYTPay.getInstance().getPayParams().getLytPayWebViewUrl().contains("/pay_page?payid=" + payid));
    }

    @Test
    public void aRefusedBeginPayFallsBackToGooglePayWhichReportsNotPaid() throws Exception {
        LYTPayParams params = new LYTPayParams();
        // A wrong app key makes the server refuse /begin_pay. No pay page is opened, and the
        // failure reaches the GooglePay listener with code -100.
        params.setJsonString(TestApp.payJson("not-the-app-key"));
        LYTPay.getInstance().LYTSGPay(activity, params);
        TestApp.waitFor(() -> !payResults.results.isEmpty());

        assertEquals("-100|pay failed ||", payResults.results.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void queryOfAPaidOrderReportsSuccessAndClearsIt() throws Exception {
        String payid = pay();
        server.markPaid(payid);

        LYTPay.getInstance().CPQueryPayOrder(activity, queryParams());
        TestApp.waitFor(() -> !payResults.results.isEmpty());

        assertEquals("0|pay success |gem_pack_1|cp-order-1", payResults.results.get(0));
        assertNull(LYTSGLocalData.getInstance().getPayID());
    }

    @Test
    public void queryOfAnUnpaidOrderRetriesTwiceThenReportsFailure() throws Exception {
        pay();

        LYTPay.getInstance().CPQueryPayOrder(activity, queryParams());
        TestApp.waitFor(() -> !payResults.results.isEmpty());

        // Three requests: the first query plus the two retries that the test name counts, all
        // answered as unpaid.
        assertEquals(3, server.received("/get_trans").size());
        assertEquals("-100|pay failed，please query order try ||", payResults.results.get(0));
        // Even a failed query drops the payid from the pending list, so it is not queried again.
        assertNull(LYTSGLocalData.getInstance().getPayID());
    }

    @Test
    public void queryOfAnUnknownOrderReportsOrderInvalid() throws Exception {
        // A payid the server never issued, stored directly so that no /begin_pay is needed.
        LYTSGLocalData.getInstance().saveCurrentPayId("lytunknown");

        LYTPay.getInstance().CPQueryPayOrder(activity, queryParams());
        TestApp.waitFor(() -> !payResults.results.isEmpty());

        assertEquals("-100|pay failed，order Invalid ||", payResults.results.get(0));
        assertNull(LYTSGLocalData.getInstance().getPayID());
    }
}
