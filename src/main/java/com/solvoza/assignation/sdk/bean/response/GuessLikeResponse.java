package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * An item of the "guess you like" list; nothing reads its fields.
 */
public class GuessLikeResponse implements Serializable {
}
