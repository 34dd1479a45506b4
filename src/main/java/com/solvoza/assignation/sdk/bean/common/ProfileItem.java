package com.solvoza.assignation.sdk.bean.common;

import com.ls.dsyh.R;

/**
 * The cells of the profile tab, in three groups: the user's own data, settings and
 * notifications, the VIP centre. A group starts with a header divider and ends with a footer one.
 */
public enum ProfileItem {
    MATERIAL("我的资料", R.drawable.icon_profile_material, true, false),
    HONEST_LEVEL("诚信等级", R.drawable.icon_profile_honest_level, false, false),
    ALBUM("我的相册", R.drawable.icon_profile_album, false, false),
    CONDITION("征友条件", R.drawable.icon_profile_condition, false, false),
    WATCH_ME("我的关注", R.drawable.icon_profile_watch_me, false, false),
    INTRO("语音介绍", R.drawable.icon_profile_intro, false, true),
    SETTING("设置", R.drawable.icon_profile_setting, true, false),
    NOTIFY("通知", R.drawable.icon_profile_notify, false, true),
    VIP_CENTER("会员中心", R.drawable.icon_profile_vip_center, true, true);

    private final String title;
    private final int icon;
    private final boolean showHeader;
    private final boolean showFooter;

    ProfileItem(String title, int icon, boolean showHeader, boolean showFooter) {
        this.title = title;
        this.icon = icon;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public boolean isShowHeader() {
        return showHeader;
    }
}
