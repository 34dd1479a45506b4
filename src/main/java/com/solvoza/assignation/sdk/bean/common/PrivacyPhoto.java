package com.solvoza.assignation.sdk.bean.common;

import java.io.Serializable;

/**
 * A member's private photo. needVip is boxed, so Kotlin callers read it as the property needVip.
 */
public class PrivacyPhoto implements Serializable {
    private String thumb;
    private String original;
    private Boolean needVip;

    public Boolean getNeedVip() {
        return needVip;
    }

    public String getOriginal() {
        return original;
    }

    public String getThumb() {
        return thumb;
    }

    public void setNeedVip(Boolean needVip) {
        this.needVip = needVip;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
