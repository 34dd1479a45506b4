/*
 * Hides the given HeaderTitle with GONE when the list scrolls down past ScrollToggleListener's
 * threshold, and makes it visible again when the list scrolls back up.
 */
package com.solvoza.assignation.cache;

import android.view.View;

import com.solvoza.assignation.widget.HeaderTitle;

public class HeaderScrollListener extends ScrollToggleListener {
    private HeaderTitle header;

    public HeaderScrollListener(HeaderTitle header) {
        this.header = header;
    }

    @Override
    public void onHide() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        header.setVisibility(View.VISIBLE);
    }
}
