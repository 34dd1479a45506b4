package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorridex.android.util.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.message.MessageDetailActivity;
import com.solvoza.assignation.widget.VideoVipToastDialogFragment;

/**
 * Video variant of the calling screen: plays the same ringtone over a playing VideoView. It sends
 * no call request and runs no timers, so it closes only through the buttons, back or the dialog.
 */
public class RingerVideoActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Separate from RingerActivity.isShowing, so each screen guards only against its own duplicates.
   * It is cleared only in onDestroy.
   */
  public static boolean isShowing = false;

  private String sid;
  private String url;
  private String name;
  private String title;
  private String avatar;
  private String videoUrl;
  private String sessionId;
  private boolean fromPush;
  private TextView hintText;
  private boolean callNeedPay;
  private MediaPlayer ringtonePlayer;
  private CallStateListener callStateListener;
  protected View messageButton;
  protected View answerButton;

  public static void start(Context context, String videoUrl, String url, String avatar, String title, String sid,
                           String name, boolean fromPush, String sessionId, boolean callNeedPay) {

    if (!isShowing) {
      Intent intent = new Intent(context, RingerVideoActivity.class);
      intent.putExtra("videoUrl", videoUrl);
      intent.putExtra("url", url);
      intent.putExtra("avatar", avatar);
      intent.putExtra("title", title);
      intent.putExtra("sid", sid);
      intent.putExtra("name", name);
      intent.putExtra("fromPush", fromPush);
      intent.putExtra("sessionId", sessionId);
      intent.putExtra("callNeedPay", callNeedPay);
      context.startActivity(intent);
      isShowing = true;
    }
  }

  /**
   * Stops the ringtone when the device's own call is answered or another call rings.
   */
  private class CallStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      switch (state) {
        case TelephonyManager.CALL_STATE_OFFHOOK:
          if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
          }
          break;
        case TelephonyManager.CALL_STATE_RINGING:
          if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Completion and error both end in replayRingtone. Returning false from onError also triggers
   * the completion listener.
   */
  private void initPlayer() {
    try {
      ringtonePlayer = MediaPlayer.create(this, R.raw.assert_ringer);
    } catch (IllegalStateException ex) {
      Logger.e(ex.getMessage());
    }
    ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        replayRingtone();
      }
    });
    ringtonePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        ringtonePlayer.start();
      }
    });
    ringtonePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        replayRingtone();
        return false;
      }
    });
  }

  /**
   * A playing player is rewound; otherwise it is released and a new one is built.
   */
  protected void replayRingtone() {
    if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
      ringtonePlayer.seekTo(0);
    } else {
      if (ringtonePlayer != null) {
        ringtonePlayer.release();
      }
      initPlayer();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.ll_container_hug_down:
        MessageDetailActivity.start(this, sid, name);
        finish();
        break;
      case R.id.ll_container_hug_up:
        try {
          // A paid call shows the VIP dialog. A free call shows a rejection hint, then closes
          // after 3000 ms.
          if (callNeedPay) {
            VideoVipToastDialogFragment dialogFragment = VideoVipToastDialogFragment.newInstance(title, url, 0);
            dialogFragment.setExitDialogListener(new VideoVipToastDialogFragment.ExitDialogListener() {
              @Override
              public void onCancelClicked() {
                finish();
              }

              @Override
              public void onOkClicked(String sessionId, String phone) {
                InfoDisplayActivity.start(RingerVideoActivity.this, title, url);
                finish();
              }
            });
            dialogFragment.show(getSupportFragmentManager(), "vip_video_dialog_fragment");
            hintText.setText("对方已接受，正在等待中...");
          } else {
            hintText.setText("对方拒绝...");
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                finish();
              }
            }, 3000);
          }
        } catch (Exception e) {
          Logger.e(e.getMessage());
        }
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ringer_video);

    // Shows over the lock screen and dismisses a non-secure keyguard.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams
        .FLAG_DISMISS_KEYGUARD);

    videoUrl = getIntent().getStringExtra("videoUrl");

    avatar = getIntent().getStringExtra("avatar");
    url = getIntent().getStringExtra("url");
    title = getIntent().getStringExtra("title");
    sid = getIntent().getStringExtra("sid");
    name = getIntent().getStringExtra("name");
    sessionId = getIntent().getStringExtra("sessionId");
    callNeedPay = getIntent().getBooleanExtra("callNeedPay", false);

    fromPush = getIntent().getBooleanExtra("fromPush", false);

    ImageLoader.loadCircle(this, (ImageView) findViewById(R.id.imgAvatar), avatar,
        R.drawable.bg_default_oval, R.drawable.bg_default_oval);

    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    callStateListener = new CallStateListener();
    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    final VideoView videoView = (VideoView) findViewById(R.id.videoView);
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

          @Override
          public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // The view's background stays until the first video frame renders, then turns
            // transparent. Returning true marks the info as handled.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
              videoView.setBackgroundColor(Color.TRANSPARENT);
              return true;
            }
            return false;
          }
        });
      }
    });
    videoView.setVideoPath(videoUrl);
    videoView.start();

    messageButton = findViewById(R.id.ll_container_hug_down);
    messageButton.setOnClickListener(this);

    answerButton = findViewById(R.id.ll_container_hug_up);
    answerButton.setOnClickListener(this);

    // Only a pushed call can be answered.
    if (fromPush) {
      answerButton.setVisibility(View.VISIBLE);
    } else {
      answerButton.setVisibility(View.GONE);
    }

    hintText = (TextView) findViewById(R.id.txtHint);
    hintText.setText("正在拨打...");

    initPlayer();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
        PhoneStateListener.LISTEN_NONE);

    if (ringtonePlayer != null) {
      if (ringtonePlayer.isPlaying()) {
        ringtonePlayer.stop();
      }
      ringtonePlayer.release();
      ringtonePlayer = null;
    }
    // Cleared after releasing the player so start() can open the screen again.
    isShowing = false;
  }
}
