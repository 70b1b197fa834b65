/*
 * Checks the pending-payid list of the pay plugin's LYTSGLocalData. Saving puts a payid in front
 * and ignores one already present, resetting removes one, and an empty list reads back as null.
 * Between the two resets the static localData cache is nulled by reflection, so the remaining list
 * is read again from storage rather than from memory.
 */
package com.dalrario.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.free.bunnyline.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay local data: the list of pending payids in its file. */
@RunWith(RobolectricTestRunner.class)
public class LYTSGLocalDataTest {
    @Before
    public void setUp() throws Exception {
        TestApp.clearPendingPayIds();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.clearPendingPayIds();
    }

    private static String payIds() throws Exception {
        String payIds = LYTSGLocalData.getInstance().getPayID();
        // getPayID returns the stored JSON text or null. Only its idList array is compared, as a
        // JSON string.
        return payIds == null ? null : new org.json.JSONObject(payIds).getJSONArray("idList").toString();
    }

    @Test
    public void saveAddsNewPayIdsInFrontAndResetRemovesThem() throws Exception {
        LYTSGLocalData data = LYTSGLocalData.getInstance();
        data.saveCurrentPayId("lyta");
        data.saveCurrentPayId("lytb");
        // Saving lyta again neither duplicates it nor moves it to the front, as the expected order
        // shows.
        data.saveCurrentPayId("lyta");
        assertEquals("[\"lytb\",\"lyta\"]", payIds());

        data.resetCurrentPayId("lytb");
        java.lang.reflect.Field localData = LYTSGLocalData.class.getDeclaredField("localData");
        localData.setAccessible(true);
        localData.set(null, null);
        assertEquals("[\"lyta\"]", payIds());

        data.resetCurrentPayId("lyta");
        assertNull(payIds());
    }
}
