/*
 * Routes clicks on the Cancel and OK buttons of a BuyPhotoAndVideoDialogFragment's view to its
 * onClick, each through a debouncing listener. unbind detaches both listeners and drops the
 * references to the views and the dialog.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class BuyPhotoAndVideoDialogFragment_ViewBinding<T extends BuyPhotoAndVideoDialogFragment> implements Unbinder {
    protected T target;

    private View btnCancelView;

    private View btnOkView;

    @UiThread
    public BuyPhotoAndVideoDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
