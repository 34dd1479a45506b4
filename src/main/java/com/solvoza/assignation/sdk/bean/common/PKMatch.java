package com.solvoza.assignation.sdk.bean.common;

import com.solvoza.assignation.sdk.bean.response.PKUserResponse;

/**
 * Two members shown side by side for one vote.
 */
public class PKMatch {
    public PKUserResponse leftNode;
    public PKUserResponse rightNode;
}
