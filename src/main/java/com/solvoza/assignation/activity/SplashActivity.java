/*
 * Runs the startup chain: build the address database, check for an app update, show a loading
 * animation, wait two seconds, fetch the video online info, and then either send a first-time or
 * logged-out user to registration or log in with the saved account. Each step starts in the
 * callback of the one before, so a forced update closes this screen and a failed login leaves the
 * user on it. newConfig, loaded in startAfterDelay, is the shared Config that fetchVideoInfo,
 * registerDevice and onLoginSuccess change and save. After login, an optional upgrade dialog can
 * stand between the response and the move to MainActivity or TanTanActivity.
 */
package com.solvoza.assignation.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.sdk.android.man.MANAnalytics;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.UpdateAppManager;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.lookup.AddressDbCreator;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.response.GetVideoOnlineInfoResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.UpdateInfoResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.sdk.http.core.error.ApiException;
import com.solvoza.assignation.util.AppPrefs;
import com.solvoza.assignation.widget.UpgradeDialogFragment;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.observers.DisposableObserver;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.imgLoading)
    ImageView mImgLoading;

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    /**
     * Read in startAfterDelay and written into newConfig on the registration path.
     */
    private String deviceId;

    /**
     * Null until startAfterDelay runs. Every callback that uses it is started from that method or
     * after it.
     */
    private Config newConfig;

    private Handler handler = new Handler();

    /**
     * Picks the next screen from the isTantanUi flag. Only the non-Tantan path reports the account
     * to MAN analytics and stores the response in newConfig. The splash closes on both paths.
     */
    private void onLoginSuccess(LoginResponse response) {
        if (!response.isTantanUi()){
            // 更新用户昵称
            MANAnalytics manAnalytics = MANServiceProvider.getService().getMANAnalytics();
            manAnalytics.updateUserAccount(response.getNickName(), response.getId());
            Logger.d("uid = %s ", response.getId());

            newConfig.setLoginResponse(response);
            MainActivity.start(context);
        } else {
            TanTanActivity.Companion.start(context);
        }
        finish();
    }

    /**
     * Sends the login request and handles the reply. The response is saved first, any clipboard
     * text is copied, and then either the upgrade dialog or onLoginSuccess follows. The observer
     * is added to the inherited disposables collection.
     */
    private void login(String username, String password, double lon, double lat, String province, String city, String pushId) {
        DisposableObserver<LoginResponse> observer = HttpApi.getInstance().login(new HttpObserver<LoginResponse>(
                new HttpSubscriber<LoginResponse>() {
                    @Override
                    public void onNext(final LoginResponse response) {
                        AppConfigs.saveLoginResponse(response);

                        // Null or empty clipboard text is skipped, and a failure while copying is
                        // only logged, so it cannot stop the login flow.
                        if (!TextUtils.isEmpty(response.getClipboard())){
                            try {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", response.getClipboard());
                                cmb.setPrimaryClip(mClipData);
                            }catch (Exception ex) {
                                Logger.e(ex.getMessage());
                            }
                        }
                        
                        // When the response asks for an update, the next screen waits on the
                        // dialog. Cancel on a compulsory upgrade closes the splash; otherwise
                        // cancel continues to onLoginSuccess. OK only opens the download dialog.
                        if (response.isShowUpdate()){
                            final UpgradeDialogFragment upgradeDialogFragment = UpgradeDialogFragment.newInstance(response);
                            upgradeDialogFragment.setListener(new UpgradeDialogFragment.OnClickListenerExt() {
                                @Override
                                public void onCancelClicked(boolean isCompulsoryUpgrade) {
                                    if (isCompulsoryUpgrade) {
                                        finish();
                                    } else {
                                        onLoginSuccess(response);
                                    }
                                }

                                @Override
                                public void onOkClicked() {
                                    upgradeDialogFragment.showDownloadDialog(SplashActivity.this);
                                }
                            });
                            upgradeDialogFragment.show(getSupportFragmentManager(), "upgrade_dialog_fragment");
                        } else  {
                            onLoginSuccess(response);
                        }

                    }

                    // A failed login only shows the message as a toast. The splash stays open and
                    // nothing retries.
                    @Override
                    public void onError(ApiException exception) {
                        ToastUtil.showToast(getApplicationContext(), exception.getMessage());
                    }
                }), username, password, lon, lat, province, city, pushId);
        disposables.add(observer);
    }

    /**
     * Loads the Config shared by the rest of the chain, starts the frame animation and reads the
     * device id before the delayed step is scheduled.
     */
    private void startAfterDelay() {

        newConfig = AppConfigs.getConfig();

        mImgLoading.setVisibility(View.VISIBLE);

        startLoadingAnim();

        mImgLoading.setImageResource(R.drawable.splash_loading_anim_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) mImgLoading.getDrawable();
        animationDrawable.start();


        deviceId = AppPrefs.getDeviceId(this);

        // Waits 2000 ms before the next step. The Handler is tied to this thread's looper, and
        // onDestroy drops the step if the screen is left first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchVideoInfo();
            }
        }, 2000);
    }

    private void startLoadingAnim() {
        this.mImgLoading.setImageResource(R.drawable.splash_loading_anim_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) this.mImgLoading.getDrawable();
        animationDrawable.start();
    }

    /**
     * The credentials come from the saved login response, which fetchVideoInfo has already checked
     * is not null before calling here.
     */
    private void autoLogin() {
        String account = AppConfigs.getConfig().getLoginResponse().getId();
        String pwd = AppConfigs.getConfig().getLoginResponse().getPassword();
        double lon = 0d;
        double lat = 0d;
        String province = null;
        String city = null;
        // Location and region reads are guarded. On an exception, values read before the failure
        // are kept and the rest stay 0 or null, and the login still goes ahead.
        try {

            lon = AppConfigs.getConfig().getLon();
            lat = AppConfigs.getConfig().getLat();
            province = AppConfigs.getConfig().getLoginResponse().getProvince();
            city = AppConfigs.getConfig().getLoginResponse().getCity();

        }catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        

        // A missing push registration id is sent as an empty string, not as null.
        String pushId = MiPushClient.getRegId(context);
        if (TextUtils.isEmpty(pushId)) {
            pushId = "";
        }
        login(account, pwd, lon, lat,province,city, pushId);
    }

    private void fetchVideoInfo() {
        HttpObserver<GetVideoOnlineInfoResponse> subscriber = new HttpObserver<>(
                new HttpSubscriber<GetVideoOnlineInfoResponse>() {

                    @Override
                    public void onNext(GetVideoOnlineInfoResponse response) {
                        // Registration path, taken on first usage or when no login is saved. The
                        // device is registered only on first usage, and the first-usage flag is
                        // cleared and saved before the switch to RegisterActivity.
                        if (newConfig.isFirstUsage() || newConfig.getLoginResponse() == null) {
                            newConfig.setDeviceId(deviceId);

                            if (newConfig.isFirstUsage()) {
                                registerDevice();
                            }

                            newConfig.setFirstUsage(false);

                            AppConfigs.saveConfig(newConfig);

                            finish();

                            RegisterActivity.start(SplashActivity.this);
                        } else {
                            autoLogin();
                        }
                        // Runs on both paths, after navigation or the login call has started, so
                        // the video info is saved into the same shared newConfig either way.
                        newConfig.setVideoOnlineResponse(response);
                        AppConfigs.saveConfig(newConfig);

                    }
                });

        HttpApi.getInstance().getVideoOnlineInfo(subscriber);
    }

    /**
     * Reports the device through activeStatistic. On success it sets the same device id and
     * first-usage flag on newConfig again and saves the config.
     */
    private void registerDevice() {
        HttpObserver<String> subscriber = new HttpObserver<>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String result) {
                newConfig.setDeviceId(deviceId);
                newConfig.setFirstUsage(false);

                AppConfigs.saveConfig(newConfig);
            }
        });

        HttpApi.getInstance().activeStatistic(subscriber, deviceId, 1360116, "Android");
    }

    /**
     * Starts the chain with the update check. Without a new version, or after remind-later on an
     * optional update, startAfterDelay runs; remind-later on a forced update closes the splash.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        UpdateAppManager.getInstance().checkUpdate(new UpdateAppManager.OnUpdateInfoListener() {
            @Override
            public void onUpdateInfo(final UpdateInfoResponse response) {
                if (response.isHasNewVersion()) {
                    UpdateAppManager.getInstance().showUpdateDialog(SplashActivity.this, response, new UpdateAppManager.OnRemindLaterListener() {
                        @Override
                        public void onRemindLater() {
                            if (!response.isForceUpdate()) {
                                startAfterDelay();
                            } else {
                                finish();
                            }
                        }
                    });
                }  else {
                    startAfterDelay();
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Builds the address database during the activity's base setup.
        new AddressDbCreator().createAddressDb();
    }
}
