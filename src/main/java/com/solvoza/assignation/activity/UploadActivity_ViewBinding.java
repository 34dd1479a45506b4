/*
 * Connects UploadActivity to its inflated layout. The constructor finds the root FrameLayout and
 * the two photo entries in source, stores the root in mFlRoot, and routes clicks on all three to
 * target.onClick through debouncing listeners. unbind undoes this by clearing the field and the
 * listeners, and it can run only once.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class UploadActivity_ViewBinding<T extends UploadActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept so unbind can detach their click listeners.
   */
  private View flRootView;

  private View takePhotoView;

  private View pickPhotoView;

  @UiThread
  public UploadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.fl_root, "field 'mFlRoot' and method 'onClick'");
    target.mFlRoot = Utils.castView(view, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    flRootView = view;
    // DebouncingOnClickListener ignores a second click that follows too closely, so a double tap
    // does not start the camera or gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_pick_photo, "method 'onClick'");
    pickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlRoot = null;

    flRootView.setOnClickListener(null);
    flRootView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    pickPhotoView.setOnClickListener(null);
    pickPhotoView = null;

    this.target = null;
  }
}
