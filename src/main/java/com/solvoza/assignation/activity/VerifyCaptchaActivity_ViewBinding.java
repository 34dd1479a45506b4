/*
 * Attaches VerifyCaptchaActivity to its layout. The constructor finds the header, both text
 * fields, both clear buttons and the request button, and stores them in the activity's fields. It
 * sends clicks on the two clear buttons, the request button and the commit button to
 * target.onClick through debouncing listeners. unbind nulls those fields, detaches the four
 * listeners and throws if called a second time.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class VerifyCaptchaActivity_ViewBinding<T extends VerifyCaptchaActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null at the end of unbind, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * The four clickable views are held so unbind can remove their listeners.
   */
  private View clearPhoneView;

  private View clearCaptchaView;

  private View getCaptchaView;

  private View commitView;

  @UiThread
  public VerifyCaptchaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not of the expected class.
    target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
    target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.edtCaptcha, "field 'mEdtCaptcha'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'mEdtPhone'", EditText.class);
    View view;
    // A view that has both a field and a click handler is looked up once and then cast, so the
    // field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.llClearPhone, "field 'mLlClearPhone' and method 'onClick'");
    target.mLlClearPhone = Utils.castView(view, R.id.llClearPhone, "field 'mLlClearPhone'", LinearLayout.class);
    clearPhoneView = view;
    // Debouncing ignores a second tap that follows too closely, so one quick double tap on commit
    // or request sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClearCaptcha, "field 'mLlClearCaptcha' and method 'onClick'");
    target.mLlClearCaptcha = Utils.castView(view, R.id.llClearCaptcha, "field 'mLlClearCaptcha'", LinearLayout.class);
    clearCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtActionGetCaptcha, "field 'mTxtActionGetCaptcha' and method 'onClick'");
    target.mTxtActionGetCaptcha = Utils.castView(view, R.id.txtActionGetCaptcha, "field 'mTxtActionGetCaptcha'", TextView.class);
    getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The commit button only takes clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.txtActionCommit, "method 'onClick'");
    commitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set, so the activity holds no views after unbinding.
    target.mCvHeaderTitle = null;
    target.mEdtCaptcha = null;
    target.mEdtPhone = null;
    target.mLlClearPhone = null;
    target.mLlClearCaptcha = null;
    target.mTxtActionGetCaptcha = null;

    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearCaptchaView.setOnClickListener(null);
    clearCaptchaView = null;
    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
