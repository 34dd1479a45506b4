package com.solvoza.assignation.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.dsyh.R;

/**
 * VIP offer on an answered paid call. OK and cancel (button or back) go to the listener, which
 * decides what follows; the dialog closes either way.
 */
public class VideoVipToastDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ExitDialogListener mListener;
    private String mTitle;

    /**
     * url and type are the caller's: the pay page is opened by the listener, and 0 is the only
     * type in use.
     */
    public static VideoVipToastDialogFragment newInstance(String title, String url, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        VideoVipToastDialogFragment fragment = new VideoVipToastDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mTitle = getArguments().getString("title");
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_video_vip_toast_dialog, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(mTitle);
        view.findViewById(R.id.btnOk).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) return;
        if (v.getId() == R.id.btnOk) {
            // Only the call's title and pay page are known here, no session or phone.
            mListener.onOkClicked(null, null);
        } else {
            mListener.onCancelClicked();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) mListener.onCancelClicked();
    }

    public void setExitDialogListener(ExitDialogListener listener) {
        mListener = listener;
    }

    public interface ExitDialogListener {
        void onCancelClicked();

        void onOkClicked(String sessionId, String phone);
    }
}
