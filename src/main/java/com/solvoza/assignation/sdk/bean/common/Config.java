/*
 * Holds the app-wide state that is saved and restored as one object: the first-run flag, the
 * device id, the last login response, the last location and region, a local audio path and the
 * last video-online info. It has only getters and setters and never saves itself, so a change
 * lasts only once its owner writes the config back.
 */
package com.solvoza.assignation.sdk.bean.common;

import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;

import java.io.Serializable;

/**
 * The app state kept as JSON under "global_config_v2" (AppPrefs). A fresh config is a first usage
 * with no login and no location.
 */
public class Config implements Serializable {
    /**
     * Starts as true, so a config that was never saved reads as a first run.
     */
    private boolean firstUsage = true;
    private String deviceId;
    /**
     * Stays null until a login response is stored.
     */
    private LoginResponse loginResponse;
    /**
     * Boxed so that an unknown location stays null rather than 0.0, which is a real coordinate.
     */
    private Double lon;
    private Double lat;
    private String province;
    private String city;
    private String localAudioPath;
    private GetVideoOnlineInfoResponse videoOnlineResponse;

    public String getCity() {
        return city;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Double getLat() {
        return lat;
    }

    public String getLocalAudioPath() {
        return localAudioPath;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public Double getLon() {
        return lon;
    }

    public String getProvince() {
        return province;
    }

    public GetVideoOnlineInfoResponse getVideoOnlineResponse() {
        return videoOnlineResponse;
    }

    public boolean isFirstUsage() {
        return firstUsage;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirstUsage(boolean firstUsage) {
        this.firstUsage = firstUsage;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setVideoOnlineResponse(GetVideoOnlineInfoResponse videoOnlineResponse) {
        this.videoOnlineResponse = videoOnlineResponse;
    }
}
