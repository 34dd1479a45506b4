/*
 * Shows an update prompt built from a login response. newInstance copies the title, content, URL
 * and force flag into the arguments, initVariables reads them back, and bindView fills the layout.
 * Button clicks and back-cancel go to the OnClickListenerExt set with setListener. The download
 * starts only when the caller calls showDownloadDialog. The force flag controls whether the dialog
 * can be cancelled, the cancel button's text, and whether OK dismisses.
 */
package com.solvoza.assignation.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.cache.UpdateAppManager;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.UpdateInfoResponse;

/**
 * Update offer from the login response. A forced update can't be backed out of: the cancel
 * button reports the force (the caller then closes) and OK leaves the dialog up while the
 * download runs.
 */
public class UpgradeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * onOkClicked comes from BaseDialogFragment.OnClickListener; the extension adds only
     * onCancelClicked.
     */
    private OnClickListenerExt mListener;
    private String mTitle;
    private String mContent;
    private String mUrl;
    private boolean mForce;

    public static UpgradeDialogFragment newInstance(LoginResponse response) {
        Bundle args = new Bundle();
        args.putString("title", response.getUpdateTitle());
        args.putString("content", response.getUpdateContent());
        args.putString("url", response.getUpdateUrl());
        args.putBoolean("force", response.isForceUpdate());
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mTitle = getArguments().getString("title");
        mContent = getArguments().getString("content");
        mUrl = getArguments().getString("url");
        mForce = getArguments().getBoolean("force");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads mForce, which initVariables fills from the arguments, so this depends on that
        // having run by now; a forced update then ignores back and outside taps.
        setCancelable(!mForce);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_upgrade_dialog, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(mTitle);
        ((TextView) view.findViewById(R.id.txtContent)).setText(mContent);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        // A forced update only relabels the cancel button; pressing it still dismisses and reports
        // force as true.
        if (mForce) btnCancel.setText("退出");
        btnCancel.setOnClickListener(this);
        view.findViewById(R.id.btnOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // On a forced update OK leaves the dialog up, so it keeps covering the screen while
            // the listener acts.
            if (!mForce) dismiss();
            if (mListener != null) mListener.onOkClicked();
        } else {
            // Dismisses before notifying and passes mForce, so the listener can tell a declined
            // optional update from a refused forced one.
            dismiss();
            if (mListener != null) mListener.onCancelClicked(mForce);
        }
    }

    /**
     * Back only reaches here on an optional update, which it declines.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) mListener.onCancelClicked(mForce);
    }

    /**
     * Downloads the offered APK with UpdateAppManager's progress dialog, which installs it when
     * done.
     */
    public void showDownloadDialog(Activity activity) {
        // Built by hand from the stored fields and marked as having a new version; the title is
        // not carried over.
        UpdateInfoResponse response = new UpdateInfoResponse();
        response.setHasNewVersion(true);
        response.setForceUpdate(mForce);
        response.setInfo(mContent);
        response.setUrl(mUrl);
        UpdateAppManager.getInstance().startDownload(activity, response);
    }

    public void setListener(OnClickListenerExt listener) {
        mListener = listener;
    }

    public interface OnClickListenerExt extends BaseDialogFragment.OnClickListener {
        void onCancelClicked(boolean isForceUpgrade);
    }
}
