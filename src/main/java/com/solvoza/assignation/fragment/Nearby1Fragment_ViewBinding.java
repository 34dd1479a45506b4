/*
 * Attaches Nearby1Fragment's recycler view and batch greeting button to its fields and sends
 * debounced button taps to onClick. unbind clears both fields and the listener, and throws if
 * called a second time.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;

public class Nearby1Fragment_ViewBinding<T extends Nearby1Fragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View viewBtnGreetingBatch;

  @UiThread
  public Nearby1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    // The button is looked up once because it is used both as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.btnGreetingBatch, "field 'mBtnGreetingBatch' and method 'onClick'");
    target.mBtnGreetingBatch = Utils.castView(view, R.id.btnGreetingBatch, "field 'mBtnGreetingBatch'", Button.class);
    viewBtnGreetingBatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mBtnGreetingBatch = null;

    // Removing the listener releases the captured target.
    viewBtnGreetingBatch.setOnClickListener(null);
    viewBtnGreetingBatch = null;

    this.target = null;
  }
}
