/*
 * Holds a voice message: its local and remote URLs, hint, length in the "sec" key, whether it was
 * listened to, a file name, and download flags.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoiceMessageBody implements Serializable {
    @JSONField(name = "local_url")
    public String localUrl;
    @JSONField(name = "voiceUrl")
    public String remoteUrl;
    public String hint;
    /**
     * "sec" is read as an int, so fractional values are not kept.
     */
    @JSONField(name = "sec")
    public int duration;
    @JSONField(name = "is_listened")
    public boolean isListened;
    @JSONField(name = "fileName")
    public String fileName;

    /**
     * downloaded is package-private and separate from the public isDownloaded. Both start false,
     * and setting one does not change the other.
     */
    boolean downloaded = false;
    public boolean isDownloaded = false;

}
