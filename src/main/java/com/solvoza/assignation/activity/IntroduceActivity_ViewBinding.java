/*
 * Finds IntroduceActivity's annotated views in the source layout and assigns them to its fields.
 * It routes clicks on btnRecordAgain and imgReplay to target.onClick through ButterKnife's
 * debouncing click listener. It keeps both clickable views so unbind can detach those listeners
 * and null every bound field.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

public class IntroduceActivity_ViewBinding<T extends IntroduceActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners installed below.
   */
  private View viewBtnRecordAgain, viewImgReplay;

  @UiThread
  public IntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the description string names the field in that error.
    target.mTxtHint = Utils.findRequiredViewAsType(source, R.id.txtHint, "field 'mTxtHint'", TextView.class);
    target.mTxtContentHint = Utils.findRequiredViewAsType(source, R.id.txtContentHint, "field 'mTxtContentHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecordAgain, "field 'mBtnRecordAgain' and method 'onClick'");
    target.mBtnRecordAgain = Utils.castView(view, R.id.btnRecordAgain, "field 'mBtnRecordAgain'", Button.class);
    viewBtnRecordAgain = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgReplay, "field 'mImgReplay' and method 'onClick'");
    target.mImgReplay = Utils.castView(view, R.id.imgReplay, "field 'mImgReplay'", ImageButton.class);
    viewImgReplay = view;
    // imgReplay also gets a touch listener in initAfterViews; this click arrives only when that
    // listener lets the view handle the event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtHint = null;
    target.mTxtContentHint = null;
    target.mBtnRecordAgain = null;
    target.mImgReplay = null;
    target.mCvHeaderTitle = null;

    // Listeners are detached so the views no longer reference the activity after unbinding.
    viewBtnRecordAgain.setOnClickListener(null);
    viewBtnRecordAgain = null;
    viewImgReplay.setOnClickListener(null);
    viewImgReplay = null;

    this.target = null;
  }
}
