/*
 * Posts a notification that opens MainActivity with the given PushInfo. buildNotification sets the
 * icons, text, big-text style and tap intent, and show posts the result through
 * NotificationManager. Both use the application context, so no activity is needed.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.rc.MainActivity;
import com.cyvorio.rc.base.model.PushInfo;
import com.knwbox.rc.stuent.pk.R;

/**
 * 显示通知
 */
public class NotificationHelper {
    public static void show(String title, String content, Bitmap bigIcon, PushInfo pushInfo) {
        NotificationCompat.Builder builder = buildNotification(title, content, bigIcon, pushInfo);
        NotificationManager notificationManager = (NotificationManager) BaseApp.getAppContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The id is fixed at 2, so each new notification replaces the one posted before instead of
        // stacking.
        notificationManager.notify(2, builder.build());
    }

    private static NotificationCompat.Builder buildNotification(String title, String content, Bitmap bigIcon, PushInfo pushInfo) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApp.getAppContext());
        builder.setSmallIcon(R.drawable.ic_launcher);
        // Without a bitmap, the launcher icon is decoded and used as the large icon.
        if (bigIcon == null)
            builder.setLargeIcon(BitmapFactory.decodeResource(BaseApp.getAppContext().getResources(), R.drawable.ic_launcher));
        else
            builder.setLargeIcon(bigIcon);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // setAutoCancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(-1);

        // BigTextStyle lets long content expand instead of being cut to one line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(content);
        builder.setStyle(style);

        Intent intent = new Intent(BaseApp.getAppContext(), MainActivity.class);
        intent.putExtra("pushInfo", pushInfo);
        // Request code 0 and the same target make every call reuse one PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its extras with the newest pushInfo.
        builder.setContentIntent(PendingIntent.getActivity(BaseApp.getAppContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        return builder;
    }
}
