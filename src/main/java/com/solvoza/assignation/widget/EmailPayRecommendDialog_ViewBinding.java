/*
 * Binds an EmailPayRecommendDialog to its layout. It stores the title text view in the dialog and
 * routes Cancel and Submit clicks, debounced against quick repeats, to the dialog's onClick.
 * unbind clears the field and both listeners and refuses a second call.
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

public class EmailPayRecommendDialog_ViewBinding<T extends EmailPayRecommendDialog> implements Unbinder {
  protected T target;

  private View btnCancelView;

  private View btnSubmitView;

  @UiThread
  public EmailPayRecommendDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no txtTitle view or it is not a TextView, naming the field in the
    // message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // Reached on a second unbind, after target was set to null by the first.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTxtTitle = null;

    // Detaching the listeners first lets the buttons drop their reference to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
