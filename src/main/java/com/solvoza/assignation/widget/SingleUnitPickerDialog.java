/*
 * A one-wheel picker for one profile field. newInstance stores the node to edit, the field type
 * and its current text. initVariables picks that type's option array and start index, and bindView
 * shows each option with its unit suffix. The wheel listener keeps mIndex current. OK writes the
 * chosen option into the node read from the arguments, posts the bus event for the node's class
 * and closes. A node of neither class is left as is with no event posted, but OK still closes.
 */
package com.solvoza.assignation.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ls.dsyh.R;
import com.solvoza.assignation.lookup.ProfileOptions;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One-wheel picker for a single profile field. OK writes the choice into the node passed to
 * newInstance and posts 8 (height, weight and blood, on a ProfileInfoLeftNode) or 9 (the
 * ProfileInfoRightNode fields, as id and text) on RxBus.
 */
public class SingleUnitPickerDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Held as Serializable so either node class fits in the arguments Bundle; onClick branches on
     * its runtime class.
     */
    private Serializable mNode;
    private Type mType;
    private String[] mOptions;
    /**
     * Index into mOptions of the wheel's current value; for right-hand fields it is also the id
     * that is written.
     */
    private int mIndex;
    private NumberPicker mNumberPicker;

    /**
     * currentValue is the field's text (the number for height and weight) or null; an unknown one
     * starts on the first option.
     */
    public static SingleUnitPickerDialog newInstance(Serializable node, Type type, String currentValue) {
        Bundle args = new Bundle();
        args.putSerializable("node", node);
        args.putSerializable("type", type);
        args.putString("currentValue", currentValue);
        SingleUnitPickerDialog fragment = new SingleUnitPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The option lists of ProfileOptions, as ProfileInfoActivity reads the ids back.
     */
    private static String[] options(Type type) {
        // WILLHAVEBABY has no case and takes the default list; a null type would throw from the
        // switch, so the type must be set.
        switch (type) {
            case HEIGHT:
                return ProfileOptions.heightOptions();
            case WEIGHT:
                return ProfileOptions.weightOptions();
            case BLOOD:
                return ProfileOptions.bloodTypeOptions();
            case EDUCATION:
                return ProfileOptions.educationLevels();
            case PROFESSION:
                return ProfileOptions.occupationOptions();
            case SALARY:
                return ProfileOptions.salaryOptions();
            case CHARM:
                return ProfileOptions.appearanceOptions();
            case MARRAY:
                return ProfileOptions.maritalStatusOptions();
            case HOUSE:
                return ProfileOptions.housingOptions();
            case WILLDISTANCELOVE:
                return ProfileOptions.willingnessOptions();
            case TYPEOFLIKE:
                return ProfileOptions.personalityOptions();
            case WILLINTIMATEBEHAVIOR:
                return ProfileOptions.abilityOptions();
            case WILLLIVEPARENT:
                return ProfileOptions.acceptanceOptions();
            default:
                return ProfileOptions.intentionOptions();
        }
    }

    /**
     * The suffix goes on the wheel labels only; the value written is the bare option, e.g. an
     * option "170" would show as "170cm" and be stored as 170.
     */
    private String unit() {
        switch (mType) {
            case HEIGHT:
                return "cm";
            case WEIGHT:
                return "斤";
            case BLOOD:
                return "型";
            default:
                return "";
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mNode = getArguments().getSerializable("node");
        mType = (Type) getArguments().getSerializable("type");
        mOptions = options(mType);
        // Compared against the bare options, so the text must carry no unit; a missing or null
        // value gives -1, which is clamped to 0, the first option.
        mIndex = Math.max(0, Arrays.asList(mOptions).indexOf(getArguments().getString("currentValue")));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_widget_page_picker, container, false);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        // The labels are built apart from mOptions, so the unit never reaches the values written
        // on OK.
        String[] labels = new String[mOptions.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mOptions[i] + unit();
        }
        mNumberPicker = view.findViewById(R.id.cv_picker_single);
        mNumberPicker.setMaxValue(labels.length - 1);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setDisplayedValues(labels);
        mNumberPicker.setFocusable(true);
        mNumberPicker.setFocusableInTouchMode(true);
        mNumberPicker.setEditTextInput(false);
        // Set before the change listener is attached, so the start index is not reported as a
        // change.
        mNumberPicker.setValue(mIndex);
        mNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mIndex = newVal;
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
                // The node's class, not mType, decides which writer runs; a type absent from that
                // writer's switch changes nothing, yet the event is still posted.
                if (mNode instanceof ProfileInfoLeftNode) {
                    writeLeft((ProfileInfoLeftNode) mNode);
                    RxBus.getInstance().post(8, "");
                } else if (mNode instanceof ProfileInfoRightNode) {
                    writeRight((ProfileInfoRightNode) mNode);
                    RxBus.getInstance().post(9, "");
                }
                // Dismissed on OK whatever the node's class.
                dismiss();
                break;
        }
    }

    private void writeLeft(ProfileInfoLeftNode node) {
        // The bare option text; for HEIGHT and WEIGHT, Integer.valueOf needs a plain number and
        // throws NumberFormatException otherwise.
        String value = mOptions[mIndex];
        switch (mType) {
            case HEIGHT:
                node.height = Integer.valueOf(value);
                break;
            case WEIGHT:
                node.weight = Integer.valueOf(value);
                break;
            case BLOOD:
                node.blood = value;
                break;
        }
    }

    private void writeRight(ProfileInfoRightNode node) {
        // The id is the wheel index itself; e.g. picking the third option stores id 2 along with
        // that option's text.
        Integer id = mIndex;
        String text = mOptions[mIndex];
        switch (mType) {
            case EDUCATION:
                node.educationId = id;
                node.educationStr = text;
                break;
            case PROFESSION:
                node.professionId = id;
                node.professionStr = text;
                break;
            case SALARY:
                node.salaryId = id;
                node.salaryStr = text;
                break;
            case CHARM:
                node.charmId = id;
                node.charmStr = text;
                break;
            case MARRAY:
                node.marryId = id;
                node.marryStr = text;
                break;
            case HOUSE:
                node.haveHouseId = id;
                node.haveHouseStr = text;
                break;
            case WILLDISTANCELOVE:
                node.willDistanceLove = id;
                node.willDistanceLoveStr = text;
                break;
            case TYPEOFLIKE:
                node.typeOfLikeId = id;
                node.typeOfLikeStr = text;
                break;
            case WILLINTIMATEBEHAVIOR:
                node.willIntimateBehaviorId = id;
                node.willIntimateBehaviorStr = text;
                break;
            case WILLLIVEPARENT:
                node.willLiveParentId = id;
                node.willLiveParentStr = text;
                break;
            case WILLHAVEBABY:
                node.willHaveBabyId = id;
                node.willHaveBabyStr = text;
                break;
        }
    }

    public enum Type {
        HEIGHT, WEIGHT, BLOOD, EDUCATION, PROFESSION, SALARY, CHARM, MARRAY, HOUSE,
        WILLDISTANCELOVE, TYPEOFLIKE, WILLINTIMATEBEHAVIOR, WILLLIVEPARENT, WILLHAVEBABY
    }
}
