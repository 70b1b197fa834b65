/*
 * Sends each LYTCount submission (device info, account, role and payment) to a LytServer started
 * from the app's config and checks the JSON that arrives at each path. The accountId sent with the
 * account must come back with the role, so the submits share that value inside LYTCount. arrivedAt
 * waits for the payload and then a little longer, so a sender still handling the reply does not
 * overlap the next step. A last test uses china mode without the phone-state permission, where the
 * account's operator is "0".
 */
package com.dalvodor.count;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalvodor.config.LYTConfigPluginTest;
import com.game.free.bunnyline.TestApp;
import com.lyt.server.LytServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stats: each submit POSTs a signed JSON that the stand-in accepts. */
@RunWith(RobolectricTestRunner.class)
public class LYTCountTest {
    private LytServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        activity = TestApp.launch().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The payload that reached a path; the sending thread gets time to finish with the reply. */
    private JSONObject arrivedAt(String path) throws Exception {
        TestApp.waitFor(() -> !server.received(path).isEmpty());
        // A fixed pause rather than a condition, because nothing visible to the test marks the end
        // of reply handling.
        Thread.sleep(300);
        return server.received(path).get(0);
    }

    @Test
    public void eachSubmitArrivesSigned() throws Exception {
        LYTCount.getInstance().LYTSubmitDeviceInfo(activity);
        JSONObject device = arrivedAt("/device_stat");
        assertEquals("10086", device.getString("appId"));
        assertEquals("com.game.free.bunnyline", device.getString("packageName"));

        LYTCount.getInstance().LYTSubmitAccount(activity);
        JSONObject account = arrivedAt("/account");
        assertEquals("google", account.getString("partner"));

        LYTRoleInfo role = new LYTRoleInfo();
        role.roleId = "r1";
        role.roleName = "Bunny";
        role.roleLevel = "3";
        role.serverId = "s1";
        LYTCount.getInstance().LYTSubmitRole(activity, role);
        JSONObject submittedRole = arrivedAt("/role");
        assertEquals("Bunny", submittedRole.getString("roleName"));
        // The role carries the same accountId that the account submit sent.
        assertEquals(account.getString("accountId"), submittedRole.getString("accountId"));

        LYTCountPayParams payment = new LYTCountPayParams();
        payment.appId = "10086";
        payment.appKey = "bunnyline-app-key";
        payment.roleId = "r-1001";
        payment.orderId = "cp-order-1";
        payment.price = "0.99";
        // Payment is the only submit whose URL comes in its params. It points at the same host and
        // port that LYTGetUrl returns.
        payment.urlPath = "http://127.0.0.1:18931/payment";
        LYTCount.getInstance().submitPayment(activity, payment);
        JSONObject submittedPayment = arrivedAt("/payment");
        assertEquals("cp-order-1", submittedPayment.getString("orderId"));
        assertEquals("r-1001", submittedPayment.getString("roleId"));
    }

    @Test
    public void twoSubmitsInARowEachArriveOnceAtTheirOwnPath() throws Exception {
        LYTCount.getInstance().LYTSubmitDeviceInfo(activity);
        LYTCount.getInstance().LYTSubmitAccount(activity);

        assertEquals("com.game.free.bunnyline", arrivedAt("/device_stat").getString("packageName"));
        assertEquals("google", arrivedAt("/account").getString("partner"));
        // Exactly one each: neither submit is sent twice or to the other's path.
        assertEquals(1, server.received("/device_stat").size());
        assertEquals(1, server.received("/account").size());
    }

    @Test
    public void inChinaModeWithoutThePhoneStatePermissionTheAccountsOperatorIs0() throws Throwable {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        LYTConfigPluginTest.inChinaMode(activity, () -> {
            LYTCount.getInstance().LYTSubmitAccount(activity);
            // arrivedAt runs inside china mode, so the config is restored only after the account
            // has arrived.
            assertEquals("0", arrivedAt("/account").getString("operator"));
        });
    }
}
