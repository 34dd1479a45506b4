/*
 * Holds one tb_config record as ConfigDao maps it: a push id, a province and a city kept both as
 * names and as int ids, and a latitude and longitude.
 */
package com.dorridex.android.orm;

/**
 * Entity mapped to table "tb_config" by {@link ConfigDao}.
 */
public class Config {

    /**
     * Only id is a nullable Long; the other numbers are primitives that can't be null.
     */
    private Long id;
    private String pushId;
    private String province;
    private String city;
    /**
     * A Config built with the no-arg constructor holds 0 here and in cityId, and 0.0 in lat and
     * lon, until they are set; MigrationHelper also fills a newly added primitive column with 0.
     */
    private int provinceId;
    private int cityId;
    private double lat;
    private double lon;

    public Config() {
    }

    public Config(Long id, String pushId, String province, String city, int provinceId, int cityId,
                  double lat, double lon) {
        this.id = id;
        this.pushId = pushId;
        this.province = province;
        this.city = city;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.lat = lat;
        this.lon = lon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
