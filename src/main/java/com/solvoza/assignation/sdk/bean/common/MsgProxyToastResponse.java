package com.solvoza.assignation.sdk.bean.common;

/**
 * The reply body of the SMS-proxy purchase URL: {"data": {success, title, url}}.
 */
public class MsgProxyToastResponse {
    private MsgProxyToast data;

    public MsgProxyToast getData() {
        return data;
    }

    public void setData(MsgProxyToast data) {
        this.data = data;
    }
}
