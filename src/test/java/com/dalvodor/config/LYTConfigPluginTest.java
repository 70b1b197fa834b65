/*
 * Tests the three LYTConfigPlugin classes, which sit in different packages, through reflection by
 * class name, so one loop covers all of them. Each is loaded from an activity's assets, and its
 * getters are compared with the values in the app's lyt_config.properties. withConfig swaps in an
 * asset manager built from a temporary zip. This lets a test, and inChinaMode (also used by other
 * test classes), feed the plugin a different properties file. Every test reloads each plugin from
 * the real activity afterwards, because the plugins are singletons whose config would otherwise
 * leak into later tests.
 */
package com.dalvodor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.game.free.bunnyline.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Config: each of the three LYTConfigPlugin copies reads assets/lyt_config.properties. */
@RunWith(RobolectricTestRunner.class)
public class LYTConfigPluginTest {
    /** An activity whose application's assets hold only the given lyt_config.properties. */
    public static Activity withConfig(Activity activity, String properties) throws Exception {
        // A zip with an assets/ entry is enough for ApkAssets to load it as an APK whose only
        // asset is the config.
        File apk = File.createTempFile("config", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/lyt_config.properties"));
            zip.write(properties.getBytes(StandardCharsets.UTF_8));
        }
        // ApkAssets and setApkAssets are not public framework API, so they are reached by
        // reflection. The AssetManager built here holds just the temporary APK.
        Class<?> apkAssetsClass = Class.forName("android.content.res.ApkAssets");
        Object apkAssets = apkAssetsClass.getMethod("loadFromPath", String.class).invoke(null, apk.getPath());
        Object array = Array.newInstance(apkAssetsClass, 1);
        Array.set(array, 0, apkAssets);
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("setApkAssets", array.getClass(), boolean.class).invoke(assets, array, false);
        // Only getAssets is overridden; every other call goes to the real application context.
        Context app = new ContextWrapper(activity.getApplicationContext()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // A bare, never-created Activity works here only because the plugins are expected to reach
        // assets through getApplicationContext, which returns the wrapper.
        return new Activity() {
            @Override
            public Context getApplicationContext() {
                return app;
            }
        };
    }

    /** Runs the body with the app's config in LYTConfigPlugin, but LYTSDKPC "china"; restores it after. */
    public static void inChinaMode(Activity activity, ThrowingRunnable body) throws Throwable {
        String config = new String(Files.readAllBytes(Paths.get("src/main/assets/lyt_config.properties")), StandardCharsets.UTF_8);
        // Only LYTSDKPC changes, and every other value stays as in the real config. If the file
        // does not contain exactly LYTSDKPC=overseas, the replace does nothing and the body runs
        // in overseas mode. Only the com.dalvodor.config plugin is switched.
        LYTConfigPlugin.getInstance().getLYTConfigParams(withConfig(activity, config.replace("LYTSDKPC=overseas", "LYTSDKPC=china")));
        try {
            body.run();
        } finally {
            // The plugin is reloaded from the real assets even when the body fails, so the china
            // setting never leaks into other tests.
            LYTConfigPlugin.getInstance().getLYTConfigParams(activity);
        }
    }

    private static final String[] COPIES = {"com.dalvodor.config.LYTConfigPlugin",
            "com.dalvodor.googleconfig.LYTConfigPlugin", "com.dalvodor.facebook.config.LYTConfigPlugin"};
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = TestApp.launch().get();
    }

    @After
    public void tearDown() throws Exception {
        for (String copy : COPIES) call(copy, "getLYTConfigParams", activity);
    }

    /**
     * Invokes the first public method with the given name on the plugin's singleton, without
     * matching parameter types, so overloads are not told apart. An exception thrown inside is
     * unwrapped so tests can catch it by its own type, such as NumberFormatException.
     */
    private static Object call(String copy, String method, Object... args) throws Exception {
        Class<?> plugin = Class.forName(copy);
        Object instance = plugin.getMethod("getInstance").invoke(null);
        for (Method m : plugin.getMethods()) {
            if (m.getName().equals(method)) {
                try {
                    return m.invoke(instance, args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void eachCopyReadsTheConfigAsset() throws Exception {
        for (String copy : COPIES) {
            call(copy, "getLYTConfigParams", activity);
            assertEquals("10086", call(copy, "LYTGetAppId"));
            assertEquals("兔子连线", call(copy, "LYTGetGameName"));
            assertEquals("GooglePlay", call(copy, "LYTGetChannelName"));
            assertEquals("http://127.0.0.1:18931", call(copy, "LYTGetUrl"));
            assertEquals("2", call(copy, "LYTGetLoginType"));
            assertEquals("overseas", call(copy, "LYTGetSDKPC"));
            // With the real config this is only checked not to throw.
            call(copy, "LYTGetSdkParameter", activity);
        }
    }

    @Test
    public void keysAreTrimmedAMissingKeyIsMinusOneAndANonNumericLoginTypeThrows() throws Exception {
        // In a properties file the escaped space belongs to the key, so the key is "LYTAppId " and
        // the value "7  ". The expected "7" shows the plugins trim both. LYTAppKey and LYTSDKPC
        // are absent, so they read as "-1".
        Activity other = withConfig(activity, "LYTAppId\\ =  7  \nLYTLoginType=two\n");
        for (String copy : COPIES) {
            call(copy, "getLYTConfigParams", other);
            assertEquals("7", call(copy, "LYTGetAppId"));
            assertEquals("-1", call(copy, "LYTGetAppKey"));
            assertEquals("-1", call(copy, "LYTGetSDKPC"));
            try {
                call(copy, "LYTGetSdkParameter", other);
                fail(copy);
            } catch (NumberFormatException expected) {
                // LYTLoginType is not a number
            }
        }
    }
}
