/*
 * Exercises LYTPayLayout, the web pay page, starting from an order driven until the page's start
 * intent exists. setUp marks that order paid on the server first, so every way out that queries
 * the order finds it paid and reports success through the GooglePay listener. The tests cover the
 * token handed to the page, the layout size, the JS bridge, the back-to-game button, the back-key
 * dialog, and a payment-app link with no app to open it.
 */
package com.dalrario.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.game.free.bunnyline.R;
import com.game.free.bunnyline.TestApp;
import com.google.pay.GooglePay;
import com.lyt.server.LytServer;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The pay page: the trade_data page in its container, the purchase token, and the ways out. */
@RunWith(RobolectricTestRunner.class)
public class LYTPayLayoutTest {
    private LytServer server;
    private AppActivity activity;
    private LYTPayLayout payPage;
    private WebView webView;
    private String payid;
    private Intent payPageIntent;
    private final TestApp.PayResults payResults = new TestApp.PayResults();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Pending pay ids are cleared before and after each test, so orders from another test are
        // never queried here.
        TestApp.clearPendingPayIds();
        activity = TestApp.<AppActivity>launch().get();
        GooglePay.getInstance().setGooglePayListener(payResults);
        TestApp.payUntilThePayPageOpens(activity);
        payid = LYTPay.getInstance().getPayParams().getOrderID();
        server.markPaid(payid);

        payPageIntent = shadowOf(activity).getNextStartedActivity();
        // Built from the intent that AppActivity started, as the system would build it.
        payPage = Robolectric.buildActivity(LYTPayLayout.class, payPageIntent).setup().get();
        RelativeLayout container = payPage.findViewById(R.id.lyt_aliPay_container);
        // The web view is added after setup returns, so the test waits for it.
        TestApp.waitFor(() -> container.getChildCount() > 0);
        webView = (WebView) container.getChildAt(0);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        TestApp.clearPendingPayIds();
    }

    private void assertQueriedAndClosed() throws Exception {
        TestApp.waitFor(() -> !payResults.results.isEmpty());
        // The same "code|message|product|order" shape that GooglePay's listener call produces for
        // a paid order.
        assertEquals("0|pay success |gem_pack_1|cp-order-1", payResults.results.get(0));
        assertTrue(payPage.isFinishing());
    }

    @Test
    public void thePayPageGetsThePurchaseTokenOnlyOnItsOwnOrigin() {
        ShadowWebView shadow = shadowOf(webView);
        String tradeData = "http://127.0.0.1:18931/pay_page?payid=" + payid;
        assertEquals(tradeData, shadow.getLastLoadedUrl());

        WebViewClient client = shadow.getWebViewClient();
        // A page finished on another origin must not get the token, so the last loaded URL stays
        // put.
        client.onPageFinished(webView, "http://example.org/elsewhere");
        assertEquals(tradeData, shadow.getLastLoadedUrl());
        client.onPageFinished(webView, tradeData);
        // On its own page, the token goes in through a setParams JavaScript call.
        assertEquals("javascript:setParams(\"token-" + payid + "\")", shadow.getLastLoadedUrl());
    }

    @Test
    public void thePageFillsItsContainerWhenItIsBuiltBeforeTheFirstLayout() throws Exception {
        // Only create runs here, so the web view is attached before the first layout pass; the
        // size checks below show it still matches the container.
        ActivityController<LYTPayLayout> controller = Robolectric.buildActivity(LYTPayLayout.class, payPageIntent).create();
        RelativeLayout container = controller.get().findViewById(R.id.lyt_aliPay_container);
        TestApp.waitFor(() -> container.getChildCount() > 0);
        controller.start().resume().visible();
        // Idling runs the layout, so the sizes below are real.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(container.getWidth() > 0 && container.getHeight() > 0);
        assertEquals(container.getWidth(), container.getChildAt(0).getMeasuredWidth());
        assertEquals(container.getHeight(), container.getChildAt(0).getMeasuredHeight());
    }

    /**
     * Calls the page's registered bridge object directly, as the page's script would on success.
     */
    @Test
    public void theJsBridgesSuccessQueriesTheOrderAndCloses() throws Exception {
        ((LYTPayLayout.LYTJavaScriptInterface) shadowOf(webView).getJavascriptInterface("lytalipaytojs")).LYTCallPaySuccess();
        assertQueriedAndClosed();
    }

    @Test
    public void theBackToGameButtonQueriesTheOrderAndCloses() throws Exception {
        payPage.findViewById(R.id.lyt_pay_enter_game).performClick();
        assertQueriedAndClosed();
    }

    @Test
    public void backOnTheFirstPageAsksAndReturnQueriesAndCloses() throws Exception {
        // On the first page, back does not close at once; it asks whether to continue.
        payPage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Continue to pay？", shadowOf(ask).getTitle());

        // The neutral button is the return choice here.
        ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertQueriedAndClosed();
    }

    @Test
    public void anAlipayLinkWithoutTheAppOffersTheInstallPage() throws Exception {
        // With activity checks on, starting an intent that no app handles fails, so the page takes
        // over the link and returns true.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://platformapi/startApp"));
        // Checks go off again before the dialog click, so the install page can start.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(false);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(payPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("https://d.alipay.com", install.getDataString());
    }
}
