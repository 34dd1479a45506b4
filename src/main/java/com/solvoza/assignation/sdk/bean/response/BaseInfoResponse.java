/*
 * Response bean for a user's base profile as fastjson parses it. Most attributes are Integer ids,
 * boxed so that missing keys read as null. Birthday, blood type and native place stay Strings.
 * Hobbies and characters are lists of ids. The getters and setters pass values straight through,
 * without copying or validation.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BaseInfoResponse implements Serializable {

    /**
     * Integer rather than int, so a profile without this key gives null instead of 0. Callers must
     * check for null before unboxing.
     */
    private Integer charmId;
    /**
     * 学历
     */
    private Integer educationId;
    /**
     * The key "userHeight" is stored in height.
     */
    @JSONField(name = "userHeight")
    private Integer height;

    /**
     * 爱好列表
     */
    private List<Integer> hobbies;

    /**
     * The birthday is kept as the raw String, with no date parsing.
     */
    private String birthday;
    /**
     * The key "bloodStr" is stored in blood. It is a String, while most sibling attributes are
     * ids.
     */
    @JSONField(name = "bloodStr")
    private String blood;
    private Integer marryId;
    /**
     * The native city and province are free Strings, not ids.
     */
    private String nativeCity;
    private String nativeProvince;
    /**
     * 行业
     */
    private Integer professionId;
    /**
     * 收入
     */
    private Integer salaryId;

    /**
     * typeOfLikeId is boxed like the other ids and null when absent.
     */
    private Integer typeOfLikeId;

    /**
     * The key "userWeight" is stored in weight.
     */
    @JSONField(name = "userWeight")
    private Integer weight;
    /**
     * 能接受的异地恋
     */
    private Integer willDistanceLove;

    /**
     * characters is a list of ids like hobbies, and null when the key is absent.
     */
    private List<Integer> characters;
    /**
     * 房产
     */
    private Integer haveHouseId;
    /**
     * 能接受要不要小孩
     */
    private Integer willHaveBabyId;
    /**
     * 能接受的婚前性行为
     */
    private Integer willIntimateBehaviorId;
    /**
     * 能接受与父母同住
     */
    private Integer willLiveParentId;

    public String getBirthday() {
        return birthday;
    }

    public String getBlood() {
        return blood;
    }

    /**
     * This returns the stored list itself, so changes made through it alter this object.
     */
    public List<Integer> getCharacters() {
        return characters;
    }

    public Integer getCharmId() {
        return charmId;
    }

    public Integer getEducationId() {
        return educationId;
    }

    public Integer getHaveHouseId() {
        return haveHouseId;
    }

    public Integer getHeight() {
        return height;
    }

    public List<Integer> getHobbies() {
        return hobbies;
    }

    public Integer getMarryId() {
        return marryId;
    }

    public String getNativeCity() {
        return nativeCity;
    }

    public String getNativeProvince() {
        return nativeProvince;
    }

    public Integer getProfessionId() {
        return professionId;
    }

    public Integer getSalaryId() {
        return salaryId;
    }

    public Integer getTypeOfLikeId() {
        return typeOfLikeId;
    }

    public Integer getWeight() {
        return weight;
    }

    public Integer getWillDistanceLove() {
        return willDistanceLove;
    }

    public Integer getWillHaveBabyId() {
        return willHaveBabyId;
    }

    public Integer getWillIntimateBehaviorId() {
        return willIntimateBehaviorId;
    }

    public Integer getWillLiveParentId() {
        return willLiveParentId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public void setCharacters(List<Integer> characters) {
        this.characters = characters;
    }

    public void setCharmId(Integer charmId) {
        this.charmId = charmId;
    }

    public void setEducationId(Integer educationId) {
        this.educationId = educationId;
    }

    public void setHaveHouseId(Integer haveHouseId) {
        this.haveHouseId = haveHouseId;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * The list is stored without copying.
     */
    public void setHobbies(List<Integer> hobbies) {
        this.hobbies = hobbies;
    }

    public void setMarryId(Integer marryId) {
        this.marryId = marryId;
    }

    public void setNativeCity(String nativeCity) {
        this.nativeCity = nativeCity;
    }

    public void setNativeProvince(String nativeProvince) {
        this.nativeProvince = nativeProvince;
    }

    public void setProfessionId(Integer professionId) {
        this.professionId = professionId;
    }

    public void setSalaryId(Integer salaryId) {
        this.salaryId = salaryId;
    }

    public void setTypeOfLikeId(Integer typeOfLikeId) {
        this.typeOfLikeId = typeOfLikeId;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public void setWillDistanceLove(Integer willDistanceLove) {
        this.willDistanceLove = willDistanceLove;
    }

    public void setWillHaveBabyId(Integer willHaveBabyId) {
        this.willHaveBabyId = willHaveBabyId;
    }

    public void setWillIntimateBehaviorId(Integer willIntimateBehaviorId) {
        this.willIntimateBehaviorId = willIntimateBehaviorId;
    }

    public void setWillLiveParentId(Integer willLiveParentId) {
        this.willLiveParentId = willLiveParentId;
    }
}
