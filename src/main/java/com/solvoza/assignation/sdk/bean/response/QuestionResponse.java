package com.solvoza.assignation.sdk.bean.response;

import com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A registration question (content) asked for the member userId, with its answers.
 */
public class QuestionResponse implements Serializable {
    private String tag;
    private String userId;
    private String content;
    private List<QuestionEntity> answers;

    public String getTag() {
        return tag;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public List<QuestionEntity> getAnswers() {
        return answers;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswers(List<QuestionEntity> answers) {
        this.answers = answers;
    }
}
