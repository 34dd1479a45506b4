/*
 * Fades an ImageView in and out as a NestedScrollView it depends on moves up and down. RxBus event
 * 16 is posted when the icon is at full alpha, and 17 when it is hidden. Each dependency change
 * compares the scroll view's Y with half and a third of the screen height. In the upper half, a
 * hidden icon is shown and alpha then rises step by step, jumping to full within the top third.
 * Lower down, alpha drops step by step or the icon is hidden at once. currentAlpha carries the
 * fade between calls.
 */
package com.solvoza.assignation.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solvoza.assignation.rxbus.RxBus;

public class UserIconBehavior extends CoordinatorLayout.Behavior {

    private int screenHeight;
    /**
     * Starts just above 0, again each time the hidden icon is shown, and steps by 0.01 per
     * dependency change, so the fade speed follows the number of callbacks rather than the
     * distance moved.
     */
    private float currentAlpha = 0.01F;
    private Context context;

    public UserIconBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Screen height in pixels, read once at construction.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean dependsOnScrollView(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    public boolean updateIconAlpha(CoordinatorLayout parent, ImageView child, View dependency) {
        float dependencyY = dependency.getY();
        int visibility = child.getVisibility();

        // Example: a screen 1800 px tall gives thresholds of 900 (half) and 600 (a third).
        if (dependencyY < screenHeight / 2) {
            if (visibility == View.GONE) {
                child.setVisibility(View.VISIBLE);
                currentAlpha = 0.01F;
            }
            // visibility was read before the GONE branch, so the call that reveals the icon does
            // not also raise its alpha; the next call does.
            if (visibility == View.VISIBLE) {
                currentAlpha = currentAlpha + 0.01F;
                // Once the step reaches 0.8, alpha jumps to 1.
                if (currentAlpha >= 0.8f) {
                    currentAlpha = 1.f;
                }
                if (dependencyY < screenHeight / 3) {
                    // Event 16 is posted on every change while the scroll view stays above a third
                    // of the screen, not just once.
                    currentAlpha = 1.f;
                    // icon fully shown
                    RxBus.getInstance().post(16, "");
                }
                child.setAlpha(currentAlpha);
            }
        } else if (dependencyY > screenHeight / 3) {
            // Below half the screen the icon is cleared and hidden, and event 17 is posted, on
            // every such change.
            if (dependencyY > screenHeight / 2) {
                child.setAlpha(0.0f);
                child.setVisibility(View.GONE);
                // icon hidden
                RxBus.getInstance().post(17, "");
            }
            // Otherwise a visible icon loses 0.01 alpha per change, and at 0.1 or less it is
            // hidden.
            if (visibility == View.VISIBLE && child.getAlpha() > 0.1f) {
                child.setAlpha(child.getAlpha() - 0.01F);
            } else if (child.getAlpha() <= 0.1f) {
                child.setVisibility(View.GONE);
            }
        }
        return true;
    }

    public void stopNestedScroll(CoordinatorLayout parent, ImageView child, View dependency) {
        // Only delegates to the base behavior.
        super.onStopNestedScroll(parent, child, dependency);

    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast means this behavior must be attached to an ImageView.
        return dependsOnScrollView(parent, (ImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateIconAlpha(parent, (ImageView) child, dependency);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View dependency) {
        stopNestedScroll(parent, (ImageView) child, dependency);
    }
}
