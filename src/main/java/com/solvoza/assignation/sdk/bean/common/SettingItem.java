package com.solvoza.assignation.sdk.bean.common;

import java.io.Serializable;

/**
 * One row of the settings list: a title, an optional hint on the right, and its dividers.
 */
public class SettingItem implements Serializable {

    public enum ItemType {
        USERINFO, SECURE, HELP_AND_FEEDBACK, ABOUTUS, NEW_VERSION
    }

    private String title;
    private String hintTitle;
    private ItemType itemType;
    private boolean lastPositionInGroup;
    private boolean showHeaderDivider;
    private boolean showDividerBottom;
    private boolean showLevel;

    public SettingItem(String title, ItemType itemType) {
        this(title, null, itemType);
    }

    public SettingItem(String title, String hintTitle, ItemType itemType) {
        this.title = title;
        this.hintTitle = hintTitle;
        this.itemType = itemType;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLastPositionInGroup() {
        return lastPositionInGroup;
    }

    public boolean isShowDividerBottom() {
        return showDividerBottom;
    }

    public boolean isShowHeaderDivider() {
        return showHeaderDivider;
    }

    public boolean isShowLevel() {
        return showLevel;
    }

    public void setLastPositionInGroup(boolean lastPositionInGroup) {
        this.lastPositionInGroup = lastPositionInGroup;
    }

    public void setShowDividerBottom(boolean showDividerBottom) {
        this.showDividerBottom = showDividerBottom;
    }

    public void setShowHeaderDivider(boolean showHeaderDivider) {
        this.showHeaderDivider = showHeaderDivider;
    }
}
