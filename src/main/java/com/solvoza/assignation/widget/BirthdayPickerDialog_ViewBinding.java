/*
 * Connects a BirthdayPickerDialog to its inflated view. The constructor looks up the three picker
 * wheels by id and stores them in the dialog's fields. It also routes clicks on the OK button and
 * the six arrow buttons to the dialog's onClick. unbind undoes both steps, so the view tree and
 * the dialog no longer reference each other.
 */
package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class BirthdayPickerDialog_ViewBinding<T extends BirthdayPickerDialog> implements Unbinder {
    /**
     * Dialog that receives the views; it becomes null after unbind, which marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View btnOkView;

    private View imgYearUpView;

    private View imgMonthUpView;

    private View imgDayUpView;

    private View imgYearDownView;

    private View imgMonthDownView;

    private View imgDayDownView;

    @UiThread
    public BirthdayPickerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNumberPickerYear = Utils.findRequiredViewAsType(source, R.id.number_picker_year, "field 'mNumberPickerYear'", NumberPicker.class);
        target.mNumberPickerMonth = Utils.findRequiredViewAsType(source, R.id.number_picker_month, "field 'mNumberPickerMonth'", NumberPicker.class);
        target.mNumberPickerDay = Utils.findRequiredViewAsType(source, R.id.number_picker_day, "field 'mNumberPickerDay'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        btnOkView = view;
        // Each button gets its own DebouncingOnClickListener, which drops rapid repeat clicks, so
        // a fast double tap does not run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgYearUp, "method 'onClick'");
        imgYearUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMonthUp, "method 'onClick'");
        imgMonthUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgDayUp, "method 'onClick'");
        imgDayUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgYearDown, "method 'onClick'");
        imgYearDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMonthDown, "method 'onClick'");
        imgMonthDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgDayDown, "method 'onClick'");
        imgDayDownView = view;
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

        target.mNumberPickerYear = null;
        target.mNumberPickerMonth = null;
        target.mNumberPickerDay = null;

        // Removing each listener drops the anonymous class that captured target, which would
        // otherwise keep the dialog reachable from the view.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        imgYearUpView.setOnClickListener(null);
        imgYearUpView = null;
        imgMonthUpView.setOnClickListener(null);
        imgMonthUpView = null;
        imgDayUpView.setOnClickListener(null);
        imgDayUpView = null;
        imgYearDownView.setOnClickListener(null);
        imgYearDownView = null;
        imgMonthDownView.setOnClickListener(null);
        imgMonthDownView = null;
        imgDayDownView.setOnClickListener(null);
        imgDayDownView = null;

        this.target = null;
    }
}
