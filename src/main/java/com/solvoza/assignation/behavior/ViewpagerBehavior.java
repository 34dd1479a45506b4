/*
 * Moves its child down at half the rate that a NestedScrollView dependency sits below the
 * profile_detial_avator_vp height. RxBus event 18 is posted when the child is below 100 px. When
 * it is above 50 px, event 19 is posted and the child snaps back to 0.
 */
package com.solvoza.assignation.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.ls.dsyh.R;
import com.solvoza.assignation.rxbus.RxBus;

public class ViewpagerBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private Context context;

    public ViewpagerBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        float dependencyY = dependency.getY();
        int height = context.getResources().getDimensionPixelSize(R.dimen.profile_detial_avator_vp);
        if (dependencyY > height) {
            // Example: a height of 400 and a dependency at Y 600 place the child at Y 100.
            child.setY((dependencyY - height) / 2);
        }
        float childY = child.getY();
        if (childY > 100) {
            // pager moved down
            RxBus.getInstance().post(18, "");
        } else if (childY < 50) {
            // pager back near the top
            RxBus.getInstance().post(19, "");
            // Between 50 and 100 px, nothing is posted and the child stays where it is.
            child.setY(0);
        }
        return true;
    }
}
