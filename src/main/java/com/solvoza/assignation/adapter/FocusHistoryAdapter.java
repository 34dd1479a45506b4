/*
 * Binds a mixed list in which followed members and hint text share one adapter. The type support
 * gives FollowUserEntity view type 0 with the search-row layout, and gives everything else type 1
 * with the empty-text layout. convert branches on the same instanceof test, so the two checks must
 * stay in step or a row would be bound against the wrong layout.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.sdk.bean.response.entity.FollowUserEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Rows are either a FollowUserEntity, shown like a search result and opening that member's
 * profile, or a String, shown as the empty-list hint.
 */
public class FocusHistoryAdapter extends MultiItemTypeAdapter<Serializable> {

    public FocusHistoryAdapter(Context context, List<Serializable> users) {
        super(context, users, new MultiItemTypeSupport<Serializable>() {

            @Override
            public int getLayoutId(int type) {
                return type == 1 ? R.layout.layout_empty_text_view : R.layout.layout_item_search;
            }

            @Override
            public int getItemViewType(int postion, Serializable data) {
                // Any item that is not a FollowUserEntity is treated as hint text, not only
                // Strings.
                return data instanceof FollowUserEntity ? 0 : 1;
            }
        });
    }

    private void bindUser(ViewHolder holder, final FollowUserEntity user) {
        holder.setImageUrl(R.id.imgAvatar, user.getAvatar(), 8, R.drawable.bg_person_session_default, R.drawable.bg_person_session_default);
        // A null or empty nickname, province or income is shown as "" rather than as the text
        // "null".
        holder.setText(R.id.txtNickName, TextUtils.isEmpty(user.getNickName()) ? "" : user.getNickName());
        holder.setText(R.id.txtAge, user.getAge() + "岁");
        holder.setText(R.id.txtArea, TextUtils.isEmpty(user.getProvince()) ? "" : user.getProvince());
        holder.setText(R.id.txtHeight, user.getHeight() + "cm");
        holder.setText(R.id.txtIncome, TextUtils.isEmpty(user.getIncome()) ? "" : user.getIncome());
        List<String> tags = user.getTags();
        // At most two tags are shown, the first in txtHobby and the second in txtNature; with one
        // tag, e.g. ["旅行"], only txtHobby is visible. Visibility is set on every bind for both
        // cases.
        holder.setVisible(R.id.txtHobby, tags != null && tags.size() > 0);
        holder.setVisible(R.id.txtNature, tags != null && tags.size() > 1);
        if (tags != null && tags.size() > 0) holder.setText(R.id.txtHobby, tags.get(0));
        if (tags != null && tags.size() > 1) holder.setText(R.id.txtNature, tags.get(1));
        // The shared search-row layout carries a greet button, which this list hides.
        holder.setVisible(R.id.btnSayHello, false);
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.start(mContext, user.getUid(), ProfileDetailActivity.FromSource.FOCUS);
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, Serializable data) {
        if (data instanceof FollowUserEntity) {
            bindUser(holder, (FollowUserEntity) data);
        } else {
            // String.valueOf prints any non-user item through its toString.
            holder.setText(R.id.txtEmpty, String.valueOf(data));
        }
    }
}
