/*
 * Lists search results as user cards. Each card shows avatar, nickname, age, area, album count, up
 * to two hobby tags, online state, height and income. Tapping a card opens that user's profile
 * detail. Tapping the animated say-hello button asks the server to set up a call through
 * HttpApi.makeCall, and on success opens CameraActivity with the session data the server returns.
 * convert resets every optional view's visibility, so a recycled card does not keep the previous
 * user's state.
 */
package com.solvoza.assignation.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.dorridex.android.ui.adapter.CommonAdapter;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.CameraActivity;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.sdk.bean.response.MakeCallResponse;
import com.solvoza.assignation.sdk.bean.response.SearchUserResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import java.util.List;

public class SearchUserAdapter extends CommonAdapter<SearchUserResponse> {


    public SearchUserAdapter(Context context, List<SearchUserResponse> data) {
        super(context, R.layout.layout_item_search, data);
    }

    /**
     * Only onNext is overridden, so error handling is left to HttpSubscriber. A successful call
     * changes neither the card nor the user's data.
     */
    private void requestCall(String uid) {
        HttpApi.getInstance().makeCall(new HttpObserver<MakeCallResponse>(new HttpSubscriber<MakeCallResponse>() {

            @Override
            public void onNext(MakeCallResponse callResponse) {
                onCallMade(callResponse);
            }

            private void onCallMade(MakeCallResponse callResponse) {
                // Passes every field of the response to the call screen, including whether the
                // call needs payment.
                CameraActivity.start(mContext, callResponse.getAvatar(),
                        callResponse.getNickName(), callResponse.getTitle(), callResponse.getUrl(), callResponse.getSessionId(),callResponse.isCallNeedPay());
            }
        }), uid);
    }

    @Override
    public void convert(ViewHolder holder, final SearchUserResponse user) {
        holder.setImageUrl(R.id.imgAvatar, user.getImage(), 8, R.drawable.bg_person_session_default, R.drawable.bg_person_session_default);
        holder.setText(R.id.txtNickName, user.getNickName());
        // The age gets a year suffix, so for example 25 becomes "25岁".
        holder.setText(R.id.txtAge, user.getAge() + "岁");
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.start(mContext, user.getUid(), ProfileDetailActivity.FromSource.SERACH);
            }
        });
        holder.setText(R.id.txtArea, user.getProvince());
        holder.setVisible(R.id.imgVip, user.isVip());
        // A zero count hides the badge, but its text is still set, for example to "0".
        holder.setVisible(R.id.txtAlbumCount, user.getAlbumCount() > 0);
        holder.setText(R.id.txtAlbumCount, "" + user.getAlbumCount());
        List<String> hobbies = user.getHobbies();
        // Shows at most the first two hobbies. With two or more, both tags are filled and the rest
        // are dropped. With exactly one, only the first tag shows. With null or an empty list,
        // both tags are hidden.
        if (hobbies != null && hobbies.size() > 0) {
            if (hobbies.size() >= 2) {
                holder.setVisible(R.id.txtHobby, true);
                holder.setVisible(R.id.txtNature, true);
                holder.setText(R.id.txtHobby, hobbies.get(0));
                holder.setText(R.id.txtNature, hobbies.get(1));
            } else {
                holder.setVisible(R.id.txtHobby, true);
                holder.setVisible(R.id.txtNature, false);
                holder.setText(R.id.txtHobby, hobbies.get(0));
            }
        } else {
            holder.setVisible(R.id.txtHobby, false);
            holder.setVisible(R.id.txtNature, false);
        }
        holder.setVisible(R.id.txt_status, user.isOnline());
        // Disabled for users already greeted. This adapter only reads that flag and never sets it.
        holder.setEnabled(R.id.btnSayHello,!user.isGreeted());
        holder.setOnClickListener(R.id.btnSayHello, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCall(user.getUid());
            }
        });
        // The animation is fetched from resources and started on every bind, then set as the
        // button's image.
        AnimationDrawable drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_video_call);
        holder.setImageDrawable(R.id.btnSayHello,drawable);
        drawable.start();
                // The height and income block shows if either value is present. Height 0 with
                // empty income hides it. Height 170 with no income shows "170cm" next to an empty
                // income text.
                holder.setVisible(R.id.ll_container_income_and_height, user.getHeight() != 0 || !TextUtils.isEmpty(user.getIncome()));
        holder.setText(R.id.txtHeight, user.getHeight() + "cm");
        holder.setText(R.id.txtIncome, user.getIncome());

    }
}
