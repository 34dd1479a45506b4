package com.solvoza.assignation.sdk.bean.common;

/**
 * The partner-condition screen's last picker positions and texts, kept as JSON under
 * "key_global_friend_condition_history_config".
 */
public class FriendConditionHistoryConfig {
    private int defaultProvinceIndex;
    private int defaultMixIndex;
    private int defaultMaxIndex;
    private int defaultMixHeightIndex;
    private int defaultMaxHeightIndex;
    private String defaultEducation;
    private String defaultSalary;

    public String getDefaultEducation() {
        return defaultEducation;
    }

    public int getDefaultMaxHeightIndex() {
        return defaultMaxHeightIndex;
    }

    public int getDefaultMaxIndex() {
        return defaultMaxIndex;
    }

    public int getDefaultMixHeightIndex() {
        return defaultMixHeightIndex;
    }

    public int getDefaultMixIndex() {
        return defaultMixIndex;
    }

    public int getDefaultProvinceIndex() {
        return defaultProvinceIndex;
    }

    public String getDefaultSalary() {
        return defaultSalary;
    }

    public void setDefaultEducation(String defaultEducation) {
        this.defaultEducation = defaultEducation;
    }

    public void setDefaultMaxHeightIndex(int defaultMaxHeightIndex) {
        this.defaultMaxHeightIndex = defaultMaxHeightIndex;
    }

    public void setDefaultMaxIndex(int defaultMaxIndex) {
        this.defaultMaxIndex = defaultMaxIndex;
    }

    public void setDefaultMixHeightIndex(int defaultMixHeightIndex) {
        this.defaultMixHeightIndex = defaultMixHeightIndex;
    }

    public void setDefaultMixIndex(int defaultMixIndex) {
        this.defaultMixIndex = defaultMixIndex;
    }

    public void setDefaultProvinceIndex(int defaultProvinceIndex) {
        this.defaultProvinceIndex = defaultProvinceIndex;
    }

    public void setDefaultSalary(String defaultSalary) {
        this.defaultSalary = defaultSalary;
    }
}
