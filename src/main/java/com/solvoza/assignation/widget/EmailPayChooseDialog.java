/*
 * Frameless dialog that lets the user pick one of three url/title choices and opens the chosen
 * one. newInstance puts a UrlGroupList into the arguments, and onCreate pulls its group list out.
 * onCreateView labels the three radio buttons with each item's titleDesc and preselects the first
 * item's url and title. Radio taps overwrite mUrl and mTitle from the matching item, and Submit
 * passes the current pair to InfoDisplayActivity.start before dismissing. All of this depends on
 * the list holding exactly three items; any other size leaves the labels and the selection
 * untouched.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.sdk.bean.common.UrlGroupList;
import com.solvoza.assignation.sdk.bean.response.UrlItem;

import java.io.Serializable;
import java.util.List;

public class EmailPayChooseDialog extends DialogFragment {

    @BindView(R.id.rbLevelOne)
    RadioButton mRbLevelOne;
    @BindView(R.id.rbLevelTwo)
    RadioButton mRbLevelTwo;
    @BindView(R.id.rbLevelThree)
    RadioButton mRbLevelThree;

    private List<UrlItem> mGroup;
    private String mUrl;
    private String mTitle;

    public EmailPayChooseDialog() {
    }

    /**
     * The list is stored as a Serializable so it survives the fragment being re-created from its
     * arguments.
     */
    public static EmailPayChooseDialog newInstance(UrlGroupList list) {
        Bundle args = new Bundle();
        EmailPayChooseDialog fragment = new EmailPayChooseDialog();
        args.putSerializable("group", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state;
        // if it still throws, the plain dismiss is tried after logging.
        try {
            dismissAllowingStateLoss();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            super.dismiss();
        }
    }

    @OnClick({R.id.rbLevelOne, R.id.rbLevelTwo, R.id.rbLevelThree, R.id.btnCancel, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // No break: Submit falls through to the Cancel case, so it also dismisses after
                // starting the activity.
                InfoDisplayActivity.start(getContext(), mTitle, mUrl);
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.rbLevelOne:
                // The size check keeps get(0), get(1) and get(2) inside the list; with any other
                // size the tap changes nothing.
                if (mGroup != null && mGroup.size() == 3) {
                    mUrl = TextUtils.isEmpty(mGroup.get(0).url) ? "" : mGroup.get(0).url;
                    mTitle = TextUtils.isEmpty(mGroup.get(0).title) ? "" : mGroup.get(0).title;
                }
                break;
            case R.id.rbLevelTwo:
                if (mGroup != null && mGroup.size() == 3) {
                    mUrl = TextUtils.isEmpty(mGroup.get(1).url) ? "" : mGroup.get(1).url;
                    mTitle = TextUtils.isEmpty(mGroup.get(1).title) ? "" : mGroup.get(1).title;
                }
                break;
            case R.id.rbLevelThree:
                if (mGroup != null && mGroup.size() == 3) {
                    mUrl = TextUtils.isEmpty(mGroup.get(2).url) ? "" : mGroup.get(2).url;
                    mTitle = TextUtils.isEmpty(mGroup.get(2).title) ? "" : mGroup.get(2).title;
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing or wrongly typed argument is logged and leaves mGroup null, which turns
            // off the labelling and selection later.
            Serializable obj = getArguments().getSerializable("group");
            mGroup = obj != null ? ((UrlGroupList) obj).group : null;
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_dialog_email_pay_choose, container, false);
        ButterKnife.bind(this, layout);

        if (mGroup != null && mGroup.size() == 3) {
            mRbLevelOne.setText(TextUtils.isEmpty(mGroup.get(0).titleDesc) ? "" : mGroup.get(0).titleDesc);
            mRbLevelTwo.setText(TextUtils.isEmpty(mGroup.get(1).titleDesc) ? "" : mGroup.get(1).titleDesc);
            mRbLevelThree.setText(TextUtils.isEmpty(mGroup.get(2).titleDesc) ? "" : mGroup.get(2).titleDesc);

            // Preset to the first item, so Submit works even if no radio button is tapped; a null
            // or empty url or title becomes an empty string.
            mUrl = TextUtils.isEmpty(mGroup.get(0).url) ? "" : mGroup.get(0).url;
            mTitle = TextUtils.isEmpty(mGroup.get(0).title) ? "" : mGroup.get(0).title;
        }
        return layout;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Shown only when not already added, so repeated calls do not add a second instance.
            if (!isAdded()) super.show(manager, tag);
        } catch (IllegalStateException ex) {
            // When show throws IllegalStateException, such as after state is saved, the fragment
            // is added with a commit that allows state loss, unless it was added in the meantime.
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
