package com.solvoza.assignation.widget;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;

public class HomePlacePickerDialog_ViewBinding<T extends HomePlacePickerDialog> implements Unbinder {
  protected T target;

  private View[] clickViews;

  @UiThread
  public HomePlacePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mNumberPickerCity = Utils.findRequiredViewAsType(source, R.id.number_picker_city, "field 'mNumberPickerCity'", NumberPicker.class);
    target.mNumberPickerProvince = Utils.findRequiredViewAsType(source, R.id.number_picker_province, "field 'mNumberPickerProvince'", NumberPicker.class);
    int[] ids = {R.id.imgProvinceUp, R.id.imgProvinceDown, R.id.imgCityUp, R.id.imgCityDown, R.id.btnOk};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNumberPickerCity = null;
    target.mNumberPickerProvince = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
