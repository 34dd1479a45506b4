package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorridex.android.orm.AddressCity;
import com.dorridex.android.orm.AddressCountry;
import com.dorridex.android.orm.AddressProvince;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.DatabaseManager;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;

import java.io.Serializable;
import java.util.List;

/**
 * Three-wheel province/city/district picker for where the member lives. OK writes the names and
 * the district code into the ProfileInfoLeftNode passed to newInstance and posts 8 on RxBus.
 */
public class LivePlacePickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private Serializable mNode;
    private List<AddressProvince> mProvinces;
    private List<AddressCity> mCities;
    private List<AddressCountry> mCountries;
    private int mProvinceIndex, mCityIndex, mCountryIndex;
    private NumberPicker mPickerProvince, mPickerCity, mPickerCountry;

    /**
     * liveCountryCode may be null or empty; the wheels then open on the first entries.
     */
    public static LivePlacePickerDialog newInstance(Serializable node, String liveCountryCode) {
        Bundle args = new Bundle();
        args.putSerializable("node", node);
        args.putString("liveCountryCode", liveCountryCode);
        LivePlacePickerDialog fragment = new LivePlacePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mNode = getArguments().getSerializable("node");
        String countryCode = getArguments().getString("liveCountryCode");
        String cityCode = TextUtils.isEmpty(countryCode) ? "" : DatabaseManager.AddressQuery.getCountryParentCode(countryCode);
        String provinceCode = DatabaseManager.AddressQuery.getCityParentCode(cityCode);
        mProvinces = DatabaseManager.AddressQuery.listProvinces();
        for (int i = 0; i < mProvinces.size(); i++) {
            if (mProvinces.get(i).getCode().equals(provinceCode)) mProvinceIndex = i;
        }
        listCities();
        for (int i = 0; i < mCities.size(); i++) {
            if (mCities.get(i).getCode().equals(cityCode)) mCityIndex = i;
        }
        listCountries();
        for (int i = 0; i < mCountries.size(); i++) {
            if (mCountries.get(i).getCode().equals(countryCode)) mCountryIndex = i;
        }
    }

    private void listCities() {
        mCities = DatabaseManager.AddressQuery.listCities(mProvinces.get(mProvinceIndex).getCode());
    }

    private void listCountries() {
        mCountries = DatabaseManager.AddressQuery.listCountries(mCities.get(mCityIndex).getCode());
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_widget_area_picker, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        mPickerProvince = (NumberPicker) view.findViewById(R.id.number_picker_province);
        mPickerCity = (NumberPicker) view.findViewById(R.id.number_picker_city);
        mPickerCountry = (NumberPicker) view.findViewById(R.id.number_picker_country);
        fill(mPickerProvince, names(mProvinces), mProvinceIndex);
        fill(mPickerCity, names(mCities), mCityIndex);
        fill(mPickerCountry, names(mCountries), mCountryIndex);
        mPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province reloads its cities and their districts from the first entry.
                mProvinceIndex = newVal;
                mCityIndex = 0;
                mCountryIndex = 0;
                listCities();
                listCountries();
                fill(mPickerCity, names(mCities), 0);
                fill(mPickerCountry, names(mCountries), 0);
            }
        });
        mPickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCityIndex = newVal;
                mCountryIndex = 0;
                listCountries();
                fill(mPickerCountry, names(mCountries), 0);
            }
        });
        mPickerCountry.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCountryIndex = newVal;
            }
        });
        for (int id : new int[]{R.id.imgProvinceUp, R.id.imgProvinceDown, R.id.imgCityUp, R.id.imgCityDown,
                R.id.imgCountryUp, R.id.imgCountryDown, R.id.btnOk}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    private static String[] names(List<?> places) {
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) {
            Object place = places.get(i);
            names[i] = place instanceof AddressProvince ? ((AddressProvince) place).getName()
                    : place instanceof AddressCity ? ((AddressCity) place).getName() : ((AddressCountry) place).getName();
        }
        return names;
    }

    private static void fill(NumberPicker picker, String[] names, int index) {
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setEditTextInput(false);
        picker.setValue(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProvinceUp:
                mPickerProvince.changeValueByOne(false);
                break;
            case R.id.imgProvinceDown:
                mPickerProvince.changeValueByOne(true);
                break;
            case R.id.imgCityUp:
                mPickerCity.changeValueByOne(false);
                break;
            case R.id.imgCityDown:
                mPickerCity.changeValueByOne(true);
                break;
            case R.id.imgCountryUp:
                mPickerCountry.changeValueByOne(false);
                break;
            case R.id.imgCountryDown:
                mPickerCountry.changeValueByOne(true);
                break;
            case R.id.btnOk:
                if (mNode instanceof ProfileInfoLeftNode) {
                    ProfileInfoLeftNode node = (ProfileInfoLeftNode) mNode;
                    node.province = mProvinces.get(mProvinceIndex).getName();
                    node.city = mCities.get(mCityIndex).getName();
                    node.country = mCountries.get(mCountryIndex).getName();
                    node.liveCountryCode = mCountries.get(mCountryIndex).getCode();
                    RxBus.getInstance().post(8, "");
                }
                dismiss();
                break;
        }
    }
}
