/*
 * Holds a red pocket message: its session id, hint, and the sender's nickname and avatar URL.
 */
package com.solvoza.assignation.sdk.bean.common.message;

public class RedPocketMessageBody extends MessageBody {
    public String sessionID;
    public String hint;
    public String nickName;
    public String avatarUrl;
}
