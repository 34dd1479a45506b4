/*
 * Describes one purchasable product as delivered in JSON. Almost every field takes its value from
 * a differently named wire key through @JSONField: the product id, two reward descriptions, two
 * price descriptions, and links for each payment channel. Price and all descriptions stay strings,
 * so nothing here parses or validates amounts.
 */
package com.solvoza.assignation.sdk.bean.response.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductEntity implements Serializable {

    /**
     * The JSON key "id" fills productionId.
     */
    @JSONField(name = "id")
    private String productionId;

    /**
     * Read from "desc1"; stored as a string even if the value looks numeric.
     */
    @JSONField(name = "desc1")
    private String rewardValue;

    /**
     * Read from "desc2".
     */
    @JSONField(name = "desc2")
    private String rewardDesc;

    /**
     * Kept as the raw string from the response, so formatting is preserved, and any arithmetic
     * needs a parse by the caller.
     */
    private String price;
    /**
     * "priceDesc" maps to the level-1 description, and "priceDesc2" below maps to level 2.
     */
    @JSONField(name = "priceDesc")
    private String priceLevel1Desc;
    @JSONField(name = "priceDesc2")
    private String priceLevel2Desc;

    /**
     * Read from "wxUrl".
     */
    @JSONField(name = "wxUrl")
    private String weixinUrl;
    /**
     * The annotated name matches the field, so this key is "alipayUrl" either way.
     */
    @JSONField(name = "alipayUrl")
    private String alipayUrl;
    /**
     * The wire key is plural "othersUrl" while the field is singular, so changing the annotation
     * changes which key is read.
     */
    @JSONField(name = "othersUrl")
    private String otherUrl;
    /**
     * Read from "viewMoreUrl".
     */
    @JSONField(name = "viewMoreUrl")
    private String moreUrl;

    public String getAlipayUrl() {
        return alipayUrl;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceLevel1Desc() {
        return priceLevel1Desc;
    }

    public String getPriceLevel2Desc() {
        return priceLevel2Desc;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public String getWeixinUrl() {
        return weixinUrl;
    }

    public void setAlipayUrl(String alipayUrl) {
        this.alipayUrl = alipayUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceLevel1Desc(String priceLevel1Desc) {
        this.priceLevel1Desc = priceLevel1Desc;
    }

    public void setPriceLevel2Desc(String priceLevel2Desc) {
        this.priceLevel2Desc = priceLevel2Desc;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setWeixinUrl(String weixinUrl) {
        this.weixinUrl = weixinUrl;
    }
}
