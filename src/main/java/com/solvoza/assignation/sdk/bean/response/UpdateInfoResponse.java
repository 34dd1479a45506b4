/*
 * Carries the answer to an update check: whether a new version exists, whether it must be
 * installed, its name, a URL and info text. The two flags are independent fields, and nothing here
 * makes forceUpdate depend on hasNewVersion, so callers must check both.
 */
package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * 软件更新实体。
 */

public class UpdateInfoResponse implements Serializable {

    private boolean hasNewVersion;
    private boolean forceUpdate;
    private String newVersionName;
    private String url;
    private String info;

    public String getInfo() {
        return info;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
