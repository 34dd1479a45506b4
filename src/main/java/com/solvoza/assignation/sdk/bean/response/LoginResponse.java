/*
 * Holds the body of a login reply as a plain bean that fastjson fills and reads through its
 * accessors, and that Java serialization can also carry. Most fields take the JSON key of the same
 * name. albumDatasource, albumCount and switch_ take other keys through @JSONField, and condition,
 * baseInfo and switch_ hold nested response objects. No method checks or converts a value, so each
 * field keeps what the payload held, or its Java default of null, 0 or false when the key is
 * absent.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 登陆响应实体。
 */

public class LoginResponse implements Serializable {

    /**
     * Kept as a string; a reply without the id key leaves it null, so code that keys on it must
     * check first.
     */
    private String id;
    private String avatar;
    /**
     * Stored as received; nothing here parses it or tracks when it stops being valid.
     */
    private String token;
    private String password;
    private String nickName;

    /**
     * An int code with no mapping to meanings in this class; a missing key reads as 0, the same as
     * a real 0.
     */
    private int sex;
    /**
     * These three are long, so values beyond the int range fit; as with the int fields, 0 also
     * stands for an absent key.
     */
    private long loginDay;
    private long createTime;
    private long channel;
    private String mobile;
    private String clipboard;
    private int beans;

    /**
     * Both end times are longs with no unit or clock conversion here, so comparing them with the
     * current time is left to callers.
     */
    private long mailEndTime;
    private long vipEndTime;
    /**
     * The field keeps its is prefix, but the accessors are isMianmi() and setMianmi(), so under
     * bean naming the property is mianmi; renaming either the field or the accessors can change
     * which JSON key is matched.
     */
    private boolean isMianmi;

    private String areaId;
    private String province;
    private String city;
    /**
     * Age is an int here while TantanResponse keeps age as a String, so values moved between the
     * two need conversion.
     */
    private int age;
    private String cityCode;
    private String countryCode;

    /**
     * The three update strings are read alongside the flags below; this class does not require
     * them to be present when showUpdate is true.
     */
    private String updateTitle;
    private String updateContent;
    private String updateUrl;

    private boolean showUpdate;
    /**
     * showUpdate and forceUpdate are separate fields, and nothing here keeps forceUpdate false
     * when showUpdate is false.
     */
    private boolean forceUpdate;

    private String helpFeedbackUrl;
    private String securityTipsUrl;

    private String voice;

    /**
     * Filled from the key album; a missing key leaves null rather than an empty list, so check
     * before iterating.
     */
    @JSONField(name = "album")
    private List<String> albumDatasource;
    /**
     * Filled from the key albumNum and set on its own, so nothing keeps it equal to the size of
     * albumDatasource.
     */
    @JSONField(name = "albumNum")
    private int albumCount;
    private String monologue;

//    完整度
    private int completeness;
    private boolean needPK;
    private boolean regQAFinished;
    private boolean tantanUi;
    /**
     * Nested objects are built by fastjson from sub-objects of the reply and stay null when their
     * key is absent.
     */
    private ConditionResponse condition;
    private BaseInfoResponse baseInfo;

    /**
     * Filled from the key switches; the trailing underscore is needed because switch is a Java
     * keyword, and the accessors getSwitch_ and setSwitch_ carry it as well.
     */
    @JSONField(name = "switches")
    private SwitchResponse switch_;
    /**
     * The buy79 link, title and text are three plain strings read together; SessionDetailResponse
     * carries the same three fields.
     */
    private String buy79Url;
    private String buy79Title;
    private String buy79Text;

    public int getAge() {
        return age;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public List<String> getAlbumDatasource() {
        return albumDatasource;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAvatar() {
        return avatar;
    }

    public BaseInfoResponse getBaseInfo() {
        return baseInfo;
    }

    public int getBeans() {
        return beans;
    }

    public String getBuy79Text() {
        return buy79Text;
    }

    public String getBuy79Title() {
        return buy79Title;
    }

    public String getBuy79Url() {
        return buy79Url;
    }

    public long getChannel() {
        return channel;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getClipboard() {
        return clipboard;
    }

    public int getCompleteness() {
        return completeness;
    }

    public ConditionResponse getCondition() {
        return condition;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHelpFeedbackUrl() {
        return helpFeedbackUrl;
    }

    public String getId() {
        return id;
    }

    public long getLoginDay() {
        return loginDay;
    }

    public long getMailEndTime() {
        return mailEndTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMonologue() {
        return monologue;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getProvince() {
        return province;
    }

    public String getSecurityTipsUrl() {
        return securityTipsUrl;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Returns null when the reply had no switches key, so read its version numbers only after a
     * check.
     */
    public SwitchResponse getSwitch_() {
        return switch_;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public String getVoice() {
        return voice;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isMianmi() {
        return isMianmi;
    }

    public boolean isNeedPK() {
        return needPK;
    }

    public boolean isRegQAFinished() {
        return regQAFinished;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public boolean isTantanUi() {
        return tantanUi;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setAlbumDatasource(List<String> albumDatasource) {
        this.albumDatasource = albumDatasource;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBaseInfo(BaseInfoResponse baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setBeans(int beans) {
        this.beans = beans;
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

    public void setChannel(long channel) {
        this.channel = channel;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClipboard(String clipboard) {
        this.clipboard = clipboard;
    }

    public void setCompleteness(int completeness) {
        this.completeness = completeness;
    }

    public void setCondition(ConditionResponse condition) {
        this.condition = condition;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHelpFeedbackUrl(String helpFeedbackUrl) {
        this.helpFeedbackUrl = helpFeedbackUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginDay(long loginDay) {
        this.loginDay = loginDay;
    }

    public void setMailEndTime(long mailEndTime) {
        this.mailEndTime = mailEndTime;
    }

    public void setMianmi(boolean mianmi) {
        isMianmi = mianmi;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMonologue(String monologue) {
        this.monologue = monologue;
    }

    public void setNeedPK(boolean needPK) {
        this.needPK = needPK;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegQAFinished(boolean regQAFinished) {
        this.regQAFinished = regQAFinished;
    }

    public void setSecurityTipsUrl(String securityTipsUrl) {
        this.securityTipsUrl = securityTipsUrl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    public void setSwitch_(SwitchResponse switch_) {
        this.switch_ = switch_;
    }

    public void setTantanUi(boolean tantanUi) {
        this.tantanUi = tantanUi;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
