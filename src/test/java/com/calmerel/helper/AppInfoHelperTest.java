/*
 * Checks what AppInfoHelper reports once AppActivity has started, against the test app's config
 * and package, and checks the MD5 output format.
 */
package com.calmerel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.game.free.bunnyline.TestApp;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App info for the native game, after AppActivity's Init. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoHelperTest {
    @Test
    public void appInfoComesFromThePackageAndTheConfig() throws Exception {
        AppActivity activity = TestApp.<AppActivity>launch().get();
        // Set after launch but before the reads, and getDeviceId is expected to return this value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

        assertEquals("1.0", AppInfoHelper.GetVersionName());
        assertEquals("1.0", AppInfoHelper.GetGameVersionName());
        assertEquals("1", AppInfoHelper.GetGameVersionCode());
        assertEquals("2", AppInfoHelper.GetCurrLoginType());
        assertEquals("a1b2c3d4", AppInfoHelper.getDeviceId());
        // The unique id is the MD5 of five '#'-joined parts, among them the device id set above
        // and the package's first install time.
        assertEquals(AppInfoHelper.getMD5("10086#a1b2c3d4#" + info.firstInstallTime + "#google#bunnyline-app-key"),
                AppInfoHelper.GetUniqueId());
        // The two stamps should sum to the current time within one second.
        long openPlusRun = Long.parseLong(AppInfoHelper.getOpenTime()) + Long.parseLong(AppInfoHelper.getRunTime());
        assertTrue(Math.abs(openPlusRun - System.currentTimeMillis()) < 1000);
        assertEquals("cmcc", AppInfoHelper.getCurrOperator());
        assertEquals("false", AppInfoHelper.isExitGame());
    }

    @Test
    public void md5IsLowerCaseHexWithEachByteZeroPadded() {
        // A fixed digest pins the format: lower-case hex, 32 digits, each byte written as two.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AppInfoHelper.getMD5(""));
    }
}
