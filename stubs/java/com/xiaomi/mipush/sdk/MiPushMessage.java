/*
 * Stand-in for the Xiaomi push message, written for this project: the Serializable extra
 * "key_message" that MainActivity reads.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
