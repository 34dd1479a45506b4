/*
 * Bridges WeChat Pay to WebView JavaScript: pay parses a JSON order into a WeChatPay bean and
 * sends it as a PayReq through an IWXAPI created in the constructor. The same object is registered
 * as the event handler for the activity's launching intent, so a response carried in that intent
 * reaches onResp. onResp posts PaySuccessEvent with code 23, the same event the Alipay bridge
 * posts, and does so only for ERR_OK.
 */
package com.solvoza.assignation.pay;

import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.event.PaySuccessEvent;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.WeChatPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayBridge implements IWXAPIEventHandler {

    private BaseActivity activity;
    private IWXAPI wxApi;

    public WeChatPayBridge(BaseActivity activity) {
        this.activity = activity;
        wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(this.activity.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed responses are ignored without any toast or event.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getInstance().post(23, new PaySuccessEvent());
        }
    }

    @JavascriptInterface
    public void pay(String tokenId) {
        Logger.d("tokenId received");
        // tokenId is parsed as the whole JSON order, and each bean field is copied one-to-one into
        // the request.
        WeChatPay weChatPay = com.alibaba.fastjson.JSON.parseObject(tokenId, WeChatPay.class);
        PayReq req = new PayReq();
        req.appId = weChatPay.appid;
        req.partnerId = weChatPay.partnerid;
        req.prepayId = weChatPay.prepayid;
        req.packageValue = weChatPay.packageValue;
        req.nonceStr = weChatPay.noncestr;
        req.timeStamp = weChatPay.timestamp;
        req.sign = weChatPay.sign;
        wxApi.sendReq(req);
    }
}
