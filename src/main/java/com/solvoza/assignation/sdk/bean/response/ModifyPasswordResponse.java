/*
 * Wraps the new password string from a password change reply in one public field.
 */
package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * 修改密码返回的密码。
 */

public class ModifyPasswordResponse implements Serializable {

    public String newPwd;
}
