package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.ProfileInfoCell;

/**
 * Binds the twelve cells and sends each one's click to target.onClick. Every clicked view is also
 * kept in a field so unbind can detach its listener.
 */
public class ProfileInRightNodeFragment_ViewBinding<T extends ProfileInRightNodeFragment> implements Unbinder {
  protected T target;

  private View view2131231189;

  private View view2131231190;

  private View view2131231191;

  private View view2131231192;

  private View view2131231193;

  private View view2131231194;

  private View view2131231195;

  private View view2131231196;

  private View view2131231197;

  private View view2131231198;

  private View view2131231199;

  private View view2131231200;

  @UiThread
  public ProfileInRightNodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_node_native_place, "field 'mRightNodeNativePlace' and method 'onClick'");
    target.mRightNodeNativePlace = Utils.castView(view, R.id.right_node_native_place, "field 'mRightNodeNativePlace'", ProfileInfoCell.class);
    // The view stored in each field here must be the one whose listener is cleared from that same
    // field in unbind. Otherwise a listener stays attached.
    view2131231193 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread. This stops a quick double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_education, "field 'mRightNodeEducation' and method 'onClick'");
    target.mRightNodeEducation = Utils.castView(view, R.id.right_node_education, "field 'mRightNodeEducation'", ProfileInfoCell.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_profession, "field 'mRightNodeProfession' and method 'onClick'");
    target.mRightNodeProfession = Utils.castView(view, R.id.right_node_profession, "field 'mRightNodeProfession'", ProfileInfoCell.class);
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_salary, "field 'mRightNodeSalary' and method 'onClick'");
    target.mRightNodeSalary = Utils.castView(view, R.id.right_node_salary, "field 'mRightNodeSalary'", ProfileInfoCell.class);
    view2131231195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_charm, "field 'mRightNodeCharm' and method 'onClick'");
    target.mRightNodeCharm = Utils.castView(view, R.id.right_node_charm, "field 'mRightNodeCharm'", ProfileInfoCell.class);
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_marry, "field 'mRightNodeMarry' and method 'onClick'");
    target.mRightNodeMarry = Utils.castView(view, R.id.right_node_marry, "field 'mRightNodeMarry'", ProfileInfoCell.class);
    view2131231192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_have_house, "field 'mRightNodeHaveHouse' and method 'onClick'");
    target.mRightNodeHaveHouse = Utils.castView(view, R.id.right_node_have_house, "field 'mRightNodeHaveHouse'", ProfileInfoCell.class);
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_distance_love, "field 'mRightNodeWillDistanceLove' and method 'onClick'");
    target.mRightNodeWillDistanceLove = Utils.castView(view, R.id.right_node_will_distance_love, "field 'mRightNodeWillDistanceLove'", ProfileInfoCell.class);
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_type_Of_like, "field 'mRightNodeTypeOfLike' and method 'onClick'");
    target.mRightNodeTypeOfLike = Utils.castView(view, R.id.right_node_type_Of_like, "field 'mRightNodeTypeOfLike'", ProfileInfoCell.class);
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_intimate_behavior, "field 'mRightNodeWillIntimateBehavior' and method 'onClick'");
    target.mRightNodeWillIntimateBehavior = Utils.castView(view, R.id.right_node_will_intimate_behavior, "field 'mRightNodeWillIntimateBehavior'", ProfileInfoCell.class);
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_live_parent, "field 'mRightNodeWillLiveParent' and method 'onClick'");
    target.mRightNodeWillLiveParent = Utils.castView(view, R.id.right_node_will_live_parent, "field 'mRightNodeWillLiveParent'", ProfileInfoCell.class);
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_node_will_have_baby, "field 'mRightNodeWillHaveBaby' and method 'onClick'");
    target.mRightNodeWillHaveBaby = Utils.castView(view, R.id.right_node_will_have_baby, "field 'mRightNodeWillHaveBaby'", ProfileInfoCell.class);
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once. A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the cell fields stops the fragment from holding its old views after they are torn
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

    // Each listener captures target, so it is removed before the field is dropped. Otherwise the
    // view would keep the fragment reachable.
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231195.setOnClickListener(null);
    view2131231195 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231192.setOnClickListener(null);
    view2131231192 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;

    // Clearing target is what makes the guard above reject a second unbind.
    this.target = null;
  }
}
