/*
 * Connects a ProfileInfoActivity to its layout. The constructor finds the header, indicator and
 * pager by id and casts each one to its widget type. It also finds the save button, stores it in
 * the activity and gives it a debouncing click listener that calls the activity's no-argument
 * onClick. A missing or mistyped view throws from ButterKnife's Utils, naming the field. unbind
 * removes that listener, drops the button handle and the activity, and returns at once if it has
 * already run.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.NoScrollViewPager;
import com.solvoza.assignation.widget.stricky.ViewPagerIndicator;

public class ProfileInfoActivity_ViewBinding<T extends ProfileInfoActivity> implements Unbinder {
  protected T target;

  private View saveButtonView;

  @UiThread
  public ProfileInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'cvHeaderTitle'", HeaderTitle.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    saveButtonView = view;
    saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    // The listener captures target, so it is removed before the handle is dropped.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    target = null;
  }
}
