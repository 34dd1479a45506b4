/*
 * Stand-in for the Xiaomi push message, written for this project: the content that the app's
 * receiver and MainActivity (the Serializable extra "key_message") read.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;

    MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
