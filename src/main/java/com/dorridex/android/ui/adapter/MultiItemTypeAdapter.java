package com.dorridex.android.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter whose rows may use different layouts, chosen by a MultiItemTypeSupport.
 * Subclasses fill each row in convert; the holder tells which layout it carries.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    // The same context and list under the names some subclasses read.
    protected Context context;
    protected List<T> datas;
    protected List<T> mList;

    private final MultiItemTypeSupport<T> mSupport;

    public MultiItemTypeAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> support) {
        this.mContext = this.context = context;
        this.mDatas = this.datas = this.mList = datas;
        this.mSupport = support;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public int getItemViewType(int position) {
        return mSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mSupport.getLayoutId(viewType);
        return new ViewHolder(BaseViewHolder.inflate(mContext, parent, layoutId), layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
