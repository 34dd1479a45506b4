/*
 * Shows a recent-contacts list that, as written, only ever holds a placeholder: each refresh waits
 * one second and then displays a single row of fixed empty-state text. Loading more is turned off,
 * so only pull-to-refresh and the refresh started in initData reach onRefresh. That path needs
 * initRecyclerView to have run from initViews.
 */
package com.solvoza.assignation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LatestFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    private LatestAdapter adapter;
    private List<String> dataList = new ArrayList<>();

    public static LatestFragment newInstance() {
        Bundle args = new Bundle();
        LatestFragment fragment = new LatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        adapter = new LatestAdapter(context, dataList);

        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());

        mRecyclerView.setLoadingListener(this);
        // With load more disabled, scrolling to the end does not reach onLoadMore.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_latest, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        mRecyclerView.refresh();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        initRecyclerView();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the calling thread's looper; onRefresh runs on the UI thread, so
        // the delayed block does too.
        Handler handler = new Handler();
        // 1000 ms after the pull, ends the refresh and shows exactly one placeholder row. Clearing
        // first keeps repeated refreshes at a single row.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.refreshComplete();

                dataList.clear();
                dataList.add(""); // display empty text
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    /**
     * Renders every item with the empty-text layout and the same fixed string, ignoring the item's
     * value.
     */
    private class LatestAdapter extends CommonAdapter<String> {

        LatestAdapter(Context context, List<String> dataList) {
            super(context, R.layout.layout_empty_text_view, dataList);
        }

        @Override
        public void convert(ViewHolder holder, String item) {
            holder.setText(R.id.txtEmpty, "暂无最近联系人");
        }
    }
}
