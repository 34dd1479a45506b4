/*
 * Shows a buy-confirmation dialog with Cancel and OK buttons and reports OK to a listener that the
 * caller sets through setListener after newInstance. Every click closes the dialog.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ls.dsyh.R;

public class BuyPhotoAndVideoDialogFragment extends BaseDialogFragment {

    public static BuyPhotoAndVideoDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        BuyPhotoAndVideoDialogFragment dialog = new BuyPhotoAndVideoDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_buy_confirm_dialog, container);
    }

    @OnClick({R.id.btnCancel, R.id.btnOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                if (listener != null) {
                    dismiss();
                }
                break;
            case R.id.btnOk:
                if (listener != null) {
                    listener.onOkClicked();
                    dismiss();
                }
                break;
        }
        dismiss();
    }

    /**
     * Not kept in the arguments, so it must be set again on a re-created fragment.
     */
    private BaseDialogFragment.OnClickListener listener;

    public void setListener(BaseDialogFragment.OnClickListener listener) {
        this.listener = listener;
    }
}
