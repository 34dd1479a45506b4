/*
 * Holds the response for the list screen: a banner list and the main list of FateEntity rows. Both
 * stay null when their keys are absent.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.solvoza.assignation.sdk.bean.response.entity.FateEntity;
import com.solvoza.assignation.sdk.bean.response.entity.FateHeaderBannerEntity;

import java.io.Serializable;
import java.util.List;

public class FateResponse implements Serializable {
    private List<FateHeaderBannerEntity> banner;
    /**
     * The main list arrives under the key "yfList".
     */
    @JSONField(name = "yfList")
    private List<FateEntity> dataSource;

    public List<FateHeaderBannerEntity> getBanner() {
        return banner;
    }

    public List<FateEntity> getDataSource() {
        return dataSource;
    }

    public void setBanner(List<FateHeaderBannerEntity> banner) {
        this.banner = banner;
    }

    public void setDataSource(List<FateEntity> dataSource) {
        this.dataSource = dataSource;
    }
}
