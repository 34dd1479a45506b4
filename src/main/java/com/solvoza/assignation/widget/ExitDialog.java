/*
 * Exit confirmation dialog built on BaseDialogFragment that hands the decision to a registered
 * listener. inflateView supplies its layout; Submit calls the listener's onExit, while Cancel
 * dismisses.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.ls.dsyh.R;

public class ExitDialog extends BaseDialogFragment {

    private ExitDialogListener mExitDialogListener;

    public ExitDialog() {
    }

    public static ExitDialog newInstance() {
        Bundle args = new Bundle();
        ExitDialog fragment = new ExitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_exit, container, false);
    }

    @OnClick({R.id.btnSubmit, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Submit does not dismiss the dialog itself; with no listener set it does nothing.
                if (mExitDialogListener != null) mExitDialogListener.onExit();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Set this before the user can tap Submit. The listener is a plain field, not an argument, so
     * it is gone if the fragment is re-created.
     */
    public void setExitDialogListener(ExitDialogListener exitDialogListener) {
        mExitDialogListener = exitDialogListener;
    }

    public interface ExitDialogListener {
        void onExit();
    }
}
