package com.solvoza.assignation.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.orhanobut.logger.Logger;
import com.dorridex.android.util.AppStateUtil;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.fragment.FateFragment;
import com.solvoza.assignation.fragment.LocationFragment;
import com.solvoza.assignation.fragment.MessageFragment;
import com.solvoza.assignation.fragment.ProfileFragment;
import com.solvoza.assignation.fragment.SearchFragment;
import com.solvoza.assignation.fragment.VideoOnlineFragment;
import com.solvoza.assignation.lookup.LocationHelper;
import com.solvoza.assignation.lookup.SuggestQuestions;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.SuggestQuestionItem;
import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.RingerCallResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.service.FloatService;
import com.solvoza.assignation.util.NullCheckUtils;
import com.solvoza.assignation.widget.EmailPayRecommendDialog;
import com.solvoza.assignation.widget.ExitDialog;
import com.solvoza.assignation.widget.SuggestPopWidget;
import com.solvoza.assignation.widget.bottom.BadgeItem;
import com.solvoza.assignation.widget.bottom.BottomNavigationBar;
import com.solvoza.assignation.widget.bottom.BottomNavigationItem;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    private int selectedTab = 0;

    private BadgeItem unreadBadge;
    private int currentTabIndex = 0;
    private int initialIndex = 0;
    private Fragment fateFragment;
    private Fragment locationFragment;
    private Fragment messageFragment;
    private Fragment profileFragment;
    private Fragment videoSearchFragment;
    private Fragment currentFragment;
    private boolean hasVideoOnline;

    private MiPushMessage pushMessage;

    private Disposable suggestTimer;

    @BindView(R.id.cvSuggestPopWidget)
    SuggestPopWidget mSuggestPopWidget;

    @BindView(R.id.bottom_navigation_bar) BottomNavigationBar mBottomNavigationBar;

    private void switchFragment(int newTabIndex, Fragment fragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(newTabIndex));
        if (newFragment == null) {
            ft.hide(currentFragment);
            ft.add(R.id.fl_main_container, fragment, String.valueOf(newTabIndex)).commitAllowingStateLoss();
            currentFragment = fragment;
        } else {
            ft.hide(currentFragment);
            ft.show(newFragment).commitAllowingStateLoss();
            currentFragment = newFragment;
        }

        currentTabIndex = newTabIndex;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startWithIndex(Context context, int pageIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", pageIndex);
        context.startActivity(intent);
    }

    private void hideFragment(FragmentTransaction ft, int index) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Subscribe(tag = 7)
    private void handleSuggestUser(SuggestQuestionItem suggestQuestionItem) {
        if (suggestQuestionItem.position != 0) {
            sendPopupGreeting(suggestQuestionItem.uid);
            mSuggestPopWidget.close();
        }
    }

    private void sendPopupGreeting(String uid) {
        HttpApi
                .getInstance().greeting(new HttpObserver(new HttpSubscriber<String>() {
            @Override
            public void onNext(String greeting) {

            }
        }), uid, "POPUP");
    }

    private void startLocation() {
        LocationHelper.getInstance(getApplicationContext()).start();
    }

    @Subscribe(tag = 21)
    private void messageUnReadClick(PageType pageType) {
        switch (pageType) {
            case FATE:
            case SEARCH:
            case PROFILE:
            case FOCUS_HISTORY:
            case PROFILE_DETAIL:
                // 跳转到消息界面
                switchFragment(2, messageFragment);
                ignoreNextMessageTab = true;
                mBottomNavigationBar.selectTab(2);
                break;
        }
    }

    private boolean ignoreNextMessageTab;

    @Override
    public void onTabSelected(int position) {
        selectedTab = position;
        if (mSuggestPopWidget.isShow) {
            switch (position) {
                case 2:
                    mSuggestPopWidget.setVisibility(View.GONE);
                    break;
                default:
                    mSuggestPopWidget.setVisibility(View.VISIBLE);
                    break;
            }
        }
        switch (position) {
            case 0:
                switchFragment(0, fateFragment);
                break;
            case 1:
                switchFragment(1, videoSearchFragment);
                break;
            case 4:
                switchFragment(4, profileFragment);
                break;
            case 2:
                if (!ignoreNextMessageTab) {
                    switchFragment(2, messageFragment);
                } else {
                    ignoreNextMessageTab = false;
                }
                break;
            case 3:
                switchFragment(3, locationFragment);
                break;
        }
    }

    private void checkRecommendDialog() {
        LoginResponse loginResponse = AppConfigs.getLoginResponse();
        if (!NullCheckUtils.anyNull(loginResponse.getBuy79Text(),
                loginResponse.getBuy79Title(),
                loginResponse.getBuy79Url())) {
            EmailPayRecommendDialog.newInstance(loginResponse.getBuy79Text(),
                    loginResponse.getBuy79Url(),
                    loginResponse.getBuy79Title())
                    .show(getSupportFragmentManager(), "show_recommend_dialog");
        }
    }

    @Subscribe(tag = 200)
    private void onRingerCall(String message) {
        requestRingerCall(200);
    }

    @Subscribe(tag = 202)
    private void onRingerVideoCall(String message) {
        requestRingerCall(202);
    }

    private void requestRingerCall(final int callType) {
        HttpApi.getInstance().ringerCall(new HttpObserver<>(new HttpSubscriber<RingerCallResponse>() {
            @Override
            public void onNext(RingerCallResponse ringerCallResponse) {
                if (ringerCallResponse != null && ringerCallResponse.isPopup()) {
                    if (isKeyguardLocked()) {
                        return;
                    }
                    if (callType == 200) {
                        RingerActivity.start(context,
                                ringerCallResponse.getUrl(),
                                ringerCallResponse.getImg(),
                                ringerCallResponse.getTitle(),
                                ringerCallResponse.getSessionId(),
                                ringerCallResponse.getNickName(), true, null, true);
                    } else if (callType == 202) {
                        RingerVideoActivity.start(context,
                                ringerCallResponse.getVideoUrl(),
                                ringerCallResponse.getUrl(),
                                ringerCallResponse.getImg(),
                                ringerCallResponse.getTitle(),
                                ringerCallResponse.getSessionId(),
                                ringerCallResponse.getNickName(), true, null, true);
                    }
                }
            }
        }));
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Subscribe(tag = 11)
    private void toastSomething(String errorMessage) {
        ToastUtil.showToast(context, errorMessage);
    }

    @Subscribe(tag = 401)
    private void tokenInvalid(String reason) {
        Logger.d(reason);
        ToastUtil.showToast(context, reason);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.start(context);
                finish();
            }
        }, 2000);
    }

    @Subscribe(tag = 6)
    private void logout(String reason) {

        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");

        LoginActivity.start(context);
        finish();
    }


    private boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();

        mBottomNavigationBar.setTabSelectedListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBase() {
        super.initBase();

        startLocation();
        initialIndex = getIntent().getIntExtra("index", 0);
        pushMessage = (MiPushMessage) getIntent().getSerializableExtra("key_message");

        config = AppConfigs.getConfig();

        RxBus.getInstance().post(1, "login success");

        if (config.getLoginResponse() != null &&
                config.getLoginResponse().isNeedPK()) {
            config.getLoginResponse().setNeedPK(false);
            AppConfigs.saveConfig(config);
            PKActivity.start(context);
        }

    }

    @Override
    public void onBackPressed() {

        ExitDialog exitDialog = ExitDialog.newInstance();
        exitDialog.setExitDialogListener(new ExitDialog.ExitDialogListener() {
            @Override
            public void onExit() {
                finish();
            }
        });
        exitDialog.show(getSupportFragmentManager(), "dialog_exit");

    }

    private void initFragments() {
        fateFragment = FateFragment.newInstance();
        locationFragment = LocationFragment.newInstance();
        messageFragment = MessageFragment.newInstance();

        GetVideoOnlineInfoResponse videoOnlineInfoResponse = AppConfigs.getVideoOnlineResponse();

        profileFragment = ProfileFragment.newInstance();
        if (videoOnlineInfoResponse != null && videoOnlineInfoResponse.isOnline()) {
            hasVideoOnline = true;
            videoSearchFragment = VideoOnlineFragment.newInstance();
        } else {
            hasVideoOnline = false;
            videoSearchFragment = SearchFragment.newInstance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationHelper.getInstance(getApplicationContext()).stop();
        suggestTimer.dispose();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        startService(new Intent(this, FloatService.class));

        initFragments();

        if (savedInstanceState != null && savedInstanceState.getString("key_tag") != null) {
            currentFragment = getSupportFragmentManager().findFragmentByTag(savedInstanceState.getString("key_tag"));
            if (currentFragment == null) {
                String destTag;
                int firstSelectPosition;
                if (pushMessage != null && !TextUtils.isEmpty(pushMessage.getContent())) {
                    firstSelectPosition = 2;
                    destTag = String.valueOf(firstSelectPosition);
                    Logger.i("MiPushContent = " + pushMessage.getContent());
                    currentFragment = messageFragment;
                } else {
                    firstSelectPosition = 0;
                    destTag = String.valueOf(firstSelectPosition);
                    currentFragment = fateFragment;
                }
                getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, currentFragment, destTag).commitAllowingStateLoss();
                mBottomNavigationBar.setFirstSelectedPosition(firstSelectPosition);
            } else {
                int prevIndex = savedInstanceState.getInt("tab_index");

                mBottomNavigationBar.setFirstSelectedPosition(prevIndex);
                selectedTab = prevIndex;

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                hideFragment(ft, 0);
                hideFragment(ft, 1);
                hideFragment(ft, 2);
                hideFragment(ft, 3);
                hideFragment(ft, 4);
                ft.commit();

                switchFragment(prevIndex, currentFragment);
            }
        } else {
            String destTag;
            int firstSelectPosition;
            if (pushMessage != null && !TextUtils.isEmpty(pushMessage.getContent())) {
                firstSelectPosition = 2;
                destTag = String.valueOf(firstSelectPosition);
                Logger.i("MiPushContent = " + pushMessage.getContent());
                currentFragment = messageFragment;
                selectedTab = firstSelectPosition;
            } else {

                firstSelectPosition = initialIndex;
                destTag = String.valueOf(initialIndex);
                switch (initialIndex) {
                    case 0:
                        currentFragment = fateFragment;
                        break;
                    case 1:
                        currentFragment = videoSearchFragment;
                        break;
                    case 2:
                        currentFragment = messageFragment;
                        break;
                    case 3:
                        currentFragment = locationFragment;
                        break;
                    case 4:
                        currentFragment = profileFragment;
                        break;
                }
                selectedTab = initialIndex;
            }

            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_container, currentFragment, destTag).commitAllowingStateLoss();
            currentTabIndex = firstSelectPosition;

            mBottomNavigationBar.selectTab(firstSelectPosition);
        }

        startSuggestTimer();

        initBottomBar();

        // A recreated screen gets the open offer back from the fragment manager.
        if (savedInstanceState == null) {
            checkRecommendDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, currentTabIndex + "", currentFragment);
        outState.putString("key_tag", currentTabIndex + "");
        outState.putInt("tab_index", mBottomNavigationBar.getCurrentSelectedPosition());
    }

    // Shows a suggested question every 90 seconds unless the message tab is open
    private void startSuggestTimer() {

        Observable
                .interval(90L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Kept so that onDestroy stops the timer with this screen.
                        suggestTimer = disposable;
                    }
                })
                .subscribe(new HttpObserver(new HttpSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (!AppStateUtil.isInBackground(context)
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && !isDestroyed()
                                && currentTabIndex != 2) {
                            mSuggestPopWidget.show(SuggestQuestions
                                    .getInstance().getRandomQuestion());
                        }
                    }
                }));

    }

    @Subscribe(tag = 3)
    private void refreshMessageUnRead(int count) {
        Logger.d("CODE_BUSINESS_MESSAGE_UNREAD count = " + count);

        if (count == 0) {
            unreadBadge.setText("0");
            unreadBadge.hide();
        } else {
            if (!("" + count).equals(unreadBadge.getText())) {
                unreadBadge.setText("" + count);
                unreadBadge.show();
            }
        }
    }

    private void initBottomBar() {
        mBottomNavigationBar.clearAll();

        unreadBadge = new BadgeItem()
                .setBorderWidth(3)
                .setBackgroundColor(getResources().getColor(R.color.color_ec472f));

        mBottomNavigationBar.setMode(BottomNavigationBar.MODE_SHIFTING);
        mBottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        BottomNavigationBar bar =
                mBottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.icon_module_fate_normal, R.string.tab_fate)
                        .setActiveColorResource(R.color.color_ec472f));

        if (!hasVideoOnline) {
            bar.addItem(new BottomNavigationItem(R.drawable.icon_module_search_normal, R.string.tab_search)
                    .setActiveColorResource(R.color.color_ec472f));
        } else {
            bar.addItem(new BottomNavigationItem(R.drawable.icon_module_video_online_normal, R.string.tab_video_online)
                    .setActiveColorResource(R.color.color_ec472f));
        }


        bar.addItem(new BottomNavigationItem(R.drawable.icon_module_message_normal, R.string.tab_message)
                .setActiveColorResource(R.color.color_ec472f).setBadgeItem(unreadBadge))
                .addItem(new BottomNavigationItem(R.drawable.icon_module_location_normal, R.string.tab_nearby)
                        .setActiveColorResource(R.color.color_ec472f))
                .addItem(new BottomNavigationItem(R.drawable.icon_module_profile_normal, R.string.tab_profile)
                        .setActiveColorResource(R.color.color_ec472f))
                .setFirstSelectedPosition(selectedTab)
                .initialise();

        unreadBadge.hide();
    }

}
