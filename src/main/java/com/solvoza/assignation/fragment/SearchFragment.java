/*
 * Search tab that lists users returned by HttpApi.search for the current SearchCondition in a
 * pull-to-refresh list. A refresh replaces the shared users list and a load-more appends to it,
 * both through searchUsers. The adapter is notified after each change because it was built on that
 * same list. A tag 2 event swaps in a new condition and triggers a refresh, and tags 3 and 22
 * update the unread badge. initViews must run before initData, since refresh() reaches onRefresh
 * through the listener set in initRecyclerView.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.SearchConditionFilterActivity;
import com.solvoza.assignation.adapter.SearchUserAdapter;
import com.solvoza.assignation.cache.SimpleCallback;
import com.solvoza.assignation.cache.HeaderScrollListener;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.SearchCondition;
import com.solvoza.assignation.sdk.bean.response.SearchUserResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页
 */

public class SearchFragment extends BaseFragment implements XRecyclerView.LoadingListener, HeaderTitle.OnCustomListener {

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // -------------------- Bind Views --------------------

    @BindView(R.id.cvHeaderTitle) HeaderTitle cvHeaderTitle;
    @BindView(R.id.cvMessageUnReadContainer) MessageUnReadContainer cvMessageUnReadContainer;
    @BindView(R.id.recyclerView) XRecyclerView mRecyclerView;

    // -------------------- RecyclerView Value --------------------

    private SearchUserAdapter adapter;
    /**
     * The same list instance the adapter was built with. It is only changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<SearchUserResponse> users = new ArrayList<>();
    private int page;
    private HeaderScrollListener scrollListener;
    /**
     * Default condition until a tag 2 event replaces it. Every request reads it at call time.
     */
    private SearchCondition condition = new SearchCondition();

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override protected void initData() {
        super.initData();
        pollUnreadCount();
        // Starts the first load: refresh() shows the refresh header and calls onRefresh through
        // the loading listener.
        mRecyclerView.refresh();
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
        // Created here but attached only in loadData. onRefresh uses it to mark the header as
        // shown.
        scrollListener = new HeaderScrollListener(cvHeaderTitle);
        initRecyclerView();
    }

    @Override protected void loadData() {
        super.loadData();
        mRecyclerView.addOnScrollListener(scrollListener);
        cvHeaderTitle.setOnCustomListener(this);
        cvMessageUnReadContainer.setMOnClickListener(new MessageUnReadContainer.OnClickListener() {
            // Tapping the unread badge posts tag 21 with PageType.SEARCH to whichever subscriber
            // handles that tag.
            @Override public void onClick() { RxBus.getInstance().post(21, PageType.SEARCH); }
        });
    }

    private void initRecyclerView() {
        adapter = new SearchUserAdapter(context, users);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.setLoadingListener(this);
    }

    @Subscribe(tag = 2)
    private void onSearchConditionChanged(SearchCondition condition) {
        // The new condition replaces the old one before the refresh, so the refresh request is
        // built from it.
        this.condition = condition;
        mRecyclerView.refresh();
    }

    // 刷新未读消息数量
    @Subscribe(tag = 3)
    private void refreshMessageUnRead(int unReadCount) { cvMessageUnReadContainer.setMessageUnReadCount(unReadCount); }

    /**
     * Handles the polled unread count the same way as tag 3.
     */
    @Subscribe(tag = 22)
    private void refreshMessageUnReadPolling(int unReadCount) { cvMessageUnReadContainer.setMessageUnReadCount(unReadCount); }

    // -------------------- RecyclerView Loading Listener --------------------

    @Override public void onRefresh() {
        // Makes the header visible and tells the scroll listener it is shown, so after a refresh
        // the header is back even if scrolling had hidden it.
        cvHeaderTitle.setVisibility(View.VISIBLE);
        scrollListener.setShown(true);
        page = 1;
        pollUnreadCount();

        searchUsers(new SimpleCallback<List<SearchUserResponse>>() {
            @Override public void onStart(List<SearchUserResponse> users) {
                // Replaces rather than appends, so a refresh never keeps results from an earlier
                // condition.
                SearchFragment.this.users.clear();
                SearchFragment.this.users.addAll(users);
                SearchFragment.this.adapter.notifyDataSetChanged();

                mRecyclerView.refreshComplete();
            }

            @Override public void onEnd(List<SearchUserResponse> users) { }
        });
    }

    @Override public void onLoadMore() {
        searchUsers(new SimpleCallback<List<SearchUserResponse>>() {
            @Override public void onStart(List<SearchUserResponse> users) { }

            @Override
            public void onEnd(List<SearchUserResponse> users) {
                // New results go after the existing items, and the adapter is told about the whole
                // list.
                mRecyclerView.loadMoreComplete();
                SearchFragment.this.users.addAll(users);
                SearchFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override public void onCustomLeftClick() { }

    // 搜素页面跳转到搜素的条件界面
    @Override public void onCustomRightClick() { SearchConditionFilterActivity.start(context); }

    // 联网服务器根据条件获取搜索数据
    private void searchUsers(final SimpleCallback<List<SearchUserResponse>> callback) {
        // Each response calls onStart and then onEnd with the same list. Refresh does its work in
        // onStart and load-more does its work in onEnd, each leaving the other method empty.
        HttpApi.getInstance().search(new HttpObserver<List<SearchUserResponse>>(new HttpSubscriber<List<SearchUserResponse>>() {
            @Override
            public void onNext(List<SearchUserResponse> users) {
                // A null callback makes the response a no-op.
                if (callback != null) {
                    callback.onStart(users);

                    callback.onEnd(users);
                }
            }
        }), condition.getProvince(), condition.getMinAge(), condition.getMaxAge(), condition.getMinHeight(), condition.getMaxHeight());
    }
}
