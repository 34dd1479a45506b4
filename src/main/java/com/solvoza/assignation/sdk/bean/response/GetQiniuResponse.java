/*
 * Holds a key and an upload token returned together for one upload. Both are Strings and null
 * until set.
 */
package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

public class GetQiniuResponse implements Serializable{
    private String key;
    private String uploadToken;

    public String getKey() {
        return key;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }
}
