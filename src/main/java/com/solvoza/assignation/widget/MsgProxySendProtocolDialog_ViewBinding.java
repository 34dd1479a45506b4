/*
 * Wires both buttons of MsgProxySendProtocolDialog to its single onClick, which tells them apart
 * by view id; unbind detaches both listeners and clears the target.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class MsgProxySendProtocolDialog_ViewBinding<T extends MsgProxySendProtocolDialog> implements Unbinder {
  protected T target;

  private View txtUseView;

  private View txtCloseView;

  @UiThread
  public MsgProxySendProtocolDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both ids are required; a source view without either one throws here.
    view = Utils.findRequiredView(source, R.id.txt_use, "method 'onClick'");
    txtUseView = view;
    // Each button gets its own debouncing listener, and both forward the clicked view so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_close, "method 'onClick'");
    txtCloseView = view;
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
    // Throws on a second call, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listeners drops their references to the dialog.
    txtUseView.setOnClickListener(null);
    txtUseView = null;
    txtCloseView.setOnClickListener(null);
    txtCloseView = null;

    this.target = null;
  }
}
