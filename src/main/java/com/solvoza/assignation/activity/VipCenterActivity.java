/*
 * Shows the user's VIP status as five fixed rows in an XRecyclerView: bean balance, mail package,
 * VIP membership, the "收信宝" service and a customer-service phone row. initListeners builds the
 * adapter over the items list. Each onResume requests the VIP info again, and populateItems
 * rewrites that same list and notifies the adapter. The header's left button closes the screen.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.VipCenterAdapter;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.common.VipCenterItem;
import com.solvoza.assignation.sdk.bean.response.VipInfoResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.util.TimeFormatUtils;
import com.solvoza.assignation.widget.HeaderTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc VIP会员中心
 */
public class VipCenterActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    private List<VipCenterItem> items = new ArrayList<>();
    private VipCenterAdapter adapter;


    public static void start(Context context) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        context.startActivity(intent);
    }

    private void populateItems(VipInfoResponse response) {
        // Clearing first stops repeated resumes from stacking duplicate rows. The adapter holds
        // this same list, so it must be edited in place rather than replaced.
        items.clear();
        //豆币部分
        VipCenterItem vipCenterItem = new VipCenterItem(R.drawable.icon_vip_center_db,
                "豆币" + (response.getBeans() == null ? "0" : response.getBeans()) + "个", response.getBeansUrl(), "20个豆币就能与一位异性的永久畅聊");
        vipCenterItem.setRealTitle("豆币");
        items.add(vipCenterItem);

        //月度写信包月
        items.add(new VipCenterItem(R.drawable.icon_vip_center_email, "写信包月", response.getMailUrl(), TimeFormatUtils.formatExpiryDate(response.getMailEndTime()), "服务期内无限给心仪的TA轻松畅聊"));
        //会员
        items.add(new VipCenterItem(R.drawable.icon_vip_center_vip, "VIP会员", response.getVipUrl(), TimeFormatUtils.formatExpiryDate(response.getVipEndTime()), "极大提升恋爱成功率"));
        //收信宝
        items.add(new VipCenterItem(R.drawable.icon_vip_center_msg, "收信宝", response.getSxbUrl(), TimeFormatUtils.formatExpiryDate(response.getSxbEndTime()), "每天都会把你介绍给不同的女用户"));
        //客服电话
        VipCenterItem item= new VipCenterItem(R.drawable.icon_vip_center_aboutus, "客服电话", null, "工作日 9:00-12:00 13:30-17:30");
        item.setPhone(response.getPhone());
        items.add(item);

        // Needs the adapter from initRecyclerView to exist before the response arrives.
        adapter.notifyDataSetChanged();
    }

    private void loadVipInfo() {
        HttpApi.getInstance().getVipInfo(new HttpObserver<VipInfoResponse>(new HttpSubscriber<VipInfoResponse>() {
            @Override
            public void onNext(VipInfoResponse vipInfoResponse) {
                populateItems(vipInfoResponse);
            }
        }));
    }

    private void initRecyclerView(){
        adapter = new VipCenterAdapter(context, items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        // Both are turned off, so the list changes only through populateItems.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initRecyclerView();
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initBase() {
        super.initBase();
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the rows are refreshed each time.
        loadVipInfo();
    }
}
