package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

/**
 * Binds the three number pickers and the seven click targets of BirthdayPickerDialog. unbind must
 * undo every assignment made here.
 */
public class BirthdayPickerDialog_ViewBinding<T extends BirthdayPickerDialog> implements Unbinder {
    protected T target;

    /**
     * One field per click target, kept only so unbind can detach its listener.
     */
    private View view2131230793;

    private View view2131230983;

    private View view2131230956;

    private View view2131230926;

    private View view2131230982;

    private View view2131230955;

    private View view2131230925;

    @UiThread
    public BirthdayPickerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Pickers are assigned straight onto the target's fields, so those fields in the dialog
        // can't be private.
        target.mNumberPickerYear = Utils.findRequiredViewAsType(source, R.id.number_picker_year, "field 'mNumberPickerYear'", NumberPicker.class);
        target.mNumberPickerMonth = Utils.findRequiredViewAsType(source, R.id.number_picker_month, "field 'mNumberPickerMonth'", NumberPicker.class);
        target.mNumberPickerDay = Utils.findRequiredViewAsType(source, R.id.number_picker_day, "field 'mNumberPickerDay'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        view2131230793 = view;
        // Every button routes into the same onClick, which tells them apart by view id.
        // DebouncingOnClickListener ignores a click that follows another before the first one's
        // handling has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgYearUp, "method 'onClick'");
        view2131230983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMonthUp, "method 'onClick'");
        view2131230956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgDayUp, "method 'onClick'");
        view2131230926 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgYearDown, "method 'onClick'");
        view2131230982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMonthDown, "method 'onClick'");
        view2131230955 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgDayDown, "method 'onClick'");
        view2131230925 = view;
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
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNumberPickerYear = null;
        target.mNumberPickerMonth = null;
        target.mNumberPickerDay = null;

        // Detaching listeners and nulling references lets the dialog and its views be collected
        // after unbinding.
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
        view2131230983.setOnClickListener(null);
        view2131230983 = null;
        view2131230956.setOnClickListener(null);
        view2131230956 = null;
        view2131230926.setOnClickListener(null);
        view2131230926 = null;
        view2131230982.setOnClickListener(null);
        view2131230982 = null;
        view2131230955.setOnClickListener(null);
        view2131230955 = null;
        view2131230925.setOnClickListener(null);
        view2131230925 = null;

        this.target = null;
    }
}
