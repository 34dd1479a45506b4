package com.solvoza.assignation.widget.bottom;

/**
 * One tab of the BottomNavigationBar: icon, title, the colour it takes when selected and an
 * optional badge.
 */
public class BottomNavigationItem {
    final int mIconResource;
    final int mTitleResource;
    int mActiveColorResource;
    BadgeItem mBadgeItem;

    public BottomNavigationItem(int iconResource, int titleResource) {
        mIconResource = iconResource;
        mTitleResource = titleResource;
    }

    public BottomNavigationItem setActiveColorResource(int colorResource) {
        mActiveColorResource = colorResource;
        return this;
    }

    public BottomNavigationItem setBadgeItem(BadgeItem badgeItem) {
        mBadgeItem = badgeItem;
        return this;
    }
}
