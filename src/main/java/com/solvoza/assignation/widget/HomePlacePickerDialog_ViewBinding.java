package com.solvoza.assignation.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

/**
 * Binds the two pickers of HomePlacePickerDialog and routes its four arrows and OK to onClick.
 */
public class HomePlacePickerDialog_ViewBinding<T extends HomePlacePickerDialog> implements Unbinder {
    protected T target;

    private View imgProvinceUpClick;
    private View imgProvinceDownClick;
    private View imgCityUpClick;
    private View imgCityDownClick;
    private View btnOkClick;

    @UiThread
    public HomePlacePickerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mNumberPickerCity = Utils.findRequiredViewAsType(source, R.id.number_picker_city, "field 'mNumberPickerCity'", NumberPicker.class);
        target.mNumberPickerProvince = Utils.findRequiredViewAsType(source, R.id.number_picker_province, "field 'mNumberPickerProvince'", NumberPicker.class);
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        imgProvinceUpClick = Utils.findRequiredView(source, R.id.imgProvinceUp, "method 'onClick'");
        imgProvinceUpClick.setOnClickListener(onClick);
        imgProvinceDownClick = Utils.findRequiredView(source, R.id.imgProvinceDown, "method 'onClick'");
        imgProvinceDownClick.setOnClickListener(onClick);
        imgCityUpClick = Utils.findRequiredView(source, R.id.imgCityUp, "method 'onClick'");
        imgCityUpClick.setOnClickListener(onClick);
        imgCityDownClick = Utils.findRequiredView(source, R.id.imgCityDown, "method 'onClick'");
        imgCityDownClick.setOnClickListener(onClick);
        btnOkClick = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
        btnOkClick.setOnClickListener(onClick);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNumberPickerCity = null;
        target.mNumberPickerProvince = null;

        imgProvinceUpClick.setOnClickListener(null);
        imgProvinceUpClick = null;
        imgProvinceDownClick.setOnClickListener(null);
        imgProvinceDownClick = null;
        imgCityUpClick.setOnClickListener(null);
        imgCityUpClick = null;
        imgCityDownClick.setOnClickListener(null);
        imgCityDownClick = null;
        btnOkClick.setOnClickListener(null);
        btnOkClick = null;

        this.target = null;
    }
}
