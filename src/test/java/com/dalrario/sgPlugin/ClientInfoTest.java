/*
 * Builds a ClientInfo from a launched activity and reads back its JSON: package, version code,
 * operator, and the four SDK fields given to setSDKInfo before init. getNetworkType is then
 * checked against each active network the shadow ConnectivityManager reports, ending with no
 * network at all. A second test switches LYTConfigPlugin to china mode, where the operator falls
 * back to unknown when reading phone state is not permitted.
 */
package com.dalrario.sgPlugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalvodor.config.LYTConfigPluginTest;
import com.game.free.bunnyline.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Device info: the client info JSON with the SDK info, its network type and operator. */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {
    @Test
    public void clientInfoCarriesTheSdkInfoAndTheNetworkType() throws Exception {
        Activity activity = TestApp.launch().get();
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setSDKInfo("1001", 2, "GooglePlay", "google");
        clientInfo.init(activity);

        JSONObject json = new JSONObject(clientInfo.getClientInfo());
        assertEquals("com.game.free.bunnyline", json.getString("packageName"));
        assertEquals("1", json.getString("versionCode"));
        // With the default overseas config the operator is "-1", unlike the "unknown" of china
        // mode in the next test.
        assertEquals("-1", json.getString("operator"));
        assertEquals("1001", json.getString("sdkPartnerId"));
        assertEquals(2, json.getInt("sdkLoginType"));
        assertEquals("GooglePlay", json.getString("sdkChannelName"));
        assertEquals("google", json.getString("sdkPromotion"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There are five expected answers for four networks. The last loop pass sets no active
        // network, which must read as other.
        String[] expected = {"wifi", "2g", "3g", "4g", "other"};
        // Each row is a connectivity type and a mobile subtype, with 0 as wifi's subtype. EDGE,
        // UMTS and LTE are expected to read as 2g, 3g and 4g.
        int[][] networks = {{ConnectivityManager.TYPE_WIFI, 0}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE}};
        for (int i = 0; i < expected.length; i++) {
            NetworkInfo network = i < networks.length ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    networks[i][0], networks[i][1], true, NetworkInfo.State.CONNECTED) : null;
            shadowOf(connectivity).setActiveNetworkInfo(network);
            // The same ClientInfo is asked after each change without a new init, so getNetworkType
            // must look at the active network on every call.
            assertEquals(expected[i], clientInfo.getNetworkType());
        }
    }

    @Test
    public void inChinaModeWithoutThePhoneStatePermissionTheOperatorIsUnknown() throws Throwable {
        Activity activity = TestApp.launch().get();
        // The permission is denied before china mode is entered, so init runs without it.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        LYTConfigPluginTest.inChinaMode(activity, () -> {
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.init(activity);
            assertEquals("unknown", new JSONObject(clientInfo.getClientInfo()).getString("operator"));
        });
    }
}
