/*
 * Pages through chat sessions 20 at a time. Suggested users are kept as one SuggestUserList entry
 * at the end of the same list that holds the sessions. loadFirstPage resets the page index and
 * rebuilds the list through applyFirstPage; onLoadMore increments the page and adds to the list
 * through appendPage. requestSessions stores each response in latestResponse, which onLoadMore
 * checks to stop once the last page is reached. Bus events reload the list or fetch the next page,
 * and a static flag suppresses reloads on new messages while the flag is set.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.SessionSuggestAdapter;
import com.solvoza.assignation.cache.SimpleCallback;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.response.SessionPageResponseV2;
import com.solvoza.assignation.sdk.bean.response.SessionResponse;
import com.solvoza.assignation.sdk.bean.response.SuggestUserList;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalMessageFragment extends BaseFragment implements XRecyclerView.LoadingListener {


    /**
     * Static, so it is shared by every instance; while true, a new-message event skips reloading
     * the list.
     */
    private static boolean isInMsgDetail = false;

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Holds SessionResponse items followed by at most one SuggestUserList entry. It is the same
     * list instance the adapter renders.
     */
    private List<Serializable> messages = new ArrayList<>();
    private SuggestUserList suggestUsers;
    private SessionSuggestAdapter adapter;
    /**
     * Last response from any page, used by onLoadMore to tell whether the last page has been
     * reached.
     */
    private SessionPageResponseV2 latestResponse;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_personal_message, container, false);
    }

    /**
     * Requests 20 sessions for the current page field, stores the response before the callbacks
     * run, then calls onStart followed by onEnd.
     */
    private void requestSessions(final SimpleCallback<SessionPageResponseV2> callback) {

        HttpApi.getInstance()
                .listSessions(
                        new HttpObserver<SessionPageResponseV2>(
                                new HttpSubscriber<SessionPageResponseV2>() {
                                    @Override
                                    public void onNext(SessionPageResponseV2 response) {
                                        latestResponse = response;
                                        if (callback != null) {
                                            callback.onStart(response);
                                            callback.onEnd(response);
                                        }
                                    }
                                }), 20, page);

    }

    /**
     * 第一页数据
     */
    private void applyFirstPage(SessionPageResponseV2 response) {
        if (response != null) {
            messages.clear();

            // The session page may be null, which leaves only the suggestions in the list.
            if (response.getSessions() != null) {
                messages.addAll(response.getSessions().getContent());
            }

            if (response.getSuggestUsers() != null) {

                // Turns off the divider on the last session before the suggestions. An empty list
                // gives index -1, and a non-session last item gives a ClassCastException; both are
                // caught and only logged.
                try {
                    ((SessionResponse) (messages.get(messages.size() - 1))).isShowDivierder = false;
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }

                suggestUsers = new SuggestUserList(response.getSuggestUsers());
                messages.add(suggestUsers);
            } else {
                // Clearing the reference stops appendPage from trying to remove a block that is no
                // longer in the list.
                suggestUsers = null;
            }
        }

    }

    /**
     * 记录是否处于消息详情里面
     */
    public static void setInMsgDetail(boolean inMsgDetail) {

        isInMsgDetail = inMsgDetail;

    }

    /**
     * 下一页数据
     */
    private void appendPage(SessionPageResponseV2 response) {

        // A page without sessions leaves the list untouched.
        if (response != null && response.getSessions() != null) {

            // The old suggestion block is removed only when the new page brings a replacement;
            // otherwise the old block stays in place and the new sessions follow it.
            if (suggestUsers != null && response.getSuggestUsers() != null) {
                messages.remove(suggestUsers);
            }

            messages.addAll(response.getSessions().getContent());

            if (response.getSuggestUsers() != null) {

                try {
                    ((SessionResponse) messages.get(messages.size() - 1)).isShowDivierder = false;
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }
                suggestUsers = new SuggestUserList(response.getSuggestUsers());
                messages.add(suggestUsers);
            }

        }

    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static PersonalMessageFragment newInstance() {

        Bundle args = new Bundle();

        PersonalMessageFragment fragment = new PersonalMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Load-more is left enabled here, so scrolling to the end calls onLoadMore.
     */
    private void initRecyclerView() {
        adapter = new SessionSuggestAdapter(context, messages);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.icon_refresh_down);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(this);
    }

    /**
     * Zero-based page index read by requestSessions; loadFirstPage resets it and onLoadMore
     * increments it before requesting.
     */
    private int page;

    private void loadFirstPage() {

        page = 0;

        pollUnreadCount();

        // Only onStart is overridden; the refresh indicator stops even when the response is null.
        requestSessions(new SimpleCallback<SessionPageResponseV2>() {
            @Override
            public void onStart(SessionPageResponseV2 response) {

                if (response != null) {
                    applyFirstPage(response);
                    adapter.notifyDataSetChanged();
                }

                mRecyclerView.refreshComplete();
            }

        });

    }

    /**
     * Bus tag 201 means a new message. The unread count is polled whether or not the list reloads.
     */
    @Subscribe(tag = 201)
    private void getNewMessage(String msg) {
        Logger.d("isEnterInMsgDetail = " + isInMsgDetail);
        //如果当前用户没有处于消息详情并且收到新消息，就刷新消息列表
        if (!isInMsgDetail) {
            loadFirstPage();
        }

        pollUnreadCount();
    }

    /**
     * Shares tag 21 with messageUnReadClick; the two differ only in payload type (String here,
     * PageType there).
     */
    @Subscribe(tag = 21)
    private void loadMoreMessage(String msg) {
        onLoadMore();
    }

    /**
     * A PageType payload on tag 21 reloads from the first page instead of loading the next one.
     */
    @Subscribe(tag = 21)
    private void messageUnReadClick(PageType type) {
        loadFirstPage();
    }

    /**
     * Bus tag 14 reloads from the first page.
     */
    @Subscribe(tag = 14)
    private void refresh(String msg) {
        loadFirstPage();
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts pull-to-refresh, which reaches onRefresh and then loadFirstPage.
        mRecyclerView.refresh();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initRecyclerView();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        // When the last response was the final page, no request is made and page is not
        // incremented. For example, if page 2 was last, later pulls stay at 2 and only stop the
        // indicator after 100 ms.
        if (latestResponse != null && latestResponse.getSessions() != null && latestResponse.getSessions().isLast()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.loadMoreComplete();
                    Logger.e("没有更多数据");
                }
            }, 100);

            return;
        } else {
            page++;
        }

        requestSessions(new SimpleCallback<SessionPageResponseV2>() {

            @Override
            public void onEnd(SessionPageResponseV2 response) {
                // Handled in onEnd; onStart is left to SimpleCallback.
                mRecyclerView.loadMoreComplete();
                appendPage(response);
                // Runs after appendPage so the adapter sees the added sessions and the moved
                // suggestion block.
                adapter.notifyDataSetChanged();
            }
        });


    }
}
