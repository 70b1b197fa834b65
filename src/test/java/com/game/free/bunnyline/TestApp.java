/*
 * Helpers shared by the Robolectric tests. They launch the launcher activity the manifest names,
 * start a LytServer from the app's lyt_config.properties, and build the game's pay JSON. They also
 * provide listeners that record ads and pay results as strings, and clear pay state kept in a file
 * and a static field. App work finishes asynchronously on the main looper or on other threads, so
 * tests poll with waitFor, which idles the main looper between checks. Results are kept as strings
 * so a whole callback can be compared with one assertEquals.
 */
package com.game.free.bunnyline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lyt.server.LytServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** What the tests share: the app started as the launcher starts it, and the LYT stand-in. */
public final class TestApp {
    private TestApp() {
    }

    /** The LYT stand-in server of the app's config, started. */
    public static LytServer startServer() throws Exception {
        // Built from the same properties file that the app loads from its assets.
        LytServer server = LytServer.fromConfig(new File("src/main/assets/lyt_config.properties"));
        server.start();
        return server;
    }

    /** The launcher activity that the manifest names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null if the manifest names no launcher activity, and
        // getComponent below would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> activityClass = (Class<T>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the activity is in the
        // state of a normal launch.
        return Robolectric.buildActivity(activityClass, launch).setup();
    }

    /** The app started with the stand-in's ads config in LYTADSParams. */
    public static Activity launchWithAdsConfig() throws Exception {
        Activity activity = launch().get();
        waitFor(() -> com.dalrario.sgPlugin.LYTADSParams.getInstance().getAdsJson() != null);
        return activity;
    }

    /** Records the codes and messages that reach the ads listener, as "code message". */
    public static final class AdsResults implements com.dalrario.adsCommon.LYTListener {
        public final List<String> results = new ArrayList<String>();

        @Override
        public void onLYTListener(int code, String message) {
            results.add(code + " " + message);
        }

        public List<Integer> codes() {
            List<Integer> codes = new ArrayList<Integer>();
            // Splitting at spaces and taking index 0 recovers the int that onLYTListener put
            // before the message, even when the message itself holds spaces.
            for (String result : results) codes.add(Integer.valueOf(result.split(" ")[0]));
            return codes;
        }
    }

    /** The game's pay JSON for one gem pack, signed with the given app key. */
    public static String payJson(String appKey) throws Exception {
        // Every pay test uses these fixed fields and varies only appKey. In these tests the server
        // refuses any key other than bunnyline-app-key.
        return new JSONObject().put("appId", "10086").put("appKey", appKey).put("accountId", "player-1")
                .put("roleId", "r1").put("roleName", "Bunny").put("roleLevel", "3").put("serverId", "s1")
                .put("productId", "gem_pack_1").put("productName", "Gem pack").put("price", "0.99")
                .put("buyNum", "1").put("coinNum", "100").put("ratio", "100").put("currencyType", "USD")
                .put("payNotifyUrl", "http://127.0.0.1/notify").put("orderId", "cp-order-1")
                .put("extension", "ext").toString();
    }

    /** LYTSGPay of the game's pay JSON, until the pay page it opens is started. */
    public static void payUntilThePayPageOpens(Activity activity) throws Exception {
        com.dalrario.pay.plugin.LYTPayParams params = new com.dalrario.pay.plugin.LYTPayParams();
        params.setJsonString(payJson("bunnyline-app-key"));
        com.dalrario.pay.plugin.LYTPay.getInstance().LYTSGPay(activity, params);
        // Uses peek rather than get, so the started pay page stays queued for a test to take with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Empties the pay plugin's pending-order file and its in-memory copy. */
    public static void clearPendingPayIds() throws Exception {
        // An absolute path on external storage. delete just returns false when the file is absent,
        // so clearing twice is harmless.
        new File("/sdcard/lyhd/lytsgpay.txt").delete();
        // The static cache must be nulled too, or payids already loaded would still be returned.
        Field localData = com.dalrario.pay.plugin.LYTSGLocalData.class.getDeclaredField("localData");
        localData.setAccessible(true);
        localData.set(null, null);
    }

    /** Records what reaches a pay listener, as "code|message|product|cp order". */
    public static final class PayResults implements com.google.pay.listener.PayListener {
        public final List<String> results = new ArrayList<String>();

        @Override
        public void onPayResult(int code, String message, String productId, String cpOrderId) {
            results.add(code + "|" + message + "|" + productId + "|" + cpOrderId);
        }
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because the condition may wait on other threads or on
        // the server, not only on the looper.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling first runs any main-thread work already posted, so the condition sees its
            // effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // The short sleep gives other threads time to post more work before the next idle.
            Thread.sleep(20);
        }
    }
}
