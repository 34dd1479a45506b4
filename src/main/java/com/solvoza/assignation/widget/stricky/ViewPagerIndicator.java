/*
 * Builds one equal-width TextView per title in a string array and keeps mSelected as the single
 * state behind both the text colours and the underline drawn in onDraw. Tapping a tab moves the
 * ViewPager, but the selection changes only when scrollTo is called. The three public nodes are
 * read only by swapItem, so after assigning one, the caller calls swapItem for that position to
 * update its check mark.
 */
package com.solvoza.assignation.widget.stricky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoMiddleNode;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;

/**
 * The profile editor's step tabs, one per page, each with a check mark once its node is
 * complete. The selected step is underlined; tapping a step shows its page.
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#EC472F");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Assigning a node does not refresh the tab; call swapItem afterwards.
     */
    public ProfileInfoLeftNode mLeftNode;
    public ProfileInfoMiddleNode mMiddleNode;
    public ProfileInfoRightNode mRightNode;

    private final String[] mTitles;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mSelected;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, and clearing this flag lets the underline draw.
        setWillNotDraw(false);
        mLinePaint.setColor(SELECTED_COLOR);
        mTitles = getResources().getStringArray(R.array.view_pager_indicator_titles);
        for (int i = 0; i < mTitles.length; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // In the constructor the nodes are still null, so each tab shows its plain title, and
            // tab 0 is coloured as selected because mSelected starts at 0.
            swapItem(i);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Selects the step at position.
     */
    public void scrollTo(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        // Redraws so the underline moves to the new tab.
        invalidate();
    }

    /**
     * Shows again whether the step at position is complete.
     */
    public void swapItem(int position) {
        boolean complete;
        switch (position) {
            case 0:
                complete = mLeftNode != null && mLeftNode.isComplete();
                break;
            case 1:
                complete = mMiddleNode != null && mMiddleNode.isComplete();
                break;
            // Any position other than 0 and 1 reads the right node.
            default:
                complete = mRightNode != null && mRightNode.isComplete();
                break;
        }
        TextView tab = (TextView) getChildAt(position);
        // A complete step shows its title followed by a check mark.
        tab.setText(complete ? mTitles[position] + " ✓" : mTitles[position]);
        tab.setTextColor(position == mSelected ? SELECTED_COLOR : NORMAL_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for a position with no tab, and then no line is drawn.
        View tab = getChildAt(mSelected);
        if (tab != null) {
            // A 2dp bar along the bottom edge under the selected tab, e.g. 6px at density 3.
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), mLinePaint);
        }
    }
}
