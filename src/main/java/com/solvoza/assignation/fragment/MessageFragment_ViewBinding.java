/*
 * Binds the tab strip, pager and hint view of MessageFragment to its fields and routes taps on the
 * hint, debounced, to onClick. unbind reverses this: it clears the fields and the click listener,
 * and a second call throws because target is already null.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.PagerSlidingTabStrip;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  /**
   * The hint view is kept here so unbind can remove its click listener.
   */
  private View viewTxtHint;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    // The hint view serves both a field and a click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.txtHint, "field 'mTxtHint' and method 'onClick'");
    target.mTxtHint = Utils.castView(view, R.id.txtHint, "field 'mTxtHint'", TextView.class);
    viewTxtHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabs = null;
    target.mTxtHint = null;
    target.mViewPager = null;

    // Clearing the listener drops the anonymous class's reference to target.
    viewTxtHint.setOnClickListener(null);
    viewTxtHint = null;

    this.target = null;
  }
}
