/*
 * Base screen that sets up the window, shared fields and event-bus registration, then calls
 * subclass hooks in a fixed order. onCreate requests no title, marks the window secure, inflates
 * the subclass layout and, on Lollipop and later, makes the status and navigation bars transparent
 * when isFullScreen allows. It then runs initBase, followed by initListeners, afterCreate,
 * initAfterViews and onReady. onDestroy clears this screen's subscriptions and unregisters from
 * RxBus, and onResume/onPause report page visibility to analytics.
 */
package com.solvoza.assignation.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.dorridex.android.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * 应用程序Activity基类
 */

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Each screen has its own set, so clearing it in onDestroy disposes only this screen's
     * subscriptions.
     */
    protected CompositeDisposable disposables;
    /**
     * Set to this activity in initBase; null until then.
     */
    protected Context context;
    /**
     * Loaded in initBase; saveConfig writes back whatever subclasses changed in this object.
     */
    protected Config config;

    /**
     * Passed to setContentView before initBase runs ButterKnife.bind, so the bound views exist at
     * bind time.
     */
    protected abstract int getLayoutId();

    /**
     * Must run before the subclass hooks, which may use context, config or disposables.
     */
    protected void initBase() {
        ButterKnife.bind(this);
        context = this;
        RxBus.getInstance().register(this);
        disposables = new CompositeDisposable();
        config = AppConfigs.getConfig();
    }

    protected void onReady() {

    }

    protected void initAfterViews() {

    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected void initListeners() {

    }

    /**
     * Subclasses return false to keep the standard layout under the system bars.
     */
    protected boolean isFullScreen() {
        // default full screen
        return true;
    }

    /**
     * A null field is ignored; the input method service is taken from the application instance.
     */
    protected void hideKeyboard(EditText et) {
        if (null != et) {
            InputMethodManager imm = (InputMethodManager) SingleAssignationApplication
                    .getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getApplicationWindowToken(), 0);
        }
    }

    protected void saveConfig() {
        AppConfigs.saveConfig(config);
    }

    protected void showLoading() {
        ToastUtil.showToast(this, "加载中…");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(getLayoutId());

        // setStatusBarColor and setNavigationBarColor exist only from API 21; the layout flags let
        // content draw behind the transparent bars.
        if (isFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Subclass hooks run in this order: initListeners, afterCreate, initAfterViews, onReady.
        initBase();
        initListeners();
        afterCreate(savedInstanceState);
        initAfterViews();
        onReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If onCreate failed before initBase, disposables is null; the catch turns that into a
            // log entry instead of a crash.
            disposables.clear();
            RxBus.getInstance().unRegister(this);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with pageAppear in onResume so the analytics service can track how long this page
        // is visible.
        MANServiceProvider.getService().getMANPageHitHelper().pageDisAppear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MANServiceProvider.getService().getMANPageHitHelper().pageAppear(this);
    }

    /**
     * The response is ignored. The subscription is kept only so it is disposed with this
     * screen's set.
     */
    protected void subscribeData() {
        DisposableObserver<String> disposable = HttpApi.getInstance().payIntercept(
                new HttpObserver<>(
                        new HttpSubscriber<String>() {
                            @Override
                            public void onNext(String object) {
                            }
                        }
                ));
        disposables.add(disposable);
    }
}
