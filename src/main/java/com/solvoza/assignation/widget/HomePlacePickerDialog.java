/*
 * Shows two linked wheels for picking a province and a city from the address database and writes
 * the choice into a profile node. onCreate loads the lists: with a city code it selects that city
 * and its parent province, otherwise it loads the provinces and the cities of the first one.
 * onCreateView binds and fills the pickers; turning the province wheel reloads the city list and
 * resets the city wheel to its first entry. btnOk reads the two stored indexes, fills the node,
 * posts on RxBus and dismisses.
 */
package com.solvoza.assignation.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorridex.android.orm.AddressCity;
import com.dorridex.android.orm.AddressProvince;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.DatabaseManager;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;

import java.io.Serializable;
import java.util.List;

public class HomePlacePickerDialog extends DialogFragment {
    @BindView(R.id.number_picker_city)
    NumberPicker mNumberPickerCity;
    @BindView(R.id.number_picker_province)
    NumberPicker mNumberPickerProvince;
    /**
     * Positions in the two lists, 0 until init or a wheel change sets them; each wheel's value is
     * kept equal to its index.
     */
    private int mDefaultCityIndex, mDefaultProvinceIndex;
    private List<AddressCity> mCityDataSource;
    private List<AddressProvince> mProvinceDataSource;
    /**
     * Only a ProfileInfoRightNode is filled in on OK; any other type is left as is.
     */
    private Serializable mNode;

    /**
     * Labels follow list order, so wheel value i, label i and list entry i all name the same city.
     */
    private String[] getDisplayCity() {
        String[] values = new String[mCityDataSource.size()];
        int i = 0;
        for (AddressCity city : mCityDataSource) {
            values[i] = city.getName();
            i++;
        }
        return values;
    }

    private String[] getDisplayProvince() {
        String[] values = new String[mProvinceDataSource.size()];
        int i = 0;
        for (AddressProvince province : mProvinceDataSource) {
            values[i] = province.getName();
            i++;
        }
        return values;
    }

    /**
     * Provinces and the chosen city's sibling cities load first; if a code is not found in its
     * list, that index keeps its current value, 0 on a new dialog.
     */
    private void init(String cityCode) {
        listProvince();
        listCity(cityCode);

        int i = 0;
        for (AddressCity addressCity : mCityDataSource) {
            if (addressCity.getCode().equals(cityCode)) {
                mDefaultCityIndex = i;
                break;
            }
            i++;
        }

        // The province is found through the city's parent code, so the province wheel opens on the
        // city's own province.
        String provinceCode = DatabaseManager.AddressQuery.getCityParentCode(cityCode);
        i = 0;
        for (AddressProvince addressProvince : mProvinceDataSource) {
            if (addressProvince.getCode().equals(provinceCode)) {
                mDefaultProvinceIndex = i;
                break;
            }
            i++;
        }
    }

    /**
     * Run again on every province change; the range is 0 to size minus one, so 5 cities give
     * values 0 to 4.
     */
    private void initCityPicker() {
        mNumberPickerCity.setMaxValue(mCityDataSource.size() - 1);
        mNumberPickerCity.setMinValue(0);

        mNumberPickerCity.setDisplayedValues(getDisplayCity());
        mNumberPickerCity.setFocusable(true);
        mNumberPickerCity.setFocusableInTouchMode(true);
        mNumberPickerCity.setEditTextInput(false);

        mNumberPickerCity.setValue(mDefaultCityIndex);
        // Each call replaces the listener; it keeps mDefaultCityIndex current so OK reads the
        // shown city.
        mNumberPickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDefaultCityIndex = newVal;
            }
        });
    }

    private void initHome() {
        initProvincePicker();
        initCityPicker();
    }

    private void initProvincePicker() {
        mNumberPickerProvince.setMaxValue(mProvinceDataSource.size() - 1);
        mNumberPickerProvince.setMinValue(0);

        mNumberPickerProvince.setDisplayedValues(getDisplayProvince());
        mNumberPickerProvince.setFocusable(true);
        mNumberPickerProvince.setFocusableInTouchMode(true);
        mNumberPickerProvince.setEditTextInput(false);

        mNumberPickerProvince.setValue(mDefaultProvinceIndex);
        mNumberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The index is stored first because listDefaultCity reads it; moving to position 3
                // loads the cities under province 3's code and rebuilds the city wheel at 0.
                mDefaultProvinceIndex = newVal;
                listDefaultCity();
                initCityPicker();
            }
        });
    }

    private void listCity(String cityCode) {
        // The given city's parent code selects the province, and all cities of that province are
        // listed.
        AddressCity city = DatabaseManager.AddressQuery.findCity(cityCode);
        mCityDataSource = DatabaseManager.AddressQuery.listCities(city.getParentCode());
    }

    private void listDefaultCity() {
        mDefaultCityIndex = 0;
        mCityDataSource = DatabaseManager.AddressQuery.listCities(mProvinceDataSource.get(mDefaultProvinceIndex).getCode());
    }

    private void listProvince() {
        mProvinceDataSource = DatabaseManager.AddressQuery.listProvinces();
    }

    public static HomePlacePickerDialog newInstance(Serializable node, String cityCode) {
        // Arguments go in a Bundle so they survive the fragment being recreated; onCreate reads
        // them back.
        Bundle args = new Bundle();
        HomePlacePickerDialog f = new HomePlacePickerDialog();
        args.putString("cityCode", cityCode);
        args.putSerializable("node", node);
        f.setArguments(args);
        return f;
    }

    private void registerListener(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view instanceof ViewGroup) {
                    View child = ((ViewGroup) view).getChildAt(0);
                    if (child != null) {

                        // Dismisses on a touch outside the first child, the picker panel.
                        float x = event.getX();
                        float y = event.getY();
                        // The child's bounds are in the root view's coordinates, the same space as
                        // the event's x and y.
                        Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        if (!rect.contains((int) x, (int) y)) {
                            dismiss();
                        }
                        rect.setEmpty();
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        // Tries the dismissal that tolerates saved state first and falls back to super.dismiss
        // only if that throws.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @OnClick({R.id.imgProvinceUp, R.id.imgProvinceDown, R.id.imgCityUp, R.id.imgCityDown, R.id.btnOk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                try {
                    // Names come from the lists at the current wheel indexes; province P and city
                    // C give nativePlace "P C", and cityCode is the city's code.
                    if (mNode instanceof ProfileInfoRightNode) {
                        ((ProfileInfoRightNode) mNode).province = mProvinceDataSource.get(this.mDefaultProvinceIndex).getName();
                        ((ProfileInfoRightNode) mNode).city = mCityDataSource.get(this.mDefaultCityIndex).getName();
                        ((ProfileInfoRightNode) mNode).nativePlace = ((ProfileInfoRightNode) mNode).province + " "
                                + ((ProfileInfoRightNode) mNode).city;
                        ((ProfileInfoRightNode) mNode).cityCode = mCityDataSource.get(this.mDefaultCityIndex).getCode();

                        // Posted only after all four fields are set; a failure above skips the
                        // post, but the dialog still dismisses.
                        RxBus.getInstance().post(9, "");
                    }
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }
                dismiss();
                break;
            case R.id.imgCityDown:
                mNumberPickerCity.changeValueByOne(true);
                break;
            case R.id.imgCityUp:
                mNumberPickerCity.changeValueByOne(false);
                break;
            case R.id.imgProvinceDown:
                mNumberPickerProvince.changeValueByOne(true);
                break;
            case R.id.imgProvinceUp:
                mNumberPickerProvince.changeValueByOne(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must exist, as newInstance sets them; getArguments would otherwise return null
        // here.
        String cityCode = getArguments().getString("cityCode");
        mNode = getArguments().getSerializable("node");

        // An empty or missing code falls back to the province list and the cities of the first
        // province, since the province index is still 0.
        if (TextUtils.isEmpty(cityCode)) {
            listProvince();
            listDefaultCity();
        } else
            init(cityCode);

        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_home_picker, container, false);
        ButterKnife.bind(this, view);
        // initHome needs the pickers that ButterKnife.bind just set, and the lists that onCreate
        // loaded.
        initHome();
        registerListener(view);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Skips showing a fragment that is already added, so a second show does not add it
            // twice.
            if (!isAdded())
                super.show(manager, tag);
        } catch (IllegalStateException e) {
            // If show threw IllegalStateException, for example after state was saved, the fragment
            // is added with a commit that allows state loss.
            if (!isAdded()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
