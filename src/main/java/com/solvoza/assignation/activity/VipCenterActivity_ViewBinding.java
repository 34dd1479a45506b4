/*
 * Sets VipCenterActivity's header title and recycler view fields from a source view, throwing if
 * either id is missing or has the wrong type. unbind only clears the target reference.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class VipCenterActivity_ViewBinding<T extends VipCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VipCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }


  @Override
  public void unbind() {
    target = null;
  }
}
