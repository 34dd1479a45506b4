package com.solvoza.assignation.sdk.bean.common;

/**
 * The member search filter SearchConditionFilterActivity posts on RxBus tag 2. 0 means no limit.
 */
public class SearchCondition {
    private String province;
    private int minAge;
    private int maxAge;
    private int minHeight;
    private int maxHeight;

    public int getMaxAge() {
        return maxAge;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public String getProvince() {
        return province;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
