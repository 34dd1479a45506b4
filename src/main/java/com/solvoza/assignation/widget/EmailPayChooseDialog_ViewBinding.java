/*
 * Connects an EmailPayChooseDialog to its inflated layout. The constructor looks up each of the
 * three radio buttons once, stores it in the dialog's field and gives it a click listener. It then
 * attaches listeners to Cancel and Submit. Every listener forwards the clicked view to the
 * dialog's onClick, which tells them apart by id. The view references are kept here so unbind can
 * detach the listeners and clear the fields.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class EmailPayChooseDialog_ViewBinding<T extends EmailPayChooseDialog> implements Unbinder {
  protected T target;

  private View rbLevelOneView;

  private View rbLevelTwoView;

  private View rbLevelThreeView;

  private View btnCancelView;

  private View btnSubmitView;

  @UiThread
  public EmailPayChooseDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rbLevelOne, "field 'mRbLevelOne' and method 'onClick'");
    // castView checks that the view already found is a RadioButton, so one lookup serves both the
    // field and the click handler; a wrong type throws with the quoted description.
    target.mRbLevelOne = Utils.castView(view, R.id.rbLevelOne, "field 'mRbLevelOne'", RadioButton.class);
    rbLevelOneView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap on a choice or button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbLevelTwo, "field 'mRbLevelTwo' and method 'onClick'");
    target.mRbLevelTwo = Utils.castView(view, R.id.rbLevelTwo, "field 'mRbLevelTwo'", RadioButton.class);
    rbLevelTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbLevelThree, "field 'mRbLevelThree' and method 'onClick'");
    target.mRbLevelThree = Utils.castView(view, R.id.rbLevelThree, "field 'mRbLevelThree'", RadioButton.class);
    rbLevelThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClick(v);
      }
    });
    // The buttons are only click targets with no dialog field, so just the view reference is kept
    // for unbind.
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
    // A repeat unbind fails fast here rather than using the views that were already set to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRbLevelOne = null;
    target.mRbLevelTwo = null;
    target.mRbLevelThree = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // anonymous classes that refer to the dialog.
    rbLevelOneView.setOnClickListener(null);
    rbLevelOneView = null;
    rbLevelTwoView.setOnClickListener(null);
    rbLevelTwoView = null;
    rbLevelThreeView.setOnClickListener(null);
    rbLevelThreeView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
