/*
 * Binds ModifyDialogFragment's counter text, input field and confirm button from the given root
 * view, and releases them again in unbind.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class ModifyDialogFragment_ViewBinding<T extends ModifyDialogFragment> implements Unbinder {
    protected T target;

    private View btnOkView;

    @UiThread
    public ModifyDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if an id is missing or has the wrong type, so the source
        // view must contain txtRight, edtInditifer and btnOk.
        target.mTxtRight = Utils.findRequiredViewAsType(source, R.id.txtRight, "field 'mTxtRight'", TextView.class);
        target.mEdtInditifer = Utils.findRequiredViewAsType(source, R.id.edtInditifer, "field 'mEdtInditifer'",
                EditText.class);
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        btnOkView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding the view to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTxtRight = null;
        target.mEdtInditifer = null;

        // Detaching the listener drops its reference to the fragment.
        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
