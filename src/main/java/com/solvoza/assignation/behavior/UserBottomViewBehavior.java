/*
 * A bottom-sheet behavior for a CoordinatorLayout child that tracks the sheet in an int state (1
 * dragging, 2 settling, 3 at fullHeight, 4 expanded, 5 collapsed, 6 hidden). onLayoutChild works
 * out the expanded and collapsed tops from the parent and child heights and places the sheet for
 * its state. It also creates the ViewDragHelper and the weak references to the sheet and its first
 * nested-scrolling descendant, so it must run before any touch or nested-scroll handling. Direct
 * touches pass through onInterceptTouchEvent and onTouchEvent into the drag helper, whose callback
 * picks a resting top on release. Nested scrolls from the inner scrolling view move the sheet in
 * onNestedPreScroll, and onStopNestedScroll then chooses a resting top. Settling is animated frame
 * by frame by SettleRunnable, which sets the target state when the helper stops.
 */
package com.solvoza.assignation.behavior;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ls.dsyh.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Vector;

public class UserBottomViewBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * The annotation lists no values; the int codes in use are the ones noted above the state
     * field.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Callback for monitoring events about bottom sheets.
     */
    public abstract static class SheetCallback {

        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state.
         */
        public abstract void onStateChanged(@NonNull View bottomSheet, @State int newState);

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset The new offset of this sheet within [-1,1] range. Offset increases
         *                    as this sheet is moving upward. From 0 to 1 the sheet is between collapsed and
         *                    expanded states and from -1 to 0 it is between hidden and collapsed states.
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * Top of the sheet when fully expanded: parentHeight minus the child's height, never below 0.
     */
    private int expandedOffset;

    /**
     * Top offset in pixels used for state 3.
     */
    public int fullHeight;

    /**
     * Top of the sheet when collapsed; after layout it is parentHeight minus peekHeight, but never
     * above expandedOffset.
     */
    private int collapsedOffset;

    private boolean hideable;

    private int peekHeight;
    /**
     * The Y of the last ACTION_DOWN. Move handling compares the distance from it against
     * dragHelper.getTouchSlop().
     */
    private int initialY;


    private ViewDragHelper dragHelper;

    private VelocityTracker velocityTracker;
    private float maxFlingVelocity;
    /**
     * The pointer that went down on the scrolling child, or anywhere while in state 3 or 6;
     * INVALID_POINTER_ID otherwise.
     */
    private int activePointerId;
    /**
     * While true, tryCaptureView refuses, so the drag helper does not take the sheet away from the
     * scrolling content.
     */
    private boolean touchingScrollingChild;
    /**
     * Set when a down lands outside the sheet with no pointer claimed; the touch methods then stop
     * intercepting until the up or cancel.
     */
    private boolean touchOutside;
    private WeakReference<V> viewRef;
    private WeakReference<View> nestedScrollingChildRef;
    private boolean nestedScrolled;
    private int parentHeight;
    /**
     * Only the sign of the last nested-scroll dy is used later, to choose the resting state in
     * onStopNestedScroll.
     */
    private int lastNestedDy;
    // 1 dragging, 2 settling, 3 at fullHeight, 4 expanded, 5 collapsed, 6 hidden
    @State
    private int state = 5;
    /**
     * Listeners for slide and state changes; notifications are sent only when this is non-null.
     */
    private Vector<SheetCallback> callbacks;

    public UserBottomViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the peek height and hideable attributes from the support library's
        // BottomSheetBehavior attribute set.
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.BottomSheetBehavior_Layout);
        // Peek height defaults to 0 and hideable to true.
        setPeekHeight(a.getDimensionPixelSize(android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0));
        setHideable(a.getBoolean(android.support.design.R.styleable.BottomSheetBehavior_Layout_behavior_hideable, true));
        a.recycle();
        // fullHeight starts at 700. When attrs is non-null, it is replaced by the
        // behavior_fullHeight dimension, which gives 0 if the attribute is absent.
        fullHeight = 700;
        TypedArray fullHeightAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomBottomSheetBehavior);
        if (attrs != null) {
            fullHeight = (int) fullHeightAttrs.getDimension(R.styleable.CustomBottomSheetBehavior_behavior_fullHeight, 0);
        }
        fullHeightAttrs.recycle();


        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Upper bound passed to computeCurrentVelocity when reading fling speed.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Determines the height of the sheet in the collapsed state, where the
     * bottom of the sheet is aligned with the bottom of the parent.
     *
     * @param peekHeight The height of the collapsed sheet.
     */

    public final void setPeekHeight(int peekHeight) {
        // Negative peek heights become 0.
        this.peekHeight = Math.max(0, peekHeight);
        // parentHeight is 0 before the first layout, so onLayoutChild works this offset out again
        // once the parent has a size.
        this.collapsedOffset = parentHeight - peekHeight;
    }

    /**
     * Sets whether this bottom sheet can hide when it is swiped down.
     *
     * @param hideable {@code true} to make this bottom sheet hideable.
     */
    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // A hidden sheet never intercepts, so touches reach whatever is behind it.
        if (!child.isShown()) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with no active pointer and a fresh velocity tracker.
            resetTouchState();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Reset the ignore flag
                if (touchOutside) {
                    touchOutside = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                // In states 3 and 6 every down counts as touching the scrolling child.
                // tryCaptureView then refuses, and the drag helper leaves the sheet alone.
                if (state == 3 || state == 6) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                } else {
                    View scroll = nestedScrollingChildRef.get();
                    if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                        activePointerId = event.getPointerId(event.getActionIndex());
                        touchingScrollingChild = true;
                    }
                }
                // touchOutside is set only when no pointer was claimed above and the down falls
                // outside the sheet's bounds.
                touchOutside = activePointerId == MotionEvent.INVALID_POINTER_ID
                        && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
        }
        // Otherwise the last check intercepts a vertical move that started outside the scrolling
        // child, once it passes the touch slop.
        if (!touchOutside && dragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the ViewDragHelper wouldn't know. For example, down and move.
        View scroll = nestedScrollingChildRef.get();
        // Intercepts a move outside the scrolling child that has travelled more than
        // dragHelper.getTouchSlop() from the down, unless state 1 is already active.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !touchOutside
                && state != 1 && !parent.isPointInChildBounds(scroll, (int) event.getX(),
                (int) event.getY())
                && Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // First let the parent lay it out
        if (state != 1 && state != 2) {
            if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                ViewCompat.setFitsSystemWindows(child, true);
            }
            // Skipped in states 1 and 2, so a layout pass during a drag or settle does not reset
            // the sheet's current position.
            parent.onLayoutChild(child, layoutDirection);
        }
        // Offset the bottom sheet
        parentHeight = parent.getHeight();
        // Example: parentHeight 1920, child height 1200 and peekHeight 300 give expandedOffset 720
        // and collapsedOffset max(1620, 720) = 1620.
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        collapsedOffset = Math.max(parentHeight - peekHeight, expandedOffset);
        // The offset is added to the position the parent just laid out. States 1 and 2, and state
        // 6 when not hideable, get no offset here.
        if (state == 3) {
            ViewCompat.offsetTopAndBottom(child, fullHeight);
        } else if (state == 4) {
            ViewCompat.offsetTopAndBottom(child, expandedOffset);
        } else if (hideable && state == 6) {
            ViewCompat.offsetTopAndBottom(child, parentHeight);
        } else if (state == 5) {
            ViewCompat.offsetTopAndBottom(child, collapsedOffset);
        }
        if (dragHelper == null) {
            // Created on the first layout and reused afterwards; touch handling before this point
            // would find it null.
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<V>(child);
        // Looked up again on each layout: the first NestedScrollingChild found depth-first, which
        // may be the sheet itself, or null if there is none.
        nestedScrollingChildRef = new WeakReference<View>(findScrollingChild(child));
        return true;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = MotionEventCompat.getActionMasked(event);
        // A down that arrives while already dragging is consumed without reaching the drag helper.
        if (state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // The helper sees the down before the velocity tracker is reset and the pointer cleared.
        dragHelper.processTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouchState();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // The ViewDragHelper may have started capturing a child view, but the
        // tryCaptureView() may have returned false. We need to capture it
        // ourselves once the touch slop is passed.
        if (action == MotionEvent.ACTION_MOVE && !touchOutside) {
            // Same slop test as in interception. The pointer id comes from the current event, so
            // the sheet is captured even when tryCaptureView refused earlier.
            if (Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
                dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        // Touches that began outside the sheet are not consumed.
        return !touchOutside;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        lastNestedDy = 0;
        nestedScrolled = false;
        // Each nested scroll starts with a clean record, and only scrolls with a vertical axis are
        // accepted.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target,
                                  int dx, int dy, int[] consumed) {
        // Only the remembered scrolling child moves the sheet; scrolls from other views pass
        // through with nothing consumed.
        if (target != nestedScrollingChildRef.get()) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        // Upward example: top 800, expandedOffset 720 and dy 100 give newTop 700. So only 80 is
        // consumed, the sheet stops at 720 with state 4, and the other 20 is left for the content
        // to scroll.
        if (dy > 0) { // Upward
            if (newTop < expandedOffset) {
                consumed[1] = currentTop - expandedOffset;
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setState(4);
            } else {
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setState(1);
            }
        } else if (dy < 0) { // Downward
            // Downward movement reaches the sheet only while ViewCompat.canScrollVertically(target, -1) is false.
            if (!ViewCompat.canScrollVertically(target, -1)) {
                // When not hideable, the sheet stops at collapsedOffset. When hideable, it follows
                // the finger past collapsed in state 1.
                if (newTop > collapsedOffset && !hideable) {
                    consumed[1] = currentTop - collapsedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setState(5);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setState(1);
                }
            }
        }
        // Slide listeners are updated and the last dy is saved for onStopNestedScroll, even when
        // nothing was consumed.
        updateSlideOffset(child.getTop());
        lastNestedDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        // A sheet resting exactly at expandedOffset ends as state 4 whatever the target or
        // direction.
        if (child.getTop() == expandedOffset) {
            setState(4);
            return;
        }
        if (target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        int top;
        int targetState;
        // For an upward last step, a top still below fullHeight settles at fullHeight (state 3);
        // otherwise the sheet goes to expandedOffset.
        if (lastNestedDy > 0) {
            //往上滑动的时候
            if (child.getTop() > fullHeight) {
                top = fullHeight;
                targetState = 3;
            } else {
                top = expandedOffset;
                targetState = 4;
            }
        } else if (hideable && isPastHalfway(child, getYVelocity())) {
            // Hiding uses the velocity tracker from direct touch events, read for activePointerId.
            top = parentHeight;
            targetState = 6;
        } else if (lastNestedDy == 0) {
            // With no last movement, the sheet goes to whichever of expanded or collapsed is
            // nearer, and ties go to collapsed.
            int currentTop = child.getTop();
            if (Math.abs(currentTop - expandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                top = expandedOffset;
                targetState = 4;
            } else {
                top = collapsedOffset;
                targetState = 5;
            }
        } else {
            // For a downward last step, a top below fullHeight collapses; otherwise the sheet
            // settles at fullHeight (state 3).
            if (child.getTop() > fullHeight) {
                top = collapsedOffset;
                targetState = 5;
            } else {
                top = fullHeight;
                targetState = 3;
            }
        }
        // When dragHelper.smoothSlideViewTo returns true, state 2 is set and SettleRunnable repeats each animation
        // frame. Otherwise the target state is set at once.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setState(2);
            ViewCompat.postOnAnimation(child, new SettleRunnable(child, targetState));
        } else {
            setState(targetState);
        }
        nestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                    float velocityX, float velocityY) {
        // A pre-fling is consumed only when it comes from the sheet's own scrolling child and the
        // sheet is not expanded; when expanded, the decision is left to the base behavior.
        return target == nestedScrollingChildRef.get()
                && (state != 4 || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        // Only the state is saved; positions are worked out again on the next layout.
        return new SavedState(super.onSaveInstanceState(parent, child), state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // Dragging and settling are not restored; fall back to collapsed
        if (ss.state != 1 && ss.state != 2) {
            // Values 1 and 2 describe motion that cannot resume after restore, so they become 5.
            this.state = ss.state;
        } else {
            this.state = 5;
        }
    }

    /**
     * Reposts itself on each animation frame while continueSettling(true) reports movement, then
     * sets the target state once.
     */
    private class SettleRunnable implements Runnable {

        private final View view;
        private final int targetState;

        SettleRunnable(View view, int targetState) {
            this.view = view;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setState(targetState);
            }
        }
    }

    /**
     * Finds the first {@link NestedScrollingChild} in the hierarchy of {@code view}.
     */

    private View findScrollingChild(View view) {
        // Depth-first search that returns the first match, so a scrolling view placed earlier in
        // the child order wins.
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    private void resetTouchState() {
        // Clears the pointer and recycles the velocity tracker; the next event that needs one
        // obtains a new tracker.
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Parcel layout is the base state followed by one int, and the Parcel constructor reads them
     * back in that order.
     */
    protected static class SavedState extends android.view.View.BaseSavedState {

        final int state;

        public SavedState(Parcel source) {
            super(source);
            state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Example with collapsed 1620, expanded 720 and peek 300: a top of 1170 gives (1620-1170)/900
     * = 0.5, and a top of 1770 gives -150/300 = -0.5.
     */
    private void updateSlideOffset(int top) {
        View bottomSheet = viewRef.get();
        if (bottomSheet != null && callbacks != null) {
            if (top > collapsedOffset) {
                notifySlide(bottomSheet, (float) (collapsedOffset - top) / (peekHeight));
            } else {
                notifySlide(bottomSheet, (float) (collapsedOffset - top) / ((collapsedOffset - expandedOffset)));
            }
        }
    }

    private void notifySlide(@NonNull View bottomSheet, float slideOffset) {
        for (SheetCallback callback : callbacks) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    private void setState(@State int state) {
        // Setting the same state again is ignored, so listeners hear each change once.
        if (this.state == state) {
            return;
        }
        this.state = state;
        View bottomSheet = viewRef.get();
        if (bottomSheet != null && callbacks != null) {
            notifyStateChanged(bottomSheet, state);
        }
    }

    private void notifyStateChanged(@NonNull View bottomSheet, int newState) {
        for (SheetCallback callback : callbacks) {
            callback.onStateChanged(bottomSheet, newState);
        }
    }

    private float getYVelocity() {
        // Velocity is in pixels per second, capped by maxFlingVelocity, for the active pointer.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
    }

    private boolean isPastHalfway(View view, float yvel) {
        // Projects the top 0.1 s ahead. Example: collapsed 1620, peek 300, top 1650 and yvel 1500
        // give 1650 + 150 - 1620 = 180, and 180/300 = 0.6 > 0.5, so the test passes.
        return view.getTop() >= collapsedOffset
                && (Math.abs(view.getTop() + yvel * 0.1f - collapsedOffset)) / peekHeight > 0.5f;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // No capture while a drag is running or while the gesture belongs to the scrolling
            // content.
            if (state == 1 || touchingScrollingChild) {
                return false;
            }
            // When expanded and the content can still scroll up, the gesture stays with the
            // content.
            if (state == 4 && activePointerId == pointerId) {
                View scroll = nestedScrollingChildRef.get();
                if (scroll != null && ViewCompat.canScrollVertically(scroll, -1)) {
                    // Let the content scroll up 直到不能在向上滑动了
                    return false;
                }
            }
            // Only the sheet recorded at layout can be captured.
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            updateSlideOffset(top);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the helper's dragging state is mapped here; onViewReleased sets settling.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setState(1);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            @State
            int targetState;
            // yvel is in screen coordinates, so a negative value means an upward release, and any
            // upward speed expands.
            if (yvel < 0) { // Moving up
                top = expandedOffset;
                targetState = 4;
            } else if (hideable && isPastHalfway(releasedChild, yvel)) {
                // A hideable sheet released far enough below collapsed slides to parentHeight and
                // becomes hidden.
                top = parentHeight;
                targetState = 6;
            } else if (yvel == 0.f) {
                // A release with no speed goes to the nearer of expanded and collapsed.
                int currentTop = releasedChild.getTop();
                if (Math.abs(currentTop - expandedOffset) < Math.abs(currentTop - collapsedOffset)) {
                    top = expandedOffset;
                    targetState = 4;
                } else {
                    top = collapsedOffset;
                    targetState = 5;
                }
            } else {
                // Any other downward release collapses.
                top = collapsedOffset;
                targetState = 5;
            }

            // A true result means the helper has started animating and SettleRunnable must drive
            // it; false means the sheet is already at top.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setState(2);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setState(targetState);
            }

        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Limits the dragged top to lie between expandedOffset and either parentHeight
            // (hideable) or collapsedOffset.
            return clamp(top, expandedOffset,
                    hideable ? parentHeight : collapsedOffset);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Horizontal movement is cancelled by keeping the current left edge.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Matches the vertical clamp range, so the helper scales its settle timing to the
            // distance the sheet can travel.
            if (hideable) {
                return parentHeight - expandedOffset;
            } else {
                return collapsedOffset - expandedOffset;
            }
        }

        int clamp(int value, int min, int max) {
            return value < min ? min : value > max ? max : value;
        }
    };

}
