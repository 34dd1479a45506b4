package com.solvoza.assignation.sdk.bean.common;

/**
 * Result of buying the SMS-proxy service: on failure, the page (title, url) that sells it.
 */
public class MsgProxyToast {
    private boolean success;
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
