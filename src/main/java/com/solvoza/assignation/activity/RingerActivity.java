package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorridex.android.util.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.activity.message.MessageDetailActivity;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.util.RandomUtils;
import com.solvoza.assignation.widget.VideoVipToastDialogFragment;

/**
 * Calling screen: plays a ringtone and, after a random wait, either offers the paid-call dialog or
 * shows a hint and closes.
 */
public class RingerActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * start() does nothing while this is true. It is cleared only in onDestroy, so a second start
   * cannot stack another ringing screen.
   */
  public static boolean isShowing = false;

  private String name;
  private String sid;
  private String url;
  private String avatar;
  private String title;
  private boolean fromPush;
  private TextView hintText;
  private int waitSeconds;
  private int elapsedSeconds;
  private MediaPlayer ringtonePlayer;
  private CallStateListener callStateListener;
  private boolean callNeedPay;
  private String sessionId;

  protected View messageButton;
  protected View answerButton;

  public static void start(Context context, String url, String avatar, String title,
                           String sid, String name, boolean fromPush, String sessionId, boolean callNeedPay) {

    if (!isShowing) {
      Intent intent = new Intent(context, RingerActivity.class);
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

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * The response body is ignored. Only calls not opened from a push send this request.
   */
  private void requestCall(String sessionId) {
    HttpApi.getInstance().videoCall(new HttpObserver<String>(new HttpSubscriber<String>() {
      @Override
      public void onNext(String s) {}
    }), sessionId, "VOICE");
  }

  /**
   * Stops the ringtone when the device's own call is answered or another call rings, so it does
   * not play over that call.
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
   * Completion and error both end in replayRingtone. Returning false from onError makes
   * MediaPlayer also call the completion listener.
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
   * A player that is still playing is rewound; in any other state it is released and a new player
   * is built through initPlayer.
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
          // Answering a paid call shows the VIP dialog. A free call shows a rejection hint and
          // closes after 3000 ms.
          if (callNeedPay) {
            VideoVipToastDialogFragment dialogFragment = VideoVipToastDialogFragment.newInstance(title, url, 0);
            dialogFragment.setExitDialogListener(new VideoVipToastDialogFragment.ExitDialogListener() {
              @Override
              public void onCancelClicked() {
                finish();
              }

              @Override
              public void onOkClicked(String sessionId, String phone) {
                InfoDisplayActivity.start(RingerActivity.this, title, url);
                finish();
              }
            });
            dialogFragment.show(getSupportFragmentManager(), "vip_video_dialog_fragment");
            hintText.setText("对方已接受，正在等待中...");
          } else {
            hintText.setText("对方拒绝...");
            // A Handler built without a looper binds to the calling thread's looper, which is the
            // main thread here.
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
    setContentView(R.layout.activity_ringer);

    // Lets the screen appear over the lock screen and dismisses a non-secure keyguard.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams
        .FLAG_DISMISS_KEYGUARD);

    avatar = getIntent().getStringExtra("avatar");
    url = getIntent().getStringExtra("url");
    title = getIntent().getStringExtra("title");
    sid = getIntent().getStringExtra("sid");
    name = getIntent().getStringExtra("name");
    sessionId = getIntent().getStringExtra("sessionId");
    fromPush = getIntent().getBooleanExtra("fromPush", false);
    callNeedPay = getIntent().getBooleanExtra("callNeedPay", false);

    // Paid calls wait 7 to 15 ticks before the dialog; free calls wait 20 to 30 before the hint.
    if (!callNeedPay) {
      waitSeconds = RandomUtils.randomInRange(20, 30);
    } else {
      waitSeconds = RandomUtils.randomInRange(7, 15);
    }

    if (!fromPush) {
      requestCall(sessionId);
    }

    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    callStateListener = new CallStateListener();
    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    ImageLoader.loadCircle(this, (ImageView) findViewById(R.id.imgAvatar), avatar,
        R.drawable.bg_default_oval, R.drawable.bg_default_oval);

    messageButton = findViewById(R.id.ll_container_hug_down);
    messageButton.setOnClickListener(this);

    answerButton = findViewById(R.id.ll_container_hug_up);
    answerButton.setOnClickListener(this);

    // Only a pushed call can be answered. An outgoing call shows just the message button.
    if (fromPush) {
      answerButton.setVisibility(View.VISIBLE);
    } else {
      answerButton.setVisibility(View.GONE);
    }

    hintText = (TextView) findViewById(R.id.txtHint);
    hintText.setText("正在拨打...");

    initPlayer();

    try {
      if (callNeedPay) {
        // The message's what value, epoch seconds cast to int, is never read; only the one-second
        // delay matters. Both handlers share elapsedSeconds.
        acceptHandler.sendEmptyMessageDelayed((int) (System.currentTimeMillis() / 1000), 1000);
      } else {
        timeoutHandler.sendEmptyMessageDelayed((int) (System.currentTimeMillis() / 1000), 1000);
      }
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (acceptHandler != null) {
      // Drops pending ticks so the dialog is not shown after destruction.
      acceptHandler.removeCallbacksAndMessages(null);
      acceptHandler = null;
    }
    // Drops pending ticks so the timeout stops with the screen.
    timeoutHandler.removeCallbacksAndMessages(null);
    ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
        PhoneStateListener.LISTEN_NONE);

    if (ringtonePlayer != null) {
      if (ringtonePlayer.isPlaying()) {
        ringtonePlayer.stop();
      }
      ringtonePlayer.release();
      ringtonePlayer = null;
    }
    // Cleared last so start() can open the screen again.
    isShowing = false;
  }

  // Ticks once a second until the wait is over, then shows the VIP dialog
  private Handler acceptHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The first tick comes 1 s after onCreate with elapsedSeconds at 0. With waitSeconds 10, the
      // dialog shows on the 11th tick, about 11 s in, and ticking stops.
      if (elapsedSeconds >= waitSeconds) {
        VideoVipToastDialogFragment dialogFragment = VideoVipToastDialogFragment.newInstance(title, url, 0);
        dialogFragment.setExitDialogListener(new VideoVipToastDialogFragment.ExitDialogListener() {
          @Override
          public void onCancelClicked() {
            finish();
          }

          @Override
          public void onOkClicked(String sessionId, String phone) {
            InfoDisplayActivity.start(RingerActivity.this, title, url);
            finish();
          }
        });
        dialogFragment.show(getSupportFragmentManager(), "vip_video_dialog_fragment");
        hintText.setText("对方已接受，正在等待中...");
      } else {
        elapsedSeconds++;
        acceptHandler.sendEmptyMessageDelayed((int) (System.currentTimeMillis() / 1000), 1000);
      }
    }
  };

  // Ticks once a second; shows a hint after the wait and closes five seconds later
  private Handler timeoutHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // With waitSeconds 20, the hint appears at about 21 s and finish() runs at about 26 s.
      if (elapsedSeconds >= waitSeconds) {
        hintText.setText("对方手机可能不在身边");
      }
      if (elapsedSeconds >= waitSeconds + 5) {
        finish();
      }
      elapsedSeconds++;
      timeoutHandler.sendEmptyMessageDelayed((int) (System.currentTimeMillis() / 1000), 1000);
    }
  };
}
