/*
 * Attaches PersonalMessageFragment's recycler view to its field. unbind nulls the field and the
 * target, and throws if the bindings were already cleared.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;

public class PersonalMessageFragment_ViewBinding<T extends PersonalMessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
