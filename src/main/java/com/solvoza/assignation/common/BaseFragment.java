/*
 * Base fragment that inflates a subclass view, binds it, registers with RxBus and runs subclass
 * hooks across the fragment lifecycle. onCreateView calls createView, binds with ButterKnife, then
 * initContext. onViewCreated runs initViews, setupViews and initData, and onActivityCreated then
 * runs loadData. Subscriptions such as the unread-count poll are added to this fragment's
 * disposable set, which onDestroy clears before unregistering from RxBus.
 */
package com.solvoza.assignation.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.PollingUnReadCountResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 应用程序Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Each fragment owns its own set, as each BaseActivity does, so clearing it affects only this
     * fragment.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set to the host activity in initContext during onCreateView; null before that.
     */
    protected Context context;

    /**
     * Must return a non-null view, or onCreateView throws.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void initViews(View view) {
    }

    protected void setupViews(View view, Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initContext() {
        context = getActivity();
        RxBus.getInstance().register(this);
    }

    protected void loadData() {
    }

    /**
     * Each unread count received is posted on RxBus with code 3; the subscription is kept in
     * disposables so it ends when the fragment is destroyed.
     */
    protected void pollUnreadCount() {
        DisposableObserver<PollingUnReadCountResponse> observer = HttpApi.getInstance().pollingUnreadCount(
                new HttpObserver<>(new HttpSubscriber<PollingUnReadCountResponse>() {
                    @Override
                    public void onNext(PollingUnReadCountResponse object) {
                        RxBus.getInstance().post(3, object.getCount());
                    }
                })
        );
        disposables.add(observer);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the hooks it calls can use views set up there.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container);
        if (view != null) {
            ButterKnife.bind(this, view);
        } else {
            throw new IllegalArgumentException("A view must return in inflateView()!");
        }
        // Runs after binding, so the RxBus registration happens once the view fields are set.
        initContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupViews(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // clear disposes current subscriptions but leaves the set usable, unlike dispose.
            disposables.clear();
            RxBus.getInstance().unRegister(this);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
}
