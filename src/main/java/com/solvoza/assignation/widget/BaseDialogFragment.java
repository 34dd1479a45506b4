/*
 * Serves as a base for cancelable, frameless dialog fragments: onCreate runs the initVariables
 * hook before applying the style, and onCreateView has the subclass inflate its view, binds
 * ButterKnife fields to it, then calls bindView. dismiss and show tolerate calls made after the
 * host's state is saved, falling back to the normal dismiss or a state-loss commit.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ls.dsyh.R;

public abstract class BaseDialogFragment extends DialogFragment {


    /**
     * Hook run after ButterKnife binding, so bound fields are already set here.
     */
    protected void bindView(View view) {
    }

    @Override
    public void dismiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * The returned root is passed to ButterKnife.bind, so it has to contain the annotated views.
     */
    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    protected void initVariables() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        setCancelable(true);
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateView(inflater, container);
        ButterKnife.bind(this, root);
        bindView(root);
        return root;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public interface OnClickListener {
        void onOkClicked();

    }

}
