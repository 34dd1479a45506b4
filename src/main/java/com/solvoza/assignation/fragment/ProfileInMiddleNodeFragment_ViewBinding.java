/*
 * Butter Knife binding for ProfileInMiddleNodeFragment: the constructor finds the two tag flows by
 * id and assigns them to the fragment's fields, and unbind clears both and may run only once.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.flowlayout.TagFlowLayout;

public class ProfileInMiddleNodeFragment_ViewBinding<T extends ProfileInMiddleNodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProfileInMiddleNodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with the quoted description if the id is missing or the view is not a TagFlowLayout.
    target.mFlowLayoutFeature = Utils.findRequiredViewAsType(source, R.id.flowLayoutFeature, "field 'mFlowLayoutFeature'", TagFlowLayout.class);
    target.mFlowLayoutInterest = Utils.findRequiredViewAsType(source, R.id.flowLayoutInterest, "field 'mFlowLayoutInterest'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayoutFeature = null;
    target.mFlowLayoutInterest = null;
  }
}
