/*
 * Binds LocationFragment's header title view by id when created and nulls it on unbind. A second
 * unbind throws IllegalStateException, and a missing or mistyped view fails during binding.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class LocationFragment_ViewBinding<T extends LocationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LocationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cvHeaderTitle = null;

    this.target = null;
  }
}
