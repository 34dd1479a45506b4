/*
 * Describes one command entry: its position, its display text, an optional value, and the pkg/cls
 * pair.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CmdMessageInnerBody implements Serializable {
    public int position;
    @JSONField(name = "text")
    public String content;
    @JSONField(name = "optional")
    public String option;
    public String pkg;
    /**
     * The JSON key "clz" is stored in cls.
     */
    @JSONField(name = "clz")
    public String cls;
}
