/*
 * Lets the user choose a range of ages or heights on two wheel pickers and reports the chosen list
 * indexes to an OnCompleteListener when OK is tapped. onCreate reads the type and starting indexes
 * from the arguments and sets the number offset. onCreateView builds the full list for that type,
 * sets up the min picker, and then derives the max picker from it. Each change of the min picker
 * rebuilds the max list as the tail of the full list that starts at the chosen min entry, so the
 * max list holds no entry below the min. The max index is counted within that tail, not within the
 * full list.
 */
package com.solvoza.assignation.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;

public class AgeLevelPickerDialog extends DialogFragment {

    /**
     * Label at index 0 of each list and the only entry there that is not a number.
     */
    public static final String HEADER = "不限";

    public enum Type {
        AGE,
        HEIGHT
    }

    /**
     * Selects the unit hints, the list length and mOffset; it is read from the arguments in
     * onCreate.
     */
    private Type mType;

    @BindView(R.id.number_picker_min_age)
    NumberPicker mNumberPickerMinAge;

    @BindView(R.id.txtHintProvince)
    TextView mTxtHintProvince;

    @BindView(R.id.txtHintAge)
    TextView mTxtHintAge;

    @BindView(R.id.number_picker_max_age)
    NumberPicker mNumberPickerMaxAge;

    /**
     * Built in onCreateView. Index 0 is HEADER, and index i holds mOffset + i.
     */
    private String[] arrayMin;

    /**
     * Selected index into arrayMin. It starts from the arguments and then follows the min picker.
     */
    private int mDefaultMinIndex;
    /**
     * Selected index within the tail array from getMaxArray, not within arrayMin; this is the
     * value OK reports.
     */
    private int mDefaultMaxIndex;
    /**
     * Starting max index from the arguments. Every rebuild of the max picker selects this index
     * again.
     */
    private int mDefaultMaxIndexTmp;
    /**
     * Added to a list position to get the number shown there: 17 for AGE and 149 for HEIGHT.
     */
    private int mOffset;
    private OnCompleteListener mOnCompleteListener;

    /**
     * getMaxArray resets mDefaultMaxIndex to 0 before the length test, so the test passes whenever
     * the tail is non-empty, which holds while mDefaultMinIndex is a valid index. The picker is
     * then set to mDefaultMaxIndexTmp and mDefaultMaxIndex copies it. Example: AGE with min index
     * 3 gives a tail of 46 entries, from "20" to "65".
     */
    private void initMaxPickerView() {
        String[] array = getMaxArray();
        Logger.d(array);
        if (array.length > mDefaultMaxIndex) {
            mNumberPickerMaxAge.setMaxValue(array.length - 1);
            mNumberPickerMaxAge.setDisplayedValues(array);
            mNumberPickerMaxAge.setMinValue(0);
            mNumberPickerMaxAge.setFocusable(true);
            mNumberPickerMaxAge.setFocusableInTouchMode(true);
            mNumberPickerMaxAge.setEditTextInput(false);
            mNumberPickerMaxAge.setValue(mDefaultMaxIndexTmp);
            mDefaultMaxIndex = mDefaultMaxIndexTmp;
            mNumberPickerMaxAge.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mDefaultMaxIndex = newVal;
                    Logger.d("mDefaultMaxIndex = " + mDefaultMaxIndex);
                }
            });
        }
    }

    /**
     * Shows all of arrayMin and starts on the min index from the arguments. Each change stores the
     * new index and rebuilds the max picker.
     */
    private void initMinAgePicker() {
        mNumberPickerMinAge.setMaxValue(arrayMin.length - 1);
        mNumberPickerMinAge.setMinValue(0);
        mNumberPickerMinAge.setDisplayedValues(arrayMin);
        mNumberPickerMinAge.setFocusable(true);
        mNumberPickerMinAge.setFocusableInTouchMode(true);
        mNumberPickerMinAge.setEditTextInput(false);
        mNumberPickerMinAge.setValue(mDefaultMinIndex);
        mNumberPickerMinAge.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDefaultMinIndex = newVal;
                // Must follow the assignment above, because getMaxArray slices from
                // mDefaultMinIndex.
                initMaxPickerView();
                Logger.d("mDefaultMinIndex = " + mDefaultMinIndex);
            }
        });
    }

    /**
     * The min index is stored under the key "defaultMixIndex", and onCreate reads that same key.
     */
    public static AgeLevelPickerDialog newInstance(Type type, int defaultMinIndex, int defaultMaxIndex) {
        Bundle args = new Bundle();
        AgeLevelPickerDialog fragment = new AgeLevelPickerDialog();
        args.putSerializable("type", type);
        args.putInt("defaultMixIndex", defaultMinIndex);
        args.putInt("defaultMaxIndex", defaultMaxIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A touch on the root outside its first child, the picker panel, dismisses the dialog.
     * Returning false leaves the event unconsumed.
     */
    private void registerListener(View view) {
        // 初始化点击事件方法
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) v;
                    View view = viewGroup.getChildAt(0);
                    if (view != null) {
                        float y = event.getY();
                        float x = event.getX();
                        // The child's bounds are relative to the root, which is the same space as
                        // the event's x and y, so the two can be compared directly.
                        Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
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
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * Copies arrayMin from mDefaultMinIndex to its end, so index 0 of the result is the selected
     * min entry; with min index 0 the copy is the whole list, starting with HEADER. As a side
     * effect it sets mDefaultMaxIndex to 0. arrayMin must already exist, so this works only after
     * onCreateView has built it.
     */
    public String[] getMaxArray() {
        int total = arrayMin.length;
        String[] arrayMax = new String[total - mDefaultMinIndex];
        System.arraycopy(arrayMin, mDefaultMinIndex, arrayMax, 0, total - mDefaultMinIndex);
        mDefaultMaxIndex = 0;
        return arrayMax;
    }

    /**
     * Builds 49 entries for AGE: HEADER, then mOffset + i for i from 1 to 48, which with offset 17
     * is "18" to "65".
     */
    public String[] getMinArray() {
        String[] mArray = new String[49];
        for (int i = 0; i < mArray.length; i++) {
            if (i == 0) {
                mArray[0] = HEADER;
            } else {
                mArray[i] = String.valueOf(mOffset + i);
            }
        }
        return mArray;
    }

    /**
     * Builds 51 entries for HEIGHT: with offset 149 these are HEADER, then "150" to "199".
     */
    public String[] getMinHeightArray() {
        String[] mArray = new String[51];
        for (int i = 0; i < mArray.length; i++) {
            if (i == 0) {
                mArray[0] = HEADER;
            } else {
                mArray[i] = String.valueOf(mOffset + i);
            }
        }
        return mArray;
    }

    /**
     * Each arrow steps its picker by one through changeValueByOne, passing true for Down and false
     * for Up. OK dismisses first and then reports the type, the min index and the max index if a
     * listener is set.
     */
    @OnClick({R.id.imgMinAgeUp, R.id.imgMaxAgeUp, R.id.imgMinAgeDown, R.id.imgMaxAgeDown, R.id.btnOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMinAgeUp:
                mNumberPickerMinAge.changeValueByOne(false);
                break;
            case R.id.imgMaxAgeUp:
                mNumberPickerMaxAge.changeValueByOne(false);
                break;
            case R.id.imgMinAgeDown:
                mNumberPickerMinAge.changeValueByOne(true);
                break;
            case R.id.imgMaxAgeDown:
                mNumberPickerMaxAge.changeValueByOne(true);
                break;
            case R.id.btnOk:
                dismiss();
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete(mType, mDefaultMinIndex, mDefaultMaxIndex);
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the dialog has to be created through
        // newInstance.
        mType = (Type) (getArguments().get("type"));
        mDefaultMinIndex = getArguments().getInt("defaultMixIndex");
        mDefaultMaxIndexTmp = getArguments().getInt("defaultMaxIndex");
        // mType must not be null here, because a switch on a null enum throws
        // NullPointerException.
        switch (mType) {
            case AGE:
                mOffset = 17;
                break;
            case HEIGHT:
                mOffset = 149;
                break;
        }
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_widget_age_level_picker, container, false);
        ButterKnife.bind(this, view);
        registerListener(view);
        // arrayMin is assigned here, before initMinAgePicker and initMaxPickerView, both of which
        // read it.
        switch (mType) {
            case AGE:
                mTxtHintProvince.setText(R.string.msg_unit_age);
                mTxtHintAge.setText(R.string.msg_unit_age);
                arrayMin = getMinArray();
                break;
            case HEIGHT:
                mTxtHintProvince.setText(R.string.msg_unit_height);
                mTxtHintAge.setText(R.string.msg_unit_height);
                arrayMin = getMinHeightArray();
                break;
        }
        // The min picker comes first, since the max list is sliced from the min selection.
        initMinAgePicker();
        initMaxPickerView();
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException e) {
            // State already saved: add the dialog through a transaction instead
            if (!isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Both values are list indexes for either type. minAge indexes the full list and maxAge
     * indexes the tail that starts at it, so the chosen max entry sits at full-list index minAge +
     * maxAge; for example, AGE with 3 and 5 gives arrayMin[8], "25".
     */
    public interface OnCompleteListener {
        void onComplete(Type type, int minAge, int maxAge);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.mOnCompleteListener = onCompleteListener;
    }
}
