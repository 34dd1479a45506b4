/*
 * Stand-in for Alibaba Mobile Analytics (MAN), written for this project. The analytics service is
 * not reachable from here, so every call is accepted and nothing is sent.
 */
package com.alibaba.sdk.android.man;

public final class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
