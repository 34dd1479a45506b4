/*
 * One link entry read from the items list; the key text fills titleDesc, while url and title keep
 * their own names.
 */
package com.solvoza.assignation.sdk.bean.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UrlItem implements Serializable {
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "text")
    public String titleDesc;
}
