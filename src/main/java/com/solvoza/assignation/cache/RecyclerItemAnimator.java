package com.solvoza.assignation.cache;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The lists' item animator: the default add, remove and move animations, and a row changed with
 * notifyItemChanged is redrawn in place instead of cross-fading.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {

    public RecyclerItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
