/*
 * Assigns the fragment's single recycler view from the inflated layout and clears it on unbind.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;

public class VideoOnlineFragment_ViewBinding<T extends VideoOnlineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoOnlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
