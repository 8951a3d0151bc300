package com.cyvorio.rc.modules.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ay;
import android.support.v4.app.az;

import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.rc.MainActivity;
import com.cyvorio.rc.base.model.PushInfo;
import com.knwbox.rc.stuent.pk.R;

/**
 * 显示通知
 */
public class NotificationHelper {
    /**
     * Always uses notification id 2, so each new notification replaces the previous one instead of
     * stacking.
     */
    public static void show(String title, String content, Bitmap bigIcon, PushInfo pushInfo) {
        az builder = buildNotification(title, content, bigIcon, pushInfo);
        NotificationManager notificationManager = (NotificationManager) BaseApp.getAppContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.notify(2, builder.a());
    }

    private static az buildNotification(String title, String content, Bitmap bigIcon, PushInfo pushInfo) {
        az builder = new az(BaseApp.getAppContext());
        builder.a(R.drawable.ic_launcher);
        // Without a supplied bitmap the launcher icon is decoded as the large icon.
        if (bigIcon == null)
            builder.a(BitmapFactory.decodeResource(BaseApp.getAppContext().getResources(), R.drawable.ic_launcher));
        else
            builder.a(bigIcon);
        builder.c(title);
        builder.a(title);
        builder.b(content);
        builder.a(true);
        builder.a(System.currentTimeMillis());
        builder.b(-1);

        ay style = new ay();
        style.a(title);
        style.b(content);
        builder.a(style);

        // Tapping opens MainActivity with the push info as the "pushInfo" extra.
        Intent intent = new Intent(BaseApp.getAppContext(), MainActivity.class);
        intent.putExtra("pushInfo", pushInfo);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, replacing its extras
        // with the latest push.
        builder.a(PendingIntent.getActivity(BaseApp.getAppContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        return builder;
    }
}
