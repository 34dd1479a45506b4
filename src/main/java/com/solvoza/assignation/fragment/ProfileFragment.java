/*
 * Builds the profile tab: a header with the signed-in user's nickname and round avatar, placed
 * above a three-column grid of fixed profile entries. initContext reads the cached login response,
 * and initViews then passes it to initHeader, which fills the header, attaches click handlers and
 * sets up the list. When a bus event with tag 10 arrives, loadProfile fetches fresh login info,
 * saves it back to the cache and reloads only the avatar image. The login response, the avatar
 * view and the item list are shared between these steps.
 */
package com.solvoza.assignation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorridex.android.util.DensityUtil;
import com.dorridex.android.util.ImageLoader;
import com.dorridex.android.ui.list.decoration.SpaceItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.ProfileInfoActivity;
import com.solvoza.assignation.activity.UploadActivity;
import com.solvoza.assignation.adapter.ProfileInfoAdapter;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseFragment;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.ProfileItem;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    private ProfileInfoAdapter adapter;
    /**
     * Cached login data, which may be null; when it is, the header shows no user data and gets no
     * click handlers.
     */
    private LoginResponse loginResponse;
    private List<ProfileItem> profileItems = new ArrayList<>();
    /**
     * Set by initHeader. loadProfile checks it, so a response that arrives before the header
     * exists is ignored and not cached.
     */
    private ImageView avatarView;

    /**
     * The arguments bundle is empty because the fragment takes all its data from the cache.
     */
    public static ProfileFragment newInstance() {
        Bundle args = new Bundle();
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // loginResponse must already be set by initContext, or the header falls back to its empty
        // state.
        initHeader();
    }


    @Override
    protected void initContext() {
        super.initContext();
        loginResponse = AppConfigs.getLoginResponse();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    private void initHeader() {
        View topView = View.inflate(context, R.layout.fragment_profile_header, null);
        TextView nickNameView = (TextView) topView.findViewById(R.id.txtNickName);
        avatarView = (ImageView) topView.findViewById(R.id.imgAvatar);

        // Without cached login data, the nickname keeps its layout text, the avatar is not loaded
        // and neither click handler is set.
        if (null != loginResponse) {
            if (!TextUtils.isEmpty(loginResponse.getNickName())) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // The trailing newline puts the fixed label on a second line, and its length marks
                // where the label starts. For example, the nickname "Lily" gives "Lily\n" of
                // length 5 and a total of 11, so both spans cover 5 to 11.
                String nickName = loginResponse.getNickName() + "\n";
                spannableStringBuilder.append(nickName).append("查看个人主页");
                // The grey colour and the 13 dip size apply only to the label, so the nickname
                // keeps the view's default style.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#747c83")), nickName.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(13, true), nickName.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                nickNameView.setText(spannableStringBuilder);
            }
            ImageLoader.loadCircle(SingleAssignationApplication.getInstance(), avatarView, loginResponse.getAvatar(),
                    R.drawable.bg_profile_avatar_default, R.drawable.bg_profile_avatar_default);

            // Tapping anywhere on the header opens the profile info screen, but the avatar has its
            // own handler that opens the upload screen instead.
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileInfoActivity.start(context);
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadActivity.start(context);
                }
            });
        }

        mRecyclerView.addHeaderView(topView);

        // The entries must be in the list before the adapter is built over it.
        loadProfileItems();
        adapter = new ProfileInfoAdapter(context, profileItems);
        mRecyclerView.setRefreshProgressStyle(4);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        // The grid is vertical with three columns, so the nine entries fill three rows of three.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        // Zero dp converts to zero pixels, so the decoration adds no gaps between cells.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) DensityUtil.dpToPx(context, 0.0F));
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        // The entry list is fixed, so both pull-to-refresh and load-more are turned off.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
    }

    /**
     * Requests the current login info. On success the response replaces both the field and the
     * cache and the avatar is reloaded, while the nickname text set in initHeader stays unchanged.
     */
    private void loadProfile() {
        HttpApi.getInstance().getLoginInfo(new HttpObserver<>(new HttpSubscriber<LoginResponse>() {
            public void handleLoginResponse(LoginResponse response) {
                if (null != avatarView) {
                    loginResponse = response;
                    AppConfigs.saveLoginResponse(response);
                    ImageLoader.loadCircle(SingleAssignationApplication.getInstance(), avatarView, loginResponse.getAvatar(),
                            R.drawable.bg_profile_avatar_default, R.drawable.bg_profile_avatar_default);
                }

            }

            @Override
            public void onNext(LoginResponse response) {
                handleLoginResponse(response);
            }
        }));
    }

    /**
     * Appends the nine entries in display order without clearing the list first, so each call adds
     * nine more.
     */
    private void loadProfileItems() {
        profileItems.add(ProfileItem.MATERIAL);
        profileItems.add(ProfileItem.HONEST_LEVEL);
        profileItems.add(ProfileItem.ALBUM);
        profileItems.add(ProfileItem.CONDITION);
        profileItems.add(ProfileItem.WATCH_ME);
        profileItems.add(ProfileItem.INTRO);
        profileItems.add(ProfileItem.SETTING);
        profileItems.add(ProfileItem.NOTIFY);
        profileItems.add(ProfileItem.VIP_CENTER);
    }


    /**
     * Runs on bus events tagged 10. The string payload is ignored, and every such event triggers a
     * fresh fetch.
     */
    @Subscribe(tag = 10)
    private void onUserInfoChanged(String result) {
        loadProfile();
    }
}
