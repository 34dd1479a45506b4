/*
 * Stand-in for the PayEco payment plugin's callback, written for this project from its caller.
 */
package com.payeco.android.plugin;

public interface PayecoPluginPayCallBack {
    /**
     * result is a JSON object with respCode, respDesc and Status when errCode is null; otherwise
     * errCode and errDesc tell what went wrong.
     */
    void callBack(String result, String errCode, String errDesc);
}
