/*
 * Screen opened through start, which packs the callee's avatar and name, a title, a url, a
 * sessionId and the pay flag into the intent. onCreate reads them, shows avatar and name, loops
 * the ringtone and schedules timed steps on one Handler. The front camera preview follows the
 * SurfaceView's lifecycle through the SurfaceHolder callbacks. onDestroy clears every pending
 * Handler step and releases the camera and ringtone, so a screen closed early runs no late step.
 */
package com.solvoza.assignation.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.dorridex.android.util.ImageLoader;
import com.orhanobut.logger.Logger;
import com.ls.dsyh.R;
import com.solvoza.assignation.util.RandomUtils;
import com.solvoza.assignation.widget.VideoVipToastDialogFragment;

/**
 * Outgoing video call: the caller's front camera behind the callee's avatar and name, with the
 * ringtone. A paid call offers the VIP dialog after 7 to 15 s; a free one shows a hint after 20 to
 * 30 s and closes 5 s later.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

  /**
   * Kept for the VIP dialog and the InfoDisplayActivity it may open.
   */
  private String title;
  private String url;
  private TextView hintText;
  private MediaPlayer ringtonePlayer;
  private Camera camera;
  /**
   * Created during field initialization on the main thread, so posted steps run on the UI thread
   * and may touch views.
   */
  private final Handler handler = new Handler();

  public static void start(Context context, String avatar, String nickName, String title, String url,
                           String sessionId, boolean callNeedPay) {
    Intent intent = new Intent(context, CameraActivity.class);
    intent.putExtra("avatar", avatar);
    intent.putExtra("name", nickName);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    intent.putExtra("sessionId", sessionId);
    intent.putExtra("callNeedPay", callNeedPay);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera);

    title = getIntent().getStringExtra("title");
    url = getIntent().getStringExtra("url");
    boolean callNeedPay = getIntent().getBooleanExtra("callNeedPay", false);

    ImageLoader.loadCircle(this, findViewById(R.id.imgAvatar), getIntent().getStringExtra("avatar"),
        R.drawable.bg_default_oval, R.drawable.bg_default_oval);
    ((TextView) findViewById(R.id.txtNickName)).setText(getIntent().getStringExtra("name"));
    hintText = findViewById(R.id.txtHint);
    hintText.setText("正在拨打...");
    findViewById(R.id.ll_container_hug_down).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ((SurfaceView) findViewById(R.id.surfaceView)).getHolder().addCallback(this);

    // MediaPlayer.create returns null when the sound can't be prepared; the screen then goes on
    // silently.
    ringtonePlayer = MediaPlayer.create(this, R.raw.assert_ringer);
    if (ringtonePlayer != null) {
      ringtonePlayer.setLooping(true);
      ringtonePlayer.start();
    }

    if (callNeedPay) {
      // The paid path schedules only the dialog; the screen then stays open until a dialog button
      // or the hang-up view finishes it.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          showVipDialog();
        }
      }, RandomUtils.randomInRange(7, 15) * 1000L);
    } else {
      // Both free-path steps share one random wait, so the close always comes 5 s after the hint:
      // with waitSeconds 23, the hint changes at 23000 ms and the screen closes at 28000 ms.
      int waitSeconds = RandomUtils.randomInRange(20, 30);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          hintText.setText("对方手机可能不在身边");
        }
      }, waitSeconds * 1000L);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, (waitSeconds + 5) * 1000L);
    }
  }

  private void showVipDialog() {
    VideoVipToastDialogFragment dialogFragment = VideoVipToastDialogFragment.newInstance(title, url, 0);
    // Both buttons end this screen; OK first opens InfoDisplayActivity with the same title and
    // url.
    dialogFragment.setExitDialogListener(new VideoVipToastDialogFragment.ExitDialogListener() {
      @Override
      public void onCancelClicked() {
        finish();
      }

      @Override
      public void onOkClicked(String sessionId, String phone) {
        InfoDisplayActivity.start(CameraActivity.this, title, url);
        finish();
      }
    });
    dialogFragment.show(getSupportFragmentManager(), "vip_video_dialog_fragment");
    hintText.setText("对方已接受，正在等待中...");
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Opens the first front-facing camera found and stops looking; with no front camera the
    // surface stays blank.
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        try {
          camera = Camera.open(i);
          camera.setDisplayOrientation(90);
          camera.setPreviewDisplay(holder);
          camera.startPreview();
        } catch (Exception e) {
          // No camera permission or the camera is busy: the call goes on over the plain background.
          Logger.e(e.getMessage());
          // Also covers a failure after open succeeded, such as in setPreviewDisplay, so the
          // camera isn't kept open.
          releaseCamera();
        }
        return;
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Frees the camera whenever the surface goes, for example when the activity is hidden;
    // surfaceCreated reopens it when a new surface appears.
    releaseCamera();
  }

  private void releaseCamera() {
    if (camera != null) {
      camera.release();
      camera = null;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending dialog, hint change or close so none runs after the screen is gone.
    handler.removeCallbacksAndMessages(null);
    releaseCamera();
    if (ringtonePlayer != null) {
      ringtonePlayer.release();
      ringtonePlayer = null;
    }
  }
}
