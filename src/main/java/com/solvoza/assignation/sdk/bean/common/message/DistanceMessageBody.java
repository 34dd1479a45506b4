/*
 * Holds a single int distance, which is 0 when the key is absent.
 */
package com.solvoza.assignation.sdk.bean.common.message;

import java.io.Serializable;

public class DistanceMessageBody implements Serializable {
    public int distance;
}
