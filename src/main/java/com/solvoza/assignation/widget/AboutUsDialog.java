/*
 * Shows a frameless dialog with the app name as its title and a fixed block of build details, and
 * the OK button closes it. onCreate sets the style. onCreateView inflates the layout, binds the
 * views through ButterKnife and then fills both text views, so initViews relies on the bind having
 * run first. The show and dismiss overrides fall back to state-loss-tolerant paths, so the dialog
 * can still be opened or closed after the host has saved its state.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ls.dsyh.R;

public class AboutUsDialog extends DialogFragment {

    @BindView(R.id.txtTitle)
    TextView mTxtTitle;

    @BindView(R.id.txtAboutUs)
    TextView mTxtAboutUs;

    /**
     * Builds the text as label and value pairs, one per line, with no newline after the last pair.
     * Every value is a literal, so the result is the same on every call.
     */
    private String getVersionInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("渠道号：").append(1360116).append("\n");
        builder.append("发布日期：").append("20180820").append("\n");
        builder.append("VersionName：").append("3.3.4").append("\n");
        builder.append("VersionCode：").append(334).append("\n");
        builder.append("包名：").append("com.ls.dsyh").append("\n");
        builder.append("是否开启日志：").append(false).append("\n");
        builder.append("服务器地址：").append("http://api.example");
        return builder.toString();
    }

    private void initViews() {
        mTxtTitle.setText(getContext().getResources().getString(R.string.app_name));
        mTxtAboutUs.setText(getVersionInfo());
    }

    public static AboutUsDialog newInstance() {
        Bundle args = new Bundle();
        AboutUsDialog fragment = new AboutUsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tries dismissAllowingStateLoss first and falls back to the normal dismiss only if that
     * throws. The OK button also closes the dialog through this path.
     */
    @Override
    public void dismiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @OnClick(R.id.btnOk)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_about_us_dialog, container, false);
        // Must run before initViews, which writes to mTxtTitle and mTxtAboutUs; before binding,
        // both fields are null.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The isAdded check keeps a second show of the same instance from adding it to the
            // manager twice, in both this path and the fallback.
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            // State already saved: add the dialog through a transaction instead
            if (!isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
