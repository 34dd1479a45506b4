package com.solvoza.assignation.service;

import android.content.Context;
import android.content.Intent;

import com.solvoza.assignation.activity.MainActivity;
import com.solvoza.assignation.rxbus.RxBus;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * The app's push receiver. A pass-through message is an incoming video call, which MainActivity
 * asks msg/getVideoCall about (bus 202). A tapped notification opens MainActivity with the message,
 * which then shows the Messages tab.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        RxBus.getInstance().post(202, message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_message", message);
        context.startActivity(intent);
    }
}
