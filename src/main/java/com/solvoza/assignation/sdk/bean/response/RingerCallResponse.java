package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * A pending incoming call to pop up: who calls (nickName, img), its session, and the pages it opens.
 */
public class RingerCallResponse implements Serializable {
    private boolean popup;
    private String url;
    private String img;
    private String title;
    private String sessionId;
    private String nickName;
    private String videoUrl;

    public boolean isPopup() {
        return popup;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
