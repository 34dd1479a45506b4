package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.FocusHistoryAdapter;
import com.solvoza.assignation.cache.SimpleCallback;
import com.solvoza.assignation.cache.HeaderScrollListener;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.response.PollingUnReadCountResponse;
import com.solvoza.assignation.sdk.bean.response.entity.FollowUserEntity;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.sdk.http.core.error.ApiException;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;

import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusHistoryActivity extends BaseActivity implements XRecyclerView.LoadingListener, HeaderTitle.OnCustomListener {

    private int pageIndex;

    public static void start(Context context) {
        Intent starter = new Intent(context, FocusHistoryActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;

    @BindView(R.id.cvMessageUnReadContainer)
    MessageUnReadContainer cvMessageUnReadContainer;

    private FocusHistoryAdapter adapter;
    private HeaderScrollListener scrollListener;
    private String emptyHint = "暂无访客，快去缘分页找找";

    private List<Serializable> users = new ArrayList<>();

    private void loadFollowUsers(final SimpleCallback<List<FollowUserEntity>> callback) {
        HttpApi.getInstance().listFollows(new HttpObserver<List<FollowUserEntity>>(new HttpSubscriber<List<FollowUserEntity>>() {
            @Override
            public void onNext(List<FollowUserEntity> followUserEntities) {
                if (callback != null) {
                    callback.onStart(followUserEntities);
                    callback.onEnd(followUserEntities);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // on failure both are called, with an empty list
                if (callback != null) {
                    callback.onStart(new ArrayList<>());
                    callback.onEnd(new ArrayList<>());
                }
            }
        }));
    }


    private void initRecyclerView() {
        adapter = new FocusHistoryAdapter(context, users);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.setLoadingListener(this);
        // The follows come whole in one unpaged request, so there is no more to load.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    @Subscribe(tag = 22)
    private void refreshMessageUnRead(int unReadCount) {
        cvMessageUnReadContainer.setMessageUnReadCount(unReadCount);
    }

    @Subscribe(tag = 3)
    private void refreshMessageUnReadPolling(int unReadCount) {
        cvMessageUnReadContainer.setMessageUnReadCount(unReadCount);
    }

    @Override
    protected void onReady() {
        super.onReady();
        mRecyclerView.refresh();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        scrollListener = new HeaderScrollListener(cvHeaderTitle);
        initRecyclerView();
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mRecyclerView.addOnScrollListener(scrollListener);
        cvHeaderTitle.setOnCustomListener(this);
        cvMessageUnReadContainer.setMOnClickListener(new MessageUnReadContainer.OnClickListener() {
            @Override
            public void onClick() {
                RxBus.getInstance().post(21, PageType.FOCUS_HISTORY);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus_history;
    }

    protected void pollUnReadCount() {
        DisposableObserver<PollingUnReadCountResponse> observer = HttpApi.getInstance().pollingUnreadCount(new HttpObserver<>(new HttpSubscriber<PollingUnReadCountResponse>() {
            @Override
            public void onNext(PollingUnReadCountResponse response) {
                cvMessageUnReadContainer.setMessageUnReadCount(response.getCount());
            }
        }));
        disposables.add(observer);
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }

    @Override
    public void onLoadMore() {
        loadFollowUsers(new SimpleCallback<List<FollowUserEntity>>() {
            // also reached after a failed load, with an empty list
            @Override
            public void onEnd(List<FollowUserEntity> list) {
                mRecyclerView.loadMoreComplete();
                users.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        cvHeaderTitle.setVisibility(View.VISIBLE);
        scrollListener.setShown(true);
        pageIndex = 1;

        pollUnReadCount();
        loadFollowUsers(new SimpleCallback<List<FollowUserEntity>>() {
            @Override
            public void onStart(List<FollowUserEntity> list) {
                users.clear();
                if (list == null || list.size() == 0) {
                    users.add(emptyHint);
                } else {
                    users.addAll(list);
                }
                adapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
            }
        });
    }
}
