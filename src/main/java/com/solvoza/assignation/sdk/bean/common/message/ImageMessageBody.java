/*
 * Holds an image message's hint, local and remote URLs, its size, and whether it has been
 * downloaded.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ImageMessageBody implements Serializable {
    public String hint;
    @JSONField(name = "local_url")
    public String localUrl;
    @JSONField(name = "imgUrl")
    public String remoteUrl;
    /**
     * height and width are boxed, so missing dimensions stay null and can be told apart from 0.
     */
    public Integer height;
    public Integer width;
    /**
     * The flag starts false and nothing in this class changes it.
     */
    public boolean isDownloaded = false;
}
