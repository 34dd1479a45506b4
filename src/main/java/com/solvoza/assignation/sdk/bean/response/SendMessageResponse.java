package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * Outcome of sending a message or greeting: 200 sent, 1011 already greeted, 1103 SMS proxy refused.
 */
public class SendMessageResponse implements Serializable {
    private Integer code;
    private String desc;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
