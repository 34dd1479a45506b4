/*
 * Wraps the session list reply in two parts that fastjson maps: a page object under the key page
 * and a list of suggested users under the key suggest.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取会话列表的返回实体类。
 */

public class SessionPageResponseV2 implements Serializable {

    /**
     * Either part stays null when its key is missing from the reply.
     */
    @JSONField(name = "page")
    private SessionPageResponse sessions;
    @JSONField(name = "suggest")
    private List<SuggestUserResponse> suggestUsers;

    public SessionPageResponse getSessions() {
        return sessions;
    }

    public List<SuggestUserResponse> getSuggestUsers() {
        return suggestUsers;
    }

    public void setSessions(SessionPageResponse sessions) {
        this.sessions = sessions;
    }

    public void setSuggestUsers(List<SuggestUserResponse> suggestUsers) {
        this.suggestUsers = suggestUsers;
    }
}
