/*
 * Holds a text message's hint and body.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.alibaba.fastjson.annotation.JSONField;

public class TextMessageBody extends MessageBody {
    public String hint;
    /**
     * The message text arrives under the key "text".
     */
    @JSONField(name = "text")
    public String message;
}
