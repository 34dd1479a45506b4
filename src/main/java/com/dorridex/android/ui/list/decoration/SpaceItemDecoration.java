/*
 * Spaces items in a two-column list: each item gets a bottom gap of space, and the left and right
 * gaps split it so one side is full and the other half.
 */
package com.dorridex.android.ui.list.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列列表的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        int position = parent.getChildAdapterPosition(view); // item position
        // With space 20, even positions get left 20 and right 10, odd ones the reverse; -1 % 2 is
        // -1, so NO_POSITION matches neither branch and gets only the bottom gap.
        if (position % 2 == 1) {
            outRect.left = space / 2;
            outRect.right = space;
        } else if (position % 2 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        }
    }
}
