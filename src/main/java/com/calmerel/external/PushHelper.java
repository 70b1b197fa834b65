/*
 * Posts one local notification with fixed ticker, title and text; tapping it opens AppActivity
 * through a launcher-style intent wrapped in a PendingIntent. The notification is built with
 * default sound, vibration and lights and posted through NotificationManager.
 */
package com.calmerel.external;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.game.free.bunnyline.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class PushHelper {
    @SuppressLint("NewApi")
    public static void Push()
    {
        String tickerText = "tickerText";
        String title = "title";
        String text = "text";

        Context c = AppActivity.getContext();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because a PendingIntent starts the activity from outside any task;
        // with MAIN/LAUNCHER this behaves like a launcher tap.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(c, AppActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(AppActivity.getContext(), 0, intent, 0);

        Notification.Builder builder = new Notification.Builder(Cocos2dxActivity.getContext());
        builder.setTicker(tickerText);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setSmallIcon( R.drawable.icon );

        builder.setContentIntent(pendingIntent);
        NotificationManager nm = (NotificationManager) AppActivity.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 0, so each call replaces the earlier notification instead of adding
        // another.
        nm.notify(0, builder.build());
    }
}
