/*
 * Shows a frameless dialog of wheel pickers over address lists (provinces, cities, countries) and
 * reports three selected indices to a listener when OK is pressed. A caller builds it with
 * newInstance, which stores the type and start indices as arguments, and may set the lists and a
 * completion listener before showing it. onCreate copies the indices out of the arguments and
 * loads the province list from DatabaseManager when none was set. onCreateView then inflates the
 * layout chosen by the type and, for PROVINCE and HOME, sets up the province picker. Each picker's
 * change listener writes its index field, and the OK handlers pass those fields on after
 * dismissing.
 */
package com.solvoza.assignation.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorridex.android.orm.AddressCity;
import com.dorridex.android.orm.AddressCountry;
import com.dorridex.android.orm.AddressProvince;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.DatabaseManager;

import java.util.List;

public class AreaPickerDialog extends DialogFragment {

    /**
     * Picker views, looked up from rootView only while the field is still null and kept
     * afterwards.
     */
    private NumberPicker mNumberPickerProvince;
    private NumberPicker mNumberPickerCity;
    private NumberPicker mNumberPickerCoutry;

    /**
     * Lists behind the pickers; picker value i selects element i of its list. City and country
     * lists come only from the setters.
     */
    private List<AddressProvince> mProvinceDataSource;
    private List<AddressCity> mCityDataSource;
    private List<AddressCountry> mCountryDataSource;

    /**
     * Selected positions, seeded from the arguments in onCreate, updated by each picker's change
     * listener, and reported in province, city, country order.
     */
    private int mDefaultProvinceIndex;
    private int mDefaultCityIndex;
    private int mDefaultCoutryIndex;

    /**
     * This is a plain field, not an argument, so after the fragment is recreated it is null and OK
     * reports nothing. Of the data lists only the province list is read again (in onCreate); the
     * indices survive.
     */
    private OnCompleteListener mOnCompleteListener;

    private View rootView;
    /**
     * Layout variant, read from the arguments in onCreateView.
     */
    private Type mExtraType;


    /**
     * Builds the city labels in list order, so position i shows the name of
     * mCityDataSource.get(i); e.g. two cities give a two-element array matching a picker range of
     * 0..1.
     */
    private String[] getDisplayCity() {
        String[] result = new String[mCityDataSource.size()];
        int i = 0;
        for (AddressCity addressCity : mCityDataSource) {
            result[i] = addressCity.getName();
            i++;
        }
        return result;
    }

    /**
     * Same mapping for the country list.
     */
    private String[] getDisplayCountry() {
        String[] result = new String[mCountryDataSource.size()];
        int i = 0;
        for (AddressCountry addressCountry : mCountryDataSource) {
            result[i] = addressCountry.getName();
            i++;
        }
        return result;
    }

    /**
     * Same mapping for the province list; the array length equals the picker's max value plus one.
     */
    private String[] getDisplayProvoince() {
        String[] result = new String[mProvinceDataSource.size()];
        int i = 0;
        for (AddressProvince addressProvince : mProvinceDataSource) {
            result[i] = addressProvince.getName();
            i++;
        }
        return result;
    }

    /**
     * Runs for Type.AREA and sets up nothing, so that layout gets only the outside-touch
     * dismissal.
     */
    private void initArea() {
    }

    /**
     * Expects mCityDataSource to be set through setCityDataSource beforehand, since the range
     * 0..size-1 and the labels both come from it.
     */
    private void initCityPicker() {
        if (mNumberPickerCity == null) {
            mNumberPickerCity = rootView.findViewById(R.id.number_picker_city);
        }

        //设置最大值
        mNumberPickerCity.setMaxValue(mCityDataSource.size() - 1);
        //设置最小值，
        mNumberPickerCity.setMinValue(0);

        mNumberPickerCity.setDisplayedValues(getDisplayCity());

        mNumberPickerCity.setFocusable(true);
        mNumberPickerCity.setFocusableInTouchMode(true);

        mNumberPickerCity.setEditTextInput(false);

        mNumberPickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            //oldVal 此时的value值，newVal 改变后的value值
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDefaultCityIndex = newVal;
            }

        });

        // Every listener class handles btnOk identically, so whichever one is attached last, OK
        // dismisses and reports the same three indices.
        ImageView imgProvinceUp = rootView.findViewById(R.id.imgProvinceUp);
        ImageView imgProvinceDown = rootView.findViewById(R.id.imgProvinceDown);
        imgProvinceUp.setOnClickListener(new OnClickListenerProvinceIml());
        imgProvinceDown.setOnClickListener(new OnClickListenerProvinceIml());

        ImageView imgCityUp = rootView.findViewById(R.id.imgCityUp);
        ImageView imgCityDown = rootView.findViewById(R.id.imgCityDown);
        Button btnOk = rootView.findViewById(R.id.btnOk);
        imgCityUp.setOnClickListener(new OnClickListenerCityIml());
        imgCityDown.setOnClickListener(new OnClickListenerCityIml());
        btnOk.setOnClickListener(new OnClickListenerCityIml());


        // Runs after the change listener is attached, starting the picker at the index seeded in
        // onCreate or by setDefaultCityIndex.
        initDefaultCityValue();
    }

    /**
     * Wires the arrow images of all three columns; btnOk ends up with the country listener, which
     * reports the same indices as the others.
     */
    private void initCoutryPicker() {
        if (mNumberPickerCoutry == null) {
            mNumberPickerCoutry = rootView.findViewById(R.id.number_picker_country);
        }

        //设置最大值
        mNumberPickerProvince.setMaxValue(mCountryDataSource.size() - 1);
        //设置最小值，
        mNumberPickerProvince.setMinValue(0);

        mNumberPickerProvince.setDisplayedValues(getDisplayCountry());

        mNumberPickerProvince.setFocusable(true);
        mNumberPickerProvince.setFocusableInTouchMode(true);

        mNumberPickerProvince.setEditTextInput(false);

        mNumberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            //oldVal 此时的value值，newVal 改变后的value值
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDefaultCoutryIndex = newVal;
            }

        });

        ImageView imgProvinceUp = rootView.findViewById(R.id.imgProvinceUp);
        ImageView imgProvinceDown = rootView.findViewById(R.id.imgProvinceDown);
        imgProvinceUp.setOnClickListener(new OnClickListenerProvinceIml());
        imgProvinceDown.setOnClickListener(new OnClickListenerProvinceIml());

        ImageView imgCityUp = rootView.findViewById(R.id.imgCityUp);
        ImageView imgCityDown = rootView.findViewById(R.id.imgCityDown);

        imgCityUp.setOnClickListener(new OnClickListenerCityIml());
        imgCityDown.setOnClickListener(new OnClickListenerCityIml());

        ImageView imgCountryUp = rootView.findViewById(R.id.imgCountryUp);
        ImageView imgCountryDown = rootView.findViewById(R.id.imgCountryDown);
        Button btnOk = rootView.findViewById(R.id.btnOk);
        imgCountryUp.setOnClickListener(new OnClickListenerCountryIml());
        imgCountryDown.setOnClickListener(new OnClickListenerCountryIml());
        btnOk.setOnClickListener(new OnClickListenerCountryIml());

        initDefaultCoutryValue();
    }

    private void initDefaultCityValue() {
        mNumberPickerCity.setValue(mDefaultCityIndex);

    }

    private void initDefaultCoutryValue() {
        mNumberPickerCoutry.setValue(mDefaultCoutryIndex);
    }

    /**
     * The stored index must lie in the picker's 0..max range to land on one of the names.
     */
    private void initDefaultProvinceValue() {
        mNumberPickerProvince.setValue(mDefaultProvinceIndex);
    }

    /**
     * HOME uses the same province-only setup as PROVINCE; only the inflated layout differs.
     */
    private void initHome() {
        initProvincePicker();
    }

    /**
     * Sets up the only picker onCreateView builds; it expects a non-empty province list, as the
     * max value is size - 1 (one province gives a range of 0..0).
     */
    private void initProvincePicker() {
        if (mNumberPickerProvince == null) {
            mNumberPickerProvince = rootView.findViewById(R.id.number_picker_province);
        }

        //设置最大值
        mNumberPickerProvince.setMaxValue(mProvinceDataSource.size() - 1);
        //设置最小值，
        mNumberPickerProvince.setMinValue(0);

        mNumberPickerProvince.setDisplayedValues(getDisplayProvoince());

        mNumberPickerProvince.setFocusable(true);
        mNumberPickerProvince.setFocusableInTouchMode(true);

        mNumberPickerProvince.setEditTextInput(false);

        mNumberPickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            //oldVal 此时的value值，newVal 改变后的value值
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDefaultProvinceIndex = newVal;
            }

        });

        // These lookups need the inflated layout to contain the arrow images and btnOk; the
        // province layout and the home layout both go through here.
        ImageView imgUp = rootView.findViewById(R.id.imgProvinceUp);
        ImageView imgDown = rootView.findViewById(R.id.imgProvinceDown);
        Button btnOk = rootView.findViewById(R.id.btnOk);

        imgUp.setOnClickListener(new OnClickListenerProvinceIml());
        imgDown.setOnClickListener(new OnClickListenerProvinceIml());
        btnOk.setOnClickListener(new OnClickListenerProvinceIml());

        // Called last so the start index is applied to a picker that already has its range and
        // labels.
        initDefaultProvinceValue();
    }


    /**
     * create a fragmentDialog
     */
    public static AreaPickerDialog newInstance(Type type, int defaultProvinceIndex, int defaultCityIndex, int defaultCoutrIndex) {

        // Keys written here must match those read in onCreate (indices) and onCreateView (type);
        // the type must be non-null, because onCreateView switches on it.
        Bundle args = new Bundle();
        AreaPickerDialog fragment = new AreaPickerDialog();
        args.putSerializable("type", type);

        args.putInt("mDefaultProvinceIndex", defaultProvinceIndex);
        args.putInt("mDefaultCityIndex", defaultCityIndex);
        args.putInt("mDefaultCoutryIndex", defaultCoutrIndex);


        fragment.setArguments(args);

        return fragment;

    }

    /**
     * Event coordinates are relative to the root and the child's bounds to its parent, the root,
     * so both share one space; e.g. with the panel spanning top 600 to bottom 1200, a tap at y 300
     * dismisses. Returning false leaves the event unconsumed.
     */
    private void registerListener(View rootView) {

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // dismiss when the touch lies outside the first child, the picker panel
                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    View child = vg.getChildAt(0);
                    if (child != null) {
                        float y = event.getY();
                        float x = event.getX();
                        Rect frame = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        if (!frame.contains((int) x, (int) y)) {
                            AreaPickerDialog.this.dismiss();
                        }
                        frame.setEmpty();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Tries dismissAllowingStateLoss so dismissing after the host's state is saved doesn't throw;
     * if it fails anyway, logs and falls back to the normal dismiss.
     */
    @Override
    public void dismiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    public List<AddressCity> getCityDataSource() {
        return mCityDataSource;
    }

    public List<AddressCountry> getCountryDataSource() {
        return mCountryDataSource;
    }

    public List<AddressProvince> getProvinceDataSource() {
        return mProvinceDataSource;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads indices from the arguments on every creation, so values set through
        // setDefault*Index before this point are replaced; a fragment not built by newInstance has
        // no arguments and fails here.
        mDefaultCityIndex = getArguments().getInt("mDefaultCityIndex");
        mDefaultCoutryIndex = getArguments().getInt("mDefaultCoutryIndex");
        mDefaultProvinceIndex = getArguments().getInt("mDefaultProvinceIndex");

        // A recreated dialog has lost the province list its caller set, so it reads the same list
        // again; without it the province picker can't be built.
        if (mProvinceDataSource == null) {
            mProvinceDataSource = DatabaseManager.AddressQuery.listProvinces();
        }

        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mExtraType = (Type) getArguments().getSerializable("type");
        switch (mExtraType) {
            case AREA:              //区
                rootView = inflater.inflate(R.layout.layout_widget_area_picker, container, false);
                initArea();
                break;
            case HOME:
                rootView = inflater.inflate(R.layout.layout_widget_home_picker, container, false);
                initHome();
                break;
            case PROVINCE:      //省、市
                rootView = inflater.inflate(R.layout.layout_widget_province_picker, container, false);
                initProvincePicker();
                break;
        }

        // Registered after inflation for every type, so each layout dismisses on a touch outside
        // its panel.
        registerListener(rootView);
        return rootView;
    }

    /**
     * Must be called before the view is created, because the init methods read the list then.
     */
    public void setCityDataSource(List<AddressCity> cityDataSource) {
        mCityDataSource = cityDataSource;
    }

    public void setCountryDataSource(List<AddressCountry> countryDataSource) {
        mCountryDataSource = countryDataSource;
    }

    /**
     * Only lasts if called after onCreate, since onCreate overwrites all three index fields from
     * the arguments.
     */
    public void setDefaultCityIndex(int defaultCityIndex) {
        this.mDefaultCityIndex = defaultCityIndex;
    }

    public void setDefaultCountryIndex(int defaultCoutryIndex) {
        this.mDefaultCoutryIndex = defaultCoutryIndex;
    }

    public void setDefaultProvinceIndex(int defaultProvinceIndex) {
        this.mDefaultProvinceIndex = defaultProvinceIndex;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
    }

    /**
     * A list set here takes precedence over the DatabaseManager lookup, which onCreate makes only
     * while this field is still null.
     */
    public void setProvinceDataSource(List<AddressProvince> provinceDataSource) {
        mProvinceDataSource = provinceDataSource;
    }

    /**
     * Skips showing when already added, so a second call doesn't add the fragment twice. If the
     * normal show throws IllegalStateException, as it does once the host's state is saved, the
     * fragment is added through a transaction committed with state loss allowed.
     */
    @Override
    public void show(FragmentManager fragmentManager, String s) {
        try {
            if (!isAdded()) {
                super.show(fragmentManager, s);
            }
        } catch (IllegalStateException e) {
            if (!isAdded()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, s);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Receives the selected indices in province, city, country order after OK.
     */
    public interface OnCompleteListener {
        void onComplete(int defaultProvinceIndex, int defaultCityIndex, int defaultCoutrIndex);
    }

    private class OnClickListenerCityIml implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgCityUp:                //上
                    mNumberPickerCity.changeValueByOne(false);
                    break;
                case R.id.imgCityDown:          //下
                    mNumberPickerCity.changeValueByOne(true);
                    break;
                // Dismisses first, then reports the index fields, which dismissal leaves
                // untouched.
                case R.id.btnOk:                  //确定
                    AreaPickerDialog.this.dismiss();
                    if (mOnCompleteListener != null)
                        mOnCompleteListener.onComplete(mDefaultProvinceIndex, mDefaultCityIndex, mDefaultCoutryIndex);
                    break;
            }
        }
    }

    private class OnClickListenerCountryIml implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgCountryUp:                //上
                    mNumberPickerCoutry.changeValueByOne(false);
                    break;
                case R.id.imgCountryDown:
                    mNumberPickerCoutry.changeValueByOne(true);
                    break;
                // Same OK handling as the city and province listeners.
                case R.id.btnOk:                  //确定
                    AreaPickerDialog.this.dismiss();
                    if (mOnCompleteListener != null)
                        mOnCompleteListener.onComplete(mDefaultProvinceIndex, mDefaultCityIndex, mDefaultCoutryIndex);
                    break;
            }
        }
    }

    private class OnClickListenerProvinceIml implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Up passes false and down passes true to changeValueByOne, the same as in the
                // other two listener classes.
                case R.id.imgProvinceUp:                //上
                    mNumberPickerProvince.changeValueByOne(false);
                    break;
                case R.id.imgProvinceDown:          //下
                    mNumberPickerProvince.changeValueByOne(true);
                    break;
                case R.id.btnOk:                  //确定
                    AreaPickerDialog.this.dismiss();
                    if (mOnCompleteListener != null)
                        mOnCompleteListener.onComplete(mDefaultProvinceIndex, mDefaultCityIndex, mDefaultCoutryIndex);
                    break;
            }
        }
    }

    /**
     * 类型
     */
    public enum Type {
        PROVINCE, HOME, AREA
    }
}
