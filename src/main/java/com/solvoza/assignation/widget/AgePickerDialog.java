/*
 * Shows one wheel of ages from 18 to 65 and, when OK is tapped, passes the chosen age as a number
 * to IAgePickerDialogListener; it also forwards a cancel. currentAge holds the age while the
 * picker works in indexes, so the two always differ by 18. The selection survives recreation as a
 * string in the saved state. onCreate and onCreateView read that string back into defaultAge, and
 * initValue parses it.
 */
package com.solvoza.assignation.widget;

import android.content.DialogInterface;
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ls.dsyh.R;

public class AgePickerDialog extends DialogFragment {
    public interface IAgePickerDialogListener {
        void onCancel();

        void onValue(int age);
    }

    /**
     * Starting selection as text. Only its first two characters are parsed, so it must begin with
     * a two-digit age.
     */
    private String defaultAge = "24岁";
    /**
     * Chosen age, not a picker index; the index is currentAge - 18.
     */
    private int currentAge = 18;
    private IAgePickerDialogListener listener;
    /**
     * Cleared on the first OK tap, so a second tap before the dialog is gone cannot report the
     * value again.
     */
    private boolean isClickable = true;

    @BindView(R.id.imgUp)
    ImageView imgUp;

    @BindView(R.id.imgDown)
    ImageView imgDown;

    @BindView(R.id.cv_picker_single)
    NumberPicker numberPicker;

    /**
     * Builds 48 labels, where index i shows age i + 18, from "18岁" to "65岁". initNumberView calls
     * this twice, and each call builds a new array.
     */
    private String[] getAgeData() {
        String[] mArray = new String[48];
        for (int i = 0; i < mArray.length; i++) {
            mArray[i] = i + 18 + "岁";
        }
        return mArray;
    }

    /**
     * The range and the change listener are set before initValue, so the starting selection lands
     * on a picker that already has its full range.
     */
    private void initNumberView() {
        numberPicker.setMaxValue(getAgeData().length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setDisplayedValues(getAgeData());
        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);
        numberPicker.setEditTextInput(false);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                currentAge = newVal + 18;
            }
        });
        initValue();
    }

    private void initValue() {
        // getString returns null when the key is absent, and isEmpty treats null as empty, so in
        // that case currentAge keeps 18.
        if (!TextUtils.isEmpty(defaultAge)) {
            try {
                // For example, "24岁" parses to 24 and selects index 6. Every age in the range has
                // two digits, so this slice holds the whole number. A start that does not parse
                // throws before the assignment, and the catch leaves currentAge and the picker
                // unchanged.
                currentAge = Integer.valueOf(defaultAge.substring(0, 2));
                numberPicker.setValue(currentAge - 18);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public static AgePickerDialog newInstance() {
        Bundle args = new Bundle();
        AgePickerDialog fragment = new AgePickerDialog();
        fragment.setArguments(args);
        return fragment;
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
     * Forwards a cancel of the dialog to the listener. Closing through dismiss() does not pass
     * through here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null)
            listener.onCancel();
    }

    @OnClick({R.id.btnOk, R.id.imgUp, R.id.imgDown})
    public void onClick(View view) {
        switch (view.getId()) {
            // The listener gets the value before dismiss runs.
            case R.id.btnOk:
                if (isClickable) {
                    isClickable = false;
                    if (listener != null)
                        listener.onValue(currentAge);
                    dismiss();
                }
                break;
            case R.id.imgDown:
                numberPicker.changeValueByOne(true);
                break;
            case R.id.imgUp:
                numberPicker.changeValueByOne(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            defaultAge = savedInstanceState.getString("age");
        }
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeats the restore done in onCreate from the same key. This one runs just before
        // initNumberView uses defaultAge.
        if (savedInstanceState != null) {
            defaultAge = savedInstanceState.getString("age");
        }
        View view = inflater.inflate(R.layout.layout_widget_page_picker, container, false);
        ButterKnife.bind(this, view);
        initNumberView();
        // Dismisses on a touch outside the first child, the picker panel. Returning false leaves
        // the touch unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) v;
                    View view = viewGroup.getChildAt(0);
                    if (view != null) {
                        float y = event.getY();
                        float x = event.getX();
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
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored as the age plus the unit suffix, the same form as the built-in default, which
            // initValue parses by its first two characters.
            outState.putString("age", currentAge + "岁");
        }
    }

    public void setListener(IAgePickerDialogListener listener) {
        this.listener = listener;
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
}
