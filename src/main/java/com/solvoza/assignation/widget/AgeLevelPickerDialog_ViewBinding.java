/*
 * Connects an AgeLevelPickerDialog to its inflated layout. The constructor looks up both pickers
 * and both unit hint texts by ID and stores them in the dialog's fields. Clicks on the four arrow
 * buttons and on OK all go to the dialog's single onClick, which tells them apart by view ID.
 * unbind clears the fields and listeners and may run only once.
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

public class AgeLevelPickerDialog_ViewBinding<T extends AgeLevelPickerDialog> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener after the lookups
   * are done.
   */
  private View imgMinAgeUpClick;
  private View imgMaxAgeUpClick;
  private View imgMinAgeDownClick;
  private View imgMaxAgeDownClick;
  private View btnOkClick;

  @UiThread
  public AgeLevelPickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, so a layout that drops or changes one of these views fails at bind time rather than on
    // first use.
    target.mNumberPickerMinAge = Utils.findRequiredViewAsType(source, R.id.number_picker_min_age, "field 'mNumberPickerMinAge'", NumberPicker.class);
    target.mTxtHintProvince = Utils.findRequiredViewAsType(source, R.id.txtHintProvince, "field 'mTxtHintProvince'", TextView.class);
    target.mTxtHintAge = Utils.findRequiredViewAsType(source, R.id.txtHintAge, "field 'mTxtHintAge'", TextView.class);
    target.mNumberPickerMaxAge = Utils.findRequiredViewAsType(source, R.id.number_picker_max_age, "field 'mNumberPickerMaxAge'", NumberPicker.class);
    imgMinAgeUpClick = Utils.findRequiredView(source, R.id.imgMinAgeUp, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes before an earlier click has been
    // handled, across every view that uses it. This means two very fast taps on different arrows
    // step only one picker.
    imgMinAgeUpClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    imgMaxAgeUpClick = Utils.findRequiredView(source, R.id.imgMaxAgeUp, "method 'onClick'");
    imgMaxAgeUpClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    imgMinAgeDownClick = Utils.findRequiredView(source, R.id.imgMinAgeDown, "method 'onClick'");
    imgMinAgeDownClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    imgMaxAgeDownClick = Utils.findRequiredView(source, R.id.imgMaxAgeDown, "method 'onClick'");
    imgMaxAgeDownClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // Calling unbind on a binding that is already cleared throws IllegalStateException here
    // instead of failing later on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumberPickerMinAge = null;
    target.mTxtHintProvince = null;
    target.mTxtHintAge = null;
    target.mNumberPickerMaxAge = null;

    // Listeners are removed before the stored views are dropped, so the dialog gets no more clicks
    // through this binding.
    imgMinAgeUpClick.setOnClickListener(null);
    imgMinAgeUpClick = null;
    imgMaxAgeUpClick.setOnClickListener(null);
    imgMaxAgeUpClick = null;
    imgMinAgeDownClick.setOnClickListener(null);
    imgMinAgeDownClick = null;
    imgMaxAgeDownClick.setOnClickListener(null);
    imgMaxAgeDownClick = null;
    btnOkClick.setOnClickListener(null);
    btnOkClick = null;

    // Clearing target last marks the binding as used up for the check above.
    this.target = null;
  }
}
