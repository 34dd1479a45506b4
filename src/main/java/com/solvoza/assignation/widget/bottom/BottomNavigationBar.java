/*
 * Builds each tab's views from its BottomNavigationItem when initialise runs, and keeps each tab
 * view at the same index as its item so that select and showState can walk both lists together.
 * createTab gives every tab one fixed shape: a vertical LinearLayout whose child 0 is a
 * FrameLayout holding the icon (with the badge on top of it when there is one) and whose child 1
 * is the title. showState finds the icon and the title by those indexes. mSelectedPosition is the
 * state shared by initialise, selectTab, clearAll and select; -1 means no tab is selected. The
 * mode and background style take effect only at the next initialise.
 */
package com.solvoza.assignation.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Items are added, then initialise() builds the tabs and selects the first
 * selected position without telling the listener. Afterwards a tap or selectTab selects a tab and
 * tells the listener: onTabSelected for the new tab and onTabUnselected for the old one, or
 * onTabReselected when the tab was already selected. Before initialise, selectTab only chooses
 * the tab initialise will select.
 */
public class BottomNavigationBar extends FrameLayout {
    /** Every tab shows its title. */
    public static final int MODE_FIXED = 1;
    /** Only the selected tab shows its title. */
    public static final int MODE_SHIFTING = 2;
    /** A plain white bar. */
    public static final int BACKGROUND_STYLE_STATIC = 1;

    /**
     * Colour for every unselected tab, and also for a selected tab whose item has no active colour
     * resource (0).
     */
    private static final int INACTIVE_COLOR = Color.parseColor("#999999");

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    /**
     * Items added after initialise get no tab until initialise runs again, because select only
     * walks mTabs.
     */
    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    private final List<View> mTabs = new ArrayList<>();
    private final LinearLayout mContainer;
    private int mMode = MODE_FIXED;
    private int mBackgroundStyle = BACKGROUND_STYLE_STATIC;
    /**
     * The position initialise selects; selectTab writes it instead while there are no tabs.
     */
    private int mFirstSelectedPosition;
    /**
     * -1 means no tab is selected, so select sends no onTabUnselected for it.
     */
    private int mSelectedPosition = -1;
    private OnTabSelectedListener mListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 56dp at density 1.5 gives 84 + 0.5, which truncates to
        // 84.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        mBackgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
        return this;
    }

    public void initialise() {
        // Rebuilds from scratch so initialise can be called again after the items change.
        mContainer.removeAllViews();
        mTabs.clear();
        // Reset so that select sees a change and recolours every tab, even when the first position
        // is the one that was selected before.
        mSelectedPosition = -1;
        if (mBackgroundStyle == BACKGROUND_STYLE_STATIC) {
            setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < mItems.size(); i++) {
            View tab = createTab(mItems.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            mTabs.add(tab);
            // Zero width with weight 1 gives each tab an equal share of the bar.
            mContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (!mTabs.isEmpty()) {
            // false: the starting selection is not reported to the listener.
            select(mFirstSelectedPosition, false);
        }
    }

    private View createTab(BottomNavigationItem item) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.mIconResource);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        if (item.mBadgeItem != null) {
            TextView badge = new TextView(context);
            // Binding here pushes the badge settings made earlier onto the new view; later changes
            // to the BadgeItem update the view directly.
            item.mBadgeItem.bindTo(badge);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.RIGHT);
            iconFrame.addView(badge, params);
        }
        // The frame is 48x28dp, larger than the 24dp icon, which leaves room for the badge at the
        // corner.
        tab.addView(iconFrame, new LinearLayout.LayoutParams(dp(48), dp(28)));

        TextView title = new TextView(context);
        title.setText(item.mTitleResource);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(title);
        return tab;
    }

    public void clearAll() {
        mContainer.removeAllViews();
        mTabs.clear();
        mItems.clear();
        // The first selected position and the listener are kept, and selectTab only records a
        // position until initialise builds tabs again.
        mSelectedPosition = -1;
    }

    public void selectTab(int position) {
        if (mTabs.isEmpty()) {
            mFirstSelectedPosition = position;
            return;
        }
        select(position, true);
    }

    public int getCurrentSelectedPosition() {
        return mSelectedPosition;
    }

    private void select(int position, boolean callListener) {
        int oldPosition = mSelectedPosition;
        // Tabs are recoloured only when the position changes; a reselect leaves the views as they
        // are but is still reported below.
        if (oldPosition != position) {
            mSelectedPosition = position;
            for (int i = 0; i < mTabs.size(); i++) {
                showState((LinearLayout) mTabs.get(i), mItems.get(i), i == position);
            }
        }
        if (!callListener || mListener == null) {
            return;
        }
        if (oldPosition == position) {
            mListener.onTabReselected(position);
        } else {
            // Selected is sent before unselected: going from 0 to 2 calls onTabSelected(2), then
            // onTabUnselected(0); tapping 2 again calls only onTabReselected(2).
            mListener.onTabSelected(position);
            if (oldPosition != -1) {
                mListener.onTabUnselected(oldPosition);
            }
        }
    }

    private void showState(LinearLayout tab, BottomNavigationItem item, boolean selected) {
        // mActiveColorResource is a colour resource id and is resolved through the resources; the
        // raw value is not a colour.
        int color = selected && item.mActiveColorResource != 0
                ? getResources().getColor(item.mActiveColorResource) : INACTIVE_COLOR;
        // Relies on the layout createTab builds: child 0 is the icon frame, and the icon is that
        // frame's first child.
        ImageView icon = (ImageView) ((FrameLayout) tab.getChildAt(0)).getChildAt(0);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        TextView title = (TextView) tab.getChildAt(1);
        title.setTextColor(color);
        // The title is hidden only in shifting mode, and only on unselected tabs.
        title.setVisibility(selected || mMode != MODE_SHIFTING ? VISIBLE : GONE);
    }
}
