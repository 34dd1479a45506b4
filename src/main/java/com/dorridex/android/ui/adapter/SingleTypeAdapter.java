/*
 * Fixes MultiTypeAdapter to one layout: typeOf reports 0 for every row and layoutOf returns
 * layoutId for any type, so a subclass only writes convert.
 */
package com.dorridex.android.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * MultiTypeAdapter whose rows all use one layout.
 */
public abstract class SingleTypeAdapter<T> extends MultiTypeAdapter<T> {

    public SingleTypeAdapter(Context context, final int layoutId, List<T> dataSource) {
        super(context, dataSource, new ItemTypeDelegate<T>() {
            @Override
            public int layoutOf(int viewType) {
                return layoutId;
            }

            @Override
            public int typeOf(int position, T item) {
                return 0;
            }
        });
    }
}
