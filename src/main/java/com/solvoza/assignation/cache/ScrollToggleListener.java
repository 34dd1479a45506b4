/*
 * Turns RecyclerView scroll deltas into hide and show events. Downward travel beyond 20 while
 * shown triggers onHide, and upward travel beyond -20 while hidden triggers onShow; subclasses
 * supply both reactions.
 */
package com.solvoza.assignation.cache;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollToggleListener extends RecyclerView.OnScrollListener {
    private int scrollDistance = 0;
    private boolean shown = true;

    public abstract void onHide();

    /**
     * Changes the state without calling onHide or onShow and without resetting the accumulated
     * distance.
     */
    public void setShown(boolean on) {
        shown = on;
    }

    public abstract void onShow();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The check runs before this call's dy is added. With dy 15 per call, the distance is 30
        // after the second call, so onHide runs on the third.
        if (scrollDistance > 20 && shown) {
            onHide();
            scrollDistance = 0;
            shown = false;
        } else if (scrollDistance < -20 && !shown) {
            onShow();
            scrollDistance = 0;
            shown = true;
        }

        // Accumulate downward scroll while shown, upward scroll while hidden
        if ((shown && dy > 0) || (!shown && dy < 0)) {
            scrollDistance += dy;
        }
    }
}
