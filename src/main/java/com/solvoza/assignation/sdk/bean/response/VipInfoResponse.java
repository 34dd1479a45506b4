/*
 * Holds URLs and end times for several services, plus a bean balance and a phone number, as a
 * fastjson-filled serializable bean. It is plain storage: no method here relates an end time to
 * its URL or compares it with the current time.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VipInfoResponse implements Serializable {

    /**
     * Each URL field here is paired with a boxed end-time field of the same prefix; the pairs are
     * mail, vip and sxb.
     */
    private String mailUrl;
    /**
     * Boxed Long, so an absent key leaves null; unboxing it without a check throws
     * NullPointerException.
     */
    private Long mailEndTime;
    private String vipUrl;
    private Long vipEndTime;
    private String sxbUrl;
    private Long sxbEndTime;
    /**
     * This is the only URL field without an end time; it sits beside the beans balance instead.
     */
    private String beansUrl;
    /**
     * Boxed like the end times, so a missing balance reads as null, not 0.
     */
    private Integer beans;
    /**
     * Read from the JSON key "tel", not "phone".
     */
    @JSONField(name = "tel")
    private String phone;


    public Integer getBeans() {
        return beans;
    }

    public String getBeansUrl() {
        return beansUrl;
    }

    public Long getMailEndTime() {
        return mailEndTime;
    }

    public String getMailUrl() {
        return mailUrl;
    }

    public String getPhone() {
        return phone;
    }

    public Long getSxbEndTime() {
        return sxbEndTime;
    }

    public String getSxbUrl() {
        return sxbUrl;
    }

    public Long getVipEndTime() {
        return vipEndTime;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setBeans(Integer beans) {
        this.beans = beans;
    }

    public void setBeansUrl(String beansUrl) {
        this.beansUrl = beansUrl;
    }

    public void setMailEndTime(Long mailEndTime) {
        this.mailEndTime = mailEndTime;
    }

    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSxbEndTime(Long sxbEndTime) {
        this.sxbEndTime = sxbEndTime;
    }

    public void setSxbUrl(String sxbUrl) {
        this.sxbUrl = sxbUrl;
    }

    public void setVipEndTime(Long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }
}
