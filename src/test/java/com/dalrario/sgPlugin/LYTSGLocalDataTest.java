package com.dalrario.sgPlugin;

import static org.junit.Assert.assertEquals;

import com.game.free.bunnyline.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Ads local data: saved to its file, each id, type and status read back from it. */
@RunWith(RobolectricTestRunner.class)
public class LYTSGLocalDataTest {
    @Test
    public void savedAdsDataIsReadBackFromItsFile() throws Exception {
        android.app.Activity activity = TestApp.launch().get();
        JSONObject ads = new JSONObject().put("accountId", "acc-1").put("type", "admob").put("status", "1")
                .put("banner", new JSONObject().put("id", "b-1")).put("insertitial", new JSONObject().put("id", "i-1"))
                .put("native", new JSONObject().put("id", "n-1")).put("video", new JSONObject().put("id", "v-1"));
        LYTSGLocalData.getInstance().LYTSaveLocalData(activity, ads.toString());
        Field localData = LYTSGLocalData.class.getDeclaredField("localData");
        localData.setAccessible(true);
        localData.set(null, null);

        LYTSGLocalData data = LYTSGLocalData.getInstance();
        assertEquals("acc-1", data.getAdsAccount());
        assertEquals("b-1", data.getAdsBannerId());
        assertEquals("i-1", data.getAdsInsertitialId());
        assertEquals("n-1", data.getAdsNativeId());
        assertEquals("v-1", data.getAdsVideoId());
        assertEquals("admob", data.getAdsChannelType());
        assertEquals("1", data.getAdsStatus());
    }
}
