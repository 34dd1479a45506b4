/*
 * Finds the XRecyclerView by id in source and assigns it to the activity's mRecyclerView, failing
 * if the view is absent or of another type. unbind nulls the field and throws if the bindings were
 * already cleared.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;

public class VideoOnlineActivity_ViewBinding<T extends VideoOnlineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoOnlineActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
