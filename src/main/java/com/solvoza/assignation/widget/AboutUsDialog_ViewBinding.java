/*
 * Connects an AboutUsDialog to its inflated layout. The constructor fills the dialog's two text
 * fields and routes OK clicks to its onClick, and unbind later clears them; calling unbind a
 * second time throws.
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

public class AboutUsDialog_ViewBinding<T extends AboutUsDialog> implements Unbinder {
  protected T target;

  private View btnOkClick;

  @UiThread
  public AboutUsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view is not a
    // TextView, so layout mismatches fail at bind time.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtAboutUs = Utils.findRequiredViewAsType(source, R.id.txtAboutUs, "field 'mTxtAboutUs'", TextView.class);
    // Kept in a field only so that unbind can remove its click listener.
    btnOkClick = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkClick.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind has already run, so a binding cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtTitle = null;
    target.mTxtAboutUs = null;

    btnOkClick.setOnClickListener(null);
    btnOkClick = null;

    this.target = null;
  }
}
