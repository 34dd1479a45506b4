package com.dorridex.android.ui.adapter;

/**
 * MultiItemTypeSupport's counterpart for MultiTypeAdapter.
 */
public interface ItemTypeDelegate<T> {
    int layoutOf(int viewType);

    int typeOf(int position, T item);
}
