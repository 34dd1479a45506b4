/*
 * Holds a URL and an online flag for a video status response.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetVideoOnlineInfoResponse implements Serializable {
    private String url;
    /**
     * The key "isZhibo" is mapped onto isOnline, which is false when absent.
     */
    @JSONField(name = "isZhibo")
    private boolean isOnline;

    public String getUrl() {
        return url;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
