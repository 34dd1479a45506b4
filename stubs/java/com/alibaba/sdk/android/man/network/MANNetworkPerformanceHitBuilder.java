/*
 * Stand-in for Alibaba Mobile Analytics (MAN) network tracking, written for this project: accepts
 * the calls and sends nothing.
 */
package com.alibaba.sdk.android.man.network;

public class MANNetworkPerformanceHitBuilder {
    public MANNetworkPerformanceHitBuilder(String host, String method) {
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
    }
}
