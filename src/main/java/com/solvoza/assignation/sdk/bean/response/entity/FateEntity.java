/*
 * Holds one user entry decoded from JSON, with wire keys renamed onto clearer field names. It also
 * carries a greeted flag that can be set locally but is left out of serialized output.
 */
package com.solvoza.assignation.sdk.bean.response.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FateEntity implements Serializable {

    /**
     * The JSON key "image" fills avatar.
     */
    @JSONField(name = "image")
    private String avatar;
    private int age;
    private int height;
    /**
     * With serialize=false this flag is never written when the object is turned into JSON, though
     * setGreeted can still change it in memory.
     */
    @JSONField(serialize = false)
    private boolean greeted;
    /**
     * The JSON key "id" fills uid.
     */
    @JSONField(name = "id")
    private String uid;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getHeight() {
        return height;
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

    public void setGreeted(boolean greeted) {
        this.greeted = greeted;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
