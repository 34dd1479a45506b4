/*
 * Shows the activity_answer_qa_match layout under a header whose left button finishes the
 * activity. It loads no data, and the right header button does nothing.
 */
package com.solvoza.assignation.activity;

import butterknife.BindView;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.widget.HeaderTitle;

public class AnswerQAMatchActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // Without this registration, header clicks would not reach the two callbacks below.
        mCvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_qa_match;
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }
}
