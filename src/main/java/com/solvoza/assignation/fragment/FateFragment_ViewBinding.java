/*
 * Binds FateFragment's four annotated views from the inflated layout and forwards banner clicks to
 * its onClick; unbind clears them again. Each findRequired lookup throws, naming the field, if the
 * id is missing or the view has the wrong type.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;

public class FateFragment_ViewBinding<T extends FateFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listener from the banner view.
   */
  private View bannerView;

  @UiThread
  public FateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
    target.cvMessageUnReadContainer = Utils.findRequiredViewAsType(source, R.id.cvMessageUnReadContainer, "field 'cvMessageUnReadContainer'", MessageUnReadContainer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgFateBanner, "field 'mImgFateBanner' and method 'onClick'");
    target.mImgFateBanner = Utils.castView(view, R.id.imgFateBanner, "field 'mImgFateBanner'", ImageView.class);
    bannerView = view;
    // The debouncing listener ignores repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a second call fails instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cvHeaderTitle = null;
    target.cvMessageUnReadContainer = null;
    target.mRecyclerView = null;
    target.mImgFateBanner = null;

    // Removing the listener drops its captured reference to the target.
    bannerView.setOnClickListener(null);
    bannerView = null;

    this.target = null;
  }
}
