/*
 * Moves and shrinks an ImageView in a CoordinatorLayout as a Toolbar it depends on moves. On each
 * dependency change, updateAvatar first captures start values, then turns the toolbar's Y into a
 * ratio. It slides the avatar's center toward a point horizontalOffset from the left and
 * parentHalfHeight from the top. At the same time it shrinks the avatar's square size from
 * startHeight toward finalWidth. The start values live in fields and are kept across calls.
 */
package com.solvoza.assignation.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ls.dsyh.R;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior {

    private final Context context;


    /**
     * Pixel size of profile_detial_avator_wh, loaded once in the constructor.
     */
    private float avatarSize;
    private int finalWidth;      // final width
    private int startHeight;     // starting height
    private int startCenterX;    // horizontal starting center
    private int startCenterY;    // vertical starting center
    private float parentCenterY;    // vertical center
    private int horizontalOffset;
    private int parentHalfHeight;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
        initialize();

    }

    private void initialize() {
        loadAvatarSize();

    }

    private void initValues(ImageView avatar, View dependency) {
        // Each start value is captured only while its field is still 0, so the first dependency
        // change fixes the starting geometry; a value that really measures 0 is read again on the
        // next call.
        if (startCenterY == 0) {
            // only initialize on first time
            startCenterY = (int) (avatar.getY() + avatar.getHeight() / 2);
        }
        if (parentHalfHeight == 0) {
            parentHalfHeight = dependency.getHeight() / 2;
        }
        if (startHeight == 0) {
            startHeight = avatar.getHeight();
        }
        if (finalWidth == 0) {
            finalWidth = context.getResources().getDimensionPixelOffset(R.dimen.profile_detial_avator_wh);
        }
        if(startCenterX ==0){
            startCenterX = (int) (avatar.getX() + avatar.getWidth() / 2);
        } if (horizontalOffset ==0){
            // Horizontal target: activity_horizontal_margin plus half of finalWidth, the center X
            // of a finalWidth-wide avatar placed at the margin.
            horizontalOffset =  context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)+finalWidth/2;
        }
        if (parentCenterY == 0) {
            parentCenterY = dependency.getY() + dependency.getHeight() / 2;
        }

    }

    private void loadAvatarSize() {
        avatarSize = context.getResources().getDimension(R.dimen.profile_detial_avator_wh);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; if no such id is found, the
        // height is taken as 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public boolean dependsOnToolbar(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    public boolean updateAvatar(CoordinatorLayout parent, ImageView child, View dependency) {
        initValues(child, dependency);
        // Example: parentCenterY 300 and a 60 px status bar give parentStart 240, so a toolbar at
        // Y 240 yields ratio 1 (no change) and one at Y 0 yields ratio 0 (full move).
        int parentStart = (int) (parentCenterY - getStatusBarHeight());
        float ratio = dependency.getY() / (parentStart);
        // At ratio 1, deltaY is half the child height, so setY restores the original top. At ratio
        // 0, deltaY is startCenterY - parentHalfHeight + h/2, which puts the avatar's center on
        // parentHalfHeight.
        float deltaY = (startCenterY - parentHalfHeight) * (1f - ratio) + child.getHeight() / 2;
        float deltaX = (startCenterX - horizontalOffset) * (1f - ratio) + child.getWidth() / 2;
        // The size goes from startHeight at ratio 1 toward finalWidth at ratio 0. Width and height
        // get the same value, so the avatar stays square.
        float deltaSize = (startHeight - finalWidth) * (1f - ratio);
        // Both positions are measured from the cached start center, not from the current position,
        // so repeated calls do not add up.
        child.setY(startCenterY - deltaY);
        child.setX(startCenterX - deltaX);
        // The cast needs the avatar to be a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        layoutParams.width = (int) (startHeight - deltaSize);
        layoutParams.height = (int) (startHeight - deltaSize);
        child.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast means this behavior must be attached to an ImageView, or the first dependency
        // check throws.
        return dependsOnToolbar(parent, (ImageView) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateAvatar(parent, (ImageView) child, dependency);
    }
}
