/*
 * Stand-in for the PayEco payment plugin, written for this project. The payment service can't be
 * reached from here, so every payment answers unpaid; only a test's own call to setPaidForTest
 * makes it answer paid.
 */
package com.payeco.android.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class PayecoPluginPayIn {
    private static volatile boolean paidForTest;

    private PayecoPluginPayIn() {
    }

    /** Test hook: makes the following payments answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Answers through callBack on the main thread: Status "02" is paid, anything else is not. */
    public static void doPay(Activity activity, Map<String, Object> params, final PayecoPluginPayCallBack callBack) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("respCode", "0000");
                    result.put("respDesc", paid ? "支付成功" : "支付服务不可用");
                    result.put("Status", paid ? "02" : "01");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callBack.callBack(result.toString(), null, null);
            }
        });
    }
}
