/*
 * Butter Knife binding that assigns InfoDisplayActivity's web view and header fields from the
 * inflated layout and nulls them on unbind. Lookups fail with the quoted field name if a view is
 * missing or of the wrong type, and unbinding twice throws.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.ProgressWebView;

public class InfoDisplayActivity_ViewBinding<T extends InfoDisplayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InfoDisplayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCvWebView = Utils.findRequiredViewAsType(source, R.id.cvWebView, "field 'mCvWebView'", ProgressWebView.class);
    target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCvWebView = null;
    target.cvHeaderTitle = null;

    this.target = null;
  }
}
