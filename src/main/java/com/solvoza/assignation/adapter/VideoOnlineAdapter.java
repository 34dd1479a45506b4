/*
 * Binds each live video item to a card that shows its avatar and audience count. Tapping the card
 * opens InfoDisplayActivity with the item's name plus a fixed suffix as the title, loading the
 * item's zoomPlace value.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.view.View;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.sdk.bean.common.VideoOnlineItem;

import java.util.List;

public class VideoOnlineAdapter extends CommonAdapter<VideoOnlineItem> {
    public VideoOnlineAdapter(Context context, List<VideoOnlineItem> items) {
        super(context, R.layout.layout_item_video_online, items);
    }

    @Override
    public void convert(ViewHolder holder, final VideoOnlineItem item) {
        // The same drawable serves as both the placeholder and the error image.
        holder.setImageUrl(R.id.imgHot, item.getAvatar(), 0, R.drawable.bg_default_rectangle, R.drawable.bg_default_rectangle);
        // For example, an audience of 12 shows "12人在观看".
        holder.setText(R.id.txt_watch_cnt, item.getAudienceNum() + "人在观看");
        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDisplayActivity.start(mContext, item.getName() + "的直播间", item.getZoomPlace());
            }
        });
    }
}
