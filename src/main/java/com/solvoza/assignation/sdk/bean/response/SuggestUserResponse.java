/*
 * Describes one suggested user: an avatar filled from the key image, a uid filled from the key id,
 * and a greeted flag.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Description:推荐用户实体。
 */

public class SuggestUserResponse implements Serializable {

    @JSONField(name = "image")
    private String avatar;
    @JSONField(name = "id")
    private String uid;
    /**
     * The accessors isGreeted() and setGreeted() make the bean property greeted; it is false when
     * the key is absent.
     */
    private boolean isGreeted;

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGreeted() {
        return isGreeted;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGreeted(boolean greeted) {
        isGreeted = greeted;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
