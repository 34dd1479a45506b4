/*
 * Butter Knife binding for ProfileInLeftNodeFragment. The constructor finds each of the eight
 * profile cells by id, casts it to ProfileInfoCell, stores it in the fragment's field and routes
 * its clicks to the fragment's single onClick. Each view is also kept in a private field so that
 * unbind can detach its listener. unbind clears the fragment fields, removes every listener and
 * drops the references, and it may run only once.
 */
package com.solvoza.assignation.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.dsyh.R;
import com.solvoza.assignation.widget.ProfileInfoCell;

public class ProfileInLeftNodeFragment_ViewBinding<T extends ProfileInLeftNodeFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the seven below exist only so that unbind can still reach each view after the
   * fragment's fields are cleared.
   */
  private View nicknameView;

  private View birthView;

  private View ageView;

  private View constellationView;

  private View liveView;

  private View heightView;

  private View weightView;

  private View bloodView;

  @UiThread
  public ProfileInLeftNodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with the quoted description if the id is absent from the layout,
    // and castView throws in the same way if the view is not a ProfileInfoCell.
    view = Utils.findRequiredView(source, R.id.left_node_nickname, "field 'mLeftNodeNickname' and method 'onClick'");
    target.mLeftNodeNickname = Utils.castView(view, R.id.left_node_nickname, "field 'mLeftNodeNickname'", ProfileInfoCell.class);
    nicknameView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession. It
    // forwards the clicked view to onClick, where the view's id picks the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_node_birth, "field 'mLeftNodeBirth' and method 'onClick'");
    target.mLeftNodeBirth = Utils.castView(view, R.id.left_node_birth, "field 'mLeftNodeBirth'", ProfileInfoCell.class);
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Age goes through the same onClick, which sends it to the birthday picker.
    view = Utils.findRequiredView(source, R.id.left_node_age, "field 'mLeftNodeAge' and method 'onClick'");
    target.mLeftNodeAge = Utils.castView(view, R.id.left_node_age, "field 'mLeftNodeAge'", ProfileInfoCell.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_node_constellation, "field 'mLeftNodeConstellation' and method 'onClick'");
    target.mLeftNodeConstellation = Utils.castView(view, R.id.left_node_constellation, "field 'mLeftNodeConstellation'", ProfileInfoCell.class);
    constellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_node_live, "field 'mLeftNodeLive' and method 'onClick'");
    target.mLeftNodeLive = Utils.castView(view, R.id.left_node_live, "field 'mLeftNodeLive'", ProfileInfoCell.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_node_height, "field 'mLeftNodeHeight' and method 'onClick'");
    target.mLeftNodeHeight = Utils.castView(view, R.id.left_node_height, "field 'mLeftNodeHeight'", ProfileInfoCell.class);
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_node_weight, "field 'mLeftNodeWeight' and method 'onClick'");
    target.mLeftNodeWeight = Utils.castView(view, R.id.left_node_weight, "field 'mLeftNodeWeight'", ProfileInfoCell.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_node_blood, "field 'mLeftNodeBlood' and method 'onClick'");
    target.mLeftNodeBlood = Utils.castView(view, R.id.left_node_blood, "field 'mLeftNodeBlood'", ProfileInfoCell.class);
    bloodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared first. The private view fields still hold the views, which
    // keeps them reachable for the listener removal below.
    target.mLeftNodeNickname = null;
    target.mLeftNodeBirth = null;
    target.mLeftNodeAge = null;
    target.mLeftNodeConstellation = null;
    target.mLeftNodeLive = null;
    target.mLeftNodeHeight = null;
    target.mLeftNodeWeight = null;
    target.mLeftNodeBlood = null;

    // Removing each listener releases the anonymous listener's hold on the fragment before the
    // view reference is dropped.
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    constellationView.setOnClickListener(null);
    constellationView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    bloodView.setOnClickListener(null);
    bloodView = null;
  }
}
