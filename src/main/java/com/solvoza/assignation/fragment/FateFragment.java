/*
 * Shows a two-column staggered feed of fate entries with an optional banner image above it, plus a
 * header title and an unread-message badge. Pull-to-refresh and load-more on the XRecyclerView
 * call back into onRefresh and onLoadMore. Both fetch through loadFates and then update the shared
 * fateList, the adapter and the banner. The list must be set up in initViews before initData calls
 * refresh, because refresh reaches onRefresh only through the loading listener set there. Unread
 * counts arrive as RxBus subscriptions, and tapping the badge posts an event back on the bus.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.android.util.DensityUtil;
import com.dorridex.android.util.ImageLoader;
import com.dorridex.android.ui.list.decoration.SpaceItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.adapter.FateAdapter;
import com.solvoza.assignation.cache.Callback;
import com.solvoza.assignation.cache.HeaderScrollListener;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.response.FateResponse;
import com.solvoza.assignation.sdk.bean.response.entity.FateEntity;
import com.solvoza.assignation.sdk.bean.response.entity.FateHeaderBannerEntity;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class FateFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;

    @BindView(R.id.imgFateBanner)
    ImageView mImgFateBanner;

    @BindView(R.id.cvMessageUnReadContainer)
    MessageUnReadContainer cvMessageUnReadContainer;

    private FateAdapter adapter;
    /**
     * Handed to the adapter by reference, so it is edited in place and then followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<FateEntity> fateList = new ArrayList<>();

    private HeaderScrollListener headerScrollListener;

    /**
     * First entry of the most recent non-empty banner list, read by onClick to open the banner
     * page. A later response with no banners leaves it as is but hides the image.
     */
    private FateHeaderBannerEntity banner;

    /**
     * Set to 1 on each refresh and raised by one on each load more.
     */
    private int pageIndex;

    /**
     * Issues one listFate request and, on each response, calls the callback's onEnd and then its
     * onStart. That is why refresh does its work in onStart and load more does its work in onEnd.
     * A null callback drops the response.
     */
    private void loadFates(Callback<FateResponse> callback) {
        DisposableObserver<FateResponse> disposable = HttpApi.getInstance().listFate(
                new HttpObserver<>(new HttpSubscriber<FateResponse>() {
                    @Override
                    public void onNext(FateResponse fateResponse) {
                        if (callback != null) {
                            callback.onEnd(fateResponse);
                            callback.onStart(fateResponse);
                        }
                    }
                })
        );
        // Kept in the fragment's disposables so the request is tied to the fragment's lifetime.
        disposables.add(disposable);
    }

    private void showBanner(FateResponse response) {
        List<FateHeaderBannerEntity> list = response.getBanner();
        // No banners, or a null list, hides the image view entirely, which also makes it
        // unclickable.
        if (list == null || list.isEmpty()) {
            mImgFateBanner.setVisibility(View.GONE);
        } else {
            mImgFateBanner.setVisibility(View.VISIBLE);

            // Only the first banner is shown. If it is null, the view stays visible with no new
            // image loaded, and clicks do nothing.
            banner = list.get(0);
            if (banner != null) {
                ImageLoader.loadRoundedCorners(getContext(), mImgFateBanner, banner.getImg(), 0, 0, 0);
            }
        }
    }

    public static FateFragment newInstance() {
        Bundle args = new Bundle();
        FateFragment fragment = new FateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        adapter = new FateAdapter(context, fateList);

        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);

        // Two columns stacked vertically, with items of uneven height packed per column.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());

        SpaceItemDecoration itemDecoration =
                new SpaceItemDecoration((int) DensityUtil.dpToPx(context, 0.0F));
        mRecyclerView.addItemDecoration(itemDecoration);

        // From here on, pull and load-more gestures call onRefresh and onLoadMore on this
        // fragment.
        mRecyclerView.setLoadingListener(this);
    }

    /**
     * Bus tags 3 and 22 both set the same badge count, so whichever arrives last wins.
     */
    @Subscribe(tag = 3)
    private void refreshMessageUnRead(int count) {
        cvMessageUnReadContainer.setMessageUnReadCount(count);
    }

    @Subscribe(tag = 22)
    private void refreshMessageUnReadPolling(int count) {
        cvMessageUnReadContainer.setMessageUnReadCount(count);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fate, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the refresh animation and, through the loading listener, runs onRefresh for the
        // first page.
        mRecyclerView.refresh();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        headerScrollListener = new HeaderScrollListener(cvHeaderTitle);

        initRecyclerView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // headerScrollListener was built in initViews around the header title; here it starts
        // receiving scroll events.
        mRecyclerView.addOnScrollListener(headerScrollListener);

        cvMessageUnReadContainer.setMOnClickListener(new MessageUnReadContainer.OnClickListener() {
            @Override
            public void onClick() {
                // Posts tag 21 with this page's type so a subscriber elsewhere can react to the
                // badge tap.
                RxBus.getInstance().post(21, PageType.FATE);
            }
        });
    }

    @OnClick(R.id.imgFateBanner)
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the banner is wired to this handler, and banner stays null until a response
            // carries one.
            case R.id.imgFateBanner:
                if (banner != null) {
                    InfoDisplayActivity.start(getContext(), banner.getTitle(), banner.getUrl());
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadFates(new Callback<FateResponse>() {
            @Override
            public void onStart(FateResponse response) {

            }

            @Override
            public void onEnd(FateResponse response) {
                // Stops the footer spinner first, then appends the new page after the existing
                // entries.
                mRecyclerView.loadMoreComplete();
                fateList.addAll(response.getDataSource());
                adapter.notifyDataSetChanged();
                showBanner(response);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // A refresh shows the header again and tells the scroll listener, so its state matches the
        // view.
        cvHeaderTitle.setVisibility(View.VISIBLE);
        headerScrollListener.setShown(true);
        pollUnreadCount();

        loadFates(new Callback<FateResponse>() {
            @Override
            public void onStart(FateResponse response) {
                // Replaces rather than appends, so the first page overwrites whatever pages were
                // loaded before.
                fateList.clear();
                fateList.addAll(response.getDataSource());
                adapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
                showBanner(response);
            }

            @Override
            public void onEnd(FateResponse response) {

            }
        });
    }

}
