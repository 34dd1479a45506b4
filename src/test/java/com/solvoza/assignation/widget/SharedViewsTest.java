/*
 * Robolectric tests for the app's shared widgets: the age wheel's stepping and range changes, the
 * bottom tab bar's callbacks and message badge, the unread-count icon, the title bars' divider,
 * and the like-or-pass card stack. Each helper builds a fresh widget and attaches a listener that
 * appends a short string to the shared events log. The test then drives the widget and compares
 * the whole log in order, so both which callbacks fire and their sequence are checked. visibleText
 * finds what is actually on screen by walking the view tree.
 */
package com.solvoza.assignation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.bottom.BadgeItem;
import com.solvoza.assignation.widget.bottom.BottomNavigationBar;
import com.solvoza.assignation.widget.bottom.BottomNavigationItem;
import com.solvoza.assignation.widget.drawerlayout.BaseAdapter;
import com.solvoza.assignation.widget.drawerlayout.LikeOrNotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance of the class for each test method, so every test starts with an
     * empty log.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The picker's value is an index from 0 to 47, not the age itself; index 6 is labelled "24岁".
     * Each listener call logs "old->new" in index terms.
     */
    private NumberPicker agePicker() {
        String[] ages = new String[48];
        for (int i = 0; i < ages.length; i++) {
            // Java evaluates this left to right, so i + 18 is added as integers before the label
            // is joined on: i = 0 gives "18岁", not "018岁".
            ages[i] = i + 18 + "岁";
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMaxValue(ages.length - 1);
        picker.setMinValue(0);
        picker.setDisplayedValues(ages);
        picker.setEditTextInput(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                events.add(oldVal + "->" + newVal);
            }
        });
        return picker;
    }

    @Test
    public void numberPickerStepsReportTheNewValueAndWrapAtTheEnds() {
        NumberPicker picker = agePicker();
        picker.setValue(6);
        // From 6, the up step and the two down steps log "6->7", "7->6" and "6->5".
        picker.changeValueByOne(true);
        picker.changeValueByOne(false);
        picker.changeValueByOne(false);
        picker.setValue(47);
        picker.changeValueByOne(true);
        picker.changeValueByOne(false);

        // setValue is silent; the steps past 47 and below 0 wrap around.
        assertEquals(Arrays.asList("6->7", "7->6", "6->5", "47->0", "0->47"), events);
    }

    @Test
    public void numberPickerKeepsItsValueInsideANewRange() {
        NumberPicker picker = agePicker();
        picker.setValue(30);
        // A shorter month: the day wheel loses its last values.
        picker.setMaxValue(27);
        picker.changeValueByOne(false);
        assertEquals(Arrays.asList("27->26"), events);

        // Two values do not wrap: a step past an end changes nothing.
        picker.setMaxValue(1);
        // The range is now 0..1. After this, the up step at 1 must log nothing, so the log stays
        // at one entry; the down step then logs "1->0" as the second entry.
        picker.setValue(1);
        picker.changeValueByOne(true);
        assertEquals(1, events.size());
        picker.changeValueByOne(false);
        assertEquals("1->0", events.get(1));
    }

    /**
     * Builds a bar with three tabs, with the given badge on the message tab at index 1. The
     * listener logs selected, unselected and reselected events with the tab index. The early
     * selectTab(1) and initialise() must both stay silent, since the caller checks that the log is
     * still empty afterwards.
     */
    private BottomNavigationBar bottomBar(BadgeItem badge) {
        BottomNavigationBar bar = new BottomNavigationBar(context);
        bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                events.add("selected " + position);
            }

            @Override
            public void onTabUnselected(int position) {
                events.add("unselected " + position);
            }

            @Override
            public void onTabReselected(int position) {
                events.add("reselected " + position);
            }
        });
        // As at start-up: a tab chosen before the bar is built is only remembered.
        bar.selectTab(1);
        bar.clearAll();
        bar.setMode(BottomNavigationBar.MODE_SHIFTING);
        bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bar.addItem(new BottomNavigationItem(R.drawable.icon_module_fate_normal, R.string.tab_fate)
                .setActiveColorResource(R.color.color_ec472f))
                .addItem(new BottomNavigationItem(R.drawable.icon_module_message_normal, R.string.tab_message)
                        .setActiveColorResource(R.color.color_ec472f).setBadgeItem(badge))
                .addItem(new BottomNavigationItem(R.drawable.icon_module_profile_normal, R.string.tab_profile)
                        .setActiveColorResource(R.color.color_ec472f))
                .setFirstSelectedPosition(1)
                .initialise();
        return bar;
    }

    @Test
    public void bottomBarReportsTabChangesByIndex() {
        BottomNavigationBar bar = bottomBar(new BadgeItem());
        assertEquals(1, bar.getCurrentSelectedPosition());
        assertTrue(events.isEmpty());

        // The bar's first child is expected to hold one child view per tab, in tab order.
        ViewGroup tabs = (ViewGroup) bar.getChildAt(0);
        tabs.getChildAt(2).performClick();
        bar.selectTab(2);
        bar.selectTab(0);

        // A click on a new tab reports the new selection before the old tab's unselect. selectTab
        // on the current tab gives only "reselected".
        assertEquals(Arrays.asList("selected 2", "unselected 1", "reselected 2", "selected 0", "unselected 2"), events);
        assertEquals(0, bar.getCurrentSelectedPosition());
    }

    @Test
    public void badgeShowsTheUnreadCountUntilHidden() {
        // The badge is handed to the bar before it is hidden, so the bar must follow later show
        // and hide calls on the same object.
        BadgeItem badge = new BadgeItem().setBorderWidth(3);
        BottomNavigationBar bar = bottomBar(badge);
        badge.hide();
        // Null means no visible TextView anywhere in the bar reads "5".
        assertNull(visibleText(bar, "5"));

        badge.setText("5");
        badge.show();
        assertEquals("5", badge.getText());
        assertEquals(View.VISIBLE, visibleText(bar, "5").getVisibility());

        badge.setText("0");
        badge.hide();
        // After hide, no visible TextView in the bar may read "0".
        assertNull(visibleText(bar, "0"));
    }

    @Test
    public void messageIconShowsCountsAboveNinetyNineAsNinetyNinePlus() {
        MessageUnReadContainer container = new MessageUnReadContainer(context);
        // 120 is above 99, so the label shows "99+". After the count is set to 0, no visible "99+"
        // may remain.
        container.setMessageUnReadCount(120);
        assertEquals(View.VISIBLE, visibleText(container, "99+").getVisibility());
        container.setMessageUnReadCount(0);
        assertNull(visibleText(container, "99+"));
    }

    @Test
    public void titleBarsShowTheDividerTheirLayoutAsksFor() {
        // Both title bars read isDividerVisiable from the attribute set in their two-argument
        // constructor. With "true", the view with id divider must be visible.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.isDividerVisiable, "true").build();
        assertEquals(View.VISIBLE, new HeaderTitle(context, attrs).findViewById(R.id.divider).getVisibility());
        assertEquals(View.VISIBLE, new HeaderTitleV2(context, attrs).findViewById(R.id.divider).getVisibility());
    }

    /**
     * A depth-first search that returns the first visible TextView whose text equals the given
     * text, or null when there is none. A view that is not VISIBLE ends the search of its whole
     * subtree, so text under a hidden parent counts as absent.
     */
    private static TextView visibleText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = visibleText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A card stack of count TextView cards labelled "card 0", "card 1", and so on. The listener
     * logs each like or pass with the position and the card's text, and "end" when a throw
     * animation finishes.
     */
    private LikeOrNotView cards(final int count) {
        LikeOrNotView view = new LikeOrNotView(context);
        view.setOnLikeOrNotListener(new LikeOrNotView.OnLikeOrNotListener() {
            @Override
            public void onLike(View card, int position) {
                events.add("like " + position + " " + ((TextView) card).getText());
            }

            @Override
            public void onNope(View card, int position) {
                events.add("nope " + position + " " + ((TextView) card).getText());
            }

            @Override
            public void onAnimationEnd() {
                events.add("end");
            }
        });
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public View getView(View convertView, ViewGroup parent, int position) {
                // A recycled view is reused only after a cast, which relies on this adapter being
                // the only source of views passed back.
                TextView card = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                card.setText("card " + position);
                return card;
            }
        });
        // Attached, so the cards' throw animations run.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // The exact 400 by 600 size fixes the width that drags are judged against; a quarter of it
        // is 100 pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        return view;
    }

    /**
     * A purely horizontal drag from (200, 300): down, a move to half of dx, a move to the full dx,
     * then up, 10 ms apart.
     */
    private static void drag(View view, float dx) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200 + dx, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
    }

    @Test
    public void cardsAreLikedOrPassedOverInOrder() {
        LikeOrNotView view = cards(3);
        view.like();
        view.nope();
        // Idling the main looper for a second lets the two throw animations started by like() and
        // nope() finish, which adds the two "end" entries before the third card is liked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.like();
        view.like();

        // No card is left, so the last like() has nothing to throw.
        assertEquals(Arrays.asList("like 0 card 0", "nope 1 card 1", "end", "end", "like 2 card 2"), events);
    }

    @Test
    public void aDragPastAQuarterOfTheWidthDecidesTheCard() {
        LikeOrNotView view = cards(5);
        // 60 pixels is under the 100-pixel quarter of the width, so no card is decided.
        drag(view, 60);
        assertTrue(events.isEmpty());

        // 150 pixels to the right passes the quarter and likes card 0. The next drag, 150 pixels
        // to the left, passes over card 1.
        drag(view, 150);
        drag(view, -150);
        assertEquals(Arrays.asList("like 0 card 0", "nope 1 card 1"), events);
    }
}
