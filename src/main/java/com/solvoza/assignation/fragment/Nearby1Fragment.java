/*
 * Shows nearby users in a pull-to-refresh list, reloading the whole list on each refresh;
 * load-more is turned off. Each refresh also decides whether the batch greeting button is visible:
 * it is hidden while the VIP end time is in the future. Tapping the button sends the uids of users
 * not yet greeted in one request and then refreshes the list. users is the same list instance the
 * adapter renders, so it is changed in place and then notified.
 */
package com.solvoza.assignation.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.NearbyAdapter;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.SimpleCallback;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

public class Nearby1Fragment extends BaseFragment implements XRecyclerView.LoadingListener {


    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.btnGreetingBatch)
    Button mBtnGreetingBatch;

    /**
     * Shared with NearbyAdapter; replacing the reference instead of changing it would leave the
     * adapter showing the old list.
     */
    private List<FateNearByResponse> users = new ArrayList<>();
    private NearbyAdapter adapter;
    private int pageIndex;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup ownerView) {
        return inflater.inflate(R.layout.fragment_nearby_1, ownerView, false);
    }

    /**
     * Passes each successful result to callback.onStart and then callback.onEnd with the same
     * list; a null callback drops the result.
     */
    private void loadNearbyUsers(final SimpleCallback<List<FateNearByResponse>> callback) {

        HttpApi.getInstance()
                .listFateNearby(
                        new HttpObserver<List<FateNearByResponse>>(new HttpSubscriber<List<FateNearByResponse>>() {
                            @Override
                            public void onNext(List<FateNearByResponse> items) {
                                if (callback != null) {
                                    callback.onStart(items);
                                    callback.onEnd(items);
                                }
                            }
                        }));

    }

    /**
     * setLoadingMoreEnabled(false) leaves pull-to-refresh as the only path into loading, so
     * onLoadMore does nothing.
     */
    private void initRecyclerView() {

        adapter = new NearbyAdapter(context, users);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());

    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the refresh animation, which reaches onRefresh through the listener set in
        // initRecyclerView. That listener must already be attached.
        mRecyclerView.refresh();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initRecyclerView();
    }

    @Override
    public void onRefresh() {

        pageIndex = 0;

        // Compares the VIP end time in epoch milliseconds with now: an end time one hour ahead
        // hides the button, and a past or zero end time shows it.
        mBtnGreetingBatch.setVisibility(AppConfigs.getConfig().getLoginResponse().getVipEndTime() > System.currentTimeMillis() ? View.GONE : View.VISIBLE);
        pollUnreadCount();

        loadNearbyUsers(new SimpleCallback<List<FateNearByResponse>>() {
            @Override
            public void onStart(List<FateNearByResponse> items) {
                //下拉刷新当前列表
                users.clear();
                users.addAll(items);
                adapter.notifyDataSetChanged();
                mRecyclerView.refreshComplete();
            }

            // Only onStart does the work; onEnd receives the same list and is left empty.
            @Override
            public void onEnd(List<FateNearByResponse> items) {
            }
        });


    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.btnGreetingBatch)
    public void onClick() {

        // With an empty list there is no one to greet, so no request is sent.
        if (users == null || users.size() <= 0) {
            return;
        }

        List<String> targetUids = new ArrayList<>();

        // Collect users not greeted yet, stopping once the batch exceeds 20
        for (FateNearByResponse target : users) {

            if (!target.isGreeted()) {
                targetUids.add(target.getUid());
            }

            // The check runs after the add, so the batch stops at 21 uids. For example, with 30
            // ungreeted users the loop ends after the 21st.
            if (targetUids.size() > 20) {
                break;
            }

        }

        HttpApi.getInstance().batchGreeting(new HttpObserver<>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String response) {
                // Reloading marks the greeted users through fresh server data.
                mRecyclerView.refresh();
            }
        }), targetUids);

    }
}
