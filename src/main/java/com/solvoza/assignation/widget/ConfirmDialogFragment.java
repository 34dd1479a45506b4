/*
 * Shows a frameless two-line confirmation dialog built from two strings passed in through the
 * fragment arguments. newInstance stores the strings, and onCreate sets the window style.
 * onCreateView inflates the layout, binds views and copies the strings into the two description
 * views. The bound click handler posts an event on the RxBus for OK and does nothing for Cancel,
 * then dismisses. show wraps the normal show so that a dialog already added is not added twice.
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
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.rxbus.RxBus;

public class ConfirmDialogFragment extends DialogFragment {

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtFirstDesc)
    TextView mTxtFirstDesc;
    @BindView(R.id.txtSecondDesc)
    TextView mTxtSecondDesc;

    private String mFirstTitle;
    private String mSecondTitle;

    public ConfirmDialogFragment() {
    }

    /**
     * Arguments go into a Bundle rather than constructor fields, so the values are restored if the
     * framework re-creates the fragment through the empty constructor.
     */
    public static ConfirmDialogFragment newInstance(String firstTitle, String secondTitle) {
        Bundle args = new Bundle();
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        args.putString("firstTitle", firstTitle);
        args.putString("secondTitle", secondTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.btnCancel, R.id.btnOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // OK publishes code 6 with an empty payload; listeners on the bus react to it, and
                // the dialog itself keeps no result.
                RxBus.getInstance().post(6, "");
                break;
            case R.id.btnCancel:
                break;
        }
        // Both buttons reach here, so every tap closes the dialog.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AgePickerTheme);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the inflated layout is attached to the dialog window, which is when a window
        // feature can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.layout_confirm_dialog, container, false);
        ButterKnife.bind(this, layout);

        mFirstTitle = (String) getArguments().get("firstTitle");
        mSecondTitle = (String) getArguments().get("secondTitle");

        // A null or empty argument shows as blank text instead of the word null.
        mTxtFirstDesc.setText(TextUtils.isEmpty(mFirstTitle)?"":mFirstTitle);
        mTxtSecondDesc.setText(TextUtils.isEmpty(mSecondTitle)?"":mSecondTitle);
        return layout;
    }

    public void show(FragmentManager manager) {
        try {
            // isAdded keeps repeated calls from adding this fragment a second time.
            if (!isAdded()) {
                show(manager, "confirm_dialog");
            }
        } catch (Exception ex) {
            // If the normal show throws, for example after the host has saved its state, the
            // fragment is added through a transaction committed with state loss allowed, so the
            // dialog still appears.
            Logger.e(ex.getMessage());
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, "confirm_dialog");
            ft.commitAllowingStateLoss();
        }
    }
}
