/*
 * Calls fblogion.getPayType with login params, against a LytServer started from the app's config.
 * With the right app key it returns the same params object. Its JSON is then filled with the
 * server's token and user ids, plus the sdkUserName taken from apptoken. With a wrong key it
 * returns null.
 */
package com.dravato.sanxiaorpg.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dravato.sanxiaorpglib.bean.LYTLoginParams;
import com.game.free.bunnyline.TestApp;
import com.lyt.server.LytServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server login: /login fills the token and user ids; a refused login gives null. */
@RunWith(RobolectricTestRunner.class)
public class FbLoginTest {
    private LytServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LYTLoginParams loginParams(String appKey) throws Exception {
        LYTLoginParams params = new LYTLoginParams();
        // apptoken becomes both the account sent to /login and the sdkUserName read back.
        params.setJsonString(new JSONObject().put("appId", "10086").put("appKey", appKey).put("apptoken", "player-1")
                .put("productId", "1001").put("productName", "google").toString());
        return params;
    }

    @Test
    public void loginFillsTokenAndUserIds() throws Exception {
        LYTLoginParams params = loginParams("bunnyline-app-key");

        assertSame(params, fblogion.getPayType(params));

        JSONObject filled = new JSONObject(params.getJsonString());
        // Only the token's length of 32 is fixed; its characters are not checked.
        assertEquals(32, filled.getString("token").length());
        assertEquals("10000", filled.getString("userID"));
        assertEquals("sdk10000", filled.getString("sdkUserID"));
        assertEquals("user10000", filled.getString("username"));
        assertEquals("player-1", filled.getString("sdkUserName"));
        assertEquals("{}", filled.getString("extension"));
        assertEquals("player-1", server.received("/login").get(0).getString("account"));
    }

    @Test
    public void aRefusedLoginGivesNull() throws Exception {
        assertNull(fblogion.getPayType(loginParams("not-the-app-key")));
    }
}
