/*
 * Text view that shifts its drawing so a left compound drawable and the text sit together in the
 * horizontal centre of the content area.
 */
package com.solvoza.assignation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // 重点在这里，如果效果不对，查看drawable的内容是否和预想的一样。
            Drawable drawableLeft = drawables[0];
            // Index 0 of getCompoundDrawables is the left drawable; without one the canvas is not
            // moved.
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The shift is half the free width. Example: a width of 300 with padding 10 on
                // each side, text 100 wide, a drawable 24 wide and drawable padding 8 give a body
                // of 132, so the canvas moves (280 - 132) / 2 = 74 pixels right.
                canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }
}
