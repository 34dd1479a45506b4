/*
 * Shows the user's authentication status in two cells: profile completeness as a percentage and
 * whether a mobile number is bound. Both values come from the login response held by config;
 * tapping a cell opens ProfileInfoActivity or VerifyCaptchaActivity, and the header's left button
 * closes the screen.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.ProfileInfoCell;

/**
 * Description : 认证信息
 */
public class IdentifyAuthActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

	@BindView(R.id.cvHeaderTitle)
	HeaderTitle mCvHeaderTitle;
	
	@BindView(R.id.identify_perfect_info)
	ProfileInfoCell mIdentify_perfect_info;
	
	@BindView(R.id.identify_verify_captcha)
	ProfileInfoCell mIdentify_verify_captcha;
	
	public static void start(Context context) {
		Intent starter = new Intent(context, IdentifyAuthActivity.class);
		context.startActivity(starter);
	}
	
	@Override
	protected boolean isFullScreen() {
		return false;
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		// A completeness of 80 shows as "80%".
		mIdentify_perfect_info.setText(config.getLoginResponse().getCompleteness() + "%");
		// Reads "未绑定" (not bound) when the mobile is empty and "已绑定" (bound) otherwise; the cell
		// is enabled only in the empty case, so a bound number cannot open the captcha screen from
		// here.
		mIdentify_verify_captcha.setText(TextUtils.isEmpty(config.getLoginResponse().getMobile()) ? "未绑定" : "已绑定");
		mIdentify_verify_captcha.setEnabled(TextUtils.isEmpty(config.getLoginResponse().getMobile()));
	}
	
	@Override
	protected void initAfterViews() {
		super.initAfterViews();
		mCvHeaderTitle.setOnCustomListener(IdentifyAuthActivity.this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_identify_auth;
	}
	
	/**
	 * Both cells' clicks arrive here through the generated view binding.
	 */
	@OnClick({R.id.identify_perfect_info, R.id.identify_verify_captcha})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.identify_perfect_info:
				ProfileInfoActivity.start(context);
				break;
			case R.id.identify_verify_captcha:
				VerifyCaptchaActivity.start(context);
				break;
		}
	}
	
	@Override
	public void onCustomLeftClick() {
		// The header's left button closes this screen.
		finish();
	}
	
	@Override
	public void onCustomRightClick() {
	
	}
}
