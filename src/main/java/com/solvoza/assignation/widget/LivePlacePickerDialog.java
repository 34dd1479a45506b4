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
 * Three-wheel province/city/district picker over the address database. It opens on the given
 * district (or the first of everything). On OK it writes the three names and the district code
 * into the ProfileInfoLeftNode passed to newInstance, then posts event 8 on RxBus.
 */
public class LivePlacePickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private NumberPicker mNumberPickerProvince;
    private NumberPicker mNumberPickerCity;
    private NumberPicker mNumberPickerCountry;
    private List<AddressProvince> mProvinceDataSource;
    private List<AddressCity> mCityDataSource;
    private List<AddressCountry> mCountryDataSource;
    /**
     * Indices into the three lists; the wheels keep them current and OK reads them.
     */
    private int mProvinceIndex, mCityIndex, mCountryIndex;
    private Serializable mNode;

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
        mProvinceDataSource = DatabaseManager.AddressQuery.listProvinces();
        if (TextUtils.isEmpty(countryCode)) {
            listCities();
            return;
        }
        // Walk up from the district: its city, then the city's province.
        String cityCode = DatabaseManager.AddressQuery.getCountryParentCode(countryCode);
        mProvinceIndex = indexOfProvince(DatabaseManager.AddressQuery.getCityParentCode(cityCode));
        mCityDataSource = DatabaseManager.AddressQuery.listCities(mProvinceDataSource.get(mProvinceIndex).getCode());
        mCityIndex = indexOfCity(cityCode);
        mCountryDataSource = DatabaseManager.AddressQuery.listCountries(mCityDataSource.get(mCityIndex).getCode());
        mCountryIndex = indexOfCountry(countryCode);
    }

    private int indexOfProvince(String code) {
        for (int i = 0; i < mProvinceDataSource.size(); i++) {
            if (mProvinceDataSource.get(i).getCode().equals(code)) return i;
        }
        return 0;
    }

    private int indexOfCity(String code) {
        for (int i = 0; i < mCityDataSource.size(); i++) {
            if (mCityDataSource.get(i).getCode().equals(code)) return i;
        }
        return 0;
    }

    private int indexOfCountry(String code) {
        for (int i = 0; i < mCountryDataSource.size(); i++) {
            if (mCountryDataSource.get(i).getCode().equals(code)) return i;
        }
        return 0;
    }

    /**
     * Loads the current province's cities and the first city's districts, from index 0.
     */
    private void listCities() {
        mCityIndex = 0;
        mCityDataSource = DatabaseManager.AddressQuery.listCities(mProvinceDataSource.get(mProvinceIndex).getCode());
        listCountries();
    }

    private void listCountries() {
        mCountryIndex = 0;
        mCountryDataSource = DatabaseManager.AddressQuery.listCountries(mCityDataSource.get(mCityIndex).getCode());
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_widget_area_picker, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        mNumberPickerProvince = view.findViewById(R.id.number_picker_province);
        mNumberPickerCity = view.findViewById(R.id.number_picker_city);
        mNumberPickerCountry = view.findViewById(R.id.number_picker_country);
        String[] provinces = new String[mProvinceDataSource.size()];
        for (int i = 0; i < provinces.length; i++) {
            provinces[i] = mProvinceDataSource.get(i).getName();
        }
        setUp(mNumberPickerProvince, provinces, mProvinceIndex);
        mNumberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mProvinceIndex = newVal;
                listCities();
                initCityPicker();
            }
        });
        initCityPicker();
        int[] ids = {R.id.imgProvinceUp, R.id.imgProvinceDown, R.id.imgCityUp, R.id.imgCityDown,
                R.id.imgCountryUp, R.id.imgCountryDown, R.id.btnOk};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    private void initCityPicker() {
        String[] cities = new String[mCityDataSource.size()];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = mCityDataSource.get(i).getName();
        }
        setUp(mNumberPickerCity, cities, mCityIndex);
        mNumberPickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCityIndex = newVal;
                listCountries();
                initCountryPicker();
            }
        });
        initCountryPicker();
    }

    private void initCountryPicker() {
        String[] countries = new String[mCountryDataSource.size()];
        for (int i = 0; i < countries.length; i++) {
            countries[i] = mCountryDataSource.get(i).getName();
        }
        setUp(mNumberPickerCountry, countries, mCountryIndex);
        mNumberPickerCountry.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCountryIndex = newVal;
            }
        });
    }

    private static void setUp(NumberPicker picker, String[] labels, int value) {
        picker.setMaxValue(labels.length - 1);
        picker.setMinValue(0);
        picker.setDisplayedValues(labels);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        picker.setEditTextInput(false);
        picker.setValue(value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProvinceUp:
                mNumberPickerProvince.changeValueByOne(false);
                break;
            case R.id.imgProvinceDown:
                mNumberPickerProvince.changeValueByOne(true);
                break;
            case R.id.imgCityUp:
                mNumberPickerCity.changeValueByOne(false);
                break;
            case R.id.imgCityDown:
                mNumberPickerCity.changeValueByOne(true);
                break;
            case R.id.imgCountryUp:
                mNumberPickerCountry.changeValueByOne(false);
                break;
            case R.id.imgCountryDown:
                mNumberPickerCountry.changeValueByOne(true);
                break;
            case R.id.btnOk:
                if (mNode instanceof ProfileInfoLeftNode) {
                    ProfileInfoLeftNode node = (ProfileInfoLeftNode) mNode;
                    AddressCountry country = mCountryDataSource.get(mCountryIndex);
                    node.province = mProvinceDataSource.get(mProvinceIndex).getName();
                    node.city = mCityDataSource.get(mCityIndex).getName();
                    node.country = country.getName();
                    node.liveCountryCode = country.getCode();
                    RxBus.getInstance().post(8, "");
                }
                dismiss();
                break;
        }
    }
}
