package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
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
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.response.ModifyPasswordResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.AboutUsDialog;
import com.solvoza.assignation.widget.HeaderTitle;

public class ModifyPasswordActivity extends BaseActivity implements HeaderTitle.OnCustomListener {
    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.edtLoginPwd)
    EditText mEdtLoginPwd;

    @BindView(R.id.txtAccount)
    TextView mTxtAccount;
    @BindView(R.id.llDisablePwd)
    LinearLayout mLlDisablePwd;
    @BindView(R.id.llEnablePwd)
    LinearLayout mLlEnablePwd;
    @BindView(R.id.llClearPwd)
    LinearLayout mLlClearPwd;
    private int tapCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    private void setClearPwdVisible(boolean visible) {
        mLlClearPwd.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showPassword() {
        mLlEnablePwd.setVisibility(View.VISIBLE);
        mLlDisablePwd.setVisibility(View.GONE);
        mEdtLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEdtLoginPwd.setSelection(mEdtLoginPwd.getText().length());
    }

    private void hidePassword() {
        mLlEnablePwd.setVisibility(View.GONE);
        mLlDisablePwd.setVisibility(View.VISIBLE);
        mEdtLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEdtLoginPwd.setSelection(mEdtLoginPwd.getText().length());
    }

    private void modifyPassword() {

        final String newPwd = mEdtLoginPwd.getText().toString();

        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastUtil.showToast(getApplicationContext(), "请输入6-16位密码");
        } else {
            final String oldPwd = config.getLoginResponse().getPassword();

            HttpApi.getInstance().modifyPassword(new HttpObserver(new HttpSubscriber<ModifyPasswordResponse>() {
                @Override
                public void onNext(ModifyPasswordResponse modifyPasswordResponse) {
                    config.getLoginResponse().setPassword(modifyPasswordResponse.newPwd);
                    saveConfig();
                    finish();
                    ToastUtil.showToast(context, "修改成功");
                }
            }), oldPwd, newPwd);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        try {

            mTxtAccount.setText(config.getLoginResponse().getId());
            mEdtLoginPwd.setText(config.getLoginResponse().getPassword());
            mEdtLoginPwd.setSelection(config.getLoginResponse().getPassword().length() - 1);

            setClearPwdVisible(config.getLoginResponse().getPassword().length() > 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();


        mCvHeaderTitle.setOnCustomListener(this);

        mEdtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                setClearPwdVisible(!TextUtils.isEmpty(s) && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @OnClick({R.id.llDisablePwd, R.id.llEnablePwd, R.id.llClearPwd,
            R.id.txtActionModify, R.id.txtCopyRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDisablePwd:
                showPassword();
                break;
            case R.id.llEnablePwd:
                hidePassword();
                break;
            case R.id.llClearPwd:
                mEdtLoginPwd.setText("");
                break;
            case R.id.txtActionModify:
                modifyPassword();
                break;
            case R.id.txtCopyRight:
                tapCount++;
                if (tapCount == 8) {
                    AboutUsDialog.newInstance().show(getSupportFragmentManager(), "about_us_dialog");
                    tapCount = 0;
                }
                break;
        }
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }

}
