/*
 * Shows twelve profile attributes held in one ProfileInfoRightNode as tappable cells, and opens a
 * picker dialog for whichever cell is tapped. The node arrives as a serialized argument from
 * newInstance and is read back in initContext. It is then handed unchanged to every dialog,
 * together with that cell's current value. refreshCells reads node directly, so initContext has to
 * run before initViews and before any tag 9 event. After a tag 9 event the cells are redrawn from
 * the node and a tag 5 event is posted.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.cache.DatabaseManager;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoRightNode;
import com.solvoza.assignation.util.NullCheckUtils;
import com.solvoza.assignation.widget.HomePlacePickerDialog;
import com.solvoza.assignation.widget.ProfileInfoCell;
import com.solvoza.assignation.widget.SingleUnitPickerDialog;

public class ProfileInRightNodeFragment extends BaseFragment {

    /**
     * The single source for every cell's text. It is null until initContext restores it from the
     * arguments, and it is passed by reference to each picker dialog.
     */
    private ProfileInfoRightNode node;

    /**
     * Stores the node under the key "extraNode", which initContext reads back, so the two keys
     * must stay equal. putSerializable requires the node type to be Serializable.
     */
    public static ProfileInRightNodeFragment newInstance(ProfileInfoRightNode extraNode) {
        Bundle args = new Bundle();
        ProfileInRightNodeFragment fragment = new ProfileInRightNodeFragment();
        args.putSerializable("extraNode", extraNode);
        fragment.setArguments(args);
        return fragment;
    }

    // ----    bindViews    ----

    @BindView(R.id.right_node_native_place) ProfileInfoCell mRightNodeNativePlace;
    @BindView(R.id.right_node_education) ProfileInfoCell mRightNodeEducation;
    @BindView(R.id.right_node_profession) ProfileInfoCell mRightNodeProfession;
    @BindView(R.id.right_node_salary) ProfileInfoCell mRightNodeSalary;
    @BindView(R.id.right_node_charm) ProfileInfoCell mRightNodeCharm;
    @BindView(R.id.right_node_marry) ProfileInfoCell mRightNodeMarry;
    @BindView(R.id.right_node_have_house) ProfileInfoCell mRightNodeHaveHouse;
    @BindView(R.id.right_node_will_distance_love) ProfileInfoCell mRightNodeWillDistanceLove;
    @BindView(R.id.right_node_type_Of_like) ProfileInfoCell mRightNodeTypeOfLike;
    @BindView(R.id.right_node_will_intimate_behavior) ProfileInfoCell mRightNodeWillIntimateBehavior;
    @BindView(R.id.right_node_will_live_parent) ProfileInfoCell mRightNodeWillLiveParent;
    @BindView(R.id.right_node_will_have_baby) ProfileInfoCell mRightNodeWillHaveBaby;

    // ----    RxBus    ----

    @Subscribe(tag = 9)
    private void onRightNodeChange(String json) {
        // The json payload is not read. The cells are redrawn from the fields of node, so the
        // event only changes the screen if node already holds the new values.
        refreshCells();
        // After the redraw, posts the value 2 under tag 5 to whatever subscribes to that tag.
        RxBus.getInstance().post(5, 2);
    }

    /**
     * Builds every cell's text from node. The native place is resolved from cityCode through the
     * address tables, and the other eleven cells copy their display strings as they are.
     */
    private void refreshCells() {
        // Stays null when cityCode is empty or the lookup fails, and the setText below turns that
        // into a blank cell.
        String nativePlace = null;
        if (!NullCheckUtils.isEmpty(node.cityCode)) {
            try {
                // The city is looked up first to get its code, and then the parent province of
                // that code. A city named Y inside a province named X yields the text "X Y".
                String code = DatabaseManager.AddressQuery.findCity(node.cityCode).getCode();
                nativePlace = DatabaseManager.AddressQuery.findProvince(DatabaseManager.AddressQuery.getCityParentCode(code)).getName()
                        + " " + DatabaseManager.AddressQuery.findCity(code).getName();
            } catch (Exception ex) {
                // Any failed lookup, including a null city or province, is passed to Logger.e. It
                // leaves nativePlace null, so the cell goes blank and the other cells still
                // update.
                Logger.e(ex.getMessage());
            }
        }
        // TextUtils.isEmpty treats null and "" alike, so every cell receives a non-null string. An
        // unset field therefore clears the cell instead of leaving earlier text in place.
        mRightNodeNativePlace.setText(TextUtils.isEmpty(nativePlace) ? "" : nativePlace);
        mRightNodeEducation.setText(TextUtils.isEmpty(node.educationStr) ? "" : node.educationStr);
        mRightNodeProfession.setText(TextUtils.isEmpty(node.professionStr) ? "" : node.professionStr);
        mRightNodeSalary.setText(TextUtils.isEmpty(node.salaryStr) ? "" : node.salaryStr);
        mRightNodeCharm.setText(TextUtils.isEmpty(node.charmStr) ? "" : node.charmStr);
        mRightNodeMarry.setText(TextUtils.isEmpty(node.marryStr) ? "" : node.marryStr);
        mRightNodeHaveHouse.setText(TextUtils.isEmpty(node.haveHouseStr) ? "" : node.haveHouseStr);
        mRightNodeWillDistanceLove.setText(TextUtils.isEmpty(node.willDistanceLoveStr) ? "" : node.willDistanceLoveStr);
        mRightNodeTypeOfLike.setText(TextUtils.isEmpty(node.typeOfLikeStr) ? "" : node.typeOfLikeStr);
        mRightNodeWillIntimateBehavior.setText(TextUtils.isEmpty(node.willIntimateBehaviorStr) ? "" : node.willIntimateBehaviorStr);
        mRightNodeWillLiveParent.setText(TextUtils.isEmpty(node.willLiveParentStr) ? "" : node.willLiveParentStr);
        mRightNodeWillHaveBaby.setText(TextUtils.isEmpty(node.willHaveBabyStr) ? "" : node.willHaveBabyStr);
    }

    // ----    base method    ----

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_profile_tab_right_node, container, false);
    }

    @Override protected void initViews(View view) {
        super.initViews(view);
        // First render, once the cells are bound. Later renders come only from tag 9 events.
        refreshCells();
    }

    @Override protected void initContext() {
        super.initContext();
        // Relies on arguments set by newInstance. A fragment created any other way has no
        // arguments, so getArguments() returns null and this line throws.
        node = (ProfileInfoRightNode) getArguments().getSerializable("extraNode");
    }

    // ----    OnClick    ----

    @OnClick(value = { R.id.right_node_native_place, R.id.right_node_education, R.id.right_node_profession, R.id.right_node_salary,
                       R.id.right_node_charm, R.id.right_node_marry, R.id.right_node_have_house, R.id.right_node_will_distance_love,
                       R.id.right_node_type_Of_like, R.id.right_node_will_intimate_behavior, R.id.right_node_will_live_parent, R.id.right_node_will_have_baby })
    public void onClick(View view) {
        // Each case opens a dialog seeded with node and the cell's current value. The cell's id
        // name is used as the fragment tag, so each dialog gets a distinct tag.
        switch (view.getId()) {
            case R.id.right_node_native_place:
                // Native place is the only cell that uses HomePlacePickerDialog, and it is seeded
                // with the raw cityCode rather than a display string.
                HomePlacePickerDialog.newInstance(node, node.cityCode).show(getFragmentManager(), "right_node_native_place");
                break;
            case R.id.right_node_education:
                // The other eleven cells share SingleUnitPickerDialog and differ only in the Type
                // constant and the preselected string passed in.
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.EDUCATION, node.educationStr).show(getFragmentManager(), "right_node_education");
                break;
            case R.id.right_node_profession:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.PROFESSION, node.professionStr).show(getFragmentManager(), "right_node_profession");
                break;
            case R.id.right_node_salary:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.SALARY, node.salaryStr).show(getFragmentManager(), "right_node_salary");
                break;
            case R.id.right_node_charm:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.CHARM, node.charmStr).show(getFragmentManager(), "right_node_charm");
                break;
            case R.id.right_node_marry:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.MARRAY, node.marryStr).show(getFragmentManager(), "right_node_marry");
                break;
            case R.id.right_node_have_house:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.HOUSE, node.haveHouseStr).show(getFragmentManager(), "right_node_have_house");
                break;
            case R.id.right_node_will_distance_love:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.WILLDISTANCELOVE, node.willDistanceLoveStr).show(getFragmentManager(), "right_node_will_distance_love");
                break;
            case R.id.right_node_type_Of_like:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.TYPEOFLIKE, node.typeOfLikeStr).show(getFragmentManager(), "right_node_type_Of_like");
                break;
            case R.id.right_node_will_intimate_behavior:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.WILLINTIMATEBEHAVIOR, node.willIntimateBehaviorStr).show(getFragmentManager(), "right_node_will_intimate_behavior");
                break;
            case R.id.right_node_will_live_parent:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.WILLLIVEPARENT, node.willLiveParentStr).show(getFragmentManager(), "right_node_will_live_parent");
                break;
            case R.id.right_node_will_have_baby:
                SingleUnitPickerDialog.newInstance(node, SingleUnitPickerDialog.Type.WILLHAVEBABY, node.willHaveBabyStr).show(getFragmentManager(), "right_node_will_have_baby");
                break;
        }
    }
}
