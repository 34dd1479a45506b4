/*
 * Butter Knife binding that fills GuidanceActivity's pager and three indicator fields from the
 * inflated layout and clears them on unbind. findRequiredViewAsType fails with the quoted field
 * name if a view is missing or of the wrong type.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class GuidanceActivity_ViewBinding<T extends GuidanceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GuidanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mRbItemOne = Utils.findRequiredViewAsType(source, R.id.rbItemOne, "field 'mRbItemOne'", RadioButton.class);
        target.mRbItemTwo = Utils.findRequiredViewAsType(source, R.id.rbItemTwo, "field 'mRbItemTwo'", RadioButton.class);
        target.mRbItemThree = Utils.findRequiredViewAsType(source, R.id.rbItemThree, "field 'mRbItemThree'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mRbItemOne = null;
        target.mRbItemTwo = null;
        target.mRbItemThree = null;

        this.target = null;
    }
}
