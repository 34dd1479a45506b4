/*
 * Runs a pairwise picking screen: users fetched from the server are grouped two at a time into
 * PKMatch pairs, and each pair is shown as a left card and a right card. A tap on either card or
 * its love label sends that user's id to the server, moves currentIndex on by one and redraws, and
 * the activity closes once every pair has been shown. The matches list, currentIndex and the
 * loaded flag are shared between the network callback and the click handler, and clicks do nothing
 * until loadUsers has delivered data.
 */
package com.solvoza.assignation.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.android.util.DensityUtil;
import com.dorridex.android.util.ImageLoader;
import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.common.PKMatch;
import com.solvoza.assignation.sdk.bean.response.PKUserResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.widget.HeaderTitle;

import java.util.ArrayList;
import java.util.List;

public class PKActivity extends BaseActivity implements HeaderTitle.OnCustomListener {
    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;
    @BindView(R.id.fl_pk_left)
    FrameLayout mFlPKLeft;
    @BindView(R.id.fl_pk_right)
    FrameLayout mFlPKRight;
    @BindView(R.id.imgRight)
    ImageView mImgRight;
    @BindView(R.id.imgLeft)
    ImageView mImgLeft;
    @BindView(R.id.txtRightUserName)
    TextView mTxtRightUserName;
    @BindView(R.id.txtRightAge)
    TextView mTxtRightAge;
    @BindView(R.id.txtLeftUserName)
    TextView mTxtLeftUserName;
    @BindView(R.id.txtLeftAge)
    TextView mTxtLeftAge;

    /**
     * Opens this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PKActivity.class);
        context.startActivity(intent);
    }

    /**
     * Posts the chosen user's id; the returned string is not read, and callers move to the next
     * pair without waiting for the reply.
     */
    private void sendLove(String pkId) {
        HttpApi.getInstance().commitPk(new HttpObserver<String>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
            }
        }), pkId);
    }

    /**
     * Complete pairs in server order, cleared and rebuilt on each load.
     */
    private List<PKMatch> matches = new ArrayList<>();
    /**
     * Scratch pair that buildMatches fills across two loop steps: created on the even step,
     * completed and stored on the odd one.
     */
    private PKMatch currentMatch = null;
    /**
     * Index into matches of the pair on screen; once it reaches matches.size() the screen ends.
     */
    private int currentIndex;
    /**
     * Raw user count from the server, not the pair count; the title divides it by two.
     */
    private int matchCount;
    /**
     * Raised only after the first load is built, so onClick ignores taps made while the list is
     * still empty.
     */
    private boolean loaded;

    /**
     * A pair is added only on the odd step, so with an odd user count the last user never reaches
     * matches: five users give two pairs while matchCount stays 5.
     */
    private void buildMatches(List<PKUserResponse> data) {
        matches.clear();
        matchCount = data.size();
        // consecutive users are paired: even index on the left, odd index on the right
        for (int i = 0; i < matchCount; i++) {
            switch (i % 2) {
                case 0:
                    currentMatch = new PKMatch();
                    currentMatch.leftNode = data.get(i);
                    break;
                case 1:
                    currentMatch.rightNode = data.get(i);
                    matches.add(currentMatch);
                    break;
            }
        }
        // With an empty response matches stays empty, and this call finishes the activity at once.
        showCurrentMatch();
    }

    /**
     * Both animators have zero duration, so the cards jump straight to their tilt: the left card 7
     * degrees clockwise, then the right card 12 degrees counter-clockwise.
     */
    private void animateCards() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorRight = ObjectAnimator.ofFloat(mFlPKRight, "rotation", 0f, -12f);
        animatorRight.setDuration(0);

        ObjectAnimator animatorLeft = ObjectAnimator.ofFloat(mFlPKLeft, "rotation", 0f, 7f);
        animatorLeft.setDuration(0);

        animatorSet.play(animatorLeft).before(animatorRight);
        animatorSet.start();
    }

    /**
     * Fetches the candidate list and builds the pairs in the callback; loaded is raised after
     * buildMatches, so the first pair is on screen before taps are accepted.
     */
    private void loadUsers() {
        HttpApi.getInstance().listPkUsers(new HttpObserver<List<PKUserResponse>>(new HttpSubscriber<List<PKUserResponse>>() {
            @Override
            public void onNext(List<PKUserResponse> data) {
                buildMatches(data);
                loaded = true;
            }
        }));
    }

    @OnClick({R.id.fl_pk_left, R.id.fl_pk_right, R.id.txtRightLove, R.id.txtLeftLove})
    public void onClick(View view) {
        // Without this guard, matches.get(currentIndex) would run on an empty list, or past the
        // last pair while the finishing screen still takes taps.
        if (!loaded || currentIndex >= matches.size()) {
            return;
        }
        // The card and its love label map to the same side, so either one picks that user.
        switch (view.getId()) {
            case R.id.fl_pk_left:
            case R.id.txtLeftLove:
                sendLove(matches.get(currentIndex).leftNode.getId());
                // Advance before the redraw so showCurrentMatch sees the next pair, or finishes
                // after the last one.
                currentIndex++;
                showCurrentMatch();
                break;
            case R.id.fl_pk_right:
            case R.id.txtRightLove:
                sendLove(matches.get(currentIndex).rightNode.getId());
                currentIndex++;
                showCurrentMatch();
                break;
        }
    }

    /**
     * Fills both cards from matches at currentIndex, or closes the activity once the index has run
     * past the end.
     */
    private void showCurrentMatch() {
        // Same as currentIndex >= matches.size(); with three pairs, index 3 gives 2 < 3 and
        // finishes.
        if (matches.size() - 1 < currentIndex) {
            finish();
            return;
        }
        PKMatch match = matches.get(currentIndex);
        // Shows a one-based position over the pair count: the second of three pairs from six users
        // reads "(2/3)"; with five users the total reads 2, because integer division drops the odd
        // user.
        cvHeaderTitle.getTxtWidgetMiddle().setText(getString(R.string.title_pk) + "(" + (currentIndex + 1) + "/" + (matchCount / 2) + ")");
        mTxtRightUserName.setText(match.rightNode.getName());
        mTxtRightAge.setText(match.rightNode.getAge() + "岁");
        mTxtLeftUserName.setText(match.leftNode.getName());
        mTxtLeftAge.setText(match.leftNode.getAge() + "岁");
        ImageLoader.loadRoundedCorners(context, mImgLeft, match.leftNode.getAvatar(), 0, 0, 0);
        ImageLoader.loadRoundedCorners(context, mImgRight, match.rightNode.getAvatar(), 0, 0, 0);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The tilt is applied once at creation, independent of data loading.
        animateCards();
    }

    @Override
    protected void onReady() {
        super.onReady();
        // Starts the user fetch once the base activity reports it is ready.
        loadUsers();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Resizes both avatars by fixed dp offsets added to their current layout size: the right
        // one grows 3dp wider and 4dp taller, and the left one shrinks 5dp in width and grows 2dp
        // in height.
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) mImgRight.getLayoutParams();
        // A view with no layout params yet gets wrap-content params as the base.
        if (rightParams == null) {
            rightParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        rightParams.width = (int) (rightParams.width + DensityUtil.dpToPx(context, 3.0F));
        rightParams.height = (int) (rightParams.height + DensityUtil.dpToPx(context, 4.0F));

        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) mImgLeft.getLayoutParams();
        if (leftParams == null) {
            leftParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        leftParams.width = (int) (leftParams.width - DensityUtil.dpToPx(context, 5.0F));
        leftParams.height = (int) (leftParams.height + DensityUtil.dpToPx(context, 2.0F));

        mImgRight.setLayoutParams(rightParams);
        mImgLeft.setLayoutParams(leftParams);
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pk;
    }

    /**
     * The left header action does nothing; only the right action closes the screen.
     */
    @Override
    public void onCustomLeftClick() {
    }

    @Override
    public void onCustomRightClick() {
        finish();
    }
}
