/*
 * Stand-in for Alibaba Mobile Analytics (MAN), written for this project: accepts the calls the
 * app makes and sends nothing.
 */
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {
    public void init(Application application, Context context) {
    }

    public void setChannel(String channel) {
    }

    public void setAppVersion(String version) {
    }

    public void userRegister(String userNick) {
    }

    public void updateUserAccount(String userNick, String userId) {
    }
}
