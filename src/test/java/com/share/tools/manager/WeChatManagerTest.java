/*
 * Tests WeChatManager's login and image share by playing WeChat's side in process. setUp launches
 * an activity, starts a local HttpServer that answers token requests, and routes every https URL
 * opened in this JVM to it, so the code-for-token exchange stays on this machine. installWeChat
 * makes the package manager report a WeChat package with a matching signature, and weChatReply
 * builds the intent WeChat would send back. Login results land in logins as the success flag and
 * token joined by a space.
 */
package com.share.tools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.game.free.bunnyline.TestApp;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** WeChat login and image share, with the WeChat app's part and its token service played here. */
@RunWith(RobolectricTestRunner.class)
public class WeChatManagerTest {
    private static final String APP_ID = "wx0000000000000000";
    private Activity activity;
    private HttpServer tokenService;
    private final List<String> logins = new ArrayList<String>();
    /**
     * The tests expect an empty token on failure, which is recorded as "false ".
     */
    private final WXLoginResultCallBack loginCallBack = (isSuccess, token) -> logins.add(isSuccess + " " + token);

    @Before
    public void setUp() throws Exception {
        activity = TestApp.launch().get();
        // WeChat's token service: https://api.weixin.qq.com/... is answered on this machine
        tokenService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tokenService.createContext("/", exchange -> {
            // The regex keeps what follows the last code= up to the next &, so
            // "appid=x&code=code-1&grant_type=y" gives code-1 and the reply token-for-code-1; with
            // no code= the whole query is kept.
            String code = exchange.getRequestURI().getQuery().replaceAll(".*code=([^&]*).*", "$1");
            // The code "refused" gets an errcode reply with status 200, so the false login must
            // come from the JSON, not the HTTP status.
            byte[] reply = (code.equals("refused") ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
                    : "{\"access_token\":\"token-for-" + code + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        tokenService.start();
        // Each test's server gets a new port, so it is published here for the handler to look up
        // on every connection.
        System.setProperty("wechat.token.port", String.valueOf(tokenService.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("wechat.token.port"), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test in this JVM; it reads the port from the property
        }
    }

    @After
    public void tearDown() {
        tokenService.stop(0);
    }

    /** WeChat installed, with the signature the SDK checks. */
    private void installWeChat() throws Exception {
        // Read reflectively from the SDK, so the package's signature equals the one the SDK
        // compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        // Now com.tencent.mm resolves as installed; without this, loginToWeiXin takes the
        // not-installed path the second test checks.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's reply as it reaches WXEntryActivity. */
    private static Intent weChatReply(BaseResp resp, int commandType) throws Exception {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + APP_ID;
        int sdkVersion = 0x27000D00;
        // The reflective call's byte[] goes in as _mmessage_checksum; it is called with the same
        // content, sdkVersion and package the other extras carry, so all of them agree.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdkVersion, "com.tencent.mm");
        return new Intent(Intent.ACTION_VIEW).putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", commandType);
    }

    @Test
    public void loginReplyThroughWXEntryActivityExchangesTheCodeForATokenAndARefusedCodeGivesFalse() throws Exception {
        installWeChat();
        WeChatManager.getInstance().loginToWeiXin(activity, APP_ID, "secret", loginCallBack);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-1";
        resp.state = sent.getStringExtra("_wxapi_sendauth_req_state");
        // Addressed by class name as WeChat would, so resolveActivity exercises the manifest entry
        // rather than the test picking the class.
        Intent reply = weChatReply(resp, 1).setClassName("com.game.free.bunnyline", "com.game.free.bunnyline.wxapi.WXEntryActivity");
        ActivityInfo entryInfo = activity.getPackageManager().resolveActivity(reply, 0).activityInfo;
        assertTrue(entryInfo.exported);
        // WXEntryActivity has to be an activity-alias here: targetActivity is null for a plain
        // activity, and Class.forName would then fail.
        Activity entry = Robolectric.buildActivity(Class.forName(entryInfo.targetActivity).asSubclass(Activity.class), reply).create().get();

        // The entry activity must finish during onCreate; the token exchange runs afterwards off
        // this call, hence waitFor.
        assertTrue(entry.isFinishing());
        TestApp.waitFor(() -> !logins.isEmpty());
        assertEquals("true token-for-code-1", logins.get(0));

        logins.clear();
        WeChatManager.getInstance().loginToWeiXin(activity, APP_ID, "secret", loginCallBack);
        resp.code = "refused";
        resp.state = shadowOf(activity).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
        // This reply goes straight to onResp, skipping WXEntryActivity, and the refused code makes
        // the token service answer with an errcode.
        WeChatManager.getInstance().onResp(resp);
        TestApp.waitFor(() -> !logins.isEmpty());
        assertEquals("false ", logins.get(0));
    }

    @Test
    public void loginWithoutWeChatToastsAndAWrongStateOrACancelGivesFalse() throws Exception {
        WeChatManager.getInstance().loginToWeiXin(activity, APP_ID, "secret", loginCallBack);
        // With no WeChat package installed, loginToWeiXin must show this toast rather than start
        // an activity.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-2";
        resp.state = "not-the-state-sent";
        WeChatManager.getInstance().onResp(resp);
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChatManager.getInstance().onResp(resp);

        assertEquals(java.util.Arrays.asList("false ", "false "), logins);
    }

    @Test
    public void imageShareSendsAThumbnailUnder32KbAndTheReplyReachesTheShareCallback() throws Exception {
        installWeChat();
        // Seeded random pixels make the PNG hard to compress and the run repeatable; a 600x600
        // image this noisy is far over 32 KB, so the limit asserted below can't be met by
        // accident.
        Bitmap image = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 600; x++) image.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        }
        File file = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Boolean> shares = new ArrayList<Boolean>();

        // The share may finish off the main thread, so the test waits until an activity has been
        // started.
        WeChatManager.getInstance().shareToWeChatImg(activity, APP_ID, "secret", file.getPath(),
                SendMessageToWX.Req.WXSceneSession, shares::add);
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        byte[] thumb = sent.getByteArrayExtra("_wxobject_thumbdata");
        assertNotNull(thumb);
        assertTrue(thumb.length > 0 && thumb.length <= 32 * 1024);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The share reply goes through wxCallback with the whole intent, unlike the login reply
        // handed to onResp, and ERR_OK must give true.
        WeChatManager.getInstance().wxCallback(weChatReply(resp, 2));
        assertEquals(java.util.Arrays.asList(true), shares);
        file.delete();
    }

    @Test
    public void initSharekeyReadsTheShareKeys() {
        // initSharekey must log the three share keys under tag www, with the values the test app
        // configures.
        WeChatManager.getInstance().initSharekey(activity);

        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("www")) logged.add(item.msg);
        assertTrue(logged.containsAll(java.util.Arrays.asList("mWeiboAppkey:1234567890", "mQQAppkey:100000000",
                "Wechatappid:" + APP_ID)));
    }
}
