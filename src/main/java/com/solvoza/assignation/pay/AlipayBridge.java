/*
 * Exposes a pay method to a WebView's JavaScript that runs an Alipay order on a new worker thread,
 * since the SDK's payV2 call blocks until the user finishes. The returned resultStatus is handed
 * to a Handler that shows a toast and, on success, posts PaySuccessEvent on RxBus with code 23.
 * The Handler field is created together with the object, so the bridge must be built on a thread
 * that has a Looper, and handleMessage then runs on that thread.
 */
package com.solvoza.assignation.pay;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.event.PaySuccessEvent;
import com.solvoza.assignation.rxbus.RxBus;

import java.util.Map;

public class AlipayBridge {

    private BaseActivity activity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String status = (String) msg.obj;
            // Only "9000" posts the success event; "8000" shows a processing notice, and any other
            // status falls to the failure toast.
            switch (status) {
                case "9000":
                    ToastUtil.showToast(activity, "支付成功");
                    RxBus.getInstance().post(23, new PaySuccessEvent());
                    break;
                case "8000":
                    ToastUtil.showToast(activity, "正在处理中");
                    break;
                default:
                    ToastUtil.showToast(activity, "支付失败");
                    break;
            }
        }
    };

    public AlipayBridge(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void pay(String payInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    final PayTask alipay = new PayTask(activity);
                    final Map<String, String> result = alipay.payV2(payInfo, true);

                    final Message msg = new Message();
                    msg.what = 100;
                    msg.obj = result.get("resultStatus");

                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        };

        final Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
