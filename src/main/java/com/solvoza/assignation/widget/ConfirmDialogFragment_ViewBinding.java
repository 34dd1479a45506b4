/*
 * Wires a ConfirmDialogFragment to its inflated layout. The constructor finds the three text views
 * by id and stores them in the fragment's fields. It also attaches click listeners to the Cancel
 * and OK buttons that forward to the fragment's onClick. unbind reverses this and can run only
 * once.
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

public class ConfirmDialogFragment_ViewBinding<T extends ConfirmDialogFragment> implements Unbinder {
  protected T target;

  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public ConfirmDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtFirstDesc = Utils.findRequiredViewAsType(source, R.id.txtFirstDesc, "field 'mTxtFirstDesc'", TextView.class);
    target.mTxtSecondDesc = Utils.findRequiredViewAsType(source, R.id.txtSecondDesc, "field 'mTxtSecondDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkView = view;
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
      // A second unbind fails here instead of calling into views that were already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTxtTitle = null;
    target.mTxtFirstDesc = null;
    target.mTxtSecondDesc = null;

    // Listeners are detached before the references are dropped, so the buttons no longer hold
    // anonymous classes that refer to the fragment.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
