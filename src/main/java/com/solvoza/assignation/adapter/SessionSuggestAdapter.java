/*
 * Lists chat sessions mixed with rows of suggested users. A SessionResponse gets the session
 * layout, and any other item is treated as a SuggestUserList and shown as a horizontal strip.
 * Session rows show details, an unread action and an animated heart, and their taps open the
 * message thread. Each strip builds a nested RecyclerView with its own inner adapter. In it, the
 * avatar opens the user's profile and a say-hello button sends a greeting through
 * HttpApi.greeting. On success a toast shows, the user is marked greeted, and that inner item is
 * rebound so its button changes icon and becomes disabled.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.dorridex.android.util.HelloToast;
import com.dorridex.android.util.ImageLoader;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.activity.message.MessageDetailActivity;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.response.SessionResponse;
import com.solvoza.assignation.sdk.bean.response.SuggestUserList;
import com.solvoza.assignation.sdk.bean.response.SuggestUserResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import java.io.Serializable;
import java.util.List;

public class SessionSuggestAdapter extends MultiItemTypeAdapter<Serializable> {

    public SessionSuggestAdapter(Context context, List<Serializable> data) {
        super(context, data, new MultiItemTypeSupport<Serializable>() {
            @Override
            public int getLayoutId(int type) {
                // Type 0, and any type other than 1, uses the session layout. Only type 1 uses the
                // suggestion layout.
                int layoutId = R.layout.layout_item_personal_session;
                switch (type) {
                    case 1:
                        layoutId = R.layout.layout_item_suggest_user;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int postion,Serializable data) {
                int type = 0;
                // Anything that is not a SessionResponse becomes type 1, and convert then casts it
                // to SuggestUserList.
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
        // A second rl_container listener is set further down. If the holder uses
        // View.setOnClickListener, which keeps a single listener, that later one replaces this
        // one.
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileDetailActivity.start(mContext, session.getUid(), ProfileDetailActivity.FromSource.SESSION);
            }
        });
        // isShowDivierder is a public field read directly.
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
        // This is checked after isNear, so when both flags are set the red caption wins.
        if (session.isRed()) {
            holder.setText(R.id.txtTwinkleDesc, "她为你心动");
        }
        holder.setOnClickListener(R.id.txtActionWatch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The adapter position is reduced by one before indexing mDatas. For example,
                    // position 3 reads index 2. A bad index or a non-session item there throws,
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
                    // Same lookup as the unread action: any failure is logged and the tap does
                    // nothing.
                    SessionResponse sessionResponse = (SessionResponse) mDatas.get(holder.getAdapterPosition()-1);
                    MessageDetailActivity.start(mContext, sessionResponse.getSessionId(),sessionResponse.getNickName());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    /**
     * A layout manager, an item animator and a new inner adapter are created on every bind. A
     * recycled row therefore always shows the list it was just given.
     */
    private void bindSuggestList(final ViewHolder holder, SuggestUserList datas) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new RecyclerItemAnimator());
        // The inner adapter receives the application context. Inside that class, mContext resolves
        // to its own inherited field, so profile taps there start activities from this application
        // context.
        recyclerView.setAdapter(new SuggestUserAdapter(SingleAssignationApplication.getInstance(),datas.getDataSource()));

    }

    /**
     * Non-static so its click handler can call the outer sendGreeting. It binds one suggested user
     * per item.
     */
    private class SuggestUserAdapter extends CommonAdapter<SuggestUserResponse> {

        SuggestUserAdapter(Context context, List<SuggestUserResponse> data) {
            super(context, R.layout.item_suggest_user, data);
        }

        @Override
        public void convert(final ViewHolder holder, final SuggestUserResponse user) {
            ImageView imgAvatar = holder.getView(R.id.imgAvatar);
            ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(),imgAvatar,user.getAvatar(),6,R.drawable.bg_person_session_default,R.drawable.bg_person_session_default);
            // Users not yet greeted get the normal icon and greeted users the focused one.
            // Together with the setEnabled call below, this is how a sent greeting shows.
            holder.setBackgroundRes(R.id.btnSayHello, !user.isGreeted() ? R.drawable.icon_suggest_say_hello_normal : R.drawable.icon_suggest_say_hello_focused);
            holder.setOnClickListener(R.id.btnSayHello, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this inner adapter so the success callback can refresh just this
                    // item.
                    sendGreeting(holder, user, SuggestUserAdapter.this);
                }
            });
            holder.setOnClickListener(R.id.imgAvatar,new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    ProfileDetailActivity.start(mContext,user.getUid(), ProfileDetailActivity.FromSource.SESSION);
                }
            });

            // Set on every bind, so a recycled row follows the new user's greeted flag.
            holder.setEnabled(R.id.btnSayHello, !user.isGreeted());
        }
    }

    /**
     * Sends the user id with the fixed tag "SEARCH", and only success is handled here. On success
     * the shared user object is marked greeted in place. The item at the holder's current adapter
     * position is then notified, which re-runs convert to swap the icon and disable the button.
     * Any exception in that path is caught and logged.
     */
    private void sendGreeting(final ViewHolder holder, final SuggestUserResponse user, final SuggestUserAdapter adapter) {
        HttpApi.getInstance().greeting(new HttpObserver<String>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
                onGreeted(s);
            }

            public void onGreeted(String s) {
                try {
                    // The toast uses the outer adapter's context, because this callback is created
                    // inside an outer-class method.
                    HelloToast.showHelloToast(mContext);
                    user.setGreeted(true);
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }

            }
        }), user.getUid(), "SEARCH");

    }

    @Override
    public void convert(ViewHolder holder, Serializable data) {
        switch (holder.getLayoutId()) {
            case R.layout.layout_item_personal_session:
                bindSession(holder, (SessionResponse) data);
                break;
            case R.layout.layout_item_suggest_user:
                // Every non-session item must be a SuggestUserList, or this cast throws.
                bindSuggestList(holder, (SuggestUserList) data);
                break;
        }
    }
}
