/*
 * Connects the layout of SearchConditionFilterActivity to its fields and its click handler. The
 * constructor looks up each view by id, stores the three labels and the header in the activity's
 * fields, and attaches a debouncing listener that forwards to onClick to the three picker rows and
 * the save button. unbind reverses this and may be called only once.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class SearchConditionFilterActivity_ViewBinding<T extends SearchConditionFilterActivity> implements Unbinder {
  protected T target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View areaContainerView;

  private View ageContainerView;

  private View heightContainerView;

  private View saveButtonView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source or the
   * view has another type, so the layout must contain all eight ids.
   */
  @UiThread
  public SearchConditionFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTxtArea = Utils.findRequiredViewAsType(source, R.id.txtArea, "field 'mTxtArea'", TextView.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'mTxtAge'", TextView.class);
    target.mTxtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'mTxtHeight'", TextView.class);
    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
    view = Utils.findRequiredView(source, R.id.rl_container_area, "method 'onClick'");
    areaContainerView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap does not open two dialogs or post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_age, "method 'onClick'");
    ageContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_height, "method 'onClick'");
    heightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the bound fields and detaches the listeners so the views no longer call into the
   * activity. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtArea = null;
    target.mTxtAge = null;
    target.mTxtHeight = null;
    target.cvHeaderTitle = null;

    areaContainerView.setOnClickListener(null);
    areaContainerView = null;
    ageContainerView.setOnClickListener(null);
    ageContainerView = null;
    heightContainerView.setOnClickListener(null);
    heightContainerView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    this.target = null;
  }
}
