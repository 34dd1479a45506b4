/*
 * Carries the reply to starting a call: the called user's picture and name, the session id, a
 * title and URL, and a callNeedPay flag, all filled by fastjson through the accessors.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 发起通话响应实体。
 */

public class MakeCallResponse implements Serializable {

    /**
     * Filled from the JSON key img rather than a key named avatar.
     */
    @JSONField(name = "img")
    private String avatar;

    private String nickName;

    private String sessionId;
    private String title;
    private String url;
    /**
     * Defaults to false when the key is absent; this class does not tie it to title or url.
     */
    private boolean callNeedPay;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCallNeedPay() {
        return callNeedPay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallNeedPay(boolean callNeedPay) {
        this.callNeedPay = callNeedPay;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
