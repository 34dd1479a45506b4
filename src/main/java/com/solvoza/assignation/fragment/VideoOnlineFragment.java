/*
 * Shows online video items in a two-column staggered grid, filled once from a JSON document
 * downloaded from a URL in AppConfigs. Pull-to-refresh and load-more are switched off and their
 * listener methods are empty, so the list only changes when that download succeeds. The download
 * starts inside initRecyclerView, right after the adapter is attached to the shared videos list.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dorridex.android.ui.list.decoration.SpaceItemDecoration;
import com.dorridex.android.util.DensityUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.VideoOnlineAdapter;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.sdk.bean.common.VideoOnlineItem;
import com.solvoza.assignation.sdk.bean.response.VideoOnlineResponse;
import com.solvoza.assignation.sdk.http.core.FileDownloader;
import com.solvoza.assignation.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线视频主页
 */
public class VideoOnlineFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    public static VideoOnlineFragment newInstance() {
        Bundle args = new Bundle();
        VideoOnlineFragment fragment = new VideoOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView) XRecyclerView mRecyclerView;
    private VideoOnlineAdapter adapter;
    /**
     * Shared with the adapter, and replaced in place on a successful download.
     */
    private List<VideoOnlineItem> videos = new ArrayList<>();



    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_video_online, container, false);
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
        initRecyclerView();
    }

    @Override public void onRefresh() {
    }

    @Override public void onLoadMore() {
    }

    private void initRecyclerView() {
        adapter = new VideoOnlineAdapter(context, videos);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        // Two columns laid out vertically, each item keeping its own height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        // Zero-dp spacing, so items sit edge to edge.
        SpaceItemDecoration decoration = new SpaceItemDecoration((int) DensityUtil.dpToPx(context, 0.0F));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);

        //加载数据
        String url = AppConfigs.getVideoOnlineResponse().getUrl();

        // Only onSuccess is handled here. The parsed list replaces the current items and the
        // adapter is notified.
        FileDownloader.getInstance().downloadPayBody(url, new FileDownloader.StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Parses the whole body into VideoOnlineResponse, whose getData() supplies the
                // items.
                VideoOnlineResponse videoResponse = JsonUtils.parseJson(response, VideoOnlineResponse.class);
                videos.clear();
                videos.addAll(videoResponse.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
