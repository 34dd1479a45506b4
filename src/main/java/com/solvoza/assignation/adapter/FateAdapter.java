package com.solvoza.assignation.adapter;

import android.content.Context;
import android.view.View;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.sdk.bean.response.entity.FateEntity;

import java.util.List;

/**
 * One card per member of the fate feed: photo, age and height. A tap opens the member's profile
 * with the fate feed as its source.
 */
public class FateAdapter extends CommonAdapter<FateEntity> {

    public FateAdapter(Context context, List<FateEntity> data) {
        super(context, R.layout.item_fate, data);
    }

    @Override
    public void convert(ViewHolder holder, final FateEntity fate) {
        holder.setImageUrl(R.id.imgAvatar, fate.getAvatar(), 0, R.drawable.bg_default_rectangle, R.drawable.bg_default_rectangle);
        holder.setText(R.id.txtAge, fate.getAge() + "岁");
        holder.setText(R.id.txtHeight, fate.getHeight() + "cm");
        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.start(mContext, fate.getUid(), ProfileDetailActivity.FromSource.FATE);
            }
        });
    }
}
