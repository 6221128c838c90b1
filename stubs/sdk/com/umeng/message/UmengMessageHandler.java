// Stand-in for the UMeng push SDK (not served by any registry): shows a plain notification for a
// delivered message.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL = "umeng_push";

    /**
     * Unlike the UMeng SDK, this ignores any custom notification layout, sound or builder and
     * shows only the title and text with the app icon.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        PushAgent agent = PushAgent.getInstance(context);
        if (!agent.showsNotification()) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        nm.notify(CHANNEL, agent.nextNotificationId(), builder.build());
    }
}
