/*
 * Describes one user card filled by fastjson: a name, an id, an avatar from the key image, an
 * album count, an age and a tag list. Unlike most beans in this package it does not implement
 * Serializable.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TantanResponse {
    private String nickName;
    private String id;
    @JSONField(name = "image")
    private String avatar;
    private int albumNum;
    /**
     * Age is held as a String here, while LoginResponse and SearchUserResponse use int, so it is
     * kept as given and never parsed.
     */
    private String age;
    private List<String> tags;

    public String getAge() {
        return age;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlbumNum(int albumNum) {
        this.albumNum = albumNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

}
