/*
 * Frameless dialog that shows one recommendation line and, on Submit, opens a url with a title.
 * newInstance stores titleDesc, url and title in the arguments, onCreate reads them into fields,
 * and onCreateView puts titleDesc into the title text view. dismiss and show are wrapped so the
 * dialog can close or appear even after the host has saved its state.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;

public class EmailPayRecommendDialog extends DialogFragment {

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;

    private String extraUrl;
    private String extraTitle;
    private String extraTitleDesc;

    public EmailPayRecommendDialog() {
    }

    public static EmailPayRecommendDialog newInstance(String titleDesc, String url, String title) {
        Bundle args = new Bundle();
        EmailPayRecommendDialog fragment = new EmailPayRecommendDialog();
        args.putString("url", url);
        args.putString("title", title);
        args.putString("titleDesc", titleDesc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        try {
            // Closing with state loss allowed avoids an exception after the host saves its state;
            // on any other failure the plain dismiss is tried.
            dismissAllowingStateLoss();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
            super.dismiss();
        }
    }

    @OnClick({R.id.btnCancel, R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The activity starts only when both title and url are non-empty; otherwise Submit
                // just closes the dialog.
                if (!TextUtils.isEmpty(extraTitle) && !TextUtils.isEmpty(extraUrl)) {
                    InfoDisplayActivity.start(getContext(), extraTitle, extraUrl);
                }
            // Reached by falling through from Submit as well as by Cancel, so both buttons
            // dismiss.
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so the values are ready before onCreateView needs extraTitleDesc; a
        // missing key gives null.
        extraUrl = getArguments().getString("url");
        extraTitle = getArguments().getString("title");
        extraTitleDesc = getArguments().getString("titleDesc");

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_email_pay_recommend, container, false);
        ButterKnife.bind(this, layout);
        mTxtTitle.setText(TextUtils.isEmpty(extraTitleDesc) ? "" : extraTitleDesc);
        return layout;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // isAdded prevents a second call from adding the fragment again. If show throws
            // IllegalStateException, the fragment is added with state loss allowed.
            if (!isAdded()) super.show(manager, tag);
        } catch (IllegalStateException ex) {
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
