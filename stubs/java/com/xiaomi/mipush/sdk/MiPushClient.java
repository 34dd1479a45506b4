/*
 * Stand-in for the Xiaomi push client, written for this project. Push is a service these machines
 * lack, so registration does nothing and the device stays unregistered.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** Null: this device never registered, which callers send as an empty push id. */
    public static String getRegId(Context context) {
        return null;
    }
}
