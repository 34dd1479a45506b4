package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * Preview of a new message: sender name, time, text and its session.
 */
public class MessagePollingResponse implements Serializable {
    private String name;
    private String time;
    private String content;
    private String sessionId;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
