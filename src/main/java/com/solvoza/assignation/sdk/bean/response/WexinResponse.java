/*
 * Carries a numeric return code and a description as public fields, read without accessors.
 */
package com.solvoza.assignation.sdk.bean.response;

public class WexinResponse {

    //返回值
    public int code;
    //response的描述信息
    public String desc;

}
