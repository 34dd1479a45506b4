/*
 * Binds the loading image and the container layout of SplashActivity by id. Both lookups throw if
 * an id is missing or the view type differs, and unbind clears the fields, throwing
 * IllegalStateException on a second call.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.imgLoading, "field 'mImgLoading'", ImageView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgLoading = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
