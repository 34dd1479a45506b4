package com.solvoza.assignation.sdk.bean.response.entity;

import java.io.Serializable;

/**
 * One answer of a question.
 */
public class QuestionEntity implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
