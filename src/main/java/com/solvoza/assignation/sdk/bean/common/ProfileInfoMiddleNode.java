package com.solvoza.assignation.sdk.bean.common;

import com.solvoza.assignation.util.NullCheckUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Step two of the profile editor: the chosen character and hobby tag values.
 */
public class ProfileInfoMiddleNode implements Serializable {
    public List<Integer> featureChoose;
    public List<Integer> interestChoose;

    public int count() {
        return NullCheckUtils.countNonEmpty(featureChoose, interestChoose);
    }

    public boolean isComplete() {
        return !NullCheckUtils.anyEmpty(featureChoose, interestChoose);
    }
}
