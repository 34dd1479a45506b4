/*
 * Binds the title view and confirm button of MsgProxyToastDialog; the button calls the dialog's
 * argument-less onClick.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class MsgProxyToastDialog_ViewBinding<T extends MsgProxyToastDialog> implements Unbinder {
  protected T target;

  private View btnOkView;

  @UiThread
  public MsgProxyToastDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if txtTitle is missing from the source view or is not a TextView.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkView = view;
    // Clicks are debounced before reaching onClick, and the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field stops the dialog from holding its old title view.
    target.mTxtTitle = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
