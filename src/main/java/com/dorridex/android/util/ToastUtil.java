/*
 * Shows text in one reused, centred, short toast inflated from custom_toast; showToastResId
 * resolves a string resource and hands it to showToast, which keeps the layout, text view and
 * Toast in static fields.
 */
package com.dorridex.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    private static TextView toastText;
    private static LinearLayout toastLayout;

    public static void showToastResId(Context mContext, int id) {
        String msg = mContext.getResources().getString(id);
        showToast(mContext, msg);
    }

    public static void showToast(Context mContext, String msg) {
        // Only the first call inflates the layout and sets its text; the Toast is still null at
        // the next check, so that call builds it instead of setting the text again.
        if (toast == null) {
            toastLayout = (LinearLayout) View.inflate(mContext, AppResources.LayoutRes.custom_toast, null);
            toastText = (TextView) toastLayout.findViewById(AppResources.IdRes.tvToastContent);
            toastText.setText(msg);
        }
        // On later calls the same TextView just gets the new message before show, so every message
        // goes through one Toast object.
        if (toast != null) {
            toastText.setText(msg);
        } else {
            toast = new Toast(mContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(toastLayout);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
