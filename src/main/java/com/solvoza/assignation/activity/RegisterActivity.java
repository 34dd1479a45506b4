package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.lookup.LocationHelper;
import com.solvoza.assignation.sdk.bean.common.Config;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.util.AppPrefs;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.HorizontalPicker;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.observers.DisposableObserver;

public class RegisterActivity extends BaseActivity implements HeaderTitle.OnCustomListener, HorizontalPicker.OnItemClicked, HorizontalPicker.OnItemSelected {

  @BindView(R.id.cvHeaderTitle)
  HeaderTitle mCvHeaderTitle;
  @BindView(R.id.cvPicker)
  HorizontalPicker mCvPicker;
  @BindView(R.id.btnMale)
  RadioButton mBtnMale;
  @BindView(R.id.btnFeMale)
  RadioButton mBtnFeMale;
  @BindView(R.id.btnSubmit)
  Button mBtnSubmit;

  private int gender;
  private int ageIndex;
  private String deviceId;
  private String[] ageOptions;

  public static void start(Context context) {
    context.startActivity(new Intent(context, RegisterActivity.class));
  }

  @Override
  protected boolean isFullScreen() {
    return false;
  }

  public RegisterActivity() {
    gender = 0;
    // Index 6 means age 24 and matches the picker's initial selection, so submitting without
    // touching the picker sends 24.
    ageIndex = 6;
    // 48 labels cover ages 18 through 65, one per picker index.
    ageOptions = new String[48];
  }

  private void saveLogin(LoginResponse loginResponse) {

    if (loginResponse != null) {
      AppConfigs.saveLoginResponse(loginResponse);
    }
  }

  private void initService() {
    LocationHelper.getInstance(getApplicationContext()).start();
  }

  @Override
  protected void initListeners() {
    super.initListeners();

    for (int i = 0; i < ageOptions.length; i++) {
      // 18 + i is summed as ints before the suffix is appended, so index 0 yields the label for
      // 18.
      ageOptions[i] = 18 + i + "岁";
    }
    mCvPicker.setValues(ageOptions);
    // Must equal the initial ageIndex, or the shown age and the submitted age differ until the
    // user picks.
    mCvPicker.setSelectedItem(6);
  }

  @Override
  protected void initAfterViews() {
    super.initAfterViews();

    initService();
    mCvHeaderTitle.setOnCustomListener(this);
    mCvPicker.setOnItemClickedListener(this);
    mCvPicker.setOnItemSelectedListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  protected void initBase() {
    super.initBase();

    deviceId = AppPrefs.getDeviceId(this);
    // The device id is written into the saved config only on first usage; every submit still sends
    // the id read here.
    if (config.isFirstUsage()) {
      config.setDeviceId(deviceId);
      AppConfigs.saveConfig(config);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @OnClick({R.id.btnMale, R.id.btnFeMale, R.id.btnSubmit})
  public void onClick(View view) {
    // Both radio states are set by hand so exactly one stays checked; gender 0 is male, 1 is
    // female.
    switch (view.getId()) {
      case R.id.btnFeMale:
        gender = 1;
        mBtnMale.setChecked(false);
        mBtnFeMale.setChecked(true);
        break;
      case R.id.btnMale:
        gender = 0;
        mBtnFeMale.setChecked(false);
        mBtnMale.setChecked(true);
        break;
      case R.id.btnSubmit:
        submitRegister();
        break;
    }
  }

  private void submitRegister() {

    // Same offset as the picker labels: index 6 sends 24.
    final int age = 18 + ageIndex;

    Config config = AppConfigs.getConfig();
    Logger.d("config = \n" + config);
    // An unreplaced build placeholder means no WeChat app id is configured
    String appId = "YOUR_WECHAT_APP_ID";
    if (!TextUtils.isEmpty(appId) && appId.equals("{app_id_weixin}")) {
      appId = null;
    }
    // Missing coordinates are sent as 0.0 rather than null.
    Double lng = config.getLon() == null ? 0.0 : config.getLon();
    Double lat = config.getLat() == null ? 0.0 : config.getLat();
    DisposableObserver<LoginResponse> observer = HttpApi.getInstance().register(new HttpObserver<LoginResponse>(new HttpSubscriber<LoginResponse>() {
      @Override
      public void onNext(LoginResponse loginResponse) {
        saveLogin(loginResponse);
        MANServiceProvider.getService().getMANAnalytics().userRegister(loginResponse.getNickName());
        // Unfinished registration questions take priority; otherwise the flag picks between the
        // main screen at tab 3 and the TanTan screen. Only the main-screen path also stores the
        // response on config.
        if (!loginResponse.isRegQAFinished()) {
          finish();
          AnswerQuestionActivity.start(context);
        } else {
          if (!loginResponse.isTantanUi()) {
            MANServiceProvider.getService().getMANAnalytics().updateUserAccount(loginResponse.getNickName(), loginResponse.getId());

            Logger.d("uid = %s ", loginResponse.getId());
            RegisterActivity.this.config.setLoginResponse(loginResponse);
            AppConfigs.saveLoginResponse(loginResponse);
            MainActivity.startWithIndex(context, 3);
          } else {
            TanTanActivity.Companion.start(context);
          }
          finish();
        }
      }
    }), gender, age, 1360116, "Android", lng, lat, config.getProvince(), config.getCity(), MiPushClient.getRegId(context), deviceId, appId);
    disposables.add(observer);
  }

  @Override
  public void onCustomLeftClick() {
    finish();
  }

  @Override
  public void onCustomRightClick() {
    LoginActivity.start(context);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the start() in initService.
    LocationHelper.getInstance(getApplicationContext()).stop();
  }

  @Override
  public void onItemClicked(int index) {
    ageIndex = index;
  }

  @Override
  public void onItemSelected(int index) {
    ageIndex = index;
  }
}
