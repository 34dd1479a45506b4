/*
 * Holds one user entry from a follow listing, decoded by fastjson. Several fields are renamed from
 * their wire keys, and the accessors expose each field directly without conversion.
 */
package com.solvoza.assignation.sdk.bean.response.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FollowUserEntity implements Serializable {

    private String avatar;
    /**
     * Read from the lowercase key "nickname".
     */
    @JSONField(name = "nickname")
    private String nickName;
    /**
     * The JSON key "id" fills uid.
     */
    @JSONField(name = "id")
    private String uid;
    /**
     * Age and height are primitive ints, so an absent key reads as 0.
     */
    private int age;
    private int height;
    private String province;
    /**
     * Income is kept as text and is never parsed as a number here.
     */
    private String income;
    private List<String> tags;
    /**
     * Bound to the "greet" key; the accessors are isGreeted() and setGreeted(), so the bean
     * property name is greeted.
     */
    @JSONField(name = "greet")
    private boolean isGreeted;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHeight() {
        return height;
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

    public List<String> getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGreeted() {
        return isGreeted;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGreeted(boolean greeted) {
        isGreeted = greeted;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
