/*
 * Row holder for both adapter families: an adapter inflates the row through inflate and passes the
 * layout id in, and convert code reaches child views through getView, whose cache spares
 * findViewById on later binds of a recycled row.
 */
package com.dorridex.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder that remembers the layout it was inflated from and caches the views looked up by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final int mLayoutId;

    public BaseViewHolder(View itemView, int layoutId) {
        super(itemView);
        mLayoutId = layoutId;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent still supplies the
     * layout params.
     */
    static View inflate(Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id not found is cached as null and searched again next time; a wrong T fails with
        // ClassCastException where the result is assigned.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
