package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;

public class FocusHistoryActivity_ViewBinding<T extends FocusHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FocusHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.cvMessageUnReadContainer = Utils.findRequiredViewAsType(source, R.id.cvMessageUnReadContainer, "field 'cvMessageUnReadContainer'", MessageUnReadContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cvHeaderTitle = null;
    target.mRecyclerView = null;
    target.cvMessageUnReadContainer = null;

    this.target = null;
  }
}
