package com.solvoza.assignation.adapter;

import android.content.Context;
import android.view.View;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.sdk.bean.response.FateNearByResponse;

import java.util.List;

/**
 * One row per nearby member: avatar, nickname, age and height, distance in metres and whether
 * they have been greeted. A tap opens the member's profile with nearby as its source.
 */
public class NearbyAdapter extends CommonAdapter<FateNearByResponse> {

    public NearbyAdapter(Context context, List<FateNearByResponse> users) {
        super(context, R.layout.item_nearby, users);
    }

    @Override
    public void convert(ViewHolder holder, final FateNearByResponse user) {
        holder.setImageUrl(R.id.imgAvatar, user.getAvatar(), 8, R.drawable.bg_person_session_default, R.drawable.bg_person_session_default);
        holder.setText(R.id.txtNickName, user.getNickName());
        holder.setText(R.id.txtAge, user.getAge() + "岁 " + user.getHeight() + "cm");
        holder.setText(R.id.txtDistance, user.getDistanceInMetre() + "米");
        holder.setVisible(R.id.txtGreeted, user.isGreeted());
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.start(mContext, user.getUid(), ProfileDetailActivity.FromSource.LOCATION);
            }
        });
    }
}
