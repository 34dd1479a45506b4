package com.solvoza.assignation.sdk.bean.common;

/**
 * The search filter's last picker positions, kept as JSON under "global_search_config_v2".
 */
public class SearchConfig {
    private int defaultProvinceIndex;
    private int defaultMixIndex;
    private int defaultMaxIndex;
    private int defaultMixHeightIndex;
    private int defaultMaxHeightIndex;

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
}
