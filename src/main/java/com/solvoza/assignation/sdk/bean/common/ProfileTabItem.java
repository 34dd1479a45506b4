package com.solvoza.assignation.sdk.bean.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The three profile-editing nodes, in page order.
 */
public class ProfileTabItem {
    public List<Serializable> nodes = new ArrayList<>();
}
