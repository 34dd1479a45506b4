/*
 * Holds one user's profile detail as a serializable bean that fastjson fills from JSON and callers
 * read back through getters. It has no logic beyond plain field access. JSON keys bind to
 * properties of the same name, except the two fields whose @JSONField annotation gives a different
 * wire name.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.solvoza.assignation.sdk.bean.common.PrivacyPhoto;
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDetailResponse implements Serializable {

    private String avatar;
    private String nickName;
    /**
     * The accessors are isVip() and setVip(), so bean-style binding sees this as a property named
     * vip rather than isVip.
     */
    private boolean isVip;
    private String mailUrl;
    private String weixin;
    private String url;
    private String mobile;
    private String info1;
    private String info2;
    /**
     * The JSON key "id" lands here, so renaming this field does not change the key that is read or
     * written; only the annotation does.
     */
    @JSONField(name = "id")
    private String uid;
    private String conditions;
    private List<String> tags;
    /**
     * Boxed Integer, so a response without an age key leaves this null rather than 0, and callers
     * must check before unboxing.
     */
    private Integer age;
    /**
     * Primitive boolean, so it is false whenever the key is absent.
     */
    private boolean showContact;

    /**
     * The field and its setter use the concrete ArrayList type rather than List, so any value set
     * here must be an ArrayList.
     */
    private ArrayList<ProfileDetailVideoItem> videos;
    private ArrayList<PrivacyPhoto> pics;

    /**
     * This field and the next are set and read independently; nothing here ties the title to the
     * URL.
     */
    private String mm3yuanTitle;
    private String mm3yuanUrl;

    /**
     * Read from the "albumNum" key; as an int it is 0 when the key is missing, and nothing here
     * checks it against the size of album.
     */
    @JSONField(name = "albumNum")
    private int albumCount;
    private List<String> album;

    public Integer getAge() {
        return age;
    }

    public List<String> getAlbum() {
        return album;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConditions() {
        return conditions;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getMailUrl() {
        return mailUrl;
    }

    public String getMm3yuanTitle() {
        return mm3yuanTitle;
    }

    public String getMm3yuanUrl() {
        return mm3yuanUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public ArrayList<PrivacyPhoto> getPics() {
        return pics;
    }

    public List<String> getTags() {

        return tags;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<ProfileDetailVideoItem> getVideos() {
        return videos;
    }

    public String getWeixin() {
        return weixin;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    public void setMm3yuanTitle(String mm3yuanTitle) {
        this.mm3yuanTitle = mm3yuanTitle;
    }

    public void setMm3yuanUrl(String mm3yuanUrl) {
        this.mm3yuanUrl = mm3yuanUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPics(ArrayList<PrivacyPhoto> pics) {
        this.pics = pics;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideos(ArrayList<ProfileDetailVideoItem> videos) {
        this.videos = videos;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
