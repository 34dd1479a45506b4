/*
 * Assigns AnswerQuestionActivity's list and header views from the inflated layout by id, and nulls
 * both on unbind. A missing or mistyped view throws at bind time. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class AnswerQuestionActivity_ViewBinding<T extends AnswerQuestionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.cvHeaderTitle = null;

    this.target = null;
  }
}
