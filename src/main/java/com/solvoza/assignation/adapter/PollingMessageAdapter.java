/*
 * Lists polled messages in rows that each show a name, time and content, with empty text used when
 * a value is null or empty. A tap on a row opens MessageDetailActivity for that message's session
 * and name, then finishes the hosting activity.
 */
package com.solvoza.assignation.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.message.MessageDetailActivity;
import com.solvoza.assignation.sdk.bean.response.MessagePollingResponse;

import java.util.List;

public class PollingMessageAdapter extends CommonAdapter<MessagePollingResponse>{
    public PollingMessageAdapter(Activity context, List<MessagePollingResponse> datas) {
        super(context, R.layout.layout_dialog_item, datas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final MessagePollingResponse response) {
        viewHolder.setText(R.id.txtName, TextUtils.isEmpty(response.getName()) ? "" : response.getName());
        viewHolder.setText(R.id.textTime, TextUtils.isEmpty(response.getTime()) ? "" : response.getTime());
        viewHolder.setText(R.id.txtContent, TextUtils.isEmpty(response.getContent()) ? "" : response.getContent());

        // The divider is hidden only on the last row, so it appears only between rows.
        viewHolder.setVisible(R.id.divider, viewHolder.getPosition() != datas.size() - 1);

        viewHolder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDetailActivity.start(context, response.getSessionId(), response.getName());
                ((Activity) context).finish();
            }
        });
    }
}
