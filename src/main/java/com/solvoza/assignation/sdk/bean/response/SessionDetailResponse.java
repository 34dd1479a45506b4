/*
 * Holds one conversation's detail as fastjson maps it: the session id, both avatars, the message
 * list, the other user's name, uid and distance, and flags and links for voice calls, video calls
 * and paid options. Many fields take a JSON key different from their name, so the @JSONField
 * names, not the field names, must match the payload. Messages are Message objects, and the items
 * key yields a list of UrlItem link entries. Absent keys leave null, 0 or false.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SessionDetailResponse implements Serializable {

    /**
     * The key id fills sessionId here, as it does in SessionResponse.
     */
    @JSONField(name = "id")
    private String sessionId;
    /**
     * Read from the key red; the accessors isRed() and setRed() make the bean property red as
     * well.
     */
    @JSONField(name = "red")
    private boolean isRed ;
    /**
     * The key myImg goes to rightAvatar while img goes to leftAvatar; swapping these annotations
     * would swap the two pictures.
     */
    @JSONField(name = "myImg")
    private String rightAvatar;
    @JSONField(name = "img")
    private String leftAvatar;
    /**
     * Kept in the order the payload gives, since nothing here sorts it; a missing key leaves it
     * null.
     */
    private List<Message> message;
    /**
     * Read from the key distance as a whole number; this class does no conversion on it.
     */
    @JSONField(name = "distance")
    private int distanceInMetre;
    private String nickName;
    /**
     * The keys showVoiceCall and showVideoCall become showVoice and showVideo.
     */
    @JSONField(name = "showVoiceCall")
    private boolean showVoice;
    @JSONField(name = "showVideoCall")
    private boolean showVideo;
    private boolean callNeedPay;
    /**
     * The unprefixed url and title sit beside videoUrl and videoTitle, which come from the keys
     * urlVideo and titleVideo.
     */
    private String url;
    private String title;
    @JSONField(name = "urlVideo")
    private String videoUrl;
    @JSONField(name = "titleVideo")
    private String videoTitle;
    private String uid;
    /**
     * The accessors isBaoyue() and setBaoyue() expose this as the bean property baoyue.
     */
    private boolean isBaoyue;
    private String buy79Url;
    private String buy79Title;
    private String buy79Text;
    private boolean intercept;
    /**
     * Filled from the key items; each entry is a UrlItem holding url, title and text.
     */
    @JSONField(name = "items")
    private List<UrlItem> group;

    public String getBuy79Text() {
        return buy79Text;
    }

    public String getBuy79Title() {
        return buy79Title;
    }

    public String getBuy79Url() {
        return buy79Url;
    }

    public int getDistanceInMetre() {
        return distanceInMetre;
    }

    public List<UrlItem> getGroup() {
        return group;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public List<Message> getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isBaoyue() {
        return isBaoyue;
    }

    public boolean isCallNeedPay() {
        return callNeedPay;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public boolean isRed() {
        return isRed;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isShowVoice() {
        return showVoice;
    }

    public void setBaoyue(boolean baoyue) {
        isBaoyue = baoyue;
    }

    public void setBuy79Text(String buy79Text) {
        this.buy79Text = buy79Text;
    }

    public void setBuy79Title(String buy79Title) {
        this.buy79Title = buy79Title;
    }

    public void setBuy79Url(String buy79Url) {
        this.buy79Url = buy79Url;
    }

    public void setCallNeedPay(boolean callNeedPay) {
        this.callNeedPay = callNeedPay;
    }

    public void setDistanceInMetre(int distanceInMetre) {
        this.distanceInMetre = distanceInMetre;
    }

    public void setGroup(List<UrlItem> group) {
        this.group = group;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setShowVoice(boolean showVoice) {
        this.showVoice = showVoice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
