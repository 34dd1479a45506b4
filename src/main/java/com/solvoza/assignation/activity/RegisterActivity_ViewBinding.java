package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.HorizontalPicker;

/**
 * Binds the header, picker and three buttons, and routes every button click to the single onClick,
 * which switches on the view id.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;
  private View maleView;
  private View femaleView;
  private View submitView;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
    target.mCvPicker = Utils.findRequiredViewAsType(source, R.id.cvPicker, "field 'mCvPicker'", HorizontalPicker.class);
    View view;
    // findRequiredView throws when the id is missing; castView throws when the view is not a
    // RadioButton, before any listener is set.
    view = Utils.findRequiredView(source, R.id.btnMale, "field 'mBtnMale' and method 'onClick'");
    target.mBtnMale = Utils.castView(view, R.id.btnMale, "field 'mBtnMale'", RadioButton.class);
    maleView = view;
    // The debouncing listener ignores a click that arrives right after another, so a rapid double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFeMale, "field 'mBtnFeMale' and method 'onClick'");
    target.mBtnFeMale = Utils.castView(view, R.id.btnFeMale, "field 'mBtnFeMale'", RadioButton.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCvHeaderTitle = null;
    target.mCvPicker = null;
    target.mBtnMale = null;
    target.mBtnFeMale = null;
    target.mBtnSubmit = null;

    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
