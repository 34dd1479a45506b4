package com.solvoza.assignation.constant;

/**
 * Screen kinds. Declaration order fixes each ordinal, so reordering changes ordinal().
 */
public enum PageType {
    /** 缘分广场 */
    FATE,
    /** 搜索 */
    SEARCH,
    /** 用户个人页面 */
    PROFILE,
    /** 关注 */
    FOCUS_HISTORY,
    /** 个人详情 */
    PROFILE_DETAIL
}
