package com.solvoza.assignation.sdk.bean.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The video section of the media list, as one row.
 */
public class InnerAdapterVideo implements Serializable {
    private ArrayList<ProfileDetailVideoItem> dataSource;

    public InnerAdapterVideo(ArrayList<ProfileDetailVideoItem> dataSource) {
        this.dataSource = dataSource;
    }

    public ArrayList<ProfileDetailVideoItem> getDataSource() {
        return dataSource;
    }
}
