/*
 * Two-button dialog that tells an optional listener which button was tapped, then closes.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ls.dsyh.R;

public class MsgProxySendProtocolDialog extends BaseDialogFragment {
    /**
     * Set through setListener after creation; while it is null, the buttons only dismiss the
     * dialog.
     */
    private IClickListener mListener;

    public interface IClickListener {
        /**
         * Receives true for the txt_use button and false for txt_close.
         */
        void clickWho(boolean confirm);
    }

    public static MsgProxySendProtocolDialog newInstance() {
        Bundle args = new Bundle();
        MsgProxySendProtocolDialog fragment = new MsgProxySendProtocolDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_msg_proxy_send_protocol, container, false);
    }

    @OnClick({R.id.txt_use, R.id.txt_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_use:
                if (mListener != null) {
                    mListener.clickWho(true);
                }
                break;
            case R.id.txt_close:
                if (mListener != null) {
                    mListener.clickWho(false);
                }
                break;
        }
        // Both buttons close the dialog after the callback, so the listener runs while the dialog
        // is still showing.
        dismiss();
    }

    public void setListener(IClickListener listener) {
        mListener = listener;
    }
}
