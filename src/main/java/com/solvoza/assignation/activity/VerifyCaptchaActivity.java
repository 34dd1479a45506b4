/*
 * Binds a phone number through an SMS code and then refreshes the stored login data.
 * requestCaptcha sends a code to the entered number and starts a 30-second countdown on the
 * request button. verifyCaptcha checks that both fields are non-empty and calls bindPhone; on
 * success, login fetches the login info, saves it in AppConfigs and closes the screen. Text
 * watchers show each field's clear button only while the field has text, and onDestroy detaches
 * the countdown callback.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.TextCounter;

public class VerifyCaptchaActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.edtCaptcha)
    EditText mEdtCaptcha;
    @BindView(R.id.edtPhone)
    EditText mEdtPhone;
    @BindView(R.id.llClearPhone)
    LinearLayout mLlClearPhone;
    @BindView(R.id.llClearCaptcha)
    LinearLayout mLlClearCaptcha;
    @BindView(R.id.txtActionGetCaptcha)
    TextView mTxtActionGetCaptcha;
    /**
     * Counts down 30 000 ms in 1000 ms steps. While it runs, isStop() is false, so further taps on
     * the request button do nothing.
     */
    private TextCounter countDownTimer = new TextCounter(30 * 1000, 1000);

    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyCaptchaActivity.class);
        context.startActivity(intent);
    }

    private void setClearPhoneVisible(boolean isVisible) {
        mLlClearPhone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void setClearCaptchaVisible(boolean isVisible) {
        mLlClearCaptcha.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each empty field stops the request early with a toast. No format check is done, so any
     * non-empty text is sent.
     */
    private void verifyCaptcha() {
        String phone = mEdtPhone.getText().toString();
        String captcha = mEdtCaptcha.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(context, "验证码不能为空");
            return;
        }

        // Only a successful bindPhone leads to login; error handling is left to HttpObserver.
        HttpObserver<String> httpObserver = new HttpObserver<>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
                login();
            }
        });
        HttpApi.getInstance().bindPhone(httpObserver, phone, captcha);
    }

    /**
     * Fetches fresh login info after the binding and stores it through AppConfigs; a success
     * closes the screen.
     */
    private void login() {
        HttpObserver<LoginResponse> httpObserver = new HttpObserver<>(new HttpSubscriber<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                AppConfigs.saveLoginResponse(response);
                ToastUtil.showToast(context, "成功");
                finish();
            }
        });
        HttpApi.getInstance().getLoginInfo(httpObserver);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mCvHeaderTitle.setOnCustomListener(this);
        mEdtCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows for any non-empty text and hides again once the last
                // character is deleted.
                setClearCaptchaVisible(!TextUtils.isEmpty(s) && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearPhoneVisible(!TextUtils.isEmpty(s) && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_captcha;
    }

    /**
     * Does anything only when no countdown is active. The button is disabled and the countdown
     * starts right after the SMS request is sent, without waiting for the response, so a failed
     * send still imposes the 30 s wait.
     */
    public void requestCaptcha() {
        if (countDownTimer.isStop()) {
            String phone = mEdtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(context, "手机号码不能为空");
                return;
            }

            mTxtActionGetCaptcha.setEnabled(false);
            // The callback is replaced on each request. Each tick writes the remaining seconds
            // into the label, and onFinish restores the text and re-enables the button.
            countDownTimer.setCallback(new TextCounter.Callback() {
                @Override
                public void onFinish() {
                    mTxtActionGetCaptcha.setText("重新发送");
                    mTxtActionGetCaptcha.setEnabled(true);
                }

                @Override
                public void onTick(int second) {
                    mTxtActionGetCaptcha.setText(String.format("重新发送(%ds)", second));
                }
            });

            HttpObserver<String> httpObserver = new HttpObserver<>(new HttpSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    ToastUtil.showToast(context, "验证码已发送");
                }
            });
            // The app name from resources is sent along with the phone number.
            HttpApi.getInstance().getSmsCaptcha(httpObserver, phone, context.getResources().getString(R.string.app_name));
            countDownTimer.start();
        }
    }

    @OnClick({R.id.txtActionCommit, R.id.txtActionGetCaptcha, R.id.llClearPhone, R.id.llClearCaptcha})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtActionCommit:
                verifyCaptcha();
                break;
            case R.id.txtActionGetCaptcha:
                requestCaptcha();
                break;
            case R.id.llClearPhone:
                // Setting empty text fires the watcher, which hides this clear button again.
                mEdtPhone.setText("");
                break;
            case R.id.llClearCaptcha:
                mEdtCaptcha.setText("");
                break;
        }
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The countdown may still be running at this point; detaching the callback keeps later
        // ticks from writing to this screen's views.
        super.onDestroy();
        // The countdown may still be running; it no longer reaches this screen.
        countDownTimer.setCallback(null);
    }

    /**
     * The right header button has no action on this screen.
     */
    @Override
    public void onCustomRightClick() {

    }
}
