/*
 * A one-wheel picker fragment. newInstance stores the filter type and the current choice's text,
 * initVariables picks the option array for that type and finds the start position, and bindView
 * loads the array into the NumberPicker. The wheel's change listener keeps mPosition current and
 * the arrow images step the wheel. OK closes the dialog and reports mPosition, while cancelling by
 * back or an outside tap reports onCancel instead.
 */
package com.solvoza.assignation.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ls.dsyh.R;
import com.solvoza.assignation.lookup.ProfileOptions;

import java.util.Arrays;

/**
 * One-wheel picker over a filter's options (education or income), "不限" first. OK reports the
 * position in getDataSource() and the level sent to the server, which is that same position: 0
 * means no limit.
 */
public class SinglePickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private Type mType;
    private String[] mDataSource;
    private int mPosition;
    private IPickerDialogListener mListener;
    private NumberPicker mNumberPicker;

    /**
     * defaultValue is the text of the current choice; an unknown or null one starts on "不限".
     */
    public static SinglePickerDialog newInstance(Type type, String defaultValue) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putString("defaultValue", defaultValue);
        SinglePickerDialog fragment = new SinglePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mType = (Type) getArguments().getSerializable("type");
        // Any type other than ACADEMIC, null included, gets the income list.
        mDataSource = mType == Type.ACADEMIC ? ProfileOptions.educationOptions() : ProfileOptions.salaryOptionsWithAny();
        // indexOf gives -1 when the text is not in the array, and max(0, …) turns that into
        // position 0.
        mPosition = Math.max(0, Arrays.asList(mDataSource).indexOf(getArguments().getString("defaultValue")));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_widget_page_picker, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        mNumberPicker = view.findViewById(R.id.cv_picker_single);
        // The range is 0 to length - 1, one value per label; e.g. 6 options give values 0 to 5.
        mNumberPicker.setMaxValue(mDataSource.length - 1);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setDisplayedValues(mDataSource);
        mNumberPicker.setFocusable(true);
        mNumberPicker.setFocusableInTouchMode(true);
        mNumberPicker.setEditTextInput(false);
        // Set before the change listener is attached, so the start position is not reported as a
        // change.
        mNumberPicker.setValue(mPosition);
        mNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mPosition = newVal;
            }
        });
        view.findViewById(R.id.imgUp).setOnClickListener(this);
        view.findViewById(R.id.imgDown).setOnClickListener(this);
        view.findViewById(R.id.btnOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgUp:
                mNumberPicker.changeValueByOne(false);
                break;
            case R.id.imgDown:
                mNumberPicker.changeValueByOne(true);
                break;
            case R.id.btnOk:
                dismiss();
                // Both position and value receive mPosition, the same number; e.g. picking the
                // third option reports 2 and 2.
                if (mListener != null) mListener.onValue(mType, mPosition, mPosition);
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel reaches here, not the dismiss() from OK, so a listener gets either onValue
        // or onCancel for one showing.
        if (mListener != null) mListener.onCancel();
    }

    public String[] getDataSource() {
        // Returns the array itself, so a caller can map a reported position back to its text.
        return mDataSource;
    }

    public void setListener(IPickerDialogListener listener) {
        mListener = listener;
    }

    public enum Type {
        ACADEMIC, INCOME
    }

    public interface IPickerDialogListener {
        void onCancel();

        void onValue(Type type, int position, int value);
    }
}
