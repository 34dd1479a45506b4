/*
 * Plays one video item in a VideoView with a seek bar, elapsed and total time labels and a
 * play/pause button. start() puts the item in the intent, initBase reads it back with the screen
 * size, initListeners sizes the view and starts playback, and initAfterViews wires the seek bar
 * and completion listener. A Handler loop redraws progress every 500 ms. Pausing, dragging the
 * seek bar, onPause and onDestroy remove its message to stop the loop, and resuming or releasing
 * the seek bar posts it again.
 */
package com.solvoza.assignation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.sdk.bean.common.ProfileDetailVideoItem;

import java.lang.ref.WeakReference;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.img_pause)
    ImageView mImgPause;
    @BindView(R.id.txt_current_time)
    TextView mTxtCurrentTime;
    @BindView(R.id.txt_total_time)
    TextView mTxtTotalTime;
    @BindView(R.id.ll_container_controller_bar_left)
    LinearLayout mLlContainerControllerBarLeft;
    @BindView(R.id.seek_bar_play)
    SeekBar mSeekBarPlay;
    @BindView(R.id.seek_bar_volumn)
    SeekBar mSeekBarVolumn;
    @BindView(R.id.img_scree_wrap)
    ImageView mImgScreeWrap;
    @BindView(R.id.rl_container_video)
    RelativeLayout mRlContainerVideo;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    private ProfileDetailVideoItem videoItem;
    private int screenWidth;
    private int screenHeight;
    /**
     * Drives the progress loop. Message code 1 is the only code it acts on, and removeMessages(1)
     * is how each caller stops the loop.
     */
    private Handler progressHandler = new ProgressHandler(VideoPlayActivity.this);

    private class ProgressHandler extends Handler {
        private final WeakReference<VideoPlayActivity> activityRef;

        ProgressHandler(VideoPlayActivity activity) {
            activityRef = new WeakReference<VideoPlayActivity>(activity);
        }

        /**
         * Each tick reads the position and duration in milliseconds, updates both labels and the
         * seek bar, then schedules the next tick 500 ms later.
         */
        @Override
        public void handleMessage(Message msg) {
            // The next tick is sent only inside this check, so the loop ends once the weak
            // reference returns null.
            VideoPlayActivity activity = activityRef.get();
            if (activity != null && msg.what == 1) {
                int currentPosition = mVideoView.getCurrentPosition();
                int totalDuration = mVideoView.getDuration();
                showTime(mTxtCurrentTime, currentPosition);
                showTime(mTxtTotalTime, totalDuration);
                // The max is set before the progress so that the position is not clamped to an
                // older, smaller max.
                mSeekBarPlay.setMax(totalDuration);
                mSeekBarPlay.setProgress(currentPosition);
                progressHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

    /**
     * Both sides use one factor and are truncated to int. For example, a 1920x1080 video on a
     * 1080x1920 screen takes the width-only branch, giving 1080/1920 = 0.5625, so the view becomes
     * 1080 by 607.
     */
    private void adjustVideoSize(int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        float scale = computeScale(videoWidth, videoHeight);
        Logger.e("mScreenWidth = " + screenWidth + " , mScreenHeight = " + screenHeight + " , scale = " + scale + ", width = " + videoWidth + " , height = " + videoHeight);
        layoutParams.height = (int) (videoHeight * scale);
        layoutParams.width = (int) (videoWidth * scale);
        Logger.e(" layoutParams.width = " + layoutParams.width + " , layoutParams.height  = " + layoutParams.height);
        mVideoView.setLayoutParams(layoutParams);
    }

    // Factor that fits the video inside the screen
    private float computeScale(float videoWidth, float videoHeight) {
        // The parameters are float, so these are not integer divisions. For example, a 720x960
        // video on a 1080x1920 screen gets min(1.5, 2.0) = 1.5 and is drawn at 1080x1440.
        if (videoWidth <= screenWidth && videoHeight <= screenHeight) {
            return Math.min(screenWidth / videoWidth, screenHeight / videoHeight);
        } else if (videoWidth >= screenWidth && videoHeight >= screenHeight) {
            return Math.min(screenWidth / videoWidth, screenHeight / videoHeight);
        } else if (videoWidth >= screenWidth && videoHeight <= screenHeight) {
            return screenWidth / videoWidth;
        } else if (videoWidth <= screenWidth && videoHeight >= screenHeight) {
            return screenHeight / videoHeight;
        }
        return 0;
    }

    /**
     * The "item" key must match the key initBase reads.
     */
    public static void start(Context context, ProfileDetailVideoItem videoItem) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("item", videoItem);
        context.startActivity(intent);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @SuppressLint("DefaultLocale")
    private void showTime(TextView time, int progress) {
        // The progress is in milliseconds, and hours are shown only when nonzero. For example,
        // 3725000 ms gives 3725 s, hh 1, mm 125/60 = 2 and ss 5, shown as "01:02:05". 65000 ms
        // shows as "01:05".
        int second = progress / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str = hh != 0 ? String.format("%02d:%02d:%02d", hh, mm, ss) : String.format("%02d:%02d", mm, ss);
        time.setText(str);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Needs initBase to have set videoItem and the screen size first. Without an item, nothing
        // plays and the loop never starts.
        if (videoItem != null) {
            adjustVideoSize(videoItem.getWidth(), videoItem.getHeight());
            mVideoView.setVideoPath(videoItem.getUrl());
            mVideoView.start();
            progressHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mSeekBarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires on handler updates, so the elapsed label follows the thumb during a
                // drag.
                showTime(mTxtCurrentTime, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops ticks from pulling the thumb back to the playing position mid-drag.
                progressHandler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The seek bar's max is the duration, so its progress is already in milliseconds
                // for seekTo.
                mVideoView.seekTo(progress);
                progressHandler.sendEmptyMessage(1);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp.getDuration() == mVideoView.getDuration()) {
                    mImgPause.setImageResource(R.drawable.selector_media_play_style);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // The screen size in pixels is taken here, in the orientation the activity was created in,
        // and again on each configuration change.
        videoItem = (ProfileDetailVideoItem) getIntent().getSerializableExtra("item");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Each branch clears the opposite flag before adding its own, so the two window flags are
        // never set together. Both branches resize the video to the size just re-read.
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            adjustVideoSize(videoItem.getWidth(), videoItem.getHeight());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            adjustVideoSize(videoItem.getWidth(), videoItem.getHeight());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes clicks to onViewClicked through
        // VideoPlayActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.removeMessages(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ticks while the activity is not in front.
        progressHandler.removeMessages(1);
    }

    @OnClick({R.id.img_pause, R.id.img_scree_wrap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_pause:
                togglePlayPause();
                break;
        }
    }

    /**
     * The icon shows what the next tap will do: after pausing it shows play, and after starting it
     * shows pause. The progress loop follows the same state.
     */
    private void togglePlayPause() {
        if (mVideoView.isPlaying()) {
            mImgPause.setImageResource(R.drawable.selector_media_play_style);
            mVideoView.pause();
            progressHandler.removeMessages(1);
        } else {
            mImgPause.setImageResource(R.drawable.selector_media_pause_style);
            mVideoView.start();
            progressHandler.sendEmptyMessage(1);
        }
    }
}
