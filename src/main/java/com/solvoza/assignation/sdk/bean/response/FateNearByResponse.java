/*
 * Holds one nearby user: age, avatar, distance, greet flag, height, nickname, tags and id, parsed
 * by fastjson under renamed keys.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FateNearByResponse implements Serializable {
    private int age;
    private String avatar;
    /**
     * The key "distance" is stored as an int without conversion. The field name says metres, but
     * the parsing does not enforce any unit.
     */
    @JSONField(name = "distance")
    private int distanceInMetre;
    /**
     * The key "greet" maps to greeted, which is false when absent.
     */
    @JSONField(name = "greet")
    private boolean greeted;
    private int height;
    @JSONField(name = "nickname")
    private String nickName;
    private List<String> tags;
    /**
     * The key "id" arrives as a String in uid, not as a number.
     */
    @JSONField(name = "id")
    private String uid;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDistanceInMetre() {
        return distanceInMetre;
    }

    public int getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGreeted() {
        return greeted;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDistanceInMetre(int distanceInMetre) {
        this.distanceInMetre = distanceInMetre;
    }

    public void setGreeted(boolean greeted) {
        this.greeted = greeted;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
