/*
 * Carries the parameter set for a WeChat payment as public fields that fastjson fills directly.
 */
package com.solvoza.assignation.sdk.bean.common;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WeChatPay implements Serializable {
    public String appid;
    public String noncestr;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto packageValue.
     */
    @JSONField(name = "package")
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
}
