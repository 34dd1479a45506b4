/*
 * Shows a notification list that has no data source: each refresh waits one second and then
 * displays a single row with fixed empty-state text. The items list holds a single placeholder
 * string whose value the adapter ignores. Load-more is turned off, so only pull-to-refresh drives
 * the list.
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

public class NotificationFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Holds exactly one empty-string placeholder after each refresh; the row count is all that
     * matters.
     */
    private List<String> items = new ArrayList<>();
    private EmptyTextAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static NotificationFragment newInstance() {

        Bundle args = new Bundle();

        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        adapter = new EmptyTextAdapter(context, items);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.setLoadingListener(this);
        // With load-more off, onLoadMore is left empty.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers onRefresh through the loading listener, so the empty row appears after the
        // first delay.
        mRecyclerView.refresh();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initRecyclerView();
    }

    @Override
    public void onRefresh() {

        // Shows a single empty-state row after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.refreshComplete();
                // Clearing before adding keeps the list at one row no matter how many refreshes
                // run.
                items.clear();
                items.add("");
                adapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Every row shows the same fixed text, whatever its item string is.
     */
    private class EmptyTextAdapter extends CommonAdapter<String> {

        EmptyTextAdapter(Context context, List<String> items) {
            super(context, R.layout.layout_empty_text_view, items);
        }

        @Override
        public void convert(ViewHolder holder, String item) {

            holder.setText(R.id.txtEmpty, "暂无通知");

        }
    }
}
