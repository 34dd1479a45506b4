/*
 * Shows an about screen with a header, a fixed version label and a contact phone hint that is
 * fetched from the server. BaseActivity calls the hooks below in its own order, and the binding
 * has filled the view fields before they are used. The header's left button closes the screen, and
 * the phone request starts once onReady runs.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;

public class AboutUsActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    /**
     * Starts the screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.txtPhoneHint)
    TextView mTxtPhoneHint;
    @BindView(R.id.txtVersion)
    TextView mTxtVersion;

    /**
     * The request is asynchronous. The text view changes only when onNext delivers the phone
     * string, so until then, or if the call fails, the hint keeps whatever the layout shows.
     */
    private void loadPhoneHint() {
        HttpApi.getInstance()
                .getContactPhone(new HttpObserver<>(new HttpSubscriber<String>() {
                    @Override
                    public void onNext(String phone) {
                        mTxtPhoneHint.setText(phone);
                    }
                }));
    }

    @Override
    protected void onReady() {
        super.onReady();
        loadPhoneHint();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The label is a fixed literal, and nothing here reads the installed app version.
        mTxtVersion.setText("版本号 3.3.4");
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // Sends header clicks to onCustomLeftClick and onCustomRightClick below.
        mCvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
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
