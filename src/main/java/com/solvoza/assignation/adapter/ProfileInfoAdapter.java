/*
 * Renders a menu of profile entries, one row per ProfileItem, all using one cell layout. Each
 * row's title, icon and top and bottom dividers come from the item itself. Tapping a row switches
 * on the item constant to choose which screen to start with the adapter's context. A new constant
 * needs a case in that switch, or its row does nothing when tapped.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.view.View;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.CreditLevelActivity;
import com.solvoza.assignation.activity.FocusHistoryActivity;
import com.solvoza.assignation.activity.FriendConditionHistoryFilterActivity;
import com.solvoza.assignation.activity.IntroduceActivity;
import com.solvoza.assignation.activity.NotificationActivity;
import com.solvoza.assignation.activity.ProfileAlbumActivity;
import com.solvoza.assignation.activity.ProfileInfoActivity;
import com.solvoza.assignation.activity.SettingActivity;
import com.solvoza.assignation.activity.VipCenterActivity;
import com.solvoza.assignation.sdk.bean.common.ProfileItem;

import java.util.List;

public class ProfileInfoAdapter extends CommonAdapter<ProfileItem> {

    public ProfileInfoAdapter(Context context, List<ProfileItem> dataList) {
        super(context, R.layout.layout_profile_info_cell, dataList);
    }

    @Override
    public void convert(ViewHolder holder, final ProfileItem item) {
        holder.setText(R.id.txtTitle, item.getTitle());
        // The icon is applied as a background resource, so getIcon must return a drawable resource
        // id.
        holder.setBackgroundRes(R.id.imgIcon, item.getIcon());
        holder.setVisible(R.id.dividerHeader, item.isShowHeader());
        holder.setVisible(R.id.dividerFooter, item.isShowFooter());
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching on the item itself shows ProfileItem is an enum. A constant without a
                // case here matches nothing, and the tap is ignored.
                switch (item) {
                    case MATERIAL:
                        ProfileInfoActivity.start(mContext);
                        break;
                    case HONEST_LEVEL:
                        CreditLevelActivity.start(mContext);
                        break;
                    case ALBUM:
                        ProfileAlbumActivity.start(mContext);
                        break;
                    case CONDITION:
                        FriendConditionHistoryFilterActivity.start(mContext);
                        break;
                    case WATCH_ME:
                        FocusHistoryActivity.start(mContext);
                        break;
                    case INTRO:
                        IntroduceActivity.start(mContext);
                        break;
                    case SETTING:
                        SettingActivity.start(mContext);
                        break;
                    case NOTIFY:
                        NotificationActivity.start(mContext);
                        break;
                    case VIP_CENTER:
                        VipCenterActivity.start(mContext);
                        break;
                }
            }
        });
    }
}
