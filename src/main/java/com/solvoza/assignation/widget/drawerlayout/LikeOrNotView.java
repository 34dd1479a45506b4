/*
 * Shows cards from the adapter and flings them away on a drag or a call. mCards holds the cards in
 * stack order, and index 0 is the card at adapter position mTopPosition. Each new card is added at
 * child index 0, so it draws beneath the cards already there and beneath any views declared inside
 * this layout. onInterceptTouchEvent takes a horizontal drag away from the children, onTouchEvent
 * moves the top card, and release either throws the card or animates it back. When a thrown card
 * finishes its animation it is reset and kept in mRecycled, and the next getView call receives it
 * as the view to reuse.
 */
package com.solvoza.assignation.widget.drawerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards from a BaseAdapter, the card of the lowest position on top. The top card is
 * liked by throwing it to the right (a drag past a quarter of the width, or like()) and passed
 * over by throwing it to the left (nope()): the listener hears onLike or onNope with the card and
 * its position at once, the next card comes to the top, and onAnimationEnd follows when the
 * thrown card has left. A shorter drag puts the card back. Tapping the top card reports it to the
 * OnItemClickListener.
 */
public class LikeOrNotView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnLikeOrNotListener {
        void onLike(View view, int position);

        void onNope(View view, int position);

        void onAnimationEnd();
    }

    public interface ViewStateCallback {
        void onViewReleased(View view);

        /**
         * scale runs from 0 at rest to 1 where a release throws the card.
         */
        void onViewPositionChanged(View view, int left, int top, float scale);
    }

    /**
     * fill keeps at most this many cards in mCards; a card being thrown has already left mCards
     * while it animates.
     */
    private static final int VISIBLE_CARDS = 3;
    private static final long ANIMATION_MILLIS = 250;

    private final List<View> mCards = new ArrayList<>();
    private final int mTouchSlop;
    private BaseAdapter mAdapter;
    /**
     * Adapter position of mCards.get(0), raised by one on each throw.
     */
    private int mTopPosition;
    /**
     * A card that has finished its throw and is waiting to be passed to getView as convertView; it
     * is cleared once used, and null means getView gets nothing to reuse.
     */
    private View mRecycled;

    private OnItemClickListener mOnItemClickListener;
    private OnLikeOrNotListener mOnLikeOrNotListener;
    private ViewStateCallback mViewStateCallback;

    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public LikeOrNotView(Context context) {
        this(context, null);
    }

    public LikeOrNotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        // Starts again from the adapter's first position.
        mTopPosition = 0;
        // only the cards go: views declared inside this layout (like/nope buttons) stay on top
        for (View card : mCards) {
            removeView(card);
        }
        mCards.clear();
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLikeOrNotListener(OnLikeOrNotListener listener) {
        mOnLikeOrNotListener = listener;
    }

    public void setViewStateCallback(ViewStateCallback callback) {
        mViewStateCallback = callback;
    }

    public void like() {
        throwTopCard(true);
    }

    public void nope() {
        throwTopCard(false);
    }

    /**
     * Adds cards under the stack until it shows VISIBLE_CARDS or the adapter has no more, then
     * sets each card's depth.
     */
    private void fill() {
        // With 5 items, mTopPosition 3 and no cards, this loop asks for positions 3 and 4 and then
        // stops at the end of the adapter.
        while (mAdapter != null && mCards.size() < VISIBLE_CARDS
                && mTopPosition + mCards.size() < mAdapter.getCount()) {
            View card = mAdapter.getView(mRecycled, this, mTopPosition + mCards.size());
            mRecycled = null;
            mCards.add(card);
            // Index 0 puts the card beneath every other child.
            addView(card, 0);
        }
        // Card i is scaled to 1 − 0.05·i and moved 8dp·i down: the top card is at full size, the
        // second at 0.95 and 8dp lower, the third at 0.9 and 16dp lower. Running this on every
        // fill moves each card up one step after a throw.
        float step = getResources().getDisplayMetrics().density * 8;
        for (int i = 0; i < mCards.size(); i++) {
            View card = mCards.get(i);
            card.setScaleX(1f - 0.05f * i);
            card.setScaleY(1f - 0.05f * i);
            card.setTranslationY(step * i);
        }
    }

    private void throwTopCard(boolean like) {
        // With no cards, nothing is thrown and no listener is called.
        if (mCards.isEmpty()) {
            return;
        }
        final View card = mCards.remove(0);
        // Post-increment: the thrown card keeps its own position and the next card becomes the
        // top.
        int position = mTopPosition++;
        // The listener hears the result before the animation starts.
        if (mOnLikeOrNotListener != null) {
            if (like) {
                mOnLikeOrNotListener.onLike(card, position);
            } else {
                mOnLikeOrNotListener.onNope(card, position);
            }
        }
        // 1.5 times the wider of the layout and the card carries the card fully out of view, e.g.
        // 600px for a 400px-wide layout.
        float distance = Math.max(getWidth(), card.getWidth()) * 1.5f;
        card.animate()
                .translationX(like ? distance : -distance)
                .rotation(like ? 20f : -20f)
                .setDuration(ANIMATION_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(card);
                        // The translation and rotation from the throw are cleared so the view can
                        // be reused as a new card.
                        card.setTranslationX(0f);
                        card.setRotation(0f);
                        mRecycled = card;
                        // Fills again now that mRecycled can be passed to getView; if the stack is
                        // already full, the view waits for a later fill.
                        fill();
                        if (mOnLikeOrNotListener != null) {
                            mOnLikeOrNotListener.onAnimationEnd();
                        }
                    }
                });
        // Fills at once so the remaining cards step up and a new bottom card appears while the
        // thrown card is still flying.
        fill();
    }

    private View topCard() {
        return mCards.isEmpty() ? null : mCards.get(0);
    }

    private boolean isOnTopCard(MotionEvent event) {
        View card = topCard();
        // Hit test in this layout's coordinates against the card's layout bounds, which leave out
        // its translation and scale.
        return card != null && event.getX() >= card.getLeft() && event.getX() < card.getRight()
                && event.getY() >= card.getTop() && event.getY() < card.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded here as well, because a child may take the down event
                // and onTouchEvent would then not see it.
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement past the touch slop counts; vertical movement stays
                // with the children and the parent.
                if (topCard() != null && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
        }
        // Once true, this layout takes the rest of the gesture in onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                // A down outside the top card is not consumed, so this layout does not handle the
                // rest of that gesture.
                return isOnTopCard(event);
            case MotionEvent.ACTION_MOVE:
                if (card == null) {
                    return false;
                }
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // Also starts a drag when no child took the down, so interception never happened.
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    // Tilts in proportion to the drag: half the width gives 7.5 degrees. The max
                    // guards against a zero width before layout.
                    card.setRotation(dx / Math.max(getWidth(), 1) * 15f);
                    if (mViewStateCallback != null) {
                        // Reports the card's dragged position and how far it is toward a throw,
                        // e.g. width 400 gives throwDistance 100, so dx 50 gives 0.5, and any dx
                        // of 100 or more gives 1.
                        mViewStateCallback.onViewPositionChanged(card, (int) (card.getLeft() + dx),
                                (int) (card.getTop() + dy), Math.min(1f, Math.abs(dx) / throwDistance()));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (card == null) {
                    return false;
                }
                if (!mDragging) {
                    if (mOnItemClickListener != null) {
                        // A tap is a release without a drag, and it reports the top card's
                        // position.
                        mOnItemClickListener.onItemClick(card, mTopPosition);
                    }
                    return true;
                }
                release(card, event.getX() - mDownX);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (card != null && mDragging) {
                    // dx 0 is below throwDistance, so a cancelled drag always puts the card back.
                    release(card, 0f);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float throwDistance() {
        // A quarter of the width, at least 1 so the scale in onTouchEvent never divides by zero
        // and a release before layout still needs some movement to throw.
        return Math.max(getWidth() / 4f, 1f);
    }

    private void release(View card, float dx) {
        mDragging = false;
        if (mViewStateCallback != null) {
            mViewStateCallback.onViewReleased(card);
        }
        if (Math.abs(dx) >= throwDistance()) {
            // The direction of the drag decides: right is like, left is nope.
            throwTopCard(dx > 0);
        } else {
            // Back to rest; translationY 0 is also the top card's resting depth from fill.
            card.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(ANIMATION_MILLIS);
        }
    }
}
