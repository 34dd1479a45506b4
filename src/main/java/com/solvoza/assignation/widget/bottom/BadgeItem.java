package com.solvoza.assignation.widget.bottom;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A count badge on a tab: its text, colour and border, and whether it shows. The settings are
 * kept until a tab binds the badge to its badge view, and reach that view at once afterwards.
 */
public class BadgeItem {
    private CharSequence mText = "";
    private int mBorderWidth;
    private int mBackgroundColor = Color.RED;
    private boolean mHidden;
    private TextView mView;

    public BadgeItem setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        refresh();
        return this;
    }

    public BadgeItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        refresh();
        return this;
    }

    public BadgeItem setText(CharSequence text) {
        mText = text;
        refresh();
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    public BadgeItem hide() {
        mHidden = true;
        refresh();
        return this;
    }

    public BadgeItem show() {
        mHidden = false;
        refresh();
        return this;
    }

    /**
     * Makes view this badge's view (white text on the badge colour, white border).
     */
    public void bindTo(TextView view) {
        mView = view;
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (4 * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setMinWidth(padding * 4);
        refresh();
    }

    private void refresh() {
        if (mView == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(100f);
        background.setColor(mBackgroundColor);
        background.setStroke(mBorderWidth, Color.WHITE);
        mView.setBackground(background);
        mView.setText(mText);
        mView.setVisibility(mHidden ? View.GONE : View.VISIBLE);
    }
}
