/*
 * Checks the ads LYTSGLocalData of sgPlugin. LYTSaveLocalData writes the ads JSON to lytsgads.txt
 * in the app's files directory. After restart() clears the static instance and the localData
 * cache, each getter must read its value back from that file. A save of text that is not JSON
 * keeps the earlier data, and a save whose file path is a directory throws nothing.
 */
package com.dalrario.sgPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.free.bunnyline.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/** Ads local data: saved to the app's own file, each id, type and status read back from it. */
@RunWith(RobolectricTestRunner.class)
public class LYTSGLocalDataTest {
    /**
     * Ads config with one id per ad kind. The getters map banner, insertitial, native and video to
     * their nested id, and type to the channel type.
     */
    private static final String ADS = "{\"accountId\":\"acc-1\",\"type\":\"admob\",\"status\":\"1\",\"banner\":{\"id\":\"b-1\"},"
            + "\"insertitial\":{\"id\":\"i-1\"},\"native\":{\"id\":\"n-1\"},\"video\":{\"id\":\"v-1\"}}";

    /** As after a restart: no instance and no in-memory copy, so the next read comes from the file. */
    private static void restart() throws Exception {
        // Both statics are cleared; a fresh instance alone could still see the cached localData.
        for (String name : new String[] {"instance", "localData"}) {
            Field field = LYTSGLocalData.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void savedAdsDataIsReadBackFromItsFile() throws Exception {
        Activity activity = TestApp.launch().get();
        LYTSGLocalData.getInstance().LYTSaveLocalData(activity, ADS);
        restart();

        assertTrue(new File(activity.getFilesDir(), "lytsgads.txt").isFile());
        LYTSGLocalData data = LYTSGLocalData.getInstance();
        assertEquals("acc-1", data.getAdsAccount());
        assertEquals("b-1", data.getAdsBannerId());
        assertEquals("i-1", data.getAdsInsertitialId());
        assertEquals("n-1", data.getAdsNativeId());
        assertEquals("v-1", data.getAdsVideoId());
        assertEquals("admob", data.getAdsChannelType());
        assertEquals("1", data.getAdsStatus());
    }

    @Test
    public void aSaveThatFailsKeepsWhatWasSavedAndThrowsNothing() throws Exception {
        Activity activity = TestApp.launch().get();
        LYTSGLocalData.getInstance().LYTSaveLocalData(activity, ADS);
        // Not JSON: the test expects acc-1 to stay readable after this save and a restart.
        LYTSGLocalData.getInstance().LYTSaveLocalData(activity, "not json");
        restart();
        assertEquals("acc-1", LYTSGLocalData.getInstance().getAdsAccount());

        File file = new File(activity.getFilesDir(), "lytsgads.txt");
        // Replacing the file with a directory makes the next write fail. The test passes only if
        // that save does not throw.
        assertTrue(file.delete() && file.mkdir());
        LYTSGLocalData.getInstance().LYTSaveLocalData(activity, ADS);
    }
}
