/*
 * Describes one row of the session list as fastjson maps it: the session id, the other user's
 * picture, uid, name, age, height and province, the last time as text, and four status flags. The
 * extra public field isShowDivierder starts as true for every new instance and is left out of
 * serialized JSON.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 会话页响应实体类。
 */

public class SessionResponse implements Serializable {

    /**
     * The key id fills sessionId, as in SessionDetailResponse.
     */
    @JSONField(name = "id")
    private String sessionId;
    private String img;
    private String uid;
    /**
     * lastTime is text, not a number, so it is kept as given and never parsed here.
     */
    private String lastTime;
    private String nickName;
    // 年龄
    private int age;
    // 身高
    private int height;
    /**
     * The key is spelled provience; the annotation must keep that spelling to read the value into
     * province.
     */
    @JSONField(name = "provience")
    private String province;
    /**
     * Each flag keeps an is prefix on the field, but accessors such as isNear() and setNear() make
     * the bean properties near, admin, red and notRead.
     */
    private boolean isNear;
    private boolean isAdmin;
    private boolean isRed;
    private boolean isNotRead;
    //是否显示分割线
    @JSONField(serialize = false)
    public boolean isShowDivierder = true;

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public String getImg() {
        return img;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProvince() {
        return province;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isNear() {
        return isNear;
    }

    public boolean isNotRead() {
        return isNotRead;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setNear(boolean near) {
        isNear = near;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotRead(boolean notRead) {
        isNotRead = notRead;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
