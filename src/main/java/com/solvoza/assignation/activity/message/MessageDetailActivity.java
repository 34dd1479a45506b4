/*
 * Shows one chat session. It reads a session id and title from the launching intent, fetches the
 * session detail from the server, and rebuilds the shared messages list that the adapter draws.
 * Each server message becomes a MessageDetail whose content is a JSON body chosen by message type.
 * The list is fetched again on resume, after a send, an answer or an opened red pocket, and on bus
 * tags 201 (same session) and 13. Sending, the proxy toggle with its membership check, and the
 * reply button's payment flow all share the useProxy and sessionDetail fields. initAfterViews uses
 * the adapter that initListeners creates, so initListeners must run first.
 */
package com.solvoza.assignation.activity.message;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ls.dsyh.R;
import com.solvoza.assignation.adapter.MessageDetailAdapter;
import com.solvoza.assignation.activity.CameraActivity;
import com.solvoza.assignation.activity.InfoDisplayActivity;
import com.solvoza.assignation.activity.RingerActivity;
import com.solvoza.assignation.cache.RecyclerItemAnimator;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.constant.PageType;
import com.solvoza.assignation.pay.AlipayBridge;
import com.solvoza.assignation.pay.WeChatPayBridge;
import com.solvoza.assignation.fragment.PersonalMessageFragment;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.rxbus.annotation.Subscribe;
import com.solvoza.assignation.sdk.bean.common.UrlGroupList;
import com.solvoza.assignation.sdk.bean.common.message.CmdBodyOuter;
import com.solvoza.assignation.sdk.bean.common.message.CmdMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.DistanceMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.ImageMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.MessageDetail;
import com.solvoza.assignation.sdk.bean.common.message.QuestionMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.RedPocketMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.TextMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.VoiceMessageBody;
import com.solvoza.assignation.sdk.bean.response.GetPayInfoResponse;
import com.solvoza.assignation.sdk.bean.response.IsSVipResponse;
import com.solvoza.assignation.sdk.bean.response.Message;
import com.solvoza.assignation.sdk.bean.response.SendMessageResponse;
import com.solvoza.assignation.sdk.bean.response.SessionDetailResponse;
import com.solvoza.assignation.sdk.bean.response.WexinResponse;
import com.solvoza.assignation.sdk.bean.response.entity.QuestionEntity;
import com.solvoza.assignation.sdk.http.core.FileDownloader;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpResultListener;
import com.solvoza.assignation.sdk.http.core.error.ApiException;
import com.solvoza.assignation.util.JsonUtils;
import com.solvoza.assignation.util.NullCheckUtils;
import com.solvoza.assignation.util.StorageUtils;
import com.solvoza.assignation.widget.EmailPayChooseDialog;
import com.solvoza.assignation.widget.EmailPayRecommendDialog;
import com.solvoza.assignation.widget.EmojiView;
import com.solvoza.assignation.widget.HeaderTitleV2;
import com.solvoza.assignation.widget.MsgProxySendProtocolDialog;
import com.solvoza.assignation.widget.MsgProxyToastDialog;
import com.solvoza.assignation.widget.PayFragmentDialog;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen. The header's left button closes it, and the proxy protocol dialog reports its
 * choice back through clickWho.
 */
public class MessageDetailActivity extends BaseActivity implements HeaderTitleV2.OnCustomListener, MsgProxySendProtocolDialog.IClickListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.cvHeaderTitle)
    HeaderTitleV2 mCvHeaderTitle;
    @BindView(R.id.edtTxtContent)
    EditText mEdtTxtContent;
    @BindView(R.id.imgEmoji)
    ImageView mImgEmoji;
    @BindView(R.id.txtSend)
    TextView mTxtSend;
    @BindView(R.id.cvEmojiView)
    EmojiView mEmojiView;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainerTextView;
    @BindView(R.id.rl_container_replay)
    RelativeLayout mRlContainerReplay;

    @BindView(R.id.ll_container_msg_proxy_usage_status)
    LinearLayout mLlContainerMsgProxyUsageStatus;
    @BindView(R.id.img_use_proxy_hint)
    ImageView mImgUseProxyHint;

    /**
     * Read from the intent in initBase. It is sent with every session request and is used to
     * filter bus tag 201.
     */
    private String sessionId;
    private String title;
    private LinearLayoutManager layoutManager;
    private MessageDetailAdapter adapter;
    /**
     * The last response stored by loadMessages. It stays null until the first load returns, so
     * requestPayInfo checks it before use. The header button listeners read it at click time.
     */
    private SessionDetailResponse sessionDetail;
    private String cacheDir, downloadDir;
    /**
     * loadMessages clears and refills this same list and then calls notifyDataSetChanged, so it is
     * updated in place and never replaced.
     */
    private List<MessageDetail> messages = new ArrayList<>();
    private MediaRecorder recorder;
    /**
     * Counted up once a second by recordTimerTask. It is never reset in this class.
     */
    private int recordSeconds = 0;
    private Handler handler = new Handler();
    private Runnable recordTimerTask;
    /**
     * Whether sendMessage asks for proxy delivery. It is set by clickWho, checkSVip and the toggle
     * in onClick, and is cleared when a send returns code 1103.
     */
    private boolean useProxy;

    /**
     * Guards openRedPocket. It is true only while a request is in flight.
     */
    private boolean redPocketOpening;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    /**
     * Receives the protocol dialog's answer. useProxy takes the answer at once, but the icon only
     * changes when checkSVip confirms membership, and that check may set useProxy back to false.
     */
    @Override
    public void clickWho(boolean confirm) {
        useProxy = confirm;
        if (confirm) {
            checkSVip();
        }
    }

    /**
     * A null result leaves useProxy as clickWho set it. A non-member result sets it to false and
     * shows a dialog with the server's text and URL. A member result sets it to true and switches
     * the icon to the "in use" image.
     */
    private void checkSVip() {
        HttpApi.getInstance()
                .isSVip(new HttpObserver<>(new HttpResultListener<IsSVipResponse>() {
                    @Override
                    public void onNext(IsSVipResponse result) {
                        if (result != null) {
                            if (!result.isSvip()) {
                                useProxy = false;
                                MsgProxyToastDialog
                                        .newInstance(result.getText(), result.getUrl())
                                        .show(getSupportFragmentManager(), "fragment_msg_proxy_toast");
                            } else {
                                useProxy = true;
                                mImgUseProxyHint.setImageResource(R.drawable.icon_use_proxy_msg);
                            }
                        }
                    }
                }));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * title must already have been read in initBase. initRecycler creates the adapter, which
     * initAfterViews needs next.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mCvHeaderTitle.getTxtWidgetMiddle().setText(title);
        mEmojiView.setEditText(mEdtTxtContent);
        mImgUseProxyHint.setImageResource(R.drawable.icon_unuse_proxy_msg);
        initRecycler();
        // Both directories come from StorageUtils, and ensureDirs creates any that do not exist
        // yet.
        cacheDir = StorageUtils.getVoiceDirectory();
        downloadDir = StorageUtils.getImageDirectory();
        ensureDirs();
        initRecordTimer();
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // A tapped red pocket is opened with the session id, not with an id taken from the
        // message.
        adapter.setListener(new MessageDetailAdapter.MessageActionListener() {
            @Override
            public void onRedPocketOpened() {
                openRedPocket(sessionId);
            }

            @Override
            public void onQuestionAnswered(String answerId) {
                answerQuestion(answerId);
            }
        });
        mCvHeaderTitle.setOnCustomListener(this);
        mEdtTxtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the input holds at least one character.
                // For example, deleting the last character disables it.
                mTxtSend.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;

    }

    @Override
    protected void initBase() {
        super.initBase();
        // A missing extra leaves the field null.
        sessionId = getIntent().getStringExtra("sessionId");
        title = getIntent().getStringExtra("title");
    }

    /**
     * Posts the chosen answer, then reloads the session so the conversation shows the server's
     * reply. This method adds no handling of its own for errors.
     */
    private void answerQuestion(String answerId) {
        HttpApi.getInstance().answerQa(new HttpObserver<String>(new HttpResultListener<String>() {
            @Override
            public void onNext(String result) {
                loadMessages();
            }
        }), sessionId, answerId);
    }

    /**
     * 点击红包 领取红包后再次刷新list
     */
    private void openRedPocket(String redId) {
        // The flag is set before the request goes out, so taps while it is in flight send no
        // second request. It is cleared when the request answers.
        if (!redPocketOpening) {
            redPocketOpening = true;
            Logger.d("openRedPocket " + redId);
            // The observer is added to the disposables collection inherited from BaseActivity.
            DisposableObserver<String> observer = HttpApi.getInstance().openRedPacket(new HttpObserver(new HttpResultListener<String>() {
                @Override
                public void onNext(String result) {
                    redPocketOpening = false;
                    loadMessages();
                }

                @Override
                public void onError(ApiException e) {
                    // The flag is cleared after the base error handling, so a later tap can try
                    // again.
                    super.onError(e);
                    redPocketOpening = false;
                }
            }), redId);
            disposables.add(observer);
        }
    }

    /**
     * Handles the input, emoji, send, reply and proxy-bar taps.
     */
    @OnClick({R.id.txtSend, R.id.imgEmoji, R.id.edtTxtContent, R.id.txtReplay, R.id.ll_container_msg_proxy_usage_status})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the input only hides the keyboard when the emoji panel is showing. The panel
            // itself stays open.
            case R.id.edtTxtContent: {
                if (mEmojiView.getVisibility() == View.VISIBLE) {
                    hideKeyboard(mEdtTxtContent);
                }
            }
            break;
            case R.id.imgEmoji: {
                // The icon and the keyboard are decided after the toggle. For example, if the
                // panel was GONE it becomes VISIBLE, the input icon is shown, and the keyboard is
                // hidden.
                mEmojiView.setVisibility(mEmojiView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mImgEmoji.setImageResource(mEmojiView.getVisibility() == View.VISIBLE ? R.drawable.icon_msg_input_normal : R.drawable.icon_msg_emoji_normal);
                if (mEmojiView.getVisibility() == View.VISIBLE) {
                    hideKeyboard(mEdtTxtContent);
                }
            }
            break;
            case R.id.txtSend:
                sendMessage();
                break;
            case R.id.txtReplay:
                // subscribeData is called first, and then the payment options are requested.
                subscribeData();
                requestPayInfo();
                break;
            case R.id.ll_container_msg_proxy_usage_status:
                // Turning the proxy off happens at once. Turning it on goes through the protocol
                // dialog, and clickWho then handles the result.
                if (useProxy){
                    useProxy = false;
                    mImgUseProxyHint.setImageResource(R.drawable.icon_unuse_proxy_msg);
                } else {
                    MsgProxySendProtocolDialog msgProxySendProtocolDialog = MsgProxySendProtocolDialog.newInstance();
                    msgProxySendProtocolDialog.setListener(this);
                    msgProxySendProtocolDialog.show(getSupportFragmentManager(), "ll_container_msg_proxy_usage_status");
                }
                break;
        }
    }

    /**
     * When the server says to show payment, a pay dialog is used. Otherwise the fallbacks run in
     * order: the buy79 recommend dialog when none of its three values is null, then the group
     * choose dialog when the group list is non-empty, then the info page with the session's title
     * and URL. Nothing happens while sessionDetail is still null.
     */
    private void requestPayInfo() {
        HttpApi.getInstance().getPayInfo(new HttpObserver<>(new HttpResultListener<GetPayInfoResponse>() {
            @Override
            public void onNext(GetPayInfoResponse result) {
                if (result.isShow()) {
                    PayFragmentDialog fragmentDialog = PayFragmentDialog.newInstance(result);
                    fragmentDialog.setListener(new PayFragmentDialog.onClickListener() {
                        @Override
                        public void onClick(final int payType, String jsonBody) {
                            // Fetches the payment body for the chosen type. Both types are parsed
                            // as WexinResponse, and only code 200 passes its desc to a bridge. Any
                            // failure is logged, and types other than 0 and 1 are ignored.
                            FileDownloader.getInstance().downloadPayBody(jsonBody, new FileDownloader.StringCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    switch (payType) {
                                        case 0: {
                                            WexinResponse weixinResponse = JsonUtils.parseJson(result, WexinResponse.class);
                                            if (weixinResponse != null && weixinResponse.code == 200) {
                                                new WeChatPayBridge(MessageDetailActivity.this).pay(weixinResponse.desc);
                                            } else {
                                                Logger.e("weixinResponseError weixinPay = " + weixinResponse);
                                            }
                                        }
                                        break;
                                        case 1: {
                                            WexinResponse alipayPayResponse = JsonUtils.parseJson(result, WexinResponse.class);

                                            if (alipayPayResponse != null && alipayPayResponse.code == 200) {
                                                new AlipayBridge(MessageDetailActivity.this).pay(alipayPayResponse.desc);
                                            } else {
                                                Logger.e("alipayPayResponseError alipay = " + alipayPayResponse);
                                            }
                                        }
                                        break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    });
                    fragmentDialog.show(getSupportFragmentManager(), "frgt_pay_dialog");
                } else {
                    if (sessionDetail != null && !NullCheckUtils.anyNull(sessionDetail.getBuy79Url(), sessionDetail.getBuy79Title(), sessionDetail.getBuy79Text())) {
                        EmailPayRecommendDialog.newInstance(sessionDetail.getBuy79Text(), sessionDetail.getBuy79Url(), sessionDetail.getBuy79Title()).show(getSupportFragmentManager(), "show_recommend_dialog");
                    } else {
                        if (sessionDetail != null && sessionDetail.getGroup() != null && sessionDetail.getGroup().size() > 0) {
                            UrlGroupList urlGroupList = new UrlGroupList();
                            urlGroupList.group = sessionDetail.getGroup();
                            EmailPayChooseDialog.newInstance(urlGroupList).show(getSupportFragmentManager(), "email_pay_choose_dialog");
                        } else {
                            if (sessionDetail != null) {
                                InfoDisplayActivity.start(context, sessionDetail.getTitle(), sessionDetail.getUrl());
                            }
                        }
                    }
                }
            }
        }));
    }

    /**
     * 发送信息
     */
    private void sendMessage() {
        // Sends the current input text together with the current useProxy value. The keyboard is
        // hidden whenever a response arrives.
        HttpApi.getInstance()
                .sendMessage(new HttpObserver(new HttpResultListener<SendMessageResponse>() {
                    @Override
                    public void onNext(SendMessageResponse result) {
                        hideKeyboard(mEdtTxtContent);
                        if (result != null) {
                            Integer code = result.getCode();
                            // A non-200 code with a non-empty desc shows the desc as a toast, and
                            // code 1103 also turns the proxy off. Code 200 reloads the list and
                            // clears the input. A non-200 code with an empty desc changes nothing.
                            // For example, code 200 with desc "ok" reaches the reload branch.
                            if (!TextUtils.isEmpty(result.getDesc()) && code!=200) {
                                ToastUtil.showToast(context, result.getDesc());
                                if (code == 1103) {
                                    useProxy = false;
                                    mImgUseProxyHint.setImageResource(R.drawable.icon_unuse_proxy_msg);
                                }
                            } else if (code == 200) {
                                loadMessages();
                                mEdtTxtContent.setText("");
                            }
                        }
                    }
                }), sessionId, mEdtTxtContent.getText().toString(), useProxy);
    }

    /**
     * Bus tag 201 carries a session id. Only a non-empty id equal to this screen's session
     * triggers a reload.
     */
    @Subscribe(tag = 201)
    private void newMessageCome(String sessionId) {
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(this.sessionId)) {
            loadMessages();
        }
    }

    /**
     * Pull-to-refresh and load-more are turned off, so the list changes only through loadMessages.
     * The send button's first state follows the current input length.
     */
    private void initRecycler() {
        adapter = new MessageDetailAdapter(context, messages);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new RecyclerItemAnimator());
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mTxtSend.setEnabled(mEdtTxtContent.length() > 0);
    }

    /**
     * 加载聊天信息
     */
    private void loadMessages() {
        // sessionDetail is stored before anything else, so the header listeners and requestPayInfo
        // see the newest values. The proxy bar shows only when both isIntercept and isBaoyue are
        // true.
        HttpApi.getInstance().getSessionDetail(new HttpObserver(new HttpResultListener<SessionDetailResponse>() {
            public void onNext(SessionDetailResponse result) {
                sessionDetail = result;
                updateHeaderButtons(result);
                messages.clear();
                mLlContainerMsgProxyUsageStatus.setVisibility(result.isIntercept() && result.isBaoyue() ? View.VISIBLE : View.GONE);
                // When isRed is true, the input row is shown and the reply row is hidden.
                // Otherwise, with intercept on, isBaoyue chooses between the input row (true) and
                // the reply row (false). With intercept off, both rows are hidden. For example,
                // intercept=true, baoyue=false, red=false shows the reply row and hides both the
                // input row and the proxy bar.
                if (result.isRed()) {
                    mRlContainerReplay.setVisibility(View.GONE);
                    mRlContainerTextView.setVisibility(View.VISIBLE);
                } else {
                    mRlContainerReplay.setVisibility(result.isIntercept() && !result.isBaoyue() ? View.VISIBLE : View.GONE);
                    mRlContainerTextView.setVisibility(result.isIntercept() && result.isBaoyue() ? View.VISIBLE : View.GONE);
                }

                List<Message> data = result.getMessage();
                // Types not listed below add nothing. ANSWER can add several entries.
                for (Message item : data) {
                    MessageDetail detail = null;
                    switch (item.getType()) {
                        case "TEXT":// 文本消息
                            detail = buildTextDetail(result, item);
                            messages.add(detail);
                            break;
                        case "VOICE": // 语音消息
                            detail = buildVoiceDetail(result, item);
                            messages.add(detail);
                            break;
                        case "IMG":// 图片信息
                            detail = buildImageDetail(result, item);
                            messages.add(detail);
                            break;
                        case "ANSWER": { //回答
                            messages.addAll(buildAnswerDetails(result, item));
                        }
                        break;
                        case "RED":// 红包信息
                            detail = buildRedPocketDetail(result, item);
                            messages.add(detail);
                            break;
                        case "ADMIN":
                            detail = buildAdminDetail(result, item);
                            messages.add(detail);
                            break;
                    }
                }
                // The distance entry is added last, and only when the distance is above zero.
                if (result.getDistanceInMetre() > 0)
                    messages.add(buildDistanceDetail(result));
                adapter.notifyDataSetChanged();
                // Scrolls to the item count so the newest entry comes into view.
                mRecyclerView.getLayoutManager().scrollToPosition(adapter.getItemCount());
            }
        }), sessionId);
    }

    /**
     * Builds the entry directly instead of through buildDetail, so it has no uids, names or
     * avatars, only a category and the distance in its content.
     */
    private MessageDetail buildDistanceDetail(SessionDetailResponse result) {
        DistanceMessageBody distanceMessageBody = new DistanceMessageBody();
        distanceMessageBody.distance = result.getDistanceInMetre();
        MessageDetail detail = new MessageDetail();
        detail.setCategory("DISTANCE");
        detail.setContent(JSON.toJSONString(distanceMessageBody));
        return detail;
    }

    /**
     * While recordSeconds is below 60, each run schedules itself one second later and adds one.
     * The run that finds 60 stops the loop and stops and releases any recorder. Starting from 0,
     * the stop comes on the 61st run, about 60 seconds after the first.
     */
    private void initRecordTimer() {
        recordTimerTask = new Runnable() {
            @Override
            public void run() {
                if (recordSeconds < 60) {
                    handler.postDelayed(this, 1000);
                    recordSeconds++;
                } else {
                    handler.removeCallbacks(recordTimerTask);
                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                    }
                }
            }
        };
    }

    /**
     * The mkdirs results are ignored. Any exception, such as a null path in the File constructor,
     * is printed and the screen carries on.
     */
    private void ensureDirs() {
        try {
            File cacheFile = new File(cacheDir);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            File downloadFile = new File(downloadDir);
            if (!downloadFile.exists()) {
                downloadFile.mkdirs();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * The name comes from the URL's hashCode, so equal URLs always map to the same file name.
     */
    private String buildFileName(String url) {
        return url.hashCode() + ".aar";
    }

    /**
     * 处理文本信息
     */
    private MessageDetail buildTextDetail(SessionDetailResponse result, Message item) {
        // Parsing and then serializing again keeps only the fields TextMessageBody defines.
        TextMessageBody body = JSON.parseObject(item.getContent(), TextMessageBody.class);
        return buildDetail(result, item, JSON.toJSONString(body), "TEXT");
    }

    @NonNull
    private MessageDetail buildDetail(SessionDetailResponse result, Message item, String content, String category) {
        MessageDetail detail = new MessageDetail();
        detail.setContent(content);
        detail.setLeftUid(result.getUid());
        detail.setRightUid(config.getLoginResponse().getId());
        detail.setRead(false);
        detail.setLeftNode(item.getFromWho().equals("OPPOSITE"));
        detail.setReceiptTimestamp(item.getReceiptTimestamp());
        detail.setLeftAvatar(result.getLeftAvatar());
        detail.setRightAvatar(result.getRightAvatar());
        detail.setLeftName(result.getNickName());
        detail.setRightName(config.getLoginResponse().getNickName());
        detail.setCategory(category);
        detail.setGroup(result.getGroup());
        detail.setBuy79Text(result.getBuy79Text());
        detail.setBuy79Title(result.getBuy79Title());
        detail.setBuy79Url(result.getBuy79Url());
        return detail;
    }

    /**
     * 处理语音信息
     */
    private MessageDetail buildVoiceDetail(SessionDetailResponse result, Message item) {
        // The local file name comes from the remote URL through buildFileName.
        VoiceMessageBody body = JSON.parseObject(item.getContent(), VoiceMessageBody.class);
        body.fileName = buildFileName(body.remoteUrl);
        return buildDetail(result, item, JSON.toJSONString(body), "VOICE");
    }

    /**
     * 处理管理员信息
     */
    private MessageDetail buildAdminDetail(SessionDetailResponse result, Message item) {
        CmdMessageBody body = new CmdMessageBody();
        try {
            // If parsing throws or gives no inner body, the empty body created above is kept. The
            // hint is always taken from the message itself.
            CmdBodyOuter outer = JSON.parseObject(item.getContent(), CmdBodyOuter.class);
            if (outer.body != null) {
                body = outer.body;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        // The hint is copied from the message itself.
        body.hint = item.getHint();
        return buildDetail(result, item, JSON.toJSONString(body), "ADMIN");
    }

    /**
     * 处理红包信息
     */
    private MessageDetail buildRedPocketDetail(SessionDetailResponse result, Message item) {
        // Session id, nickname and avatar come from the session response, and only the hint comes
        // from the message content. If parsing fails, the hint is left as the new body's default.
        RedPocketMessageBody body = new RedPocketMessageBody();
        body.sessionID = result.getSessionId();
        body.nickName = result.getNickName();
        body.avatarUrl = result.getLeftAvatar();
        try {
            RedPocketMessageBody entity = JSON.parseObject(item.getContent(), RedPocketMessageBody.class);
            body.hint = entity.hint;
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return buildDetail(result, item, JSON.toJSONString(body), "RED");
    }

    /**
     * 处理图片信息
     */
    private MessageDetail buildImageDetail(SessionDetailResponse result, Message item) {
        ImageMessageBody body = JSON.parseObject(item.getContent(), ImageMessageBody.class);
        return buildDetail(result, item, JSON.toJSONString(body), "IMG");
    }

    /**
     * Each answer becomes its own ANSWER entry, numbered from 1 in list order, and every entry
     * uses the same message's sender and timestamp. For example, three answers get orders 1, 2 and
     * 3.
     */
    private List<MessageDetail> buildAnswerDetails(SessionDetailResponse result, Message item) {
        List<MessageDetail> ans = new ArrayList<>();
        List<QuestionEntity> answers = item.getAnswers();
        int i = 1;
        for (QuestionEntity answer : answers) {
            QuestionMessageBody body = new QuestionMessageBody();
            body.title = answer.getContent();
            body.order = i;
            // Uses this activity's sessionId field, not the id in the response.
            body.sessionID = sessionId;
            body.answerId = answer.getId();
            ans.add(buildDetail(result, item, JSON.toJSONString(body), "ANSWER"));
            i++;
        }
        return ans;
    }

    /**
     * Reloads each time the screen comes to the front, including the first time it appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback in the adapter stops whenever the screen leaves the foreground.
        adapter.stopPlayback();
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Posts bus tag 14 with an empty string and clears the flag that start set.
        super.onDestroy();
        RxBus.getInstance().post(14, "");
        PersonalMessageFragment.setInMsgDetail(false);
    }

    /**
     * 设置视频/语音按钮隐藏或显示
     */
    private void updateHeaderButtons(SessionDetailResponse item) {
        if (item != null) {
            if (item.isShowVoice()) {
                mCvHeaderTitle.getImgMore2().setVisibility(View.VISIBLE);
                mCvHeaderTitle.getImgMore2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraActivity.start(context, sessionDetail.getLeftAvatar(), title, item.getVideoTitle(), item.getVideoUrl(), sessionId, item.isCallNeedPay());
                    }
                });

            } else {
                mCvHeaderTitle.getImgMore2().setVisibility(View.GONE);
            }
            if (item.isShowVideo()) {
                mCvHeaderTitle.getImgMore().setVisibility(View.VISIBLE);
                mCvHeaderTitle.getImgMore().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RingerActivity.start(context, sessionDetail.getVideoUrl(), sessionDetail.getLeftAvatar(), sessionDetail.getVideoTitle(), sessionDetail.getSessionId(), title, false, sessionId, item.isCallNeedPay());
                    }
                });
            } else {
                mCvHeaderTitle.getImgMore().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bus tag 13 reloads the list whatever its payload is.
     */
    @Subscribe(tag = 13)
    private void loadMessage(String s) {
        loadMessages();
    }

    /**
     * Bus tag 21 closes this screen only for PROFILE_DETAIL.
     */
    @Subscribe(tag = 21)
    private void messageUnReadClick(PageType pageType) {
        switch (pageType) {
            case PROFILE_DETAIL: {
                finish();
            }
            break;
        }
    }

    /**
     * The two extras are the ones initBase reads. The in-detail flag is set right after launching
     * and is cleared again in onDestroy.
     */
    public static void start(Context context, String sessionId, String title) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("title", title);
        context.startActivity(intent);
        PersonalMessageFragment.setInMsgDetail(true);
    }
}
