/*
 * Request bean that pairs a userId with an answerId and a tag. All three are null until set.
 */
package com.solvoza.assignation.sdk.bean.request;

import java.io.Serializable;

public class BatchAnswer implements Serializable{
    private String userId;
    private String answerId;
    private String tag;

    public String getAnswerId() {
        return answerId;
    }

    public String getTag() {
        return tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
