/*
 * Binds a ChooseLikeDialog to its view. The constructor fills the avatar, nickname and age fields
 * by id and sends clicks on the like and dislike images to the dialog's onClick through debouncing
 * listeners. unbind clears those fields and listeners and marks the binding as used up.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class ChooseLikeDialog_ViewBinding<T extends ChooseLikeDialog> implements Unbinder {
    protected T target;

    private View imgDislikeView;

    private View imgLikeView;

    @UiThread
    public ChooseLikeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
        target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.txtNickName, "field 'mTxtNickName'", TextView.class);
        target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'mTxtAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_dislike, "method 'onClick'");
        imgDislikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_like, "method 'onClick'");
        imgLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImgAvatar = null;
        target.mTxtNickName = null;
        target.mTxtAge = null;

        imgDislikeView.setOnClickListener(null);
        imgDislikeView = null;
        imgLikeView.setOnClickListener(null);
        imgLikeView = null;

        this.target = null;
    }
}
