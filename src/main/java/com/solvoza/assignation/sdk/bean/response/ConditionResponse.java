/*
 * Holds partner criteria: min/max bounds for age and height, lower-bound education and salary ids,
 * and a province id. All are primitive ints, so any absent key reads as 0. Nothing here checks
 * that a min is at most its max.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ConditionResponse implements Serializable {
    private int taAgeMax;
    private int taAgeMin;
    private int taHeightMax;
    private int taHeightMin;
    private int taLowerEducationId;
    private int taLowerSalaryId;
    /**
     * The value is read from the key "taProvinceIdV2" but exposed as taProvinceId.
     */
    @JSONField(name = "taProvinceIdV2")
    private int taProvinceId;

    public int getTaAgeMax() {
        return taAgeMax;
    }

    public int getTaAgeMin() {
        return taAgeMin;
    }

    public int getTaHeightMax() {
        return taHeightMax;
    }

    public int getTaHeightMin() {
        return taHeightMin;
    }

    public int getTaLowerEducationId() {
        return taLowerEducationId;
    }

    public int getTaLowerSalaryId() {
        return taLowerSalaryId;
    }

    public int getTaProvinceId() {
        return taProvinceId;
    }

    public void setTaAgeMax(int taAgeMax) {
        this.taAgeMax = taAgeMax;
    }

    public void setTaAgeMin(int taAgeMin) {
        this.taAgeMin = taAgeMin;
    }

    public void setTaHeightMax(int taHeightMax) {
        this.taHeightMax = taHeightMax;
    }

    public void setTaHeightMin(int taHeightMin) {
        this.taHeightMin = taHeightMin;
    }

    public void setTaLowerEducationId(int taLowerEducationId) {
        this.taLowerEducationId = taLowerEducationId;
    }

    public void setTaLowerSalaryId(int taLowerSalaryId) {
        this.taLowerSalaryId = taLowerSalaryId;
    }

    public void setTaProvinceId(int taProvinceId) {
        this.taProvinceId = taProvinceId;
    }
}
