package com.solvoza.assignation.sdk.bean.response.entity;

import java.io.Serializable;

/**
 * The banner over the fate feed: image, and the page (title, url) it opens.
 */
public class FateHeaderBannerEntity implements Serializable {
    private String img;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
