/*
 * Records a short spoken self-introduction from the microphone, lets the user replay it, and
 * uploads it. Holding the replay button while state is 2 starts an AMR recording into the voice
 * directory and a one-second counter. Releasing it stops the recorder, and a take of at least 3
 * seconds goes through requestUploadToken, uploadToQiniu and submitAudioKey. That last step posts
 * event 10 on RxBus and saves the file path in AppConfigs. The shared state field (1 recorded, 2
 * ready to record, 3 playing) and the playing flag decide whether a touch records, whether a click
 * plays or stops playback, and whether the record-again button shows. initBase loads a path saved
 * by an earlier upload, and initListeners switches to the recorded state if audioFileName is
 * non-empty at that point.
 */
package com.solvoza.assignation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.solvoza.assignation.cache.AppConfigs;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.GetQiniuResponse;
import com.solvoza.assignation.sdk.bean.response.UploadResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.util.StorageUtils;
import com.solvoza.assignation.widget.HeaderTitle;
import com.solvoza.assignation.widget.RecorderDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Random;

import org.json.JSONObject;

public class IntroduceActivity extends BaseActivity implements HeaderTitle.OnCustomListener {
    @BindView(R.id.cvHeaderTitle)
    HeaderTitle mCvHeaderTitle;
    @BindView(R.id.txtHint)
    TextView mTxtHint;
    @BindView(R.id.txtContentHint)
    TextView mTxtContentHint;
    @BindView(R.id.imgReplay)
    ImageButton mImgReplay;
    @BindView(R.id.btnRecordAgain)
    Button mBtnRecordAgain;

    /**
     * Created in startRecording and shown while the finger is down; dismissed on ACTION_UP and in
     * onPause.
     */
    private RecorderDialog recorderDialog;

    /**
     * Runs timerRunnable; it is created with the activity, so the timer ticks on the thread that
     * built the activity.
     */
    private Handler handler = new Handler();
    private Runnable timerRunnable;

    private MediaRecorder recorder;
    /**
     * Whole seconds counted by timerRunnable since the last startRecording, which resets it to 0;
     * stopRecording compares it against 3.
     */
    private int recordSeconds;
    private String audioFileName; // 当前的录音文件路径
    private String audioDir = StorageUtils.getVoiceDirectory(); // 声音文件保存目录

    private MediaPlayer mediaPlayer;
    private int state = 2;// 1 已录音可播放 2 可录音 3 播放中
    /**
     * True from playRecording until playback completes or stopPlayback runs; onClick needs both
     * this and state to agree before it plays or stops.
     */
    private boolean playing = false;

    /**
     * Opens the screen with no extras; any existing recording comes from AppConfigs, not the
     * intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IntroduceActivity.class);
        context.startActivity(starter);
    }

    /**
     * 获取上传凭证
     */
    private void requestUploadToken(final File file) {
        // Asks the server for an upload token and storage key for type "audio". On success it
        // hands them, with the file, to uploadToQiniu. Only onNext is overridden here, so nothing
        // in this class reacts to a failed token request.
        HttpApi.getInstance().getQiniuToken(
                new HttpObserver<GetQiniuResponse>(new HttpSubscriber<GetQiniuResponse>() {
                    @Override
                    public void onNext(GetQiniuResponse getQiniuResponse) {
                        uploadToQiniu(file, getQiniuResponse.getUploadToken(), getQiniuResponse.getKey());
                    }
                }), "audio");
    }

    /**
     * 上传文件到七牛
     */
    private void uploadToQiniu(File file, String token, final String key) {
        // A new UploadManager is built for each upload from the shared configuration in HttpApi.
        UploadManager uploadManager = new UploadManager(HttpApi.qiniuConfiguration());
        if (null != file) {
            uploadManager.put(file, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // On success the key is read back from the storage response body, not
                            // from the requested key, and that key is what gets registered with
                            // the server.
                            if (info.isOK()) {
                                Logger.d("key = " + key);
                                Logger.d("responseInfo = " + info.toString());
                                Logger.d("jsonObject = " + response.toString());
                                String usedKey = response.optString("key");
                                submitAudioKey(usedKey);
                            } else {
                                Logger.e("qiniu upload fail");
                            }
                        }
                    },
                    //上传数据的可选参数，为null时表示没有可选参数。
                    null);
        } else {
            Logger.e("uploadPath empty");
        }
    }

    /**
     * 上传成功后提交上传的文件key
     */
    private void submitAudioKey(String key) {
        // Registers the stored key with the server as type "audio". On success it posts event code
        // 10 with an empty payload to RxBus subscribers and persists audioFileName, so a later
        // visit starts in the recorded state.
        HttpApi.getInstance().upload(
                new HttpObserver<UploadResponse>(new HttpSubscriber<UploadResponse>() {
                    @Override
                    public void onNext(UploadResponse uploadResponse) {
                        RxBus.getInstance().post(10, "");
                        ToastUtil.showToast(SingleAssignationApplication.getInstance(), "上传成功");
                        Logger.e("上传成功 mAudioFileName = " + audioFileName);
                        // audioFileName is read when the callback fires, so the saved path is
                        // whatever the field holds at that moment.
                        AppConfigs.saveLocalAudioPath(audioFileName);
                    }
                }), "audio", key);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initListeners() {
        super.initListeners();
        String[] contents = getResources().getStringArray(R.array.audio_intro_template);
        // nextInt(n) returns 0 to n-1, so the index is within the array; an empty template array
        // would make nextInt throw.
        int random = new Random().nextInt(contents.length);
        if (random > contents.length) {
            random = 0;
        }
        mTxtContentHint.setText(contents[random]);

        mTxtHint.setText("说几句介绍自己的话，用声音打动Ta的心！");
        // With a saved path, the screen starts in state 1, so a tap on the replay button plays it
        // and the record-again button is visible.
        if (!TextUtils.isEmpty(audioFileName)) {
            recorderDialog = new RecorderDialog(this);
            state = 1;
            mBtnRecordAgain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        mCvHeaderTitle.setOnCustomListener(this);
        // The touch listener drives recording. Whenever it returns false, the ImageButton still
        // processes the event and can fire the click that onClick uses for playback.
        mImgReplay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleRecordTouch(event);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Path of the last uploaded recording, or empty if none was saved; initListeners uses it
        // to pick the starting state.
        audioFileName = AppConfigs.getLocalAudioPath();
        Logger.e("mAudioFileName = " + audioFileName);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The directory must exist before MediaRecorder writes into it. The timer Runnable is
        // built once here and reused by every recording.
        ensureAudioDir();
        createTimer();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCustomLeftClick() {
        finish();
    }

    /**
     * The header's right action does nothing on this screen.
     */
    @Override
    public void onCustomRightClick() {

    }

    /**
     * 录音touch事件控制
     */
    private boolean handleRecordTouch(MotionEvent event) {
        // ACTION_DOWN in state 2 starts recording and returns true, consuming the gesture so the
        // button's click cannot fire. ACTION_UP dismisses the dialog, stops an active recording
        // and shows the record-again button. Every other case falls through to
        // Activity.onTouchEvent, whose result is returned to the view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (state == 2) {
                    startRecording();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recorderDialog != null) {
                    recorderDialog.dismiss();
                }
                if (state == 2) {
                    stopRecording();
                }
                // After stopRecording, state is 1 for an accepted take or back to 2 for a short
                // one, so the button appears only when a recording exists or is playing.
                if (state != 2) {
                    mBtnRecordAgain.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 确保音频文件路径已创建
     */
    private void ensureAudioDir() {
        try {
            File file = new File(audioDir);
            if (!file.exists()) {
                file.mkdirs();// 创建音频文件存储目录
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 创建定时器Runnable
     */
    private void createTimer() {
        // A self-reposting Runnable that counts seconds and caps a recording. startRecording posts
        // it for t=1s. Each run below 60 reposts and increments, so the run at t=60s raises the
        // count from 59 to 60. The run at t=61s then stops and releases the recorder. state stays
        // 2, so the finger-up still goes through stopRecording.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (recordSeconds < 60) {
                    handler.postDelayed(this, 1000);
                    ++recordSeconds;
                } else {
                    handler.removeCallbacks(timerRunnable);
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
     * 结束录音
     */
    private void stopRecording() {
        // state becomes 1 before the length check so the success path needs no further change; the
        // short-take branch below resets it.
        mImgReplay.setImageResource(R.drawable.selector_replay_voice_play);
        handler.removeCallbacks(timerRunnable);
        state = 1;

        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
        // example on a release right after start. The recorder is null here if the 60-second timer
        // already released it.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (RuntimeException ex) {
                Logger.e(ex.getMessage());
            }
        }
        // 录音文件长度至少3秒
        if (recordSeconds < 3) {
            // Example: released after 2.5 seconds, so recordSeconds is 2 and the take is rejected,
            // leaving the screen ready to record again.
            ToastUtil.showToast(this, "录音时间太短");
            state = 2;
            mImgReplay.setImageResource(R.drawable.selector_replay_voice);
        } else {
            // Uploads whatever file audioFileName now names, which startRecording just set.
            requestUploadToken(new File(audioFileName));
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        mImgReplay.setImageResource(R.drawable.selector_replay_voice);
        // Without mounted external storage, only a toast is shown: no dialog, timer or recorder,
        // and state stays 2.
        if (!StorageUtils.isExternalStorageMounted()) {
            ToastUtil.showToast(this, "发送语音需要sdcard支持！");
        } else {
            // A fresh dialog is made for every recording, using the context field from
            // BaseActivity.
            recorderDialog = new RecorderDialog(context);
            recorderDialog.show();

            // The counter is reset before the first tick is scheduled one second out.
            recordSeconds = 0;
            handler.postDelayed(timerRunnable, 1000);
            try {
                // Releases a recorder left over from an earlier session before the new one is
                // configured.
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                recorder = new MediaRecorder();
                // Microphone input, AMR narrowband container and encoder, mono, 8000 Hz sampling.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setAudioChannels(1);
                recorder.setAudioSamplingRate(8000);
                recorder.setAudioEncodingBitRate(64);

                // audioDir is concatenated directly with the timestamp, so it must end in a path
                // separator for the file to land inside the directory.
                audioFileName = audioDir + System.currentTimeMillis() + ".amr";
                Logger.e(audioFileName);
                recorder.setOutputFile(new File(audioFileName).getAbsolutePath());
                recorder.prepare();
                recorder.start();
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
                // Recording never started: the timer stops and the recorder is released, so
                // releasing the button counts as too short and nothing is uploaded.
                handler.removeCallbacks(timerRunnable);
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
            }
        }
    }

    /**
     * 释放播放器和录音
     */
    private void releasePlayerAndRecorder() {
        // Used by record-again and onDestroy. It forces state 2 and tears down both the recorder
        // and the player. stop on an idle recorder or player throws an unchecked exception, which
        // is caught so the other release still runs.
        state = 2;
        mImgReplay.setImageResource(R.drawable.selector_replay_voice);
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 播放录音
     */
    public void playRecording() {
        // The stop icon and state 3 are set before the file is opened. The player plays
        // audioFileName through a file descriptor. When playback completes, the player is released
        // and the screen returns to state 1. On IOException, for example a missing file, the error
        // is printed and playing is cleared.
        try {
            state = 3;
            mImgReplay.setImageResource(R.drawable.selector_replay_voice_stop);

            playing = true;
            // A player that exists but is not playing is not released here; the reference is
            // simply dropped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            FileDescriptor fd = new FileInputStream(new File(audioFileName)).getFD();
            mediaPlayer.setDataSource(fd);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    state = 1;
                    playing = false;
                    mImgReplay.setImageResource(R.drawable.selector_replay_voice_play);
                    mediaPlayer = null;
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
            playing = false;
        }
    }

    /**
     * 停止播音
     */
    private void stopPlayback() {
        // Returns to state 1 and releases any player. Catching every exception covers an unchecked
        // exception from stop on a player that is not playing.
        try {
            state = 1;
            mImgReplay.setImageResource(R.drawable.selector_replay_voice_play);

            playing = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            playing = false;
        }
    }

    /**
     * A replay click plays when idle with a recording and stops when playing in state 3; every
     * other combination is ignored, since recording is handled by the touch listener. Record-again
     * runs stopPlayback, which sets state 1, then releasePlayerAndRecorder, which sets state 2, so
     * the screen ends ready to record. The path saved in AppConfigs is not cleared.
     */
    @OnClick({R.id.imgReplay, R.id.btnRecordAgain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReplay:
                if (!playing && state == 1) {
                    Logger.d("playAudio");
                    playRecording();
                } else if (playing && state == 3) {
                    Logger.d("stopAudio");
                    stopPlayback();
                }
                break;
            case R.id.btnRecordAgain:
                stopPlayback();
                releasePlayerAndRecorder();
                mBtnRecordAgain.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayerAndRecorder();
    }

    @Override
    protected void onPause() {
        // Only the dialog is dismissed; a recording or playback in progress keeps running while
        // paused.
        super.onPause();
        if (recorderDialog != null) {
            recorderDialog.dismiss();
        }
    }
}
