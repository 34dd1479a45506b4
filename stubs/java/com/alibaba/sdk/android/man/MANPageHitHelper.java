/*
 * Stand-in for Alibaba Mobile Analytics (MAN) page tracking, written for this project: accepts
 * the calls and sends nothing.
 */
package com.alibaba.sdk.android.man;

import android.app.Activity;

public class MANPageHitHelper {
    public void pageAppear(Activity activity) {
    }

    public void pageDisAppear(Activity activity) {
    }
}
