/*
 * Fixes MultiItemTypeAdapter to one layout: every row reports view type 0, and any view type maps
 * to the layoutId given here, so subclasses only write convert.
 */
package com.dorridex.android.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * MultiItemTypeAdapter whose rows all use one layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas, new MultiItemTypeSupport<T>() {
            @Override
            public int getLayoutId(int itemType) {
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, T t) {
                return 0;
            }
        });
    }
}
