/*
 * Holds a command message: a title, a hint and its list of inner command entries.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CmdMessageBody implements Serializable {
    public String title;
    public String hint;
    /**
     * The list is read from the key "bodies". It starts as an empty ArrayList, so a payload
     * without that key yields an empty list rather than null.
     */
    @JSONField(name = "bodies")
    public List<CmdMessageInnerBody> cmds = new ArrayList<>();
}
