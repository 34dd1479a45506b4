/*
 * Shows the signed-in member's credit level from the login response kept in AppConfigs: three
 * detail cells and a row of three stars, one filled for each condition met. The values are read in
 * initListeners and this class does not refresh them. The header's left button finishes the
 * screen, and its right button does nothing.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.ProfileInfoCell;

/**
 * 诚信等级: one star for each of avatar uploaded, phone bound and profile complete, read from the
 * stored login response.
 */
public class CreditLevelActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, CreditLevelActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_level;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        LoginResponse loginResponse = AppConfigs.getLoginResponse();
        boolean avatar = !TextUtils.isEmpty(loginResponse.getAvatar());
        boolean phone = !TextUtils.isEmpty(loginResponse.getMobile());
        // A profile counts as complete only at 100 or more, while the cell below shows the raw
        // number; for example, 80 shows "80%" and leaves the third star empty.
        boolean info = loginResponse.getCompleteness() >= 100;
        ((ProfileInfoCell) findViewById(R.id.credit_avatar)).setText(avatar ? "已上传" : "未上传");
        ((ProfileInfoCell) findViewById(R.id.credit_phone)).setText(phone ? "已绑定" : "未绑定");
        ((ProfileInfoCell) findViewById(R.id.credit_info)).setText(loginResponse.getCompleteness() + "%");
        // Stars follow the fixed order avatar, phone, info, so a member with only a phone bound
        // sees ☆★☆.
        StringBuilder stars = new StringBuilder();
        for (boolean held : new boolean[]{avatar, phone, info}) {
            stars.append(held ? "★" : "☆");
        }
        ((TextView) findViewById(R.id.txtLevel)).setText(stars);
        ((HeaderTitle) findViewById(R.id.cvHeaderTitle)).setOnCustomListener(this);
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    /**
     * The right header button has no action on this screen.
     */
    @Override
    public void onCustomRightClick() {

    }
}
