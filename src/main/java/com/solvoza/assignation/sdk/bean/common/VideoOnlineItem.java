/*
 * Holds one entry of a video listing as fastjson parses it. Its JSONField annotations map
 * snake_case keys such as live_time, star_name and image_url onto fields with different Java
 * names. The bean-style getters and setters expose each field as a property. toString prints every
 * field except needVip.
 */
package com.solvoza.assignation.sdk.bean.common;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VideoOnlineItem implements Serializable {
    /**
     * The key "live_time" is stored as an unparsed String, so any time format checks belong to the
     * caller.
     */
    @JSONField(name = "live_time")
    private String liveTime;
    /**
     * The field is named name, but it is filled from the key "star_name". Renaming the field
     * leaves the wire key unchanged, because the annotation fixes it.
     */
    @JSONField(name = "star_name")
    private String name;
    /**
     * No annotation is present, so fastjson matches the key "level" by property name. An absent
     * key leaves the value 0.
     */
    private int level;
    @JSONField(name = "image_url")
    private String avatar;
    @JSONField(name = "star_id")
    private int id;
    /**
     * zoomPlace comes from "m_content_url", which is a different key from "content_url" below. The
     * two URLs are kept apart.
     */
    @JSONField(name = "m_content_url")
    private String zoomPlace;
    @JSONField(name = "audience_num")
    private int audienceNum;
    /**
     * The field is named isOnline and its accessors are isOnline/setOnline. The annotation pins
     * the key to "online" whatever name the field carries.
     */
    @JSONField(name = "online")
    private boolean isOnline;

    @JSONField(name = "content_url")
    private String contentUrl;
    /**
     * needVip has no annotation, so it binds through isNeedVip/setNeedVip as the property
     * "needVip". It is false when the key is absent.
     */
    private boolean needVip;

    public int getAudienceNum() {
        return audienceNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getName() {
        return name;
    }

    public String getZoomPlace() {
        return zoomPlace;
    }

    public boolean isNeedVip() {
        return needVip;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setAudienceNum(int audienceNum) {
        this.audienceNum = audienceNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedVip(boolean needVip) {
        this.needVip = needVip;
    }

    /**
     * The parameter and field names differ, so no this qualifier is needed here.
     */
    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setZoomPlace(String zoomPlace) {
        this.zoomPlace = zoomPlace;
    }

    @Override
    public String toString() {
        return "VideoOnlineItem{" +
                "liveTime='" + liveTime + '\'' +
                ", name='" + name + '\'' +
                ", level=" + level +
                ", avatar='" + avatar + '\'' +
                ", id=" + id +
                ", zoomPlace='" + zoomPlace + '\'' +
                ", audienceNum=" + audienceNum +
                ", isOnline=" + isOnline +
                ", contentUrl='" + contentUrl + '\'' +
                '}';
    }
}
