/*
 * Connects an AgePickerDialog to its inflated layout. The up and down images are each found once,
 * stored in the dialog's fields and given click listeners; the picker is only stored, and OK only
 * gets a listener. All three click listeners call the dialog's onClick, and unbind clears
 * everything and throws if it is called twice.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class AgePickerDialog_ViewBinding<T extends AgePickerDialog> implements Unbinder {
  protected T target;

  private View imgUpClick;
  private View imgDownClick;
  private View btnOkClick;

  @UiThread
  public AgePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then checks that the view is an
    // ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.imgUp, "field 'imgUp' and method 'onClick'");
    target.imgUp = Utils.castView(view, R.id.imgUp, "field 'imgUp'", ImageView.class);
    // The same view is also kept here, so unbind can detach its listener after the dialog's field
    // is cleared.
    imgUpClick = view;
    // The debouncing listener ignores a click that comes before an earlier click from any
    // debounced view has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDown, "field 'imgDown' and method 'onClick'");
    target.imgDown = Utils.castView(view, R.id.imgDown, "field 'imgDown'", ImageView.class);
    imgDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only stored and given no listener, because the dialog sets the picker's own change listener
    // itself.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.cv_picker_single, "field 'numberPicker'", NumberPicker.class);
    btnOkClick = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkClick.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means the bindings were already cleared; the check stops a second unbind from
    // reaching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUp = null;
    target.imgDown = null;
    target.numberPicker = null;

    imgUpClick.setOnClickListener(null);
    imgUpClick = null;
    imgDownClick.setOnClickListener(null);
    imgDownClick = null;
    btnOkClick.setOnClickListener(null);
    btnOkClick = null;

    this.target = null;
  }
}
