/*
 * Exposes a pay method to JavaScript that passes a caller-supplied order string to the Payeco
 * plugin, together with a fixed environment flag and a fixed package name, then interprets the
 * plugin's callback. An error code short-circuits to a toast showing the code and description.
 * Otherwise the JSON result's respCode and Status decide the outcome: show the server text, show a
 * success toast and open VipCenterActivity one second later, or show a failure toast.
 */
package com.solvoza.assignation.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.payeco.android.plugin.PayecoPluginPayCallBack;
import com.payeco.android.plugin.PayecoPluginPayIn;
import com.solvoza.assignation.activity.VipCenterActivity;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.common.SingleAssignationApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayBridge {

    private BaseActivity activity;

    public UnionPayBridge(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void pay(String upPayReq) {
        try {
            final Map<String, Object> params = new HashMap<>();
            params.put("Environment", "01");// 环境模式
            params.put("upPay.Req", upPayReq);// 充值订单数据信息
            params.put("thePackageName",
                    "com.ls.dsyh");

            PayecoPluginPayIn.doPay(activity, params, new PayecoPluginPayCallBack() {
                @Override
                @SuppressLint("ShowToast")
                public void callBack(String result, String errCode, String errDesc) {
                    // A non-null errCode takes precedence even if result is also set; this toast
                    // uses the application context rather than the activity.
                    if (errCode != null) {
                        Logger.t("test").e("errCode:" + errCode);
                        Logger.t("test").e("errMsg:" + errDesc);
                        ToastUtil.showToast(SingleAssignationApplication.getInstance(), String.format("发生异常，错误码：%s，错误描述：%s", errCode, errDesc));
                    } else {
                        try {
                            // All three keys are read before respCode is checked, and getString
                            // throws on a missing key. A result without Status therefore lands in
                            // the catch below even when respCode is "W101", and no toast is shown.
                            JSONObject jsStr = new JSONObject(result);
                            String respCode = jsStr.getString("respCode");
                            String respDesc = jsStr.getString("respDesc");
                            String status = jsStr.getString("Status");

                            if ("W101".equals(respCode)) {
                                ToastUtil.showToast(SingleAssignationApplication.getInstance(), respDesc);
                            } else if ("0000".equals(respCode)) {
                                switch (status) {
                                    case "02":
                                        ToastUtil.showToast(activity, "支付成功");
                                        // VipCenterActivity is opened 1000 ms after the success
                                        // toast, on the Looper of the thread running this
                                        // callback.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                VipCenterActivity.start(activity);
                                            }
                                        }, 1000);
                                        break;
                                    default:
                                        ToastUtil.showToast(activity, "支付失败");
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
