/*
 * Launching the app alone makes it post the device info to /device and ask /get_curchannel for the
 * ads config, which ends up in LYTADSParams. The test waits for both the request and the parsed
 * config. It then checks the client_info JSON nested as a string inside the device payload, and
 * the ads lookups by game id and by channel.
 */
package com.dalrario.sgPlugin;

import static org.junit.Assert.assertEquals;

import com.game.free.bunnyline.TestApp;
import com.lyt.server.LytServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device report: the start sends the signed device info to /device and fetches the ads config. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
    private LytServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startSendsSignedDeviceInfoAndTheAdsConfigReachesLytAdsParams() throws Exception {
        TestApp.launch();
        // Both conditions are needed, since the request can arrive before the reply has been
        // parsed into LYTADSParams.
        TestApp.waitFor(() -> !server.received("/device").isEmpty() && LYTADSParams.getInstance().getAdsJson() != null);

        JSONObject device = server.received("/device").get(0);
        assertEquals("10086", device.getString("appId"));
        // client_info is sent as a JSON string inside the payload, so it is parsed a second time.
        JSONObject clientInfo = new JSONObject(device.getString("client_info"));
        assertEquals("com.game.free.bunnyline", clientInfo.getString("packageName"));
        assertEquals("1001", clientInfo.getString("sdkPartnerId"));
        assertEquals(2, clientInfo.getInt("sdkLoginType"));
        assertEquals("10086", server.received("/get_curchannel").get(0).getString("appId"));

        LYTADSParams ads = LYTADSParams.getInstance();
        assertEquals("admob", ads.getAdsChannelByGameId("level_end"));
        assertEquals("insertitial", ads.getAdsTypeByGameId("level_end"));
        assertEquals("ca-app-pub-0000000000000000/1000000002", ads.getAdsIdByGameId("level_end"));
        assertEquals("ca-app-pub-0000000000000000~0000000000", ads.getaccountIdByChannel("admob"));
    }
}
