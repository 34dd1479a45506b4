package com.solvoza.assignation.activity;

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

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View viewDisablePwd;

  private View viewEnablePwd;

  private View viewClearPwd;

  private View viewActionModify;

  private View viewCopyRight;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEdtLoginPwd = Utils.findRequiredViewAsType(source, R.id.edtLoginPwd, "field 'mEdtLoginPwd'", EditText.class);
    target.mTxtAccount = Utils.findRequiredViewAsType(source, R.id.txtAccount, "field 'mTxtAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDisablePwd, "field 'mLlDisablePwd' and method 'onClick'");
    target.mLlDisablePwd = Utils.castView(view, R.id.llDisablePwd, "field 'mLlDisablePwd'", LinearLayout.class);
    viewDisablePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnablePwd, "field 'mLlEnablePwd' and method 'onClick'");
    target.mLlEnablePwd = Utils.castView(view, R.id.llEnablePwd, "field 'mLlEnablePwd'", LinearLayout.class);
    viewEnablePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClearPwd, "field 'mLlClearPwd' and method 'onClick'");
    target.mLlClearPwd = Utils.castView(view, R.id.llClearPwd, "field 'mLlClearPwd'", LinearLayout.class);
    viewClearPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
    view = Utils.findRequiredView(source, R.id.txtActionModify, "method 'onClick'");
    viewActionModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCopyRight, "method 'onClick'");
    viewCopyRight = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtLoginPwd = null;
    target.mTxtAccount = null;
    target.mLlDisablePwd = null;
    target.mLlEnablePwd = null;
    target.mLlClearPwd = null;
    target.mCvHeaderTitle = null;

    viewDisablePwd.setOnClickListener(null);
    viewDisablePwd = null;
    viewEnablePwd.setOnClickListener(null);
    viewEnablePwd = null;
    viewClearPwd.setOnClickListener(null);
    viewClearPwd = null;
    viewActionModify.setOnClickListener(null);
    viewActionModify = null;
    viewCopyRight.setOnClickListener(null);
    viewCopyRight = null;

    this.target = null;
  }
}
