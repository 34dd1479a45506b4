/*
 * Holds the two integer version values that LoginResponse reads from its switches object; a
 * missing key reads as 0.
 */
package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

public class SwitchResponse implements Serializable {

    private int regAnswerVer;
    private int yuanfenVer;

    public int getRegAnswerVer() {
        return regAnswerVer;
    }

    public int getYuanfenVer() {
        return yuanfenVer;
    }

    public void setRegAnswerVer(int regAnswerVer) {
        this.regAnswerVer = regAnswerVer;
    }

    public void setYuanfenVer(int yuanfenVer) {
        this.yuanfenVer = yuanfenVer;
    }
}
