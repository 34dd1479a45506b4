/*
 * Holds one row of a VIP center list: an int icon, a title, a url, a second title and an optional
 * expiry string. The two constructors differ only in whether expired is set. Neither constructor
 * sets realTitle or phone, so these stay null until their setters run.
 */
package com.solvoza.assignation.sdk.bean.common;

public class VipCenterItem {
    private String title;
    private String realTitle;
    private String secondTitle;
    private String url;
    private int icon;
    private String phone;
    private String expired;

    /**
     * expired stays null with this constructor.
     */
    public VipCenterItem(int icon, String title, String url, String secondTitle) {
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.secondTitle = secondTitle;
    }

    /**
     * expired comes before secondTitle, and both are Strings. Swapping the arguments compiles but
     * stores them in the wrong fields.
     */
    public VipCenterItem(int icon, String title, String url, String expired,String secondTitle) {
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.expired = expired;
        this.secondTitle = secondTitle;
    }

    public String getExpired() {
        return expired;
    }

    public int getIcon() {
        return icon;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealTitle() {
        return realTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
