package com.solvoza.assignation.sdk.bean.common;

import java.io.Serializable;

/**
 * A member's video with its cover and size.
 */
public class ProfileDetailVideoItem implements Serializable {
    private String url;
    private String cover;
    private int width;
    private int height;
    private boolean needVip;

    public String getCover() {
        return cover;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
