/*
 * Counterpart of MultiItemTypeAdapter built on BaseViewHolder: RecyclerView asks getItemViewType
 * for a row's type, onCreateViewHolder turns that type into a layout through the delegate and
 * inflates it, and onBindViewHolder hands the row's item to the subclass's convert.
 */
package com.dorridex.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter with BaseViewHolder rows whose layouts an ItemTypeDelegate chooses.
 */
public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> dataList;

    private final ItemTypeDelegate<T> mDelegate;

    public MultiTypeAdapter(Context context, List<T> dataSource, ItemTypeDelegate<T> delegate) {
        mContext = context;
        dataList = dataSource;
        mDelegate = delegate;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    @Override
    public int getItemViewType(int position) {
        return mDelegate.typeOf(position, dataList.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mDelegate.layoutOf(viewType);
        // The layout id is stored in the holder so convert can tell which layout it is filling.
        return new BaseViewHolder(BaseViewHolder.inflate(mContext, parent, layoutId), layoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty one.
        return dataList == null ? 0 : dataList.size();
    }
}
