/*
 * Shows another user's avatar, nickname and age from a nearby-user response and lets the viewer
 * like or dislike them. newInstance puts the response in the arguments, initVariables reads it
 * back into extraData, and bindView fills the views from it, so extraData must be set before
 * bindView runs. Dislike only closes the dialog; like closes it and then sends a greeting request
 * for that user.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorridex.android.util.ImageLoader;
import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

public class ChooseLikeDialog extends BaseDialogFragment {

    @BindView(R.id.imgAvatar)
    ImageView mImgAvatar;
    @BindView(R.id.txtNickName)
    TextView mTxtNickName;
    @BindView(R.id.txtAge)
    TextView mTxtAge;

    /**
     * Set from the arguments in initVariables; bindView and greeting both dereference it.
     */
    private FateNearByResponse extraData;

    @OnClick({R.id.img_dislike, R.id.img_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dislike:
                dismiss();
                break;
            case R.id.img_like:
                dismiss();
                // greeting runs after dismiss and uses only extraData, not the views.
                greeting();
                break;
        }
    }

    private void greeting() {
        // Sends the greeting for extraData's uid. The empty onNext means the result is not used
        // here.
        HttpApi.getInstance().greeting(new HttpObserver(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {

            }
        }), extraData.getUid(), "FJ");
    }

    public static ChooseLikeDialog newInstance(FateNearByResponse extraData) {

        Bundle args = new Bundle();
        args.putSerializable("data", extraData);
        ChooseLikeDialog fragment = new ChooseLikeDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void bindView(View rootView) {
        super.bindView(rootView);
        ImageLoader.loadRoundedCorners(getContext(), mImgAvatar, extraData.getAvatar(), 0, R.drawable.bg_profile_avatar_rectangle, R.drawable.bg_profile_avatar_rectangle);
        mTxtAge.setText(extraData.getAge() + "岁");
        mTxtNickName.setText(extraData.getNickName());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Reads the same "data" key that newInstance writes.
        extraData = (FateNearByResponse) getArguments().getSerializable("data");
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_choose_like_dialog, container, false);
    }

}
