/*
 * Stand-in for the Xiaomi push receiver base, written for this project: a BroadcastReceiver that
 * hands a message that MiPushClient delivers to the callback for its kind.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String KIND = "kind";
    static final String MESSAGE = "message";
    static final int PASS_THROUGH = 0;
    static final int CLICKED = 1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(MESSAGE);
        int kind = intent.getIntExtra(KIND, -1);
        if (kind == PASS_THROUGH) {
            onReceivePassThroughMessage(context, message);
        } else if (kind == CLICKED) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
