/*
 * Shows another user's profile fetched from the server and drives the greeting, video-call, follow
 * and pay flows from it. The static start methods put the user id, a FromSource value and an
 * optional UrlGroupList into the intent, and initBase reads them back into fields. loadUserDetail
 * runs from onReady and, through loadLoginInfo, on every resume; it chooses buttons by source and
 * then calls bindUserDetail, which fills the views and stores userDetail for the click handlers to
 * read later. RxBus events keyed by integer tags carry album page changes, album visibility, pager
 * dimming and unread counts into the subscriber methods. A successful or failed greeting loads and
 * binds a random user in place of the current one.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorridex.android.util.HelloToast;
import com.dorridex.android.util.ImageLoader;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.PhotoVideoAdapter;
import com.solvoza.assignation.adapter.ProfileVideoAdapter;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.pay.AlipayBridge;
import com.solvoza.assignation.pay.WeChatPayBridge;
import com.solvoza.assignation.util.JsonUtils;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.UrlGroupList;
import com.solvoza.assignation.sdk.bean.response.GetPayInfoResponse;
import com.solvoza.assignation.sdk.bean.response.IsSVipResponse;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.sdk.bean.response.MakeCallResponse;
import com.solvoza.assignation.sdk.bean.response.SendMessageResponse;
import com.solvoza.assignation.sdk.bean.response.UrlItem;
import com.solvoza.assignation.sdk.bean.response.UserDetailResponse;
import com.solvoza.assignation.sdk.bean.response.WexinResponse;
import com.solvoza.assignation.sdk.http.core.FileDownloader;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.sdk.http.core.error.ApiException;
import com.solvoza.assignation.widget.EmailPayChooseDialog;
import com.solvoza.assignation.widget.EmailPayRecommendDialog;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.MessageUnReadContainer;
import com.solvoza.assignation.widget.MsgProxySendProtocolDialog;
import com.solvoza.assignation.widget.MsgProxyToastDialog;
import com.solvoza.assignation.widget.OncePayDialog;
import com.solvoza.assignation.widget.PayFragmentDialog;
import com.solvoza.assignation.widget.flowlayout.FlowLayout;
import com.solvoza.assignation.widget.flowlayout.TagAdapter;
import com.solvoza.assignation.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfileDetailActivity extends BaseActivity implements HeaderTitle.OnCustomListener, MsgProxySendProtocolDialog.IClickListener {
    /**
     * Zero-based index of the album page on screen; reset to 0 on every bind and set by
     * onPageChange when the pager moves.
     */
    private int albumIndex;
    /**
     * Created anew by each showMorePopup call; the follow, block and report handlers only dismiss
     * and toast while this popup is still showing.
     */
    private PopupWindow morePopup;

    /**
     * Total taken from the server's getAlbumCount, not from the size of the album URL list that
     * decides how many pager pages exist.
     */
    private int albumCount;
    /**
     * Starts as the intent's "uid" extra and is overwritten with the uid of each bound detail, so
     * after refreshUserDetail the follow, call and greeting requests go to the random user
     * instead.
     */
    private String userId;
    /**
     * Read from the "group" extra; null when the screen was opened through start rather than
     * startWithGroup, which turns off the pay-dialog fallbacks that use it.
     */
    private UrlGroupList urlGroups;

    /**
     * Last detail passed to bindUserDetail; null until the first response arrives, which is why
     * the click handlers test it before use.
     */
    private UserDetailResponse userDetail;
    /**
     * Flipped by btn_change; when true, say-hello goes through the protocol dialog first, and the
     * value is sent as the last argument of greetingMessage.
     */
    private boolean useSmsGreeting;
    /**
     * When null, updateActionButtons changes nothing and the buttons keep their layout visibility.
     */
    private FromSource fromSource;


    /**
     * Writes the extras initBase reads back. A context that is not a BaseActivity, such as an
     * application or service context, needs FLAG_ACTIVITY_NEW_TASK, since Android will not start
     * an activity from a non-activity context without a task.
     */
    public static void start(Context context, String userId, FromSource from) {
        Intent intent = new Intent(context, ProfileDetailActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("from", from);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start, plus the group list and the three buy79 values packed into one UrlGroupList
     * extra. initBase reads it back with getSerializableExtra, so UrlGroupList and the items in it
     * must be serializable.
     */
    public static void startWithGroup(Context context, String userId, FromSource from, List<UrlItem> group, String buy79Url, String buy79Text, String buy79Title) {
        Intent intent = new Intent(context, ProfileDetailActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("from", from);
        UrlGroupList groupList = new UrlGroupList();
        groupList.group = group;
        groupList.buy79Url = buy79Url;
        groupList.buy79Text = buy79Text;
        groupList.buy79Title = buy79Title;
        intent.putExtra("group", groupList);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Wires the three rows of the freshly inflated popup layout; it must run before the
     * PopupWindow is shown.
     */
    private void bindPopupClicks(View content) {
        content.findViewById(R.id.txtFocus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser();
            }
        });

        // Block and report send no request here; their handlers only dismiss the popup and show a
        // toast.
        content.findViewById(R.id.txtPullBlack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPullBlackSuccess();
            }
        });

        content.findViewById(R.id.txtReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReportSuccess();
            }
        });
    }

    /**
     * Builds one CENTER_CROP ImageView per album URL and hands views and URLs to
     * AlbumPagerAdapter, which loads each image when its page is created. Any exception, such as a
     * null album list, is logged and leaves the pager as it was. Every call adds another
     * page-change listener, so after several binds each page change posts tag 20 once per
     * listener, all carrying the same position.
     */
    private void setupAlbumPager(UserDetailResponse userDetailResponse) {
        try {
            List<String> urls = userDetailResponse.getAlbum();
            List<ImageView> views = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                views.add(imageView);
            }
            AlbumPagerAdapter adapter = new AlbumPagerAdapter(views, urls);
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Tag 20 is handled by onPageChange in this class, which moves albumIndex and
                    // rewrites the "n / total" counter.
                    RxBus.getInstance().post(20, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

    }

    /**
     * Fills the whole screen from one detail response and stores it as userDetail. Both
     * loadUserDetail and refreshUserDetail call it, and every call rebuilds the adapters, so a new
     * user fully replaces the old one on screen.
     */
    private void bindUserDetail(UserDetailResponse userDetailResponse) {
        userDetail = userDetailResponse;
        mTxtBtnMore.setVisibility(View.VISIBLE);
        mTxtMoreMore.setVisibility(View.GONE);
        // VIP viewers get the real mobile and weixin strings and a disabled contact row. Non-VIP
        // viewers get masked text and an enabled row. A disabled view does not fire its click
        // listener, so the once-pay dialog under ll_email_and_qq only opens for non-VIP viewers.
        if (userDetail != null && userDetail.isVip()) {
            mTxtPhone.setText("手机号码：" + userDetailResponse.getMobile());
            mTxtQQ.setText("微  信  号：" + userDetailResponse.getWeixin());
            mLlEmailAndQq.setEnabled(false);
        } else if (userDetail != null && !userDetail.isVip()) {
            mTxtPhone.setText("手机号码：****vip会员可见");
            mTxtQQ.setText("微 信 号： ****vip会员可见");
            mLlEmailAndQq.setEnabled(true);
        }
        // The video strip is shown whenever the video list is non-null, even if it is empty. Its
        // adapter also receives the pics and the detail's url.
        if (userDetailResponse.getVideos() != null) {
            mRlContainerVideo.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
            if (userDetailResponse.getVideos() != null && userDetailResponse.getVideos() != null)
                mRecyclerView.setAdapter(new ProfileVideoAdapter(context, userDetailResponse.getVideos(), userDetailResponse.getPics(), userDetail.getUrl()));
        } else {
            mRlContainerVideo.setVisibility(View.GONE);
        }
        // The private photo strip needs a non-empty pics list, so an empty list hides it just as
        // null does.
        if (userDetailResponse.getPics() != null && userDetailResponse.getPics().size() > 0) {
            mRlContainerPrivacyPhoto.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPhotoRecyclerView.setLayoutManager(layoutManager);
            mPhotoRecyclerView.setItemAnimator(new RecyclerItemAnimator());
            if (userDetailResponse.getVideos() != null)
                mPhotoRecyclerView.setAdapter(new PhotoVideoAdapter(context, userDetailResponse.getPics(), userDetailResponse.getVideos(), userDetail.getUrl()));
        } else {
            mRlContainerPrivacyPhoto.setVisibility(View.GONE);
        }
        // isShowContact decides visibility separately from the VIP check above, which only sets
        // the text and the enabled state.
        if (userDetailResponse.isShowContact()) {
            mLlEmailAndQq.setVisibility(View.VISIBLE);
        } else {
            mLlEmailAndQq.setVisibility(View.GONE);
        }
        // The two containers are complementary: exactly one of them is visible after binding.
        if (userDetail.isVip()) {
            mLlContainerVip.setVisibility(View.VISIBLE);
            mLlContainerNotVip.setVisibility(View.GONE);
        } else {
            mLlContainerVip.setVisibility(View.GONE);
            mLlContainerNotVip.setVisibility(View.VISIBLE);
        }
        // The "more" button ends up hidden in every case. The second info line is shown only when
        // getInfo2 has text; otherwise mTxtMoreMore stays GONE from the top of the method.
        mTxtBtnMore.setVisibility(View.GONE);
        if (userDetail != null && !TextUtils.isEmpty(userDetail.getInfo2())) {
            mTxtMoreMore.setVisibility(View.VISIBLE);
            mTxtMoreMore.setText(userDetail.getInfo2());
        }
        // Adopts the bound user's uid as the target for later requests, which matters when the
        // detail came from randomUser.
        userId = userDetailResponse.getUid();
        albumIndex = 0;
        albumCount = userDetailResponse.getAlbumCount();
        // Java evaluates 1 + albumIndex as an int before the string concatenation, so with
        // albumIndex 0 and albumCount 5 the text is "1 / 5", not "10 / 5".
        mTxtAlbumCount.setText(1 + albumIndex + " / " + albumCount);
        mTxtNickName.setText(userDetailResponse.getNickName());
        // Loads the avatar as a circle through the application context, using the default oval
        // drawable for both placeholder and error.
        ImageLoader.loadCircle(SingleAssignationApplication.getInstance(), mImgAvatar, userDetailResponse.getAvatar(), R.drawable.bg_default_oval, R.drawable.bg_default_oval);
        mTxtConditionDesc.setText(userDetailResponse.getConditions());
        mTxtMoreOne.setText(userDetailResponse.getInfo1());
        // Runs after albumIndex is reset, so the counter text above and the new pager start
        // together on the first page.
        setupAlbumPager(userDetailResponse);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Each tag string is inflated into its own TextView from layout_flow_text_view_tag.
        // Passing the flow layout with attachToRoot false gives the view the parent's layout
        // params without adding it, because the TagFlowLayout adds views itself.
        mTagFlowLayout.setAdapter(new TagAdapter<String>(userDetailResponse.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) inflater.inflate(R.layout.layout_flow_text_view_tag, mTagFlowLayout, false);
                textView.setText(s);
                return textView;
            }
        });

    }

    /**
     * The login response is not used; it only acts as a trigger, reloading the profile after each
     * resume once login info has been fetched.
     */
    private void loadLoginInfo() {
        HttpApi.getInstance().getLoginInfo(new HttpObserver<>(new HttpSubscriber<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                loadUserDetail();
            }
        }));
    }

    /**
     * Sets only the buttons named in each case; the rest keep their previous visibility. The
     * default branch covers FATE, DETAIL, POP, LOCATION, GUESS and SESSION.
     */
    private void updateActionButtons() {
        if (fromSource != null) {
            switch (fromSource) {
                case SERACH:
                    mBtnSayHello.setVisibility(View.VISIBLE);
                    mBtnVideoCall.setVisibility(View.VISIBLE);
                    mBtnReplay.setVisibility(View.GONE);
                    break;
                case FOCUS:
                    mBtnReplay.setVisibility(View.GONE);
                    mBtnNext.setVisibility(View.GONE);
                    break;
                case MESSAGE:
                    // Mail end time is compared with System.currentTimeMillis, so it is read as
                    // epoch milliseconds. A future end time shows say-hello and the switch button;
                    // otherwise only replay is offered.
                    if (AppConfigs.getConfig().getLoginResponse().getMailEndTime() > System.currentTimeMillis()) {
                        mBtnSayHello.setVisibility(View.VISIBLE);
                        mBtnChange.setVisibility(View.VISIBLE);
                    } else {
                        mBtnChange.setVisibility(View.GONE);
                        mBtnSayHello.setVisibility(View.GONE);
                        mBtnReplay.setVisibility(View.VISIBLE);
                    }
                    mBtnNext.setVisibility(View.GONE);
                    break;
                default:
                    mBtnSayHello.setVisibility(View.VISIBLE);
                    // The default branch never hides mBtnChange on an expired end time.
                    // initListeners does that hiding separately.
                    if (AppConfigs.getLoginResponse().getMailEndTime() > System.currentTimeMillis()) {
                        mBtnChange.setVisibility(View.VISIBLE);
                    }
                    mBtnNext.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * RxBus calls these four handlers by tag. Besides toggling album visibility or pager alpha,
     * each one also clears the unread badge to 0.
     */
    @Subscribe(tag = 18)
    private void onAlbumHidden(String event) {
        mRlContainerAlbum.setVisibility(View.GONE);
        cvMessageUnReadContainer.setMessageUnReadCount(0);
    }

    @Subscribe(tag = 19)
    private void onAlbumShow(String event) {
        mRlContainerAlbum.setVisibility(View.VISIBLE);
        cvMessageUnReadContainer.setMessageUnReadCount(0);
    }

    @Subscribe(tag = 16)
    private void onViewPagerDimmed(String event) {
        mViewPager.setAlpha(0.4f);
        cvMessageUnReadContainer.setMessageUnReadCount(0);
    }

    @Subscribe(tag = 17)
    private void onViewPagerRestored(String event){
        mViewPager.setAlpha(1.0f);
        cvMessageUnReadContainer.setMessageUnReadCount(0);
    }

    /**
     * Fetches the detail for the current userId. updateActionButtons runs before binding because
     * it depends only on fromSource and login config, not on the response.
     */
    private void loadUserDetail() {
        HttpApi.getInstance().findUserDetail(new HttpObserver<>(new HttpSubscriber<UserDetailResponse>() {
            @Override
            public void onNext(UserDetailResponse response) {
                albumIndex = 0;
                albumCount = response.getAlbumCount();
                updateActionButtons();
                bindUserDetail(response);
            }
        }), userId);
    }

    /**
     * A null response does nothing. A non-SVIP user gets the proxy toast dialog built from the
     * response text and url. An SVIP user goes straight to sendMessage.
     */
    private void checkSvip() {
        HttpApi.getInstance().isSVip(new HttpObserver<>( new HttpSubscriber<IsSVipResponse>() {
            @Override
            public void onNext(IsSVipResponse response) {
                if (response != null) {
                    if (!response.isSvip()) {
                        MsgProxyToastDialog.newInstance(response.getText(), response.getUrl()).show(getSupportFragmentManager(), "fragment_msg_proxy_toast");
                    } else {
                        sendMessage();
                    }
                }
            }
        }));
    }

    /**
     * Tags 3 and 22 both just set the badge to the posted count, so either event source updates it
     * the same way.
     */
    @Subscribe(tag = 3)
    private void refreshMessageUnRead(int count) {
        cvMessageUnReadContainer.setMessageUnReadCount(count);
    }

    @Subscribe(tag = 22)
    private void refreshMessageUnReadPolling(int count) {
        cvMessageUnReadContainer.setMessageUnReadCount(count);
    }

    /**
     * Tells BaseActivity this screen keeps its normal window rather than full screen.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Opens CameraActivity with the call session fields from the server, including whether the
     * call needs payment. Nothing happens on failure beyond what HttpObserver does.
     */
    private void makeVideoCall() {
        HttpApi.getInstance().makeCall(new HttpObserver<>(new HttpSubscriber<MakeCallResponse>() {
            @Override
            public void onNext(MakeCallResponse response) {
                CameraActivity.start(context, response.getAvatar(), response.getNickName(), response.getTitle(), response.getUrl(), response.getSessionId(), response.isCallNeedPay());

            }
        }), userId);
    }

    /**
     * If the server says to show the pay dialog, that dialog handles payment. Otherwise it falls
     * back, in order, to the recommend dialog, then the group-choice dialog, then the mail URL
     * page, and last a log line. Every fallback needs a bound userDetail.
     */
    private void requestPayInfo() {
        HttpApi.getInstance().getPayInfo(new HttpObserver<GetPayInfoResponse>(new HttpSubscriber<GetPayInfoResponse>() {
            @Override
            public void onNext(GetPayInfoResponse getPayInfoResponse) {
                if (getPayInfoResponse.isShow()) {
                    PayFragmentDialog dialog = PayFragmentDialog.newInstance(getPayInfoResponse);
                    dialog.setListener(new PayFragmentDialog.onClickListener() {
                        @Override
                        public void onClick(final int payType, String url) {
                            // The chosen option's url returns a JSON body. Both pay types parse it
                            // into the same WexinResponse shape and need code 200; desc is then
                            // handed to the bridge as the payment payload. Any payType other than
                            // 0 or 1 is ignored.
                            FileDownloader.getInstance().downloadPayBody(url, new FileDownloader.StringCallback() {
                                @Override
                                public void onSuccess(String content) {
                                    switch (payType) {
                                        case 0://微信
                                            WexinResponse weixinResponse = JsonUtils.parseJson(content, WexinResponse.class);
                                            if (weixinResponse != null && weixinResponse.code == 200) {
                                                WeChatPayBridge weChatPayBridge = new WeChatPayBridge(ProfileDetailActivity.this);
                                                weChatPayBridge.pay(weixinResponse.desc);

                                            } else {
                                                Logger.e("weixinResponseError weixinPay = " + weixinResponse);
                                            }
                                            break;
                                        case 1://支付宝
                                            WexinResponse responseAli = JsonUtils.parseJson(content, WexinResponse.class);
                                            if (responseAli != null && responseAli.code == 200) {
                                                AlipayBridge alipayBridge = new AlipayBridge(ProfileDetailActivity.this);
                                                alipayBridge.pay(responseAli.desc);
                                            } else {
                                                Logger.e("alipayPayResponseError alipay = " + responseAli);
                                            }
                                            break;
                                    }
                                }
                            });
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "frgt_pay_dialog");
                } else if (userDetail != null && urlGroups != null && urlGroups.isShowRecommend()) {
                    EmailPayRecommendDialog.newInstance(urlGroups.buy79Text, urlGroups.buy79Url, urlGroups.buy79Title).show(getSupportFragmentManager(), "show_recommend_dialog");
                } else if (userDetail != null && urlGroups != null && urlGroups.group != null && urlGroups.group.size() > 0) {
                    EmailPayChooseDialog.newInstance(urlGroups).show(getSupportFragmentManager(), "email_pay_choose_dialog");
                } else if (userDetail != null && !TextUtils.isEmpty(userDetail.getMailUrl())) {
                    InfoDisplayActivity.start(ProfileDetailActivity.this, "写信包月", userDetail.getMailUrl());
                } else {
                    Logger.e(" mDetailResponse.getMailUrl() == null ");
                }
            }
        }));

    }

    /**
     * Inflates a new popup each time and anchors it under the header's right widget. A background
     * drawable together with setOutsideTouchable lets a tap outside dismiss the popup, and
     * setFocusable lets it take the back key.
     */
    private void showMorePopup() {
        View content = View.inflate(this, R.layout.layout_pop_more, null);
        bindPopupClicks(content);
        morePopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.showAsDropDown(mCvHeaderTitle.getTxtWidgetRight());
    }

    private void onPullBlackSuccess() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            ToastUtil.showToast(SingleAssignationApplication.getInstance(), "拉黑成功");
        }
    }

    private void onReportSuccess() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
            ToastUtil.showToast(SingleAssignationApplication.getInstance(), "举报成功");
        }
    }

    /**
     * The same toast appears whether the server follows or unfollows the user, and only if the
     * popup is still open when the response arrives.
     */
    private void followUser() {
        HttpApi.getInstance().followOrCancelUser(new HttpObserver<>(new HttpSubscriber<String>() {
            @Override
            public void onNext(String s) {
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                    ToastUtil.showToast(SingleAssignationApplication.getInstance(), "关注成功");
                }
            }
        }), userId);
    }

    /**
     * Codes 200 and 1011 both count as success and show the hello toast. Any other code shows desc
     * if there is one and keeps the current user. On both success and network error the next
     * random user is loaded. "XQ" is sent as the source, the same code as FromSource.DETAIL.
     */
    private void sendMessage() {
        HttpApi.getInstance().greetingMessage(new HttpObserver<>(new HttpSubscriber<SendMessageResponse>() {
            @Override
            public void onNext(SendMessageResponse response) {
                if (response.getCode() == 200 || response.getCode() == 1011) {
                    HelloToast.showHelloToast(context);
                    refreshUserDetail();
                } else {
                    if (!TextUtils.isEmpty(response.getDesc())) {
                        ToastUtil.showToast(context, response.getDesc());
                    }
                }
            }

            @Override
            public void onError(ApiException error) {
                ToastUtil.showToast(context, error.getMessage());
                refreshUserDetail();
            }
        }), userId, "XQ", useSmsGreeting);
    }

    /**
     * Asks for a random user rather than userId and binds it directly. updateActionButtons is not
     * rerun, so the buttons stay as they were.
     */
    private void refreshUserDetail() {
        HttpApi.getInstance().randomUser(new HttpObserver<>(new HttpSubscriber<UserDetailResponse>() {
            @Override
            public void onNext(UserDetailResponse userDetailResponse) {
                bindUserDetail(userDetailResponse);
            }
        }));
    }

    /**
     * Callback from MsgProxySendProtocolDialog. Only a send choice continues, through the SVIP
     * check, to sendMessage.
     */
    @Override
    public void clickWho(boolean isSend) {
        if (isSend) {
            checkSvip();
        }
    }


    @Override
    protected void onReady() {
        super.onReady();
        loadUserDetail();
    }

    /**
     * Pages are the ImageViews built up front in setupAlbumPager, one per URL at the same index.
     * instantiateItem adds the stored view and returns it as the page key, which is why
     * isViewFromObject is an identity check. destroyItem removes that same view so it can be added
     * again when the user scrolls back.
     */
    private class AlbumPagerAdapter extends PagerAdapter {
        private List<ImageView> imageViews;
        private List<String> urls;

        AlbumPagerAdapter(List<ImageView> imageViews, List<String> urls) {
            this.imageViews = imageViews;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // Loads the URL at this position each time the page is created, with zero corner
            // radius and no placeholder or error resource.
            ImageLoader.loadRoundedCorners(SingleAssignationApplication.getInstance(), imageView, urls.get(position), 0, 0, 0);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (AppConfigs.getConfig().getLoginResponse().getMailEndTime() < System.currentTimeMillis()) {
            mBtnChange.setVisibility(View.GONE);
        }
        if (userDetail != null && urlGroups != null && urlGroups.isShowRecommend()) {
            EmailPayRecommendDialog dialog = EmailPayRecommendDialog.newInstance(urlGroups.buy79Text, urlGroups.buy79Url, urlGroups.buy79Title);
            dialog.show(getSupportFragmentManager(), "show_recommend_dialog");
        }
        updateActionButtons();
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mCvHeaderTitle.setOnCustomListener(this);
        cvMessageUnReadContainer.setMOnClickListener(new MessageUnReadContainer.OnClickListener() {
            @Override
            public void onClick() {
                RxBus.getInstance().post(21, PageType.PROFILE_DETAIL);
                ProfileDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_detail;
    }

    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.txtAlbumCount)
    TextView mTxtAlbumCount;
    @BindView(R.id.txtNickName)
    TextView mTxtNickName;
    @BindView(R.id.cvMessageUnReadContainer)
    MessageUnReadContainer cvMessageUnReadContainer;
    @BindView(R.id.imgAvatar)
    ImageView mImgAvatar;
    @BindView(R.id.txtConditionDesc)
    TextView mTxtConditionDesc;

    @BindView(R.id.imgVoice)
    ImageView mImgVoice;
    @BindView(R.id.imgDoubi)
    ImageView mImgDoubi;
    @BindView(R.id.txtVoiceLeftDuration)
    TextView mTxtVoiceLeftDuration;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_container_album)
    RelativeLayout mRlContainerAlbum;
    @BindView(R.id.txtMoreOne)
    TextView mTxtMoreOne;
    @BindView(R.id.rl_container_more)
    RelativeLayout mRlContainerMore;

    @BindView(R.id.rl_container_nick_name)
    RelativeLayout mRlContainerNickName;
    @BindView(R.id.rl_container_online_status)
    RelativeLayout mRlContainerOnlineStatus;
    @BindView(R.id.rl_container_condition)
    RelativeLayout mRlContainerCondition;
    @BindView(R.id.rl_container_voice)
    RelativeLayout mRlContainerVoice;
    @BindView(R.id.rl_container_privacy_photo)
    RelativeLayout mRlContainerPrivacyPhoto;
    @BindView(R.id.rl_container_video)
    RelativeLayout mRlContainerVideo;

    @BindView(R.id.imgVip)
    ImageButton mImgVip;
    @BindView(R.id.imgReal)
    ImageButton mImgReal;
    @BindView(R.id.imgInfo)
    ImageButton mImgInfo;
    @BindView(R.id.imgEmail)
    ImageButton mImgEmail;
    @BindView(R.id.txtTag)
    TextView mTxtTag;
    @BindView(R.id.tagFlowLayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.txtPhone)
    TextView mTxtPhone;
    @BindView(R.id.txtQQ)
    TextView mTxtQQ;
    @BindView(R.id.txtBtnMore)
    TextView mTxtBtnMore;
    @BindView(R.id.txtMoreMore)
    TextView mTxtMoreMore;
    @BindView(R.id.photo_recyclerView)
    RecyclerView mPhotoRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnNext)
    Button mBtnNext;
    @BindView(R.id.btnReplay)
    Button mBtnReplay;
    @BindView(R.id.btn_video_call)
    TextView mBtnVideoCall;
    @BindView(R.id.btn_say_hello)
    TextView mBtnSayHello;
    @BindView(R.id.btn_change)
    Button mBtnChange;
    @BindView(R.id.rl_container_tag)
    RelativeLayout mRlContainerTag;
    @BindView(R.id.ll_email_and_qq)
    LinearLayout mLlEmailAndQq;
    @BindView(R.id.ll_container_vip)
    LinearLayout mLlContainerVip;
    @BindView(R.id.ll_container_not_vip)
    LinearLayout mLlContainerNotVip;

    @OnClick({R.id.imgVoiceLeftPlay, R.id.txtBtnMore, R.id.rl_container_video, R.id.rl_container_privacy_photo, R.id.recyclerView, R.id.btn_say_hello, R.id.btnNext, R.id.btnReplay,
            R.id.txtSayHello, R.id.txtBuyVip, R.id.ll_email_and_qq, R.id.btn_change, R.id.btn_video_call})
    public void onClick(View view) {
        // Dispatches the ButterKnife-bound clicks; ids with no case here, such as imgVoiceLeftPlay
        // or txtSayHello, do nothing.
        switch (view.getId()) {
            case R.id.txtBuyVip:
                // The buy-VIP page opens only for a non-VIP detail that has a url.
                if(userDetail != null && !userDetail.isVip() && !TextUtils.isEmpty(userDetail.getUrl())) {
                    InfoDisplayActivity.start(context, "开通会员", userDetail.getUrl());
                }
                break;
            case R.id.photo_recyclerView:
            case R.id.recyclerView:
            case R.id.rl_container_video:
            case R.id.rl_container_privacy_photo:
                // The catch covers a click before the first bind, when userDetail is still null.
                try {
                    PhotoVideoActivity.Companion.start(context, userDetail.getVideos(), userDetail.getPics(), userDetail.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_email_and_qq:
                // The once-pay dialog needs both the url and the title to be non-empty.
                if(userDetail != null && !TextUtils.isEmpty(userDetail.getMm3yuanUrl()) && !TextUtils.isEmpty(userDetail.getMm3yuanTitle())) {
                    OncePayDialog oncePayDialog = OncePayDialog.newInstance(userDetail.getMm3yuanUrl(), userDetail.getMm3yuanTitle());
                    oncePayDialog.show(getSupportFragmentManager(), "once_pay_dialog");
                }
                break;
            case R.id.btn_say_hello:
                // Plain mode sends at once. SMS mode first shows the protocol dialog, which
                // reports back through clickWho.
                if (!useSmsGreeting) {
                    sendMessage();
                } else {
                    MsgProxySendProtocolDialog dialog = MsgProxySendProtocolDialog.newInstance();
                    dialog.setListener(this);
                    dialog.show(getSupportFragmentManager(), "ll_container_msg_proxy_usage_status");
                }
                break;
            case R.id.btn_change://切换
                // The say-hello background shows which mode the next greeting will use.
                useSmsGreeting = !useSmsGreeting;
                mBtnSayHello.setBackgroundResource(useSmsGreeting ? R.drawable.icon_profile_detail_say_hello_sms_normal : R.drawable.icon_profile_detail_say_hello_normal);
                break;
            case R.id.btn_video_call:
                makeVideoCall();
                break;
            case R.id.btnReplay:
                // The loading indicator comes up before the pay-info request, whose result decides
                // which dialog or page follows.
                showLoading();
                requestPayInfo();
                break;
            case R.id.btnNext:
                // Replaces the current profile with a random one.
                refreshUserDetail();
                break;
        }
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    public void onCustomRightClick() {
        showMorePopup();
    }

    @Subscribe(tag = 20)
    public void onPageChange(int position) {
        albumIndex = position;
        mTxtAlbumCount.setText(1 + albumIndex + " / " + albumCount);
    }

    @Override
    protected void initBase() {
        super.initBase();
        userId = getIntent().getStringExtra("uid");
        fromSource = (FromSource) getIntent().getSerializableExtra("from");
        urlGroups = (UrlGroupList) getIntent().getSerializableExtra("group");
    }

    /**
     * Passed as an intent extra, which works because Java enums are serializable. Each constant
     * holds a code string, and updateActionButtons switches on the constants themselves.
     */
    public enum FromSource {
        FATE("YF"),
        DETAIL("XQ"),
        POP("POPUP"),
        SERACH("SEARCH"),
        LOCATION("FJ"),
        MESSAGE("msg"),
        FOCUS("focus"),
        GUESS("CNXH"),
        SESSION("SESSION");

        private String code;

        FromSource(String code) {
            this.code = code;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLoginInfo();
    }
}
