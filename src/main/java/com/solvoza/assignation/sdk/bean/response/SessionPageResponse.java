package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the conversation list; last is true on the final page.
 */
public class SessionPageResponse implements Serializable {
    private List<SessionResponse> content;
    private boolean last;

    public List<SessionResponse> getContent() {
        return content;
    }

    public boolean isLast() {
        return last;
    }

    public void setContent(List<SessionResponse> content) {
        this.content = content;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
