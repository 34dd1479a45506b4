/*
 * Hosts one child fragment in fl_container and swaps it between a map child and a list child when
 * the header's right button is tapped. setupViews places the map first, and loadData registers
 * this fragment as the header listener. isListMode records which child is showing, so each tap
 * picks the other child and its matching icon.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.widget.HeaderTitle;

public class LocationFragment extends BaseFragment implements HeaderTitle.OnCustomListener {

    public static LocationFragment newInstance() {
        Bundle args = new Bundle();
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;

    /**
     * False while the map child is shown, which is the starting state.
     */
    private boolean isListMode;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    protected void setupViews(View rootView, Bundle savedInstanceState) {
        super.setupViews(rootView, savedInstanceState);
        /**
         * 默认为地图模式，点击右侧按钮可切换到附近模式
         */
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container, new MapNearByFragment()).commit();
    }

    @Override
    protected void loadData() {
        super.loadData();
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    public void onCustomLeftClick() {
        // do nothing
    }

    @Override
    public void onCustomRightClick() {
        // 按钮互换
        if (!isListMode) {
            // The map is showing, so this switches to the list child and sets the icon for that
            // mode.
            cvHeaderTitle.getImgMore().setBackgroundResource(R.drawable.icon_nearby_1);
            // replace removes the current child, so each tap creates a fresh fragment instead of
            // reusing the earlier one.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, new Nearby1Fragment()).commit();
        } else {
            // The list is showing, so this goes back to a new map child.
            cvHeaderTitle.getImgMore().setBackgroundResource(R.drawable.icon_nearby_2);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_container, new MapNearByFragment())
                    .commit();
        }
        // Flipped only after the swap, so the check above reads the mode being left.
        isListMode = !isListMode;
    }
}
