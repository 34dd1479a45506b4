package com.solvoza.assignation.activity;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.activity_forgot_password;
  }
}
