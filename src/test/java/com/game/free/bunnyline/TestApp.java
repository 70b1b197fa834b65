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
import java.util.concurrent.Callable;

/** What the tests share: the app started as the launcher starts it, and the LYT stand-in. */
public final class TestApp {
    private TestApp() {
    }

    /** The LYT stand-in server of the app's config, started. */
    public static LytServer startServer() throws Exception {
        LytServer server = LytServer.fromConfig(new File("src/main/assets/lyt_config.properties"));
        server.start();
        return server;
    }

    /** The launcher activity that the manifest names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> activityClass = (Class<T>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass, launch).setup();
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
