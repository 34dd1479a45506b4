/*
 * Shows a three-wheel birthday picker in a frameless dialog and writes the chosen date back into a
 * profile node. newInstance stores a default birthday string and the node in the arguments.
 * onCreateView splits the default on "-", builds the year and month labels, then sets up the
 * wheels. The three index fields are shared state: each wheel's listener writes its own index,
 * year and month changes rebuild the day labels for the new month length, and the OK button reads
 * all three indexes to form a "yyyy-MM-dd" string. A touch outside the panel dismisses the dialog.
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
import com.ls.dsyh.R;
import com.solvoza.assignation.lookup.ProfileOptions;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayPickerDialog extends DialogFragment {

    /**
     * Wheel values are indexes into the matching label array, not the day, month or year numbers
     * themselves.
     */
    @BindView(R.id.number_picker_day)
    NumberPicker mNumberPickerDay;

    @BindView(R.id.number_picker_month)
    NumberPicker mNumberPickerMonth;

    @BindView(R.id.number_picker_year)
    NumberPicker mNumberPickerYear;

    /**
     * Labels shown on the three wheels. A wheel's value indexes into its array, so each array must
     * be set before its wheel is configured.
     */
    private String[] mYearArray;
    private String[] mMonthArray;
    private String[] mDayArray;

    /**
     * Selected index on each wheel. It is seeded from the default birthday while the labels are
     * built, then overwritten by the wheel listeners and read by the OK button.
     */
    private int mDefaultYearIndex;
    private int mDefaultMonthIndex;
    private int mDefaultDayIndex;

    /**
     * Default birthday split on "-", expected as year, month and day. It stays null when no
     * default was passed, and every match checks for exactly three parts.
     */
    private String[] birthday;
    /**
     * Node whose birth, constellation and age fields the OK button fills. It is held as
     * Serializable and used only after an instanceof check.
     */
    private Serializable node;

    /**
     * Left-pads a single character with one zero, so "7" becomes "07" while "12" and "07" come
     * back unchanged. An empty string stays empty.
     */
    private String format(String str) {
        String format = str;
        if (str.length() == 1)
            format = "0" + str;
        return format;
    }

    /**
     * Counts whole years between birth, given as "yyyy-MM-dd", and now: the year difference, less
     * one when today's day of the year comes before the birth day of the year. For a birth on
     * 1990-12-01 checked in June 2020 that is 30 - 1 = 29. It returns null for an empty or
     * unparseable date and throws IllegalArgumentException for a date after now.
     */
    private Integer getAge(String birth) {
        Integer cyear = null;
        try {
            Calendar cal = Calendar.getInstance();
            Calendar pre = Calendar.getInstance();
            if (!TextUtils.isEmpty(birth)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                pre.setTime(new Date());
                cal.setTime(sdf.parse(birth));
                if (cal.after(pre)) {
                    throw new IllegalArgumentException("Can't be born in the future");
                }
                cyear = pre.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
                if (pre.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) {
                    cyear -= 1;
                }
            }
        } catch (ParseException e) {
            Logger.e(e.getMessage());
        }
        return cyear;
    }

    /**
     * Day labels run from "1" to the month's length. A previous day index past the last entry is
     * reset to 0 before the labels are built.
     */
    private String[] getDayArray(String year, String month) {

        // Sized by the month's length. getDaysOfMonth returns 0 when parsing fails, which gives an
        // empty array.
        String[] array = new String[getDaysOfMonth(year, month)];

        // Keeps the chosen day when it still exists. For example, day 31 (index 30) falls back to
        // index 0, day 1, on a switch to a 30-day month.
        if (mDefaultDayIndex > (array.length - 1)) {
            mDefaultDayIndex = 0;
        }

        for (int i = 0, j = 1; i < array.length; i++, j++) {
            array[i] = String.valueOf(j);

            // Both sides are padded, so a day part "9" or "09" selects index 8. Only the first
            // build, before mDayArray is set, takes the default day; later builds keep the chosen one.
            if (mDayArray == null && birthday != null && birthday.length == 3 && format(array[i]).equals(format(birthday[2]))) {
                mDefaultDayIndex = i;
            }

        }
        return array;


    }

    /**
     * Parses year and month with the "yyyy-MM" pattern and takes that month's largest day from the
     * Calendar: "2000" and "02" give 29, "1999" and "02" give 28. A parse failure is logged and 0
     * is returned.
     */
    public static int getDaysOfMonth(String year, String month) {
        int days = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            calendar.setTime(sdf.parse(year + "-" + month));
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            Logger.e(e.getMessage());
        }
        return days;
    }


    /**
     * Month labels run from "1" to "12", unpadded like the day labels; they are compared padded, so
     * a month part "5" or "05" selects index 4.
     */
    private String[] getMonthArray() {

        String[] array = new String[12];
        for (int i = 0, j = 1; i < array.length; i++, j++) {
            array[i] = String.valueOf(j);

            if (birthday != null && birthday.length == 3 && format(array[i]).equals(format(birthday[1]))) {
                mDefaultMonthIndex = i;
            }
        }
        return array;
    }

    /**
     * Builds 44 year labels, "1972" through "2015". The default year is matched by exact string,
     * so a year outside this range leaves mDefaultYearIndex unchanged.
     */
    private String[] getYearArray() {
        String[] yearArray = new String[44];

        int startYear = 1972;
        for (int i = 0; i < yearArray.length; i++) {
            yearArray[i] = String.valueOf(startYear);
            ++startYear;
            if (birthday != null && birthday.length == 3 && yearArray[i].equals(birthday[0])) {
                mDefaultYearIndex = i;
            }
        }
        return yearArray;
    }

    /**
     * Reloads the day wheel from the current mDayArray and restores mDefaultDayIndex. It runs
     * again after every year or month change, so the range and labels are replaced before the
     * index is restored.
     */
    private void initDayPicker() {

        mNumberPickerDay.setMaxValue(mDayArray.length - 1);
        mNumberPickerDay.setMinValue(0);
        mNumberPickerDay.setDisplayedValues(mDayArray);
        mNumberPickerDay.setFocusable(true);
        mNumberPickerDay.setFocusableInTouchMode(true);
        mNumberPickerDay.setEditTextInput(false);
        mNumberPickerDay.setValue(mDefaultDayIndex);
        mNumberPickerDay.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Only the index is stored; the day label is looked up when OK is pressed.
                mDefaultDayIndex = newVal;
            }
        });

    }

    /**
     * Builds the first day labels, then sets up the month wheel and the day wheel. It must run
     * after mYearArray and mMonthArray exist.
     */
    private void initMonthPicker() {

        // Without a default birthday the first day labels are for January 1972, which has 31 days.
        // The rebuilds in both listeners also use 1972 as the year in that case.
        if (birthday == null) {
            mDayArray = getDayArray("1972", "01");
        } else {
            mDayArray = getDayArray(mYearArray[mDefaultYearIndex], mMonthArray[mDefaultMonthIndex]);
        }

        mNumberPickerMonth.setMaxValue(mMonthArray.length - 1);
        mNumberPickerMonth.setMinValue(0);
        mNumberPickerMonth.setDisplayedValues(mMonthArray);
        mNumberPickerMonth.setFocusable(true);
        mNumberPickerMonth.setFocusableInTouchMode(true);
        mNumberPickerMonth.setEditTextInput(false);
        mNumberPickerMonth.setValue(mDefaultMonthIndex);
        mNumberPickerMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // The index is stored before the day labels are rebuilt from it, and the day wheel
                // is then reloaded with the new length.
                mDefaultMonthIndex = newVal;
                if (birthday == null) {
                    mDayArray = getDayArray("1972", mMonthArray[mDefaultMonthIndex]);
                } else {
                    mDayArray = getDayArray(mYearArray[mDefaultYearIndex], mMonthArray[mDefaultMonthIndex]);
                }
                initDayPicker();
            }
        });

        initDayPicker();

    }

    /**
     * Sets up the year wheel. A year change rebuilds the day labels because February's length
     * depends on the year.
     */
    private void initYearPicker() {
        mNumberPickerYear.setMaxValue(mYearArray.length - 1);
        mNumberPickerYear.setMinValue(0);
        mNumberPickerYear.setDisplayedValues(mYearArray);
        mNumberPickerYear.setFocusable(true);
        mNumberPickerYear.setFocusableInTouchMode(true);
        mNumberPickerYear.setEditTextInput(false);
        mNumberPickerYear.setValue(mDefaultYearIndex);
        mNumberPickerYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                mDefaultYearIndex = newVal;
                if (birthday == null) {
                    mDayArray = getDayArray("1972", mMonthArray[mDefaultMonthIndex]);
                } else {
                    mDayArray = getDayArray(mYearArray[mDefaultYearIndex], mMonthArray[mDefaultMonthIndex]);
                }
                initDayPicker();
            }
        });
    }

    /**
     * Packs the node and the default birthday, expected as "yyyy-MM-dd", into the arguments so
     * they survive fragment re-creation. onCreateView reads them back under the same keys.
     */
    public static BirthdayPickerDialog newInstance(ProfileInfoLeftNode node, String defaultBirthday) {
        Bundle bundle = new Bundle();
        BirthdayPickerDialog dialog = new BirthdayPickerDialog();
        bundle.putString("defaultBirthday", defaultBirthday);
        bundle.putSerializable("node", node);
        dialog.setArguments(bundle);
        return dialog;
    }

    // Dismisses the dialog when a touch lies outside the first child, the picker panel
    private void registerListener(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (view instanceof ViewGroup) {
                    View child = ((ViewGroup) view).getChildAt(0);
                    if (child != null) {
                        float y = event.getY();
                        float x = event.getX();
                        // The child's bounds are in the parent's coordinates, the same frame as
                        // the event's x and y, because the listener sits on the parent.
                        Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                        if (!rect.contains((int) x, (int) y)) {
                            dismiss();
                        }
                        rect.setEmpty();
                    }
                }
                // Returns false so the touch is not consumed and still reaches other handlers.
                return false;
            }
        });
    }

    /**
     * Dismisses while allowing state loss, so closing after the host has saved its state does not
     * fail. If that throws, the plain dismiss is tried instead.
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

    /**
     * OK writes the selection into the node; each of the six arrow buttons steps one wheel by one
     * position.
     */
    @OnClick({R.id.btnOk, R.id.imgYearDown, R.id.imgYearUp, R.id.imgDayDown, R.id.imgDayUp, R.id.imgMonthDown, R.id.imgMonthUp})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                if (node instanceof ProfileInfoLeftNode) {
                    // Example: indexes 13, 2 and 6 give "1985-03-07", with month and day padded to
                    // two digits.
                    String birthday = mYearArray[mDefaultYearIndex] + "-" + format(mMonthArray[mDefaultMonthIndex]) + "-" + format(mDayArray[mDefaultDayIndex]);
                    ((ProfileInfoLeftNode) node).birth = birthday;
                    try {
                        // the constellation is only set when the month is numeric
                        Integer.parseInt(mMonthArray[mDefaultMonthIndex]);
                        ((ProfileInfoLeftNode) node).constellation = ProfileOptions.getZodiac(birthday);
                    } catch (NumberFormatException e) {
                        Logger.e(e.getMessage());
                    }
                    ((ProfileInfoLeftNode) node).age = getAge(birthday);
                    // Posts event code 8 with an empty payload once all three node fields are set.
                    RxBus.getInstance().post(8, "");
                }
                // The dialog closes whatever the node type.
                dismiss();
                break;
            case R.id.imgYearDown:
                mNumberPickerYear.changeValueByOne(true);
                break;
            case R.id.imgYearUp:
                mNumberPickerYear.changeValueByOne(false);
                break;
            case R.id.imgDayDown:
                mNumberPickerDay.changeValueByOne(true);
                break;
            case R.id.imgDayUp:
                mNumberPickerDay.changeValueByOne(false);
                break;
            case R.id.imgMonthDown:
                mNumberPickerMonth.changeValueByOne(true);
                break;
            case R.id.imgMonthUp:
                mNumberPickerMonth.changeValueByOne(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AgePickerTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_profile_modify_birth_dialog, container, false);
        ButterKnife.bind(this, view);

        // The default must be split before the label arrays are built, because getYearArray and
        // getMonthArray match against it while building.
        String birthday = getArguments().getString("defaultBirthday");

        node = getArguments().getSerializable("node");

        if (!TextUtils.isEmpty(birthday)) {
            this.birthday = birthday.split("-");
        }

        // Years and months come before the wheel setup, which indexes into both arrays.
        // initMonthPicker then builds the days and loads the day wheel.
        mYearArray = getYearArray();
        mMonthArray = getMonthArray();
        initYearPicker();
        initMonthPicker();
        registerListener(view);
        return view;
    }


    /**
     * Adds the dialog only when it is not already added, so repeated calls show one copy.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (IllegalStateException ignore) {
            // fall back to adding the dialog through a manual transaction
            if (!isAdded()) {
                // commitAllowingStateLoss lets the add go through even after the host has saved
                // its state, the case in which super.show throws IllegalStateException.
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            }
        }

    }

}
