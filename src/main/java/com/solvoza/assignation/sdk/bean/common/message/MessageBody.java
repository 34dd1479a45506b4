/*
 * An empty abstract base that the Question, RedPocket and Text bodies extend. The other body
 * classes implement Serializable directly instead.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import java.io.Serializable;

public abstract class MessageBody implements Serializable {
}
