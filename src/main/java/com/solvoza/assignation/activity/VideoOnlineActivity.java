/*
 * Shows the VideoOnlineItem list passed in the launching Intent's "data" extra as a two-column
 * staggered grid. initBase reads the list and initListeners builds the adapter around it, so the
 * grid depends on initBase running first. Pull-to-refresh and load-more are both turned off, so
 * the grid shows only the items that were passed in.
 */
package com.solvoza.assignation.activity;

import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.dorridex.android.ui.list.decoration.SpaceItemDecoration;
import com.dorridex.android.util.DensityUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.VideoOnlineAdapter;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.common.VideoOnlineItem;

import java.util.List;

public class VideoOnlineActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private VideoOnlineAdapter adapter;

    /**
     * Comes from an unchecked cast of the serializable extra, and is null if the extra is absent.
     */
    private List<VideoOnlineItem> videoList;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new VideoOnlineAdapter(context, videoList);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        // Zero-dp spacing, so items sit edge to edge.
        SpaceItemDecoration space = new SpaceItemDecoration((int) DensityUtil.dpToPx(context, 0.0F));
        mRecyclerView.addItemDecoration(space);
        // Both XRecyclerView gestures are off because the list comes only from the Intent.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_online;
    }

    @Override
    protected void initBase() {
        super.initBase();
        videoList = (List<VideoOnlineItem>) getIntent().getSerializableExtra("data");
    }
}
