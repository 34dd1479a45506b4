/*
 * Binds LatestFragment's recycler view by id when created and clears it on unbind. A second unbind
 * throws IllegalStateException, and a missing or mistyped view fails at binding time.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;

public class LatestFragment_ViewBinding<T extends LatestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LatestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
