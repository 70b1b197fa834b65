/*
 * Checks that PushHelper.Push posts notification 0 with the app icon and auto-cancel, and that
 * tapping it relaunches AppActivity the way the home screen does.
 */
package com.calmerel.external;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.game.free.bunnyline.R;
import com.game.free.bunnyline.TestApp;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Local notification: notification 0, whose tap opens AppActivity as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    @Test
    public void pushPostsNotificationZeroThatOpensAppActivity() throws Exception {
        AppActivity activity = TestApp.<AppActivity>launch().get();
        PushHelper.Push();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // Masked, so other flags on the notification don't fail the check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // getSavedIntent gives the intent that the pending intent was built from.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
        assertEquals(true, tap.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Compared with equals, so any added intent flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, tap.getFlags());
    }
}
