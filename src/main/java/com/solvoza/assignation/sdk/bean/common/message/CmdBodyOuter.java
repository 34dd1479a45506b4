/*
 * Wraps a CmdMessageBody under the single key "body".
 */
package com.solvoza.assignation.sdk.bean.common.message;

public class CmdBodyOuter {
    public CmdMessageBody body;
}
