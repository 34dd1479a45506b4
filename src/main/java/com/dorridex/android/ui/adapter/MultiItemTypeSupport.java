package com.dorridex.android.ui.adapter;

/**
 * Maps a row to its view type and a view type to the layout it inflates.
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
