/*
 * Binds MapNearByFragment's map container frame by id when created and nulls it on unbind. Calling
 * unbind twice throws IllegalStateException, and a missing or mistyped view fails during binding.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class MapNearByFragment_ViewBinding<T extends MapNearByFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MapNearByFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrameLayout = null;

    this.target = null;
  }
}
