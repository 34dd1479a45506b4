/*
 * Shows a fixed settings list in an XRecyclerView rendered by SettingAdapter: three SettingItem
 * rows of types USERINFO, NEW_VERSION and ABOUTUS, followed by a String entry. initBase builds the
 * items from string resources, and initRecyclerView then adds them to items in that order, so
 * initBase must have run first or null entries are added. The screen closes on the header's left
 * action or on an RxBus event with tag 6.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.SettingAdapter;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.SettingItem;
import com.solvoza.assignation.widget.HeaderTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements HeaderTitle.OnCustomListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle cvHeaderTitle;

    /**
     * Typed as Serializable so the SettingItem rows and the String entry can share one list.
     * SettingAdapter decides how each entry is shown.
     */
    private List<Serializable> items = new ArrayList<>();

    private SettingAdapter adapter;

    private SettingItem accountItem;

    private SettingItem versionItem;

    private SettingItem aboutItem;

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Handles RxBus events with tag 6. Whatever the String payload, the screen closes.
     */
    @Subscribe(tag = 6)
    private void logout(String event) {
        finish();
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

    /**
     * Adds to items without clearing it first, and turns off both load-more and pull-to-refresh,
     * so the list stays at its four entries.
     */
    private void initRecyclerView() {

        items.add(accountItem);
        items.add(versionItem);
        items.add(aboutItem);
        items.add("");

        adapter = new SettingAdapter(context, items, getSupportFragmentManager());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        cvHeaderTitle.setOnCustomListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initBase() {
        super.initBase();

        // The account and about items each close a group with a bottom divider, and only the
        // account item also shows a header divider. The version item uses the constructor that
        // takes a second text.
        accountItem = new SettingItem(getString(R.string.setting_item_info), SettingItem.ItemType.USERINFO);
        accountItem.setLastPositionInGroup(true);
        accountItem.setShowHeaderDivider(true);
        accountItem.setShowDividerBottom(true);

        versionItem = new SettingItem(getString(R.string.setting_item_new_version), getString(R.string.setting_item_new_version_already), SettingItem.ItemType.NEW_VERSION);

        aboutItem = new SettingItem(getString(R.string.setting_item_about_us), SettingItem.ItemType.ABOUTUS);
        aboutItem.setLastPositionInGroup(true);
        aboutItem.setShowDividerBottom(true);

    }


    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {

    }
}
