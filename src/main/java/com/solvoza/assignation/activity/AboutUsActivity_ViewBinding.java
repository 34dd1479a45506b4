/*
 * Fills AboutUsActivity's three view fields from the inflated layout by id, and clears them again
 * on unbind. It keeps the target only until unbind, so the binding works for one bind and one
 * unbind.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type.
    target.mTxtPhoneHint = Utils.findRequiredViewAsType(source, R.id.txtPhoneHint, "field 'mTxtPhoneHint'", TextView.class);
    target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'mTxtVersion'", TextView.class);
    target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtPhoneHint = null;
    target.mTxtVersion = null;
    target.mCvHeaderTitle = null;

    this.target = null;
  }
}
