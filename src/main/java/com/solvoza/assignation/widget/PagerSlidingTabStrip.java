/*
 * Builds one tab per adapter page when setViewPager is called and keeps the indicator and title
 * colours in step with the pager through its page-change listener. Scroll callbacks store the page
 * at the indicator's left and the fraction moved toward the next page, and onDraw turns those two
 * fields into the indicator's span. Page selection recolours the titles. The badge array is
 * rebuilt with the tabs and is indexed by page.
 */
package com.solvoza.assignation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.assignation.widget.bottom.BadgeItem;

/**
 * Tab strip over a ViewPager: one tab per page titled with the adapter's page title, a line under
 * the selected page that follows the scrolling, and a hidden badge on each tab. Tapping a tab
 * shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#EC472F");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * Empty until the tabs are built; each build makes a new array, so an array taken from
     * getBadgeItems before a rebuild is no longer tied to the tabs.
     */
    private BadgeItem[] mBadges = new BadgeItem[0];
    private int mCurrentPosition;
    /**
     * Fraction in [0, 1) of the way from mCurrentPosition's tab to the next one.
     */
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width so the weighted tabs share it evenly.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // Zeroing the offset snaps the indicator fully under the selected tab.
                mCurrentOffset = 0f;
                updateTabStyles();
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Precondition for the tabs: pager must be non-null, since the adapter is read through it.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        // With no adapter there are no tabs, an empty badge array, and onDraw draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        mBadges = new BadgeItem[count];
        for (int i = 0; i < count; i++) {
            mTabsContainer.addView(createTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts the colours and indicator on the page already shown, before any scroll callback
        // arrives.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * Fills mBadges[position], so mBadges must already be sized; the title is child 0 of the
     * frame, which updateTabStyles relies on.
     */
    private View createTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setPadding(dp(12), 0, dp(12), 0);
        tab.addView(titleView, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        TextView badgeView = new TextView(getContext());
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.RIGHT);
        badgeParams.topMargin = dp(4);
        badgeParams.rightMargin = dp(4);
        tab.addView(badgeView, badgeParams);
        // Hidden until a caller shows it through getBadgeItems.
        mBadges[position] = new BadgeItem().setBackgroundColor(SELECTED_COLOR).hide();
        mBadges[position].bindTo(badgeView);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // These casts hold only for the frame-with-title-first tabs that createTab builds.
            TextView title = (TextView) ((FrameLayout) mTabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == mCurrentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * The tabs' badges, by page index.
     */
    public BadgeItem[] getBadgeItems() {
        return mBadges;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Moves both edges toward the next tab, e.g. current 0–120, next 120–240, offset 0.25
        // gives 30–150; the last tab has no next, so it is skipped.
        if (mCurrentOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        int height = getHeight();
        // A 2 dp bar along the strip's bottom edge.
        canvas.drawRect(left, height - dp(2), right, height, mIndicatorPaint);
    }
}
