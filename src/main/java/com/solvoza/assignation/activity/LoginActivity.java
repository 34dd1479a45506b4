/*
 * Login screen. It checks that account and password are filled, then sends them to HttpApi.login
 * with the cached longitude and latitude and the MiPush registration id. It also adds the province
 * and city of the cached login, but only when that login belongs to the typed account. On success
 * the response is cached and an upgrade dialog may step in. handleLoginSuccess then reports the
 * account to analytics and opens MainActivity or TanTanActivity before finishing. onResume
 * prefills both fields from the cached login.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.sdk.http.core.error.ApiException;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.UpgradeDialogFragment;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.observers.DisposableObserver;

public class LoginActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.edtAccount)
    EditText mEdtAccount;
    @BindView(R.id.edtPassword)
    EditText mEdtPassword;
    @BindView(R.id.show_password)
    CheckBox mShowPassword;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mCvHeaderTitle.setOnCustomListener(this);
        // The checkbox is inverted relative to its name: unchecked shows the password as plain
        // text, checked masks it.
        mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    //密码可见
                    mEdtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //密码不可见
                    mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                //切换后将EditText光标置于末尾
                mEdtPassword.setSelection(mEdtPassword.getText().toString().length());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {
        // The header's right action opens registration.
        RegisterActivity.start(context);
    }


    /**
     * 尝试登录
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        String mapCity = null, mapProvince = null;
        // Location defaults to 0 when it cannot be read from the cached config.
        double longitude = 0, latitude = 0;
        String account = mEdtAccount.getText().toString();
        String password = mEdtPassword.getText().toString();

        // Check for an empty account or password.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(context, "请输入用户名");
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(context, "请输入密码");
            return;
        }

        // If no login is cached, response.getId() throws after longitude and latitude were read,
        // so those values are still sent with null province and city.
        try {
            LoginResponse response = AppConfigs.getLoginResponse();
            longitude = AppConfigs.getConfig().getLon();
            latitude = AppConfigs.getConfig().getLat();
            // Province and city are reused only when the typed account equals the cached login's
            // id.
            if (response.getId().equals(account)) {
                mapCity = response.getCity();
                mapProvince = response.getProvince();
            } else {
                mapCity = mapProvince = null;
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            mapCity = null;
        }

        String deviceToken = MiPushClient.getRegId(context);
        // An absent push registration id is sent as an empty string rather than null.
        if (TextUtils.isEmpty(deviceToken)) deviceToken = "";
        // 登录一个注册的账号
        login(account, password, longitude, latitude, mapProvince, mapCity, deviceToken);
    }


    @OnClick(R.id.btnLogin)
    public void onViewClicked() {
        attemptLogin();
    }


    /**
     * 登录
     */
    private void login(String account, String password, double longitude, double latitude, String province, String city, String deviceToken) {
        // Only onNext and onError are overridden. The returned disposable goes into the activity's
        // disposables collection.
        DisposableObserver<LoginResponse> login = HttpApi.getInstance().login(new HttpObserver<LoginResponse>(new HttpSubscriber<LoginResponse>() {
            @Override
            public void onNext(final LoginResponse response) {
                // The response is cached before any upgrade dialog, so it stays saved even if a
                // forced upgrade closes the screen.
                AppConfigs.saveLoginResponse(response);
                if (response.isShowUpdate()) {
                    //显示更新对话框
                    final UpgradeDialogFragment upgradeDialog = UpgradeDialogFragment.newInstance(response);
                    upgradeDialog.setListener(new UpgradeDialogFragment.OnClickListenerExt() {
                        @Override
                        public void onCancelClicked(boolean isForceUpgrade) {
                            // 强制升级时用户不更新则关闭页面
                            if (isForceUpgrade) {
                                finish();
                                return;
                            }
                            handleLoginSuccess(response);
                        }

                        @Override
                        public void onOkClicked() {
                            // Confirming the upgrade only opens the download dialog;
                            // handleLoginSuccess is not called on this path.
                            upgradeDialog.showDownloadDialog(LoginActivity.this);
                        }
                    });
                    upgradeDialog.show(LoginActivity.this.getSupportFragmentManager(), "upgrade_dialog_fragment");
                } else {

                    handleLoginSuccess(response);
                }
            }

            @Override
            public void onError(ApiException actualError) {
                // Server and network errors surface only as a toast of the exception message.
                ToastUtil.showToast(getApplicationContext(), actualError.getMessage());
            }
        }), account, password, longitude, latitude, province, city, deviceToken);
        disposables.add(login);

    }

    /**
     * 保存登录信息 并启动相应页面
     */
    private void handleLoginSuccess(LoginResponse response) {
        // Caches the response and updates the in-memory config. It passes nickname and id to the
        // analytics service. It then opens MainActivity or TanTanActivity depending on isTantanUi.
        // finish then removes the login screen from the back stack.
        AppConfigs.saveLoginResponse(response);

        // 用户登录上报账号信息
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount(response.getNickName(), response.getId());
        Logger.d("uid = %s ", response.getId());

        // config is the BaseActivity field; updating it makes the new login visible to code that
        // reads config rather than AppConfigs.
        config.setLoginResponse(response);
        AppConfigs.saveLoginResponse(response);
        if (!response.isTantanUi()) {
            // 用户登录上报账号信息
            MANServiceProvider.getService().getMANAnalytics().updateUserAccount(response.getNickName(), response.getId());
            Logger.d("uid = %s ", response.getId());
            MainActivity.start(context);
        } else {
            TanTanActivity.Companion.start(context);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so edits typed before leaving the screen are overwritten by the
        // cached id and password.
        LoginResponse response = AppConfigs.getLoginResponse();
        if (response != null) {
            mEdtAccount.setText(response.getId());
            mEdtPassword.setText(response.getPassword());
        }
    }
}
