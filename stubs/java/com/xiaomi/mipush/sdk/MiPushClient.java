/*
 * Stand-in for the Xiaomi push client, written for this project. Push is a service these machines
 * lack, so the push channel is in-process: registerPush registers this device under a push id
 * (kept in the app's preferences, so it lasts across starts), and the backend stand-in, running in
 * the same process, hands messages for that id to deliverPassThrough and deliverNotification.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class MiPushClient {
    private static final String CHANNEL = "push";
    /** The one device of this process: its push id and the application it delivers to. */
    private static volatile String regId;
    private static volatile Context device;
    private static int nextNotification = 1;

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String id = prefs.getString("regId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId", id).apply();
        }
        device = context.getApplicationContext();
        regId = id;
    }

    /** This device's push id; null before registerPush, which callers send as an empty push id. */
    public static String getRegId(Context context) {
        return regId;
    }

    /** Push side: a pass-through message for a push id reaches the app's PushMessageReceiver as a broadcast. */
    public static void deliverPassThrough(String toRegId, String content) {
        final Context app = deviceOf(toRegId);
        if (app == null) return;
        final Intent intent = message(app, PushMessageReceiver.PASS_THROUGH, content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(intent);
            }
        });
    }

    /** Push side: a notification message is posted as a notification; tapping it hands the click to the receiver. */
    public static void deliverNotification(String toRegId, final String title, final String description, String content) {
        final Context app = deviceOf(toRegId);
        if (app == null) return;
        final Intent click = message(app, PushMessageReceiver.CLICKED, content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int id = nextNotification++;
                NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(app, CHANNEL);
                } else {
                    builder = new Notification.Builder(app);
                }
                manager.notify(id, builder.setSmallIcon(app.getApplicationInfo().icon)
                        .setContentTitle(title)
                        .setContentText(description)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(app, id, click, PendingIntent.FLAG_UPDATE_CURRENT))
                        .build());
            }
        });
    }

    /** This device's application if the push id is its own; a push to any other id, or none, is dropped. */
    private static Context deviceOf(String toRegId) {
        String id = regId;
        return id != null && id.equals(toRegId) ? device : null;
    }

    private static Intent message(Context app, int kind, String content) {
        return new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KIND, kind)
                .putExtra(PushMessageReceiver.MESSAGE, new MiPushMessage(content));
    }
}
