/*
 * Launches the app through TestApp and checks that AppActivity becomes the context the SDK parts
 * hold and that a device report reaches a local LytServer. setUp starts that server and sends
 * Robolectric's log to System.out; tearDown stops it so the next test can start its own.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calmerel.helper.AppInfoHelper;
import com.dalrario.pay.plugin.LYTPay;
import com.game.free.bunnyline.TestApp;
import com.lyt.server.LytServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: the launcher starts AppActivity, which sets the SDK going. Also the README's start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private LytServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherStartsAppActivityAndSetsTheSdkGoing() throws Exception {
        ActivityController<AppActivity> controller = TestApp.launch();
        AppActivity activity = controller.get();

        // Fails only when the activity is finishing and its decor view is not shown.
        assertTrue(activity.getWindow().getDecorView().isShown() || !activity.isFinishing());
        assertSame(activity, AppActivity.getContext());
        assertSame(activity, LYTPay.getInstance().getContext());
        assertEquals("1.0", AppInfoHelper.GetVersionName());
        assertEquals("2", AppInfoHelper.GetCurrLoginType());
        // The device report may arrive after launch returns, so waitFor polls the server.
        TestApp.waitFor(() -> !server.received("/device").isEmpty());
    }
}
