/*
 * Binds chat messages to recycler rows. The type support maps each message's category and side to
 * a view type and layout, convert picks a bind method per layout, and each bind method parses the
 * message's JSON content into a body bean before filling views. Click handlers re-read the message
 * at the holder's current position, so they act on whatever the row shows when tapped. Voice
 * playback is shared state: one MediaPlayer, a playing flag and the receipt timestamp of the
 * playing message, which bindVoiceLeft compares to decide which row animates. Red pocket openings
 * and answer taps are passed out through an optional listener.
 */
package com.solvoza.assignation.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;
import com.dorridex.android.ui.adapter.MultiItemTypeAdapter;
import com.dorridex.android.ui.adapter.MultiItemTypeSupport;
import com.dorridex.android.ui.adapter.ViewHolder;
import com.dorridex.android.util.DensityUtil;
import com.ls.dsyh.R;
import com.ls.dsyh.R.drawable;
import com.ls.dsyh.R.layout;
import com.solvoza.assignation.activity.ProfileDetailActivity;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.cache.DatabaseManager;
import com.solvoza.assignation.cache.RedPocketHelper;
import com.solvoza.assignation.sdk.bean.common.message.CmdMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.CmdMessageInnerBody;
import com.solvoza.assignation.sdk.bean.common.message.DistanceMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.ImageMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.MessageDetail;
import com.solvoza.assignation.sdk.bean.common.message.QuestionMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.RedPocketMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.TextMessageBody;
import com.solvoza.assignation.sdk.bean.common.message.VoiceMessageBody;
import com.solvoza.assignation.sdk.http.core.FileDownloader;
import com.solvoza.assignation.util.StorageUtils;
import com.solvoza.assignation.util.TimeFormatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class MessageDetailAdapter extends MultiItemTypeAdapter<MessageDetail> {

    /**
     * Receives red pocket and answer events; each handler checks it for null, so with no listener
     * those events have no effect outside the adapter.
     */
    private MessageActionListener listener;

    /**
     * 最大气泡宽度
     */
    private int maxBubbleWidth = 0;
    /**
     * 播放状态
     */
    private boolean playingVoice;
    /**
     * The one player in use: playVoice stops and releases any earlier one before creating another,
     * and stopPlayback or the completion callback releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Receipt timestamp of the message last started; together with playingVoice it picks the voice
     * row that animates, so two messages with the same timestamp would animate together.
     */
    private long playingTimestamp = 0;

    /**
     * Hands the type support to the base adapter, then converts 120dp to pixels for
     * maxBubbleWidth, which setBubbleWidth scales against.
     */
    public MessageDetailAdapter(Context context, List<MessageDetail> datas) {
        super(context, datas,
                new MultiItemTypeSupport<MessageDetail>() {
                    @Override
                    public int getLayoutId(int viewType) {
                        // Default layout: any view type with no case below, including 1, 5 and 7
                        // from getItemViewType, gets the left text layout.
                        int layoutId = layout.item_message_detail_text_left;

                        switch (viewType) {
                            case 8:
                                layoutId = layout.item_message_detail_answer;
                                break;
                            case 6:
                                layoutId = layout.item_message_detail_red_pocket_left;
                                break;
                            case 4:
                                layoutId = layout.item_message_img_left;
                                break;
                            case 3:
                                layoutId = layout.item_message_detail_text_right;
                                break;
                            case 2:
                                layoutId = layout.item_message_detail_text_left;
                                break;
                            case 0:
                                layoutId = layout.item_message_detail_voice_left;
                                break;
                            case 10:
                                layoutId = layout.item_message_detail_distance;
                                break;
                            case 9:
                                layoutId = layout.item_message_detail_cmd_text_left;
                                break;

                        }
                        return layoutId;
                    }

                    @Override
                    public int getItemViewType(int position, MessageDetail detail) {
                        // Unknown categories fall back to 2, the left text type. Left messages
                        // take even numbers and right ones odd (TEXT 2/3, IMG 4/5, VOICE 0/1, RED
                        // 6/7), while ADMIN, ANSWER and DISTANCE ignore the side.
                        int viewType = 2;
                        switch (detail.getCategory()) {
                            case "TEXT"://文字
                                viewType = detail.isLeftNode() ? 2 : 3;
                                break;
                            case "IMG"://图片
                                viewType = detail.isLeftNode() ? 4 : 5;
                                break;
                            case "VOICE"://音频
                                viewType = detail.isLeftNode() ? 0 : 1;
                                break;
                            case "RED"://红包
                                viewType = detail.isLeftNode() ? 6 : 7;
                                break;
                            case "ADMIN"://系统指令
                                viewType = 9;
                                break;
                            case "ANSWER"://回答
                                viewType = 8;
                                break;
                            case "DISTANCE"://距离
                                viewType = 10;
                                break;
                        }

                        return viewType;
                    }
                });

        this.maxBubbleWidth = (int) DensityUtil.dpToPx(context, 120);
    }

    /**
     * Reads by the holder's live position rather than a captured item, so a click handler gets the
     * message now bound to that row even after the row was recycled.
     */
    private MessageDetail getDetail(ViewHolder viewHolder) {
        return datas.get(indexOf(viewHolder));
    }

    /**
     * Row 0 of the chat's XRecyclerView is its refresh header, so item i sits at row i + 1.
     */
    private int indexOf(ViewHolder viewHolder) {
        return viewHolder.getPosition() - 1;
    }

    /**
     * A duration of 0 returns early, so the bubble keeps whatever width its layout or an earlier
     * bind gave it.
     */
    private void setBubbleWidth(LinearLayout container, int duration) {
        if (duration == 0) {
            return;
        }

        // Width grows linearly up to 60 seconds: if maxBubbleWidth is 240px, a 30s clip gives 240
        // * 30 / 60 = 120px. The multiply runs before the integer division, so short clips don't
        // round down to 0, and clips longer than 60s go past maxBubbleWidth.
        int width = maxBubbleWidth * duration / 60;
        // A fixed 60dp is added on top of the scaled part, so a 1s clip still gets a bubble of
        // about 60dp.
        container.getLayoutParams().width = (int) (width + DensityUtil.dpToPx(context, 60));
    }

    /**
     * 停播
     */
    public void stopPlayback() {
        // The flag is cleared before the refresh, so every voice row rebinds with its animation
        // stopped.
        playingVoice = false;
        notifyDataSetChanged();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            // release frees the native player. Setting it to null tells playVoice and later calls
            // here that there is nothing left to stop.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Visibility comes from the message's showTimeStamp flag, which convert sets before any bind
     * method runs.
     */
    private void setTimeStamp(ViewHolder viewHolder, int timeStampId, final MessageDetail detail) {
        viewHolder.setVisible(timeStampId, detail.isShowTimeStamp());
        viewHolder.setText(timeStampId, TimeFormatUtils.formatRelativeDate(detail.getReceiptTimestamp()));
    }

    private void playVoice(final MessageDetail detail) {//语音消息
        // Plays from body.localUrl, so the file must already be on disk. The container click in
        // bindVoiceLeft downloads it first when isDownloaded is false.
        final VoiceMessageBody body = JSON.parseObject(detail.getContent(), VoiceMessageBody.class);
        try {
            // Stops and releases any earlier clip, so starting a new clip cuts off the one
            // playing.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            // try-with-resources closes the stream after setDataSource returns. prepare then runs
            // synchronously on the calling thread.
            try (FileInputStream in = new FileInputStream(new File(body.localUrl))) {
                mediaPlayer.setDataSource(in.getFD());
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            playingTimestamp = detail.getReceiptTimestamp();

            // When the clip ends, the player is released and stopPlayback clears the flag and
            // refreshes the rows. Its null check skips a second release.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayback();
                }
            });
            // First playback marks the clip listened, writes the updated JSON back into the
            // message and passes it to DatabaseManager.MessageSink.onMessage, so the change
            // reaches the message store as well as the list.
            if (!body.isListened) {
                body.isListened = true;
                detail.setContent(JSON.toJSONString(body));
                DatabaseManager.MessageSink.onMessage(detail);
                notifyDataSetChanged();
            }
            playingVoice = true;
            playingTimestamp = detail.getReceiptTimestamp();
        } catch (IOException e) {
            e.printStackTrace();
            playingVoice = false;
        }

        notifyDataSetChanged();
    }

    @Override
    public void convert(final ViewHolder viewHolder, MessageDetail detail) {
        // The first message is always forced to show its stamp. A later one is hidden when it is
        // within two minutes of the previous message; otherwise its flag is left as it already
        // was.
        MessageDetail currentDetail = getDetail(viewHolder);
        if (indexOf(viewHolder) == 0) {// 第一条消息
            getDetail(viewHolder).setShowTimeStamp(true);
        } else {
            // indexOf(viewHolder) - 1 is the previous entry in datas, which sits one row above
            // because of the header offset.
            MessageDetail previousDetail = datas.get(indexOf(viewHolder) - 1);
            if (TimeFormatUtils.isWithinTwoMinutes(previousDetail.getReceiptTimestamp(), currentDetail.getReceiptTimestamp())) {
                getDetail(viewHolder).setShowTimeStamp(false);
            }
        }
        // Dispatches on the layout that getLayoutId chose, so every type mapped to the default
        // layout is bound as left text.
        switch (viewHolder.getLayoutId()) {
            case layout.item_message_detail_voice_left://左语音
                bindVoiceLeft(viewHolder, detail);
                break;
            case layout.item_message_img_left://左图片
                bindImageLeft(viewHolder, detail);
                break;
            case layout.item_message_detail_text_left://左文本
                bindTextLeft(viewHolder, detail);
                break;
            case layout.item_message_detail_text_right://右文本
                bindTextRight(viewHolder, detail);
                break;
            case layout.item_message_detail_red_pocket_left://左 红包
                bindRedPocketLeft(viewHolder, detail);
                break;
            case layout.item_message_detail_cmd_text_left://命令文本（系统）
                bindCmd(viewHolder, detail);
                break;
            case layout.item_message_detail_answer://回答
                bindAnswer(viewHolder, detail);
                break;
            case layout.item_message_detail_distance://距离
                bindDistance(viewHolder, detail);
                break;
        }
    }

    private void bindDistance(ViewHolder viewHolder, MessageDetail detail) {
        // The hint is built from body.distance in meters, e.g. a distance of 350 gives Ta距离你350米.
        DistanceMessageBody body = JSON.parseObject(detail.getContent(), DistanceMessageBody.class);

        viewHolder.setText(R.id.txtHint, "Ta距离你" + body.distance + "米");
    }

    /**
     * 绑定指令
     */
    private void bindCmd(ViewHolder viewHolder, MessageDetail detail) {
        CmdMessageBody body = JSON.parseObject(detail.getContent(), CmdMessageBody.class);
        // Commands show the left avatar with a corner value of 6 and the default session drawable
        // as placeholder and error image, like the other left rows.
        viewHolder.setImageUrl(R.id.imgAvatar, detail.getLeftAvatar(), 6, drawable.bg_person_session_default, drawable.bg_person_session_default);
        viewHolder.setText(R.id.txtTitle, !TextUtils.isEmpty(body.title) ? body.title : "");
        viewHolder.setText(R.id.txtHint, body.hint);

        LinearLayout cmdLayout = viewHolder.getView(R.id.ll_container_cmd);
        // Rows are reused, so the command lines of the previous message are removed before this
        // message's lines are added.
        cmdLayout.removeAllViews();

        if (body.cmds != null && body.cmds.size() > 0) {
            for (final CmdMessageInnerBody cmd : body.cmds) {
                TextView cmdView = (TextView) View.inflate(this.context, layout.item_msg_cmd, null);
                // Only the characters from 0 to cmd.position are clickable. A tap builds an
                // explicit intent for class cmd.cls in the com.ls.dsyh package, and any failure to
                // start it is logged instead of thrown.
                SpannableString string = new SpannableString(cmd.content);
                string.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.ls.dsyh", cmd.cls));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }, 0, cmd.position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cmdView.setText(string);
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                cmdView.setMovementMethod(LinkMovementMethod.getInstance());

                cmdLayout.addView(cmdView);
            }
        }

        viewHolder.setVisible(R.id.txtHint, !TextUtils.isEmpty(body.hint));
        setTimeStamp(viewHolder, R.id.txtTimeStamp, detail);
    }

    /**
     * 绑定回答类型
     */
    private void bindAnswer(ViewHolder viewHolder, MessageDetail detail) {
        // Answer rows show the question title and its order number. The order is turned into text
        // by appending an empty string.
        final QuestionMessageBody body = JSON.parseObject(detail.getContent(), QuestionMessageBody.class);
        viewHolder.setText(R.id.txtQuestionDesc, body.title);
        viewHolder.setText(R.id.txtOrder, body.order + "");

        // The divider shows only on the item whose order is 1.
        viewHolder.setVisible(R.id.divider, body.order == 1);

        //点击回答
        viewHolder.setOnClickListener(R.id.txtQuestionDesc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Logger.d("txtQuestionDesc onclick");
                    // The body is parsed again from the holder's current message rather than the
                    // one bound here, since the row may have been rebound. Any exception, such as
                    // a parse error, is only logged.
                    QuestionMessageBody body = JSON.parseObject(getDetail(viewHolder).getContent(), QuestionMessageBody.class);
                    handleQuestionClick(body);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 处理回答点击
     */
    private void handleQuestionClick(QuestionMessageBody body) {
        // Only the answer id is passed on. With no listener the tap does nothing.
        if (listener != null) {
            listener.onQuestionAnswered(body.answerId);
        }
    }


    /**
     * 绑定红包类型(左)
     */
    private void bindRedPocketLeft(final ViewHolder viewHolder, final MessageDetail detail) {
        viewHolder.setImageUrl(R.id.imgAvatar, detail.getLeftAvatar(), 6, drawable.bg_person_session_default, drawable.bg_person_session_default);

        // Tapping the avatar opens the sender's profile with the MESSAGE source, the message's
        // group and its Buy79 url, text and title.
        viewHolder.setOnClickListener(R.id.imgAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.startWithGroup(context, detail.getLeftUid(), ProfileDetailActivity.FromSource.MESSAGE,detail.getGroup(),detail.getBuy79Url(),detail.getBuy79Text(),detail.getBuy79Title());
            }
        });

        setTimeStamp(viewHolder, R.id.txtTimeStamp, detail);

        // Both pocket containers work the same way: the body comes from the row's current message,
        // RedPocketHelper opens it, and the listener is told once the helper reports it opened.
        viewHolder.setOnClickListener(R.id.rlRecvPicContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPocketMessageBody body = JSON.parseObject(getDetail(viewHolder).getContent(), RedPocketMessageBody.class);
                RedPocketHelper.openRedPocket(context, body, new RedPocketHelper.RedPocketCallback() {
                    @Override
                    public void onOpened() {
                        if (listener != null) {
                            listener.onRedPocketOpened();
                        }
                    }
                });
            }
        });

        // The hint view shows only when the hint has text.
        RedPocketMessageBody body = JSON.parseObject(detail.getContent(), RedPocketMessageBody.class);
        viewHolder.setText(R.id.txtHint, body.hint);
        viewHolder.setVisible(R.id.txtHint, !TextUtils.isEmpty(body.hint));

        viewHolder.setOnClickListener(R.id.rlRecvPicContainer2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPocketMessageBody body = JSON.parseObject(getDetail(viewHolder).getContent(), RedPocketMessageBody.class);
                RedPocketHelper.openRedPocket(context, body, new RedPocketHelper.RedPocketCallback() {
                    @Override
                    public void onOpened() {
                        if (listener != null) {
                            listener.onRedPocketOpened();
                        }
                    }
                });
            }
        });
    }

    /**
     * 绑定文本类型（左侧）
     */
    private void bindTextLeft(ViewHolder viewHolder, final MessageDetail detail) {
        // A null or empty message becomes an empty string, and the hint view shows only when the
        // hint has text.
        TextMessageBody body = JSON.parseObject(detail.getContent(), TextMessageBody.class);
        viewHolder.setImageUrl(R.id.imgAvatarLeft, detail.getLeftAvatar(), 6, drawable.bg_person_session_default, drawable.bg_person_session_default);
        // Left text rows open the sender's profile the same way as the other left rows.
        viewHolder.setOnClickListener(R.id.imgAvatarLeft, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.startWithGroup(context, detail.getLeftUid(), ProfileDetailActivity.FromSource.MESSAGE,detail.getGroup(),detail.getBuy79Url(),detail.getBuy79Text(),detail.getBuy79Title());
            }
        });

        viewHolder.setText(R.id.txtContentLeft, !TextUtils.isEmpty(body.message) ? body.message : "");
        viewHolder.setText(R.id.txtContentHintLeft, body.hint);
        viewHolder.setVisible(R.id.txtContentHintLeft, !TextUtils.isEmpty(body.hint));
        setTimeStamp(viewHolder, R.id.txtTimeStampLeft, detail);
    }

    /**
     * 绑定文本类型(右侧)
     */
    private void bindTextRight(ViewHolder viewHolder, final MessageDetail detail) {
        TextMessageBody body = JSON.parseObject(detail.getContent(), TextMessageBody.class);
        viewHolder.setText(R.id.txtHint, body.hint);
        //会员状态绑定
        boolean isVip = AppConfigs.getLoginResponse().getVipEndTime() > System.currentTimeMillis();
        viewHolder.setBackgroundRes(R.id.txtContentRight, isVip ? drawable.bg_message_detail_arrow_right_vip : drawable.bg_message_detail_arrow_right);

        viewHolder.setVisible(R.id.txtHint, !TextUtils.isEmpty(body.hint));
        viewHolder.setImageUrl(R.id.imgAvatarRight, detail.getRightAvatar(), 6, drawable.bg_person_session_default, drawable.bg_person_session_default);
        viewHolder.setText(R.id.txtContentRight, !TextUtils.isEmpty(body.message) ? body.message : "");
        setTimeStamp(viewHolder, R.id.txtTimeStampRight, detail);
    }

    /**
     * 绑定图片类型(左侧)
     */
    private void bindImageLeft(ViewHolder viewHolder, final MessageDetail detail) {
        // 200dp cap in pixels for either side of the shown image.
        final int maxSize = (int) DensityUtil.dpToPx(context, 200);
        setTimeStamp(viewHolder, R.id.txtTimeStamp, detail);

        ImageMessageBody body = JSON.parseObject(detail.getContent(), ImageMessageBody.class);
        final ImageView imgView = viewHolder.getView(R.id.ivRecvPic);
        viewHolder.setOnClickListener(R.id.imgAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.startWithGroup(context, detail.getLeftUid(), ProfileDetailActivity.FromSource.MESSAGE,detail.getGroup(),detail.getBuy79Url(),detail.getBuy79Text(),detail.getBuy79Title());
            }
        });
        viewHolder.setImageUrl(R.id.imgAvatar, detail.getLeftAvatar(), 6, drawable.bg_person_session_default, drawable.bg_person_session_default);
        // Loads the remote image as a bitmap and sizes the view only after it arrives. Images no
        // larger than maxSize on either side keep the view's current layout size.
        Glide.with(context)
                .load(body.remoteUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        imgView.setImageBitmap(resource);
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        if (width > maxSize || height > maxSize) {
                            // The longer side is set to maxSize and the other is scaled to keep
                            // the aspect ratio. With maxSize 400, an 800x600 image becomes
                            // 400x300, and a 300x900 image becomes 133x400 after integer division.
                            if (width > height) {
                                double rate = maxSize / (double) width;//适应宽度，然后计算出高度
                                imgView.getLayoutParams().width = maxSize;
                                imgView.getLayoutParams().height = (int) (rate * height);
                            } else {
                                imgView.getLayoutParams().height = maxSize;
                                imgView.getLayoutParams().width = width * maxSize / height;
                            }
                        }
                    }
                });
    }

    /**
     * 绑定语音类型(左侧)
     */
    private void bindVoiceLeft(final ViewHolder viewHolder, final MessageDetail detail) {
        viewHolder.setImageUrl(R.id.imgVoiceLeftAvatar, detail.getLeftAvatar(), 6, drawable.bg_person_session_default, drawable.bg_person_session_default);

        ImageView animView = viewHolder.getView(R.id.imgVoiceLeftPlay);
        setTimeStamp(viewHolder, R.id.txtVoiceLeftTimeStamp, detail);

        LinearLayout llContainer = viewHolder.getView(R.id.ll_container_voice_left_content);
        final VoiceMessageBody body = JSON.parseObject(detail.getContent(), VoiceMessageBody.class);
        // Duration is shown in seconds followed by two apostrophes, e.g. 12 gives 12''.
        viewHolder.setText(R.id.txtVoiceLeftDuration, body.duration + "''");
        viewHolder.setOnClickListener(R.id.imgVoiceLeftAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileDetailActivity.startWithGroup(context, detail.getLeftUid(),
                        ProfileDetailActivity.FromSource.MESSAGE ,detail.getGroup(),
                        detail.getBuy79Url() ,detail.getBuy79Text() ,detail.getBuy79Title());
            }
        });
        // The bubble width follows the duration through setBubbleWidth; a duration of 0 leaves it
        // unchanged.
        setBubbleWidth(llContainer, body.duration);
        viewHolder.setVisible(R.id.txtHint, !TextUtils.isEmpty(body.hint));
        viewHolder.setText(R.id.txtHint, !TextUtils.isEmpty(body.hint) ? body.hint : "");
        llContainer.setOnClickListener(new View.OnClickListener() {//点击播放
            @Override
            public void onClick(View v) {
                playVoice(getDetail(viewHolder));
            }
        });

        // Only the row whose receipt timestamp matches the playing message animates. Every other
        // row gets the same drawable with its animation stopped, so a reused row does not keep
        // animating.
        if (detail.getReceiptTimestamp() == playingTimestamp && playingVoice) {
            animView.setImageResource(drawable.audio_recevd);
            ((AnimationDrawable) animView.getDrawable()).start();
        } else {
            animView.setImageResource(drawable.audio_recevd);
            ((AnimationDrawable) animView.getDrawable()).stop();
        }

        // Plays at once when the stored content says the clip is downloaded; otherwise it fetches
        // the clip into the voice directory first and plays it when the download succeeds.
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MessageDetail detail = getDetail(viewHolder);
                if (JSON.parseObject(detail.getContent(), VoiceMessageBody.class).isDownloaded) {
                    playVoice(detail);
                } else {
                    final VoiceMessageBody body = JSON.parseObject(detail.getContent(), VoiceMessageBody.class);
                    Logger.d("remoteUrl = " + body.remoteUrl);
                    // File names that are empty or resolve outside the voice directory are refused
                    // before any download starts.
                    if (!isInVoiceDirectory(body.fileName)) {
                        Logger.d("invalid voice file name = " + body.fileName);
                        return;
                    }
                    FileDownloader.getInstance().download(body.remoteUrl,
                            new FileDownloader.FileCallback(StorageUtils.getVoiceDirectory(), body.fileName) {

                                @Override
                                public void onDownloaded(boolean success) {
                                    // Updates the tapped message, not the holder's position at
                                    // callback time: the holder may have been rebound or detached
                                    // while downloading. A failed write leaves it to be fetched
                                    // again on the next tap.
                                    if (!success) {
                                        return;
                                    }
                                    // The local path is built from the same directory and file
                                    // name given to FileCallback, and the message is marked
                                    // downloaded before it plays.
                                    VoiceMessageBody body = JSON.parseObject(detail.getContent(), VoiceMessageBody.class);
                                    body.localUrl = StorageUtils.getVoiceDirectory() + File.separator + body.fileName;
                                    body.isDownloaded = true;
                                    detail.setContent(JSON.toJSONString(body));
                                    playVoice(detail);
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });
    }

    /**
     * Both paths are resolved canonically, so '..' segments and symbolic links are followed, and
     * the target must lie strictly inside the directory. For example, 'a.amr' passes, while
     * '../a.amr' and '.' fail, the last because it resolves to the directory itself. Empty names
     * and IOExceptions return false.
     */
    private static boolean isInVoiceDirectory(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            File dir = new File(String.valueOf(StorageUtils.getVoiceDirectory())).getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks raised after a red pocket reports opened or an answer row's question text is
     * tapped.
     */
    public interface MessageActionListener {
        void onRedPocketOpened();

        void onQuestionAnswered(String answerId);
    }
}
