/*
 * Lets the user pick personality features and interests from two tag clouds of fixed labels. The
 * node from the arguments holds the chosen tag positions. Each adapter marks a tag selected when
 * its position is in the matching list, and each click listener toggles that position and posts a
 * tag 5 bus event with value 1. initContext must set the inflater and the node before initViews
 * builds the two flows.
 */
package com.solvoza.assignation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.sdk.bean.common.ProfileInfoMiddleNode;
import com.solvoza.assignation.widget.flowlayout.FlowLayout;
import com.solvoza.assignation.widget.flowlayout.TagAdapter;
import com.solvoza.assignation.widget.flowlayout.TagFlowLayout;

public class ProfileInMiddleNodeFragment extends BaseFragment {

    @BindView(R.id.flowLayoutFeature)
    TagFlowLayout mFlowLayoutFeature;
    @BindView(R.id.flowLayoutInterest)
    TagFlowLayout mFlowLayoutInterest;

    /**
     * Holds featureChoose and interestChoose, which are lists of chosen positions into the two
     * label arrays below.
     */
    private ProfileInfoMiddleNode node;
    private LayoutInflater inflater;

    /**
     * Positions, not labels, are stored, so reordering or inserting labels changes the meaning of
     * saved choices. This array has 18 entries, indices 0 to 17.
     */
    private String[] featureTags = new String[]{
            "宅", "感性", "体贴", "憨厚", "稳重", "好强", "冷静", "温柔",
            "闷骚", "自我", "幽默", "正直", "讲义气", "孝顺", "勇敢", "有责任心", "好动", "随和"};

    /**
     * Holds 20 labels, positions 0 to 19, whose chosen positions are stored in interestChoose in
     * the same way.
     */
    private String[] interestTags = new String[]{
            "上网", "研究汽车", "养小动物", "摄影", "看电影", "听音乐",
            "写作", "购物", "做手工艺", "做园艺", "跳舞", "看展览",
            "烹饪", "读书", "绘画", "研究计算机", "做运动", "旅游",
            "玩电子游戏", "其它"};

    public static ProfileInMiddleNodeFragment newInstance(ProfileInfoMiddleNode node) {
        Bundle args = new Bundle();
        ProfileInMiddleNodeFragment fragment = new ProfileInMiddleNodeFragment();
        args.putSerializable("extraNode", node);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile_tab_middle_node, container, false);

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setupFeatureFlow();
        setupInterestFlow();
    }

    @Override
    protected void initContext() {
        super.initContext();
        // Used by both adapters to inflate each tag view.
        inflater = LayoutInflater.from(getActivity());
        node = (ProfileInfoMiddleNode) getArguments().getSerializable("extraNode");
    }

    private void setupFeatureFlow() {
        mFlowLayoutFeature.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    // Boxing to Integer makes contains and remove match by value, whereas
                    // remove(position) would pick the int overload and delete by index. For
                    // example, with [3, 7], a click on position 3 must remove the value 3, not
                    // fail on index 3.
                    Integer value = position;
                    if (node.featureChoose.contains(value)) {
                        node.featureChoose.remove(value);
                    } else {
                        node.featureChoose.add(value);
                    }
                    // The event is posted after every toggle in both flows, always with value 1.
                    RxBus.getInstance().post(5, 1);
                } catch (Exception ex) {
                    // A null featureChoose throws inside the try. The error is logged, nothing
                    // changes and no event is posted.
                    Logger.e(ex.getMessage());
                }

                return true;
            }
        });
        mFlowLayoutFeature.setAdapter(new TagAdapter<String>(featureTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }

            private View createTagView(FlowLayout parent, int position, String s) {
                // The view is inflated with the flow as its parent but not attached, so its layout
                // parameters come from the flow while the adapter hands the view back to it.
                TextView view = (TextView) inflater.inflate(R.layout.layout_flow_text_view, mFlowLayoutFeature, false);
                view.setText(s);
                // Selection is read from the node each time a tag view is built, and a null list
                // leaves every tag unselected.
                if (null != node.featureChoose && node.featureChoose.contains(position)) {
                    view.setSelected(true);
                }
                return view;
            }
        });

    }

    /**
     * Uses the same toggle-and-post scheme as the feature flow, over interestChoose and the
     * interest labels.
     */
    private void setupInterestFlow() {
        mFlowLayoutInterest.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                try {
                    Integer value = position;
                    if (node.interestChoose.contains(value)) {
                        node.interestChoose.remove(value);
                    } else {
                        node.interestChoose.add(value);
                    }
                    RxBus.getInstance().post(5, 1);
                } catch (Exception ex) {
                    Logger.e(ex.getMessage());
                }

                return true;
            }
        });
        mFlowLayoutInterest.setAdapter(new TagAdapter<String>(interestTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }

            private View createTagView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) inflater.inflate(R.layout.layout_flow_text_view, mFlowLayoutInterest, false);
                view.setText(s);
                if (null != node.interestChoose && node.interestChoose.contains(position)) {
                    view.setSelected(true);
                }
                return view;
            }
        });
    }

}
