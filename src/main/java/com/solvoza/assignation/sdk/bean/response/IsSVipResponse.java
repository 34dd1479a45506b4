package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * Whether the user has SVIP (SMS-proxy sending), and the page (text, url) that sells it.
 */
public class IsSVipResponse implements Serializable {
    private boolean svip;
    private String text;
    private String url;

    public boolean isSvip() {
        return svip;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setSvip(boolean svip) {
        this.svip = svip;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
