/*
 * Shows one shared, centred, short toast built from the custom_toast_say_hello layout; the view
 * and the Toast are made on the first call and kept in static fields, so later calls only show it
 * again.
 */
package com.dorridex.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class HelloToast {
    private static Toast toast;
    private static LinearLayout toastLayout;

    public static void showHelloToast(Context mContext) {
        // The layout is inflated with the first caller's context, and later contexts are ignored.
        if (toast == null) {
            toastLayout = (LinearLayout) View.inflate(mContext, AppResources.LayoutRes.custom_toast_say_hello, null);
        }
        if (toast == null) {
            toast = new Toast(mContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLayout);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
