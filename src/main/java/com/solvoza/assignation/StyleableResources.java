package com.solvoza.assignation;

import com.ls.dsyh.R;

/**
 * The custom views' styleable arrays (res/values/attrs.xml). The views read the entries by
 * position: each array lists its attrs in the order of res/values/attrs.xml.
 */
public final class StyleableResources {

    public static final class ProfileInfoCellStyleable {
        /**
         * 0 colorBackground, 1 colorTxtLeft, 2 colorTxtMiddle, 3 colorTxtRight, 4 dividerColor,
         * 5 iconLeft, 6 iconLeftVisiable, 7 iconRight, 8 iconRightVisiable, 9 isDividerVisiable,
         * 10 layerMarginLeft, 11 layerMarginRight, 12 txtLeft, 13 txtMiddle, 14 txtRight.
         */
        public static final int[] HeaderTitle = R.styleable.HeaderTitle;
        /**
         * As HeaderTitle up to 7, then 8 iconRight2, 9 iconRight2Visible, 10 iconRightVisiable,
         * 11 isDividerVisiable, 12 layerMarginLeft, 13 layerMarginRight, 14 txtLeft, 15 txtMiddle,
         * 16 txtRight.
         */
        public static final int[] HeaderTitleV2 = R.styleable.HeaderTitleV2;
        /**
         * 0 behavior_fullHeight.
         */
        public static final int[] CustomBottomSheetBehavior = R.styleable.CustomBottomSheetBehavior;
        /**
         * 0 cellTitle.
         */
        public static final int[] ProfileInfoCell = R.styleable.ProfileInfoCell;
    }
}
