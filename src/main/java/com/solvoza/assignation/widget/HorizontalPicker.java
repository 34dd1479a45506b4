package com.solvoza.assignation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal picker of one of its values, shown with the selected value in the middle and two
 * neighbours on each side. Tapping a neighbour or dragging sideways by a slot's width selects
 * another value and reports it to OnItemSelected; tapping the selected value reports it to
 * OnItemClicked. setSelectedItem reports nothing.
 */
public class HorizontalPicker extends LinearLayout {

    public interface OnItemClicked {
        void onItemClicked(int index);
    }

    public interface OnItemSelected {
        void onItemSelected(int index);
    }

    private static final int SLOTS = 5;
    private static final int CENTER = SLOTS / 2;

    private final TextView[] mSlots = new TextView[SLOTS];
    private CharSequence[] mValues = new CharSequence[0];
    private int mSelectedItem;
    private OnItemClicked mOnItemClicked;
    private OnItemSelected mOnItemSelected;

    private float mLastDownX;
    private boolean mDragging;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < SLOTS; i++) {
            TextView slot = new TextView(context);
            slot.setGravity(Gravity.CENTER);
            slot.setMaxLines(1);
            slot.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == CENTER ? 20 : 15);
            slot.setTextColor(i == CENTER ? Color.parseColor("#EC472F") : Color.parseColor("#999999"));
            if (i == CENTER) {
                slot.setTypeface(Typeface.DEFAULT_BOLD);
            }
            final int offset = i - CENTER;
            slot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSlotClick(offset);
                }
            });
            mSlots[i] = slot;
            addView(slot, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setValues(CharSequence[] values) {
        mValues = values == null ? new CharSequence[0] : values;
        mSelectedItem = Math.max(0, Math.min(mSelectedItem, mValues.length - 1));
        updateSlots();
    }

    public void setSelectedItem(int index) {
        mSelectedItem = Math.max(0, Math.min(index, mValues.length - 1));
        updateSlots();
    }

    public void setOnItemClickedListener(OnItemClicked listener) {
        mOnItemClicked = listener;
    }

    public void setOnItemSelectedListener(OnItemSelected listener) {
        mOnItemSelected = listener;
    }

    private void onSlotClick(int offset) {
        if (offset == 0) {
            if (mOnItemClicked != null && mValues.length > 0) {
                mOnItemClicked.onItemClicked(mSelectedItem);
            }
        } else {
            moveBy(offset);
        }
    }

    private void moveBy(int offset) {
        int index = Math.max(0, Math.min(mSelectedItem + offset, mValues.length - 1));
        if (index == mSelectedItem) {
            return;
        }
        mSelectedItem = index;
        updateSlots();
        if (mOnItemSelected != null) {
            mOnItemSelected.onItemSelected(index);
        }
    }

    private void updateSlots() {
        for (int i = 0; i < SLOTS; i++) {
            int index = mSelectedItem + i - CENTER;
            mSlots[i].setText(index >= 0 && index < mValues.length ? mValues[index] : "");
        }
    }

    private int slotWidth() {
        return Math.max(getWidth() / SLOTS, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging = Math.abs(event.getX() - mLastDownX) > slotWidth() / 2f;
                break;
        }
        return mDragging;
    }

    /**
     * Dragging left by a slot's width selects the next value, dragging right the previous one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                int slot = slotWidth();
                float dx = event.getX() - mLastDownX;
                while (Math.abs(dx) >= slot) {
                    moveBy(dx < 0 ? 1 : -1);
                    mLastDownX += dx < 0 ? -slot : slot;
                    dx = event.getX() - mLastDownX;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
