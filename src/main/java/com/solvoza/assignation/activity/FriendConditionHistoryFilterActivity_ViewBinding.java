package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class FriendConditionHistoryFilterActivity_ViewBinding<T extends FriendConditionHistoryFilterActivity> implements Unbinder {
  protected T target;

  private View areaContainer;

  private View ageContainer;

  private View heightContainer;

  private View academicContainer;

  private View incomeContainer;

  private View saveButton;

  @UiThread
  public FriendConditionHistoryFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTxtArea = Utils.findRequiredViewAsType(source, R.id.txtArea, "field 'mTxtArea'", TextView.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'mTxtAge'", TextView.class);
    target.mTxtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'mTxtHeight'", TextView.class);
    target.mTxtSalary = Utils.findRequiredViewAsType(source, R.id.txtSalary, "field 'mTxtSalary'", TextView.class);
    target.mTxtEducation = Utils.findRequiredViewAsType(source, R.id.txtEducation, "field 'mTxtEducation'", TextView.class);
    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_container_area, "method 'onClick'");
    areaContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_age, "method 'onClick'");
    ageContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_height, "method 'onClick'");
    heightContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_academic, "method 'onClick'");
    academicContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_container_income, "method 'onClick'");
    incomeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtArea = null;
    target.mTxtAge = null;
    target.mTxtHeight = null;
    target.mTxtSalary = null;
    target.mTxtEducation = null;
    target.cvHeaderTitle = null;

    areaContainer.setOnClickListener(null);
    areaContainer = null;
    ageContainer.setOnClickListener(null);
    ageContainer = null;
    heightContainer.setOnClickListener(null);
    heightContainer = null;
    academicContainer.setOnClickListener(null);
    academicContainer = null;
    incomeContainer.setOnClickListener(null);
    incomeContainer = null;
    saveButton.setOnClickListener(null);
    saveButton = null;

    this.target = null;
  }
}
