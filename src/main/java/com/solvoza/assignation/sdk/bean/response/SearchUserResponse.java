/*
 * Describes one user in a search result, filled by fastjson through its accessors: profile numbers
 * and strings, a hobby list and status flags. The JSON key id lands in uid. greeted is left out of
 * serialized output, so it can be changed locally without being written back. Absent keys leave
 * null, 0 or false.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索用户响应实体类。
 */

public class SearchUserResponse implements Serializable {

    private int age;
    private String image;
    private int height;
    private String province;
    private String nickName;
    /**
     * Keyed as id in JSON; the getter and setter still use the name uid.
     */
    @JSONField(name = "id")
    private String uid;
    /**
     * Income is held as text and never parsed into a number here.
     */
    private String income;
    private int albumCount;
    /**
     * Read when present but never written to JSON; setGreeted changes only this object.
     */
    @JSONField(serialize = false)
    private boolean greeted;
    private boolean online;
    /**
     * The accessors are isVip() and setVip(), so bean tools see the property as vip rather than
     * isVip.
     */
    private boolean isVip;
    private List<String> hobbies;

    public int getAge() {
        return age;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getHeight() {
        return height;
    }

    public List<String> getHobbies() {
        return hobbies;
    }

    public String getImage() {
        return image;
    }

    public String getIncome() {
        return income;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGreeted() {
        return greeted;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setGreeted(boolean greeted) {
        this.greeted = greeted;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHobbies(List<String> hobbies) {
        this.hobbies = hobbies;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

}
