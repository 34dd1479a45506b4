/*
 * Connects the twelve cells of ProfileInRightNodeFragment to the inflated layout and routes their
 * clicks to the fragment's onClick. The constructor finds, casts and assigns each cell in turn. It
 * also keeps each view in its own field and gives it a debounced click listener. unbind later
 * clears the fragment's fields and detaches those listeners. The constructor runs once against the
 * layout's root view, and unbind may be called only once after it.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.ProfileInfoCell;

public class ProfileInRightNodeFragment_ViewBinding<T extends ProfileInRightNodeFragment> implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept separately from the fragment's fields, so unbind can still reach each view to detach its
   * listener after those fields are set to null.
   */
  private View rightNodeCharmView;

  private View rightNodeEducationView;

  private View rightNodeHaveHouseView;

  private View rightNodeMarryView;

  private View rightNodeNativePlaceView;

  private View rightNodeProfessionView;

  private View rightNodeSalaryView;

  private View rightNodeTypeOfLikeView;

  private View rightNodeWillDistanceLoveView;

  private View rightNodeWillHaveBabyView;

  private View rightNodeWillIntimateBehaviorView;

  private View rightNodeWillLiveParentView;

  @UiThread
  public ProfileInRightNodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused by all twelve blocks below, which follow the same steps: find, cast and assign,
    // remember, attach listener. A failure in any block throws and leaves the fields of earlier
    // blocks assigned.
    View view;
    // findRequiredView throws when the id is absent from source. Its message names both the field
    // and the onClick method that needed the view.
    view = Utils.findRequiredView(source, R.id.right_node_native_place, "field 'mRightNodeNativePlace' and method 'onClick'");
    // castView throws, naming the field, if the found view is not a ProfileInfoCell.
    target.mRightNodeNativePlace = Utils.castView(view, R.id.right_node_native_place, "field 'mRightNodeNativePlace'", ProfileInfoCell.class);
    // Saved so unbind can remove the listener set on the next line.
    rightNodeNativePlaceView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's frame
    // has passed, so rapid repeat taps are dropped before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is the final constructor parameter, so the listener holds the fragment until
        // unbind detaches it. The clicked view is passed so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // Same pattern for education. The remaining blocks differ only in the id, the field name and
    // the saved-view field.
    view = Utils.findRequiredView(source, R.id.right_node_education, "field 'mRightNodeEducation' and method 'onClick'");
    target.mRightNodeEducation = Utils.castView(view, R.id.right_node_education, "field 'mRightNodeEducation'", ProfileInfoCell.class);
    rightNodeEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_profession, "field 'mRightNodeProfession' and method 'onClick'");
    target.mRightNodeProfession = Utils.castView(view, R.id.right_node_profession, "field 'mRightNodeProfession'", ProfileInfoCell.class);
    rightNodeProfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_salary, "field 'mRightNodeSalary' and method 'onClick'");
    target.mRightNodeSalary = Utils.castView(view, R.id.right_node_salary, "field 'mRightNodeSalary'", ProfileInfoCell.class);
    rightNodeSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_charm, "field 'mRightNodeCharm' and method 'onClick'");
    target.mRightNodeCharm = Utils.castView(view, R.id.right_node_charm, "field 'mRightNodeCharm'", ProfileInfoCell.class);
    rightNodeCharmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_marry, "field 'mRightNodeMarry' and method 'onClick'");
    target.mRightNodeMarry = Utils.castView(view, R.id.right_node_marry, "field 'mRightNodeMarry'", ProfileInfoCell.class);
    rightNodeMarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_have_house, "field 'mRightNodeHaveHouse' and method 'onClick'");
    target.mRightNodeHaveHouse = Utils.castView(view, R.id.right_node_have_house, "field 'mRightNodeHaveHouse'", ProfileInfoCell.class);
    rightNodeHaveHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_distance_love, "field 'mRightNodeWillDistanceLove' and method 'onClick'");
    target.mRightNodeWillDistanceLove = Utils.castView(view, R.id.right_node_will_distance_love, "field 'mRightNodeWillDistanceLove'", ProfileInfoCell.class);
    rightNodeWillDistanceLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_type_Of_like, "field 'mRightNodeTypeOfLike' and method 'onClick'");
    target.mRightNodeTypeOfLike = Utils.castView(view, R.id.right_node_type_Of_like, "field 'mRightNodeTypeOfLike'", ProfileInfoCell.class);
    rightNodeTypeOfLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_intimate_behavior, "field 'mRightNodeWillIntimateBehavior' and method 'onClick'");
    target.mRightNodeWillIntimateBehavior = Utils.castView(view, R.id.right_node_will_intimate_behavior, "field 'mRightNodeWillIntimateBehavior'", ProfileInfoCell.class);
    rightNodeWillIntimateBehaviorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_live_parent, "field 'mRightNodeWillLiveParent' and method 'onClick'");
    target.mRightNodeWillLiveParent = Utils.castView(view, R.id.right_node_will_live_parent, "field 'mRightNodeWillLiveParent'", ProfileInfoCell.class);
    rightNodeWillLiveParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the twelve blocks. A cell added to the fragment needs a matching block here, a
    // saved-view field, and entries in unbind.
    view = Utils.findRequiredView(source, R.id.right_node_will_have_baby, "field 'mRightNodeWillHaveBaby' and method 'onClick'");
    target.mRightNodeWillHaveBaby = Utils.castView(view, R.id.right_node_will_have_baby, "field 'mRightNodeWillHaveBaby'", ProfileInfoCell.class);
    rightNodeWillHaveBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up, and may run at most once.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fragment's fields stops it from holding views of a layout that has been torn
    // down.
    target.mRightNodeNativePlace = null;
    target.mRightNodeEducation = null;
    target.mRightNodeProfession = null;
    target.mRightNodeSalary = null;
    target.mRightNodeCharm = null;
    target.mRightNodeMarry = null;
    target.mRightNodeHaveHouse = null;
    target.mRightNodeWillDistanceLove = null;
    target.mRightNodeTypeOfLike = null;
    target.mRightNodeWillIntimateBehavior = null;
    target.mRightNodeWillLiveParent = null;
    target.mRightNodeWillHaveBaby = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener. The saved view field is then cleared as well.
    rightNodeNativePlaceView.setOnClickListener(null);
    rightNodeNativePlaceView = null;
    rightNodeEducationView.setOnClickListener(null);
    rightNodeEducationView = null;
    rightNodeProfessionView.setOnClickListener(null);
    rightNodeProfessionView = null;
    rightNodeSalaryView.setOnClickListener(null);
    rightNodeSalaryView = null;
    rightNodeCharmView.setOnClickListener(null);
    rightNodeCharmView = null;
    rightNodeMarryView.setOnClickListener(null);
    rightNodeMarryView = null;
    rightNodeHaveHouseView.setOnClickListener(null);
    rightNodeHaveHouseView = null;
    rightNodeWillDistanceLoveView.setOnClickListener(null);
    rightNodeWillDistanceLoveView = null;
    rightNodeTypeOfLikeView.setOnClickListener(null);
    rightNodeTypeOfLikeView = null;
    rightNodeWillIntimateBehaviorView.setOnClickListener(null);
    rightNodeWillIntimateBehaviorView = null;
    rightNodeWillLiveParentView.setOnClickListener(null);
    rightNodeWillLiveParentView = null;
    rightNodeWillHaveBabyView.setOnClickListener(null);
    rightNodeWillHaveBabyView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
