/*
 * Shows and edits the first group of profile fields: nickname, birth date, age, constellation,
 * place of residence, height, weight and blood type. The node arrives serialized in the arguments
 * and is read in initContext, and refreshViews writes it into the eight cells. Tapping a cell
 * opens a dialog that receives the same node. When a tag 8 bus event arrives, the cells are
 * redrawn from the node and a tag 5 event is posted onward.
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
import com.solvoza.assignation.sdk.bean.common.ProfileInfoLeftNode;
import com.solvoza.assignation.util.NullCheckUtils;
import com.solvoza.assignation.widget.BirthdayPickerDialog;
import com.solvoza.assignation.widget.LivePlacePickerDialog;
import com.solvoza.assignation.widget.ModifyDialogFragment;
import com.solvoza.assignation.widget.ProfileInfoCell;
import com.solvoza.assignation.widget.SingleUnitPickerDialog;

public class ProfileInLeftNodeFragment extends BaseFragment {

    @BindView(R.id.left_node_nickname)
    ProfileInfoCell mLeftNodeNickname;
    @BindView(R.id.left_node_birth)
    ProfileInfoCell mLeftNodeBirth;
    @BindView(R.id.left_node_age)
    ProfileInfoCell mLeftNodeAge;
    @BindView(R.id.left_node_constellation)
    ProfileInfoCell mLeftNodeConstellation;
    @BindView(R.id.left_node_live)
    ProfileInfoCell mLeftNodeLive;
    @BindView(R.id.left_node_height)
    ProfileInfoCell mLeftNodeHeight;
    @BindView(R.id.left_node_weight)
    ProfileInfoCell mLeftNodeWeight;
    @BindView(R.id.left_node_blood)
    ProfileInfoCell mLeftNodeBlood;

    /**
     * Read from the arguments in initContext. It must be non-null, because refreshViews and every
     * click branch read its fields directly.
     */
    private ProfileInfoLeftNode nodeInfo;

    public static ProfileInLeftNodeFragment newInstance(ProfileInfoLeftNode node) {
        Bundle args = new Bundle();
        ProfileInLeftNodeFragment fragment = new ProfileInLeftNodeFragment();
        // Stored under "extraNode", the key that initContext reads back.
        args.putSerializable("extraNode", node);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile_tab_left_node, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The cells are filled only after binding, and nodeInfo must already be set by
        // initContext.
        refreshViews();
    }

    @Override
    protected void initContext() {
        super.initContext();
        nodeInfo = (ProfileInfoLeftNode) getArguments().getSerializable("extraNode");
    }

    @OnClick({R.id.left_node_nickname, R.id.left_node_birth, R.id.left_node_constellation,
            R.id.left_node_height, R.id.left_node_weight, R.id.left_node_blood, R.id.left_node_age,
            R.id.left_node_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_node_nickname:
                // Only the nickname uses the modify dialog; every other cell opens a picker.
                ModifyDialogFragment.newInstance(nodeInfo, 7, 2).show(getFragmentManager());
                Logger.d("left_node_nickname clicked");
                break;
            // Birth, constellation and age all open the same birthday picker, seeded with the
            // stored birth value, so in this fragment neither age nor constellation has an editor
            // of its own.
            case R.id.left_node_birth:
            case R.id.left_node_constellation:
            case R.id.left_node_age:
                BirthdayPickerDialog.newInstance(nodeInfo, nodeInfo.birth)
                        .show(getFragmentManager(), "left_node_birth");
                break;
            case R.id.left_node_live:
                LivePlacePickerDialog.newInstance(nodeInfo, nodeInfo.liveCountryCode)
                        .show(getFragmentManager(), "left_node_live");
                break;
            case R.id.left_node_height:
                // A null height passes null as the initial value, instead of the string "null"
                // that String.valueOf would produce.
                SingleUnitPickerDialog.newInstance(nodeInfo, SingleUnitPickerDialog.Type.HEIGHT
                        , null != nodeInfo.height ? String.valueOf(nodeInfo.height) : null)
                        .show(getFragmentManager(), "left_node_height");
                break;
            case R.id.left_node_weight:
                SingleUnitPickerDialog.newInstance(nodeInfo, SingleUnitPickerDialog.Type.WEIGHT,
                        null != nodeInfo.weight ? String.valueOf(nodeInfo.weight) : null)
                        .show(getFragmentManager(), "left_node_weight");
                break;
            case R.id.left_node_blood:
                SingleUnitPickerDialog.newInstance(nodeInfo, SingleUnitPickerDialog.Type.BLOOD,
                        null != nodeInfo.blood ? String.valueOf(nodeInfo.blood) : null)
                        .show(getFragmentManager(), "left_node_blood");
                break;
        }
    }

    /**
     * Runs on bus events tagged 8. The payload is ignored, the cells are redrawn from nodeInfo,
     * and a tag 5 event with value 0 is posted for other listeners.
     */
    @Subscribe(tag = 8)
    private void onLeftNodeChange(String result) {
        refreshViews();
        RxBus.getInstance().post(5, 0);
    }


    /**
     * Null or empty text fields show as blank rather than "null", and numeric fields are checked
     * for null before formatting.
     */
    private void refreshViews() {
        mLeftNodeNickname.setText(TextUtils.isEmpty(nodeInfo.nickName) ? "" : nodeInfo.nickName);
        mLeftNodeBirth.setText(TextUtils.isEmpty(nodeInfo.birth) ? "" : nodeInfo.birth);
        mLeftNodeAge.setText(null != nodeInfo.age ? String.valueOf(nodeInfo.age) : "");
        mLeftNodeConstellation.setText(TextUtils.isEmpty(nodeInfo.constellation) ? "" : nodeInfo.constellation);
        String live = null;

        // The place is resolved in three steps. The stored code's parent gives the city code, and
        // the city's parent gives the province code. The names are then joined with spaces as
        // province, city, and finally the stored code's own name.
        if (!NullCheckUtils.anyNull(nodeInfo.liveCountryCode)) {
            try {
                String cityCode = DatabaseManager.AddressQuery.getCountryParentCode(nodeInfo.liveCountryCode);
                String provinceCode = DatabaseManager.AddressQuery.getCityParentCode(cityCode);
                live = DatabaseManager.AddressQuery.findProvince(provinceCode).getName()
                        + " "
                        + DatabaseManager.AddressQuery.findCity(cityCode).getName()
                        + " "
                        + DatabaseManager.AddressQuery.findCountry(nodeInfo.liveCountryCode).getName();
            } catch (Exception ex) {
                // Any lookup failure is logged and leaves live null, so the cell shows blank. No
                // partial text survives, because live is assigned only after the whole string is
                // built.
                Logger.e(ex.getMessage());
            }
        }
        mLeftNodeLive.setText(TextUtils.isEmpty(live) ? "" : live);

        // Units are appended only to present values, so a height of 170 shows as "170cm"; a null
        // value leaves the cell empty.
        mLeftNodeHeight.setText(null != nodeInfo.height ? nodeInfo.height + "cm" : "");
        mLeftNodeWeight.setText(null != nodeInfo.weight ? nodeInfo.weight + "斤" : "");
        mLeftNodeBlood.setText(null != nodeInfo.blood ? nodeInfo.blood + "型" : "");
    }
}
