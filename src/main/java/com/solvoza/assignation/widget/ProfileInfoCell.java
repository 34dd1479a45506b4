/*
 * Builds a horizontal row in code: a title read from the cellTitle attribute, stretched across the
 * free width, and a value view on the right. After construction, only setText changes the value
 * view.
 */
package com.solvoza.assignation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.dsyh.R;

/**
 * A row of the profile forms: its label (attr cellTitle) on the left and the value, set with
 * setText, on the right.
 */
public class ProfileInfoCell extends LinearLayout {
    private final TextView mTxtValue;

    public ProfileInfoCell(Context context) {
        this(context, null);
    }

    public ProfileInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, e.g. 32 at density 2; the minimum height is three times that, 48dp.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(padding * 3);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileInfoCell);
        // This is null when the attribute is absent or the one-argument constructor is used, which
        // leaves the title blank.
        String title = a.getString(R.styleable.ProfileInfoCell_cellTitle);
        // Recycled right after the single read, since the typed array is not used again.
        a.recycle();

        TextView txtTitle = new TextView(context);
        txtTitle.setText(title);
        txtTitle.setTextColor(Color.parseColor("#323232"));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the title take whatever space the value view leaves, which
        // pushes the value to the right edge.
        addView(txtTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mTxtValue = new TextView(context);
        mTxtValue.setTextColor(Color.parseColor("#999999"));
        mTxtValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTxtValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mTxtValue.setText(text);
    }
}
