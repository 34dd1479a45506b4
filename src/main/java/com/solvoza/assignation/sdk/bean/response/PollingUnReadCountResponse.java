package com.solvoza.assignation.sdk.bean.response;

import java.io.Serializable;

/**
 * The number of unread messages.
 */
public class PollingUnReadCountResponse implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
