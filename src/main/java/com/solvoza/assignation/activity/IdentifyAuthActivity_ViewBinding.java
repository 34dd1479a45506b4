/*
 * Butter Knife binding for IdentifyAuthActivity: it looks up the header and the two profile cells,
 * assigns them to the activity's fields, and sends both cells' clicks to the activity's onClick
 * through debouncing listeners. The clickable views are also kept here so unbind can detach their
 * listeners before dropping every reference.
 */
package com.solvoza.assignation.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.ProfileInfoCell;

public class IdentifyAuthActivity_ViewBinding<T extends IdentifyAuthActivity> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the click listener even after the activity's own field is cleared.
     */
    private View viewIdentifyPerfectInfo;

    private View viewIdentifyVerifyCaptcha;

    @UiThread
    public IdentifyAuthActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.cvHeaderTitle, "field 'mCvHeaderTitle'", HeaderTitle.class);
        View view;
        // The description names both the field and the method, so a missing view's error tells
        // which binding failed.
        view = Utils.findRequiredView(source, R.id.identify_perfect_info, "field 'mIdentify_perfect_info' and method 'onClick'");
        target.mIdentify_perfect_info = Utils.castView(view, R.id.identify_perfect_info, "field 'mIdentify_perfect_info'", ProfileInfoCell.class);
        viewIdentifyPerfectInfo = view;
        // DebouncingOnClickListener forwards the click to the activity's onClick while dropping
        // rapid repeat clicks.
        viewIdentifyPerfectInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.identify_verify_captcha, "field 'mIdentify_verify_captcha' and method 'onClick'");
        target.mIdentify_verify_captcha = Utils.castView(view, R.id.identify_verify_captcha, "field 'mIdentify_verify_captcha'", ProfileInfoCell.class);
        viewIdentifyVerifyCaptcha = view;
        viewIdentifyVerifyCaptcha.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCvHeaderTitle = null;
        target.mIdentify_perfect_info = null;
        target.mIdentify_verify_captcha = null;

        // Listeners are removed before the references are dropped so the views stop holding the
        // activity through the anonymous listener classes.
        viewIdentifyPerfectInfo.setOnClickListener(null);
        viewIdentifyPerfectInfo = null;
        viewIdentifyVerifyCaptcha.setOnClickListener(null);
        viewIdentifyVerifyCaptcha = null;

        this.target = null;
    }
}
