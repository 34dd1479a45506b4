/*
 * Wraps a list of SuggestUserResponse items; the constructor and setter store the given list
 * reference directly, so later changes to that list show through getDataSource.
 */
package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;
import java.util.List;

public class SuggestUserList implements Serializable {

    private List<SuggestUserResponse> mDataSource;

    public SuggestUserList(List<SuggestUserResponse> mDataSource) {
        this.mDataSource = mDataSource;
    }

    public List<SuggestUserResponse> getDataSource() {
        return mDataSource;
    }

    public void setDataSource(List<SuggestUserResponse> dataSource) {
        mDataSource = dataSource;
    }
}
