/*
 * Binds VIP center entries to rows with an icon, title, subtitle and a third line, with special
 * cases by adapter position. The row at position 1 colors part of its title. The row at position 5
 * shows a phone number and opens the dialer on tap. Every other row shows the expiry text and
 * opens the item's URL in InfoDisplayActivity.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.sdk.bean.common.VipCenterItem;

import java.util.List;

public class VipCenterAdapter extends CommonAdapter<VipCenterItem> {
    public VipCenterAdapter(Context context, List<VipCenterItem> items) {
        super(context, R.layout.layout_item_vip_center, items);
    }

    /**
     * Colors the characters from start up to, but not including, end. With
     * SPAN_EXCLUSIVE_INCLUSIVE, text inserted at end takes the color, while text inserted at start
     * does not.
     */
    private void setColorSpan(TextView txt, String value, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txt.setText(builder);
    }

    @Override
    public void convert(ViewHolder holder, final VipCenterItem item) {
        holder.setImageResource(R.id.imgIcon, item.getIcon());

        TextView txtTitle = holder.getView(R.id.txtTitle);
        //解决特殊情况。
        if (holder.getAdapterPosition() == 1) {
            // For example, a 7-character title gets indices 2 through 5 colored. The first two
            // characters and the last one keep the default color.
            setColorSpan(txtTitle,
                    item.getTitle(), mContext.getResources().getColor(R.color.color_5dbe6d), 2, item.getTitle().length() - 1);

        } else {
            holder.setText(R.id.txtTitle, item.getTitle());
        }

        holder.setText(R.id.txtSecondTitle, item.getSecondTitle());
        // At position 5, the third line holds the phone number that a tap will dial.
        if (holder.getAdapterPosition() != 5) {
            holder.setText(R.id.txtExpired, item.getExpired());
        }else{
            holder.setText(R.id.txtExpired, item.getPhone());
        }

        holder.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so the action follows the row's
                // current position rather than its position at bind time.
                if (holder.getAdapterPosition() != 5) {
                // The page title is realTitle when it is non-empty, otherwise the displayed title.
                InfoDisplayActivity.start(mContext, TextUtils.isEmpty(item.getRealTitle()) ? item.getTitle() : item.getRealTitle(), item.getUrl());
                }else{
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getPhone()));
                    mContext.startActivity(intent);
                }

            }
        });
    }
}
