/*
 * Binds PKActivity's views from an inflated layout: each required view is looked up by id, cast to
 * its field type and stored on the target, and the two card containers and two love labels get
 * click listeners that forward to target.onClick. All binding happens in the constructor; unbind
 * only clears the target reference, and the stored click views stay referenced by this object.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;

/**
 * Generic over T, so a subclass of PKActivity can be bound by the same code.
 */
public class PKActivity_ViewBinding<T extends PKActivity> implements Unbinder {
    protected T target;

    /**
     * Views that carry the click listeners, kept so this binder still refers to them after
     * construction.
     */
    private View flPkLeftView;
    private View txtRightLoveView;
    private View flPkRightView;
    private View txtLeftLoveView;

    @UiThread
    public PKActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or of the wrong type, and the quoted
        // description names the field in that error.
        target.cvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'cvHeaderTitle'", HeaderTitle.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'mImgRight'", ImageView.class);
        target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'mImgLeft'", ImageView.class);
        // The card container is both a field and a click target, so it is looked up once, cast,
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.fl_pk_left, "field 'mFlPKLeft' and method 'onClick'");
        target.mFlPKLeft = Utils.castView(view, R.id.fl_pk_left, "field 'mFlPKLeft'", FrameLayout.class);
        flPkLeftView = view;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, which limits double sends from a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_pk_right, "field 'mFlPKRight' and method 'onClick'");
        target.mFlPKRight = Utils.castView(view, R.id.fl_pk_right, "field 'mFlPKRight'", FrameLayout.class);
        flPkRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtRightUserName = Utils.findRequiredViewAsType(source, R.id.txtRightUserName, "field 'mTxtRightUserName'", TextView.class);
        target.mTxtRightAge = Utils.findRequiredViewAsType(source, R.id.txtRightAge, "field 'mTxtRightAge'", TextView.class);
        target.mTxtLeftUserName = Utils.findRequiredViewAsType(source, R.id.txtLeftUserName, "field 'mTxtLeftUserName'", TextView.class);
        target.mTxtLeftAge = Utils.findRequiredViewAsType(source, R.id.txtLeftAge, "field 'mTxtLeftAge'", TextView.class);
        // The love labels have no field; they are found only so the click listener can be
        // attached.
        view = Utils.findRequiredView(source, R.id.txtLeftLove, "method 'onClick'");
        txtLeftLoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtRightLove, "method 'onClick'");
        txtRightLoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    // releases the bound target
    public void unbind() {
        target = null;
    }
}
