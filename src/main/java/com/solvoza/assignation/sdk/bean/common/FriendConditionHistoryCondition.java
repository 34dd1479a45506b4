package com.solvoza.assignation.sdk.bean.common;

/**
 * The partner conditions being edited; a field left null is not sent, 0 means no limit.
 */
public class FriendConditionHistoryCondition {
    private String province;
    private Integer minAge;
    private Integer maxAge;
    private Integer minHeight;
    private Integer maxHeight;
    private Integer levelAcademic;
    private Integer levelIncome;

    public Integer getLevelAcademic() {
        return levelAcademic;
    }

    public Integer getLevelIncome() {
        return levelIncome;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMaxHeight() {
        return maxHeight;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public Integer getMinHeight() {
        return minHeight;
    }

    public String getProvince() {
        return province;
    }

    public void setLevelAcademic(Integer levelAcademic) {
        this.levelAcademic = levelAcademic;
    }

    public void setLevelIncome(Integer levelIncome) {
        this.levelIncome = levelIncome;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxHeight(Integer maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public void setMinHeight(Integer minHeight) {
        this.minHeight = minHeight;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
