/*
 * Holds a question message: its session id, title, answer id and an int order.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.alibaba.fastjson.annotation.JSONField;

public class QuestionMessageBody extends MessageBody {
    public String sessionID;
    /**
     * The annotation name matches the field name, so the key is unchanged.
     */
    @JSONField(name = "title")
    public String title;
    public String answerId;
    public int order;
}
