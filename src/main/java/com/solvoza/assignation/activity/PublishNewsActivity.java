/*
 * Shows a screen built from activity_publish_news, not full screen, whose only wired control is
 * the header. The header's left action finishes the activity and its right action does nothing.
 */
package com.solvoza.assignation.activity;

import butterknife.BindView;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.widget.HeaderTitle;

public class PublishNewsActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    @BindView(R.id.cvHeaderTitle) HeaderTitle mCvHeaderTitle;

    @Override protected boolean isFullScreen() {
        return false;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_publish_news;
    }

    @Override protected void initAfterViews() {
        super.initAfterViews();
        mCvHeaderTitle.setOnCustomListener(this);
    }

    @Override public void onCustomLeftClick() {
        finish();
    }

    @Override public void onCustomRightClick() { }
}
