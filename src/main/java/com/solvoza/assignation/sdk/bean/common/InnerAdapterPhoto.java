package com.solvoza.assignation.sdk.bean.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The private-photo section of the media list, as one row.
 */
public class InnerAdapterPhoto implements Serializable {
    private ArrayList<PrivacyPhoto> dataSource;

    public InnerAdapterPhoto(ArrayList<PrivacyPhoto> dataSource) {
        this.dataSource = dataSource;
    }

    public ArrayList<PrivacyPhoto> getDataSource() {
        return dataSource;
    }
}
