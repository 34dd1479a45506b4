/*
 * Lists chat sessions. Any item that is not a SessionResponse is shown as a plain text row, used
 * for an empty-state message. getItemViewType maps SessionResponse to type 0 and everything else
 * to type 1. getLayoutId turns type 1 into the empty-text layout and any other type into the
 * session layout, and convert switches on that layout to bind. Session rows show details, an
 * unread action and an animated heart with a caption, and their taps open the message thread.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.activity.message.MessageDetailActivity;
import com.solvoza.assignation.sdk.bean.response.SessionResponse;

import java.io.Serializable;
import java.util.List;

public class SessionListAdapter extends MultiItemTypeAdapter<Serializable> {


    public SessionListAdapter(Context context, List<Serializable> data) {
        super(context, data, new MultiItemTypeSupport<Serializable>() {

            @Override
            public int getLayoutId(int type) {
                // The session layout is the default. Only type 1 swaps in the empty-text layout.
                int layoutId = R.layout.layout_item_personal_session;
                switch (type) {
                    case 1:
                        layoutId = R.layout.layout_empty_text_view;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int postion,Serializable data) {
                int type = 0;
                if (data instanceof SessionResponse) {
                    type = 0;
                } else {
                    type = 1;
                }
                return type;
            }
        });
    }

    private void bindSession(final ViewHolder holder, final SessionResponse session) {
        holder.setImageUrl(R.id.imgAvatar, session.getImg(), 6, R.drawable.bg_person_session_default, R.drawable.bg_person_session_default);
        holder.setText(R.id.txtAge, session.getAge() + "岁");
        // A null or empty last time or nickname is shown as empty text.
        holder.setText(R.id.txtTime, !TextUtils.isEmpty(session.getLastTime()) ? session.getLastTime() : "");
        holder.setText(R.id.txtNickName, !TextUtils.isEmpty(session.getNickName()) ? session.getNickName() : "");
        // A second rl_container listener is set further down. If the holder sets listeners through
        // View.setOnClickListener, which keeps a single listener, that later one replaces this
        // one.
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileDetailActivity.start(mContext, session.getUid(), ProfileDetailActivity.FromSource.SESSION);
            }
        });
        // isShowDivierder is a public field read directly, not through a getter.
        holder.setVisible(R.id.divider, session.isShowDivierder);
        // Admin sessions hide height, province and age, though their text is still set below.
        holder.setVisible(R.id.txtHeight, !session.isAdmin());
        holder.setVisible(R.id.txtProvince, !session.isAdmin());
        holder.setVisible(R.id.txtAge, !session.isAdmin());

        holder.setText(R.id.txtHeight, session.getHeight() + "cm");
        holder.setText(R.id.txtProvince, session.getProvince());
        holder.setVisible(R.id.txtActionWatch, session.isNotRead());
        ImageView heartView = holder.getView(R.id.imgHeartTwinkle);
        // Either flag shows the heart and caption and starts the image's existing drawable. That
        // drawable must be an AnimationDrawable from the layout, or the cast throws.
        if (session.isNear() || session.isRed()) {
            holder.setVisible(R.id.imgHeartTwinkle, true);
            holder.setVisible(R.id.txtTwinkleDesc, true);
            AnimationDrawable drawable = (AnimationDrawable) heartView.getDrawable();
            drawable.start();
        } else {
            holder.setVisible(R.id.imgHeartTwinkle, false);
            holder.setVisible(R.id.txtTwinkleDesc, false);
        }

        if (session.isNear()) {
            holder.setText(R.id.txtTwinkleDesc, "她距离你较近");
        }
        // This is checked after isNear, so when both flags are set the caption ends up as the red
        // text.
        if (session.isRed()) {
            holder.setText(R.id.txtTwinkleDesc, "她为你心动");
        }
        holder.setOnClickListener(R.id.txtActionWatch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The adapter position is reduced by one before indexing mDatas, so the data
                    // is read as if one extra row sits above it. For example, adapter position 3
                    // reads mDatas index 2. An out-of-range index or a non-session item throws,
                    // and the exception is only logged.
                    SessionResponse sessionResponse = (SessionResponse) mDatas.get(holder.getAdapterPosition()-1);
                    MessageDetailActivity.start(mContext, sessionResponse.getSessionId(),sessionResponse.getNickName());
                } catch (Exception e) {
                    try {
                        Logger.e(e.getMessage());
                    } catch (Exception e1) {
                        Logger.e(e1.getMessage());
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same lookup as the unread action: a failed lookup is logged and the tap does
                    // nothing.
                    SessionResponse sessionResponse = (SessionResponse) mDatas.get(holder.getAdapterPosition()-1);
                    MessageDetailActivity.start(mContext, sessionResponse.getSessionId(),sessionResponse.getNickName());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    private void bindEmptyText(ViewHolder holder, String emptyText) {
        holder.setText(R.id.txtEmpty, emptyText);
    }

    @Override
    public void convert(ViewHolder holder, Serializable data) {
        switch (holder.getLayoutId()) {
            case R.layout.layout_empty_text_view:
                // Every non-session item reaches this layout, so it must be a String or this cast
                // throws.
                bindEmptyText(holder, (String) data);
                break;
            case R.layout.layout_item_personal_session:
                bindSession(holder, (SessionResponse) data);
                break;
        }
    }
}
