/*
 * Lets the user take or pick a photo, turns the result into a local JPEG file and uploads it in
 * two stages. A tap on the take-photo or pick-photo entry starts the camera or a gallery chooser.
 * When the result comes back, onActivityResult hides the chooser, shows a progress dialog and
 * builds a File from either the thumbnail bitmap in the result extras or the returned Uri.
 * uploadAvatar asks the app's HTTP API for an upload token and key, uploadToQiniu sends the file
 * to Qiniu storage, and on success uploadAlbum reports the stored key to the server. The shared
 * loadingDialog must be created by showUploadDialog before any path dismisses it.
 */
package com.solvoza.assignation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dorridex.android.util.ToastUtil;
import com.ls.dsyh.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.solvoza.assignation.common.BaseActivity;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.GetQiniuResponse;
import com.solvoza.assignation.sdk.bean.response.UploadResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;
import com.solvoza.assignation.util.StorageUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class UploadActivity extends BaseActivity {

    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    /**
     * Created anew for each result in showUploadDialog; every completion or failure path dismisses
     * it and then finishes the activity.
     */
    private Dialog loadingDialog;
    private ProgressBar progressBar;

    /**
     * Launches with no transition animation; the tap-outside and back paths also call
     * overridePendingTransition(0, 0), so the screen closes without animation too.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * First stage: requests a token and an object key with "avatar" as the request argument. Only
     * when that request delivers a response does onNext pass the captured file on to the storage
     * upload.
     */
    private void uploadAvatar(final File file) {
        HttpObserver<GetQiniuResponse> httpObserver = new HttpObserver<>(new HttpSubscriber<GetQiniuResponse>() {

            @Override
            public void onNext(GetQiniuResponse response) {
                uploadToQiniu(file, response.getUploadToken(), response.getKey());
            }

        });
        HttpApi.getInstance().getQiniuToken(httpObserver, "avatar");
    }

    /**
     * Uploads the file under the given key with the given token, using a new UploadManager built
     * from HttpApi's Qiniu configuration. Success, failure and a null file all end by dismissing
     * the dialog and finishing, so the screen closes whatever the outcome.
     */
    private void uploadToQiniu(File file, String token, String key) {
        UploadManager mUploadManager = new UploadManager(HttpApi.qiniuConfiguration());
        if (file != null) {
            mUploadManager.put(file, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        Logger.d("key = " + key);
                        Logger.d("responseInfo = " + info.toString());
                        Logger.d("jsonObject = " + res.toString());
                        // The key read from the response body, not the callback's key parameter,
                        // is what gets sent on to the server.
                        String tempKey = res.optString("key");
                        uploadAlbum(tempKey);

                    } else {
                        Logger.e("qiniu upload fail");
                    }
                    // Runs after either branch; at this point uploadAlbum has only been started,
                    // so its response arrives after finish() and is announced through RxBus, not
                    // shown on this screen.
                    loadingDialog.dismiss();
                    finish();
                }
            }, null);
        } else {
            Logger.e("uploadPath empty");
            loadingDialog.dismiss();
            finish();
        }
    }

    /**
     * Second stage: sends the uploaded object's key to the server with "album" as the request
     * argument. On success it posts event code 10 with an empty payload on RxBus for other
     * subscribers.
     */
    private void uploadAlbum(String url) {
        HttpObserver<UploadResponse> httpObserver = new HttpObserver<>(new HttpSubscriber<UploadResponse>() {

            @Override
            public void onNext(UploadResponse response) {
                RxBus.getInstance().post(10, "");
            }

        });
        HttpApi.getInstance().upload(httpObserver, "album", url);
    }

    /**
     * One handler for the three bound views. fl_root is the root layout, so a tap that lands on
     * neither entry closes the screen without an exit animation.
     */
    @OnClick({R.id.ll_container_take_photo, R.id.ll_container_pick_photo, R.id.fl_root})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container_take_photo:
                takePhoto();
                break;
            case R.id.ll_container_pick_photo:
                pickPhoto();
                break;
            case R.id.fl_root:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Opens any app that can return an image through ACTION_GET_CONTENT. onActivityResult does not
     * check request code 2 or 1; it tells the cases apart by the returned Intent's contents.
     */
    private void pickPhoto() {
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, 2);
    }

    /**
     * Camera capture needs mounted external storage; without it a toast is shown and the screen
     * closes. No output Uri is passed, so the camera app returns only a small bitmap in the "data"
     * extra, which onActivityResult saves.
     */
    private void takePhoto() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast(this, "SD卡不存在，不能拍照");
            finish();
            return;
        }

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intentFromCapture, 1);
    }

    /**
     * Builds a centred dialog with no title and a transparent background that holds the progress
     * layout, then shows it.
     */
    private void showUploadDialog() {
        Runnable showDialog = new Runnable() {
            @Override
            public void run() {
                // Runs at once on the main thread, so the dialog exists before the result is read.
                // Set up the dialog
                loadingDialog = new Dialog(UploadActivity.this);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(UploadActivity.this).inflate(R.layout.layout_upload_diloag, null);
                progressBar = (ProgressBar) view.findViewById(R.id.upload_file_dialog);
                progressBar.setMax(100);
                loadingDialog.setContentView(view);
                Window dialogWindow = loadingDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                // Width is taken from the default display so the dialog spans the full screen
                // width; height wraps the content.
                lp.width = getWindowManager().getDefaultDisplay().getWidth();
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                loadingDialog.getWindow().setBackgroundDrawableResource(R.color.color_00000000);
                dialogWindow.setAttributes(lp);
                // Touching outside closes the dialog but does not stop the upload or finish the
                // activity.
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.show();
            }
        };
        runOnUiThread(showDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_voice_and_avatar_upload;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Forces the window to full width and height so fl_root covers the whole screen and
        // receives taps around the two entries.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result does nothing, so the chooser stays visible and the user can try
        // again.
        if (resultCode == Activity.RESULT_OK) {
            // Hides the chooser so only the upload dialog remains while the file is prepared and
            // uploaded.
            mFlRoot.setVisibility(View.GONE);
            // avatar
            if (data != null) {

                showUploadDialog();

                File file = null;
                // A millisecond timestamp name gives each result a new file in the image directory
                // rather than overwriting an earlier one.
                String fileName = System.currentTimeMillis() + ".jpg";
                String picPath = StorageUtils.getImageDirectory() + File.separator + fileName;
                Uri uri = data.getData();
                // A null Uri means the camera path: the result carries only the thumbnail bitmap,
                // which is written to picPath at quality 100.
                if (uri == null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data"); // 缩略图
                        try {
                            StorageUtils.saveBitmap(this, picPath, bitmap, 100);
                            file = new File(picPath);
                        } catch (IOException ex) {
                            Logger.e(ex.getMessage());
                            file = null;
                        }
                    }
                } else {
                    try {
                        String scheme = uri.getScheme();
                        // A content Uri is decoded from the resolver stream with inSampleSize 4,
                        // so a 4000x3000 image decodes to 1000x750. It is then saved to picPath
                        // and passed to compressImage with 800.
                        if ("content".equalsIgnoreCase(scheme)) {
                            ContentResolver cr = this.getContentResolver();

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inTempStorage = new byte[100 * 1024];
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            options.inInputShareable = true;
                            options.inSampleSize = 4; // 1/4 of origin image size from width and height
                            Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri), null, options);
                            try {
                                StorageUtils.saveBitmap(this, picPath, bitmap, 100);
                                // The file returned by compressImage is the one uploaded; if it
                                // returns null, the shared failure check at the end handles it.
                                file = StorageUtils.compressImage(picPath, 800);
                            } catch (IOException ex) {
                                Logger.e(ex.getMessage());
                            }
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            String filePath = uri.getPath();
                            Logger.d("picPath = %s", filePath);
                            file = StorageUtils.compressImage(filePath, 800);
                            // This branch and the cursor branch report failure themselves and
                            // return early, while the content branch falls through to the shared
                            // check below.
                            if (file == null) {
                                ToastUtil.showToast(this, "获取图失败");
                                finish();
                                loadingDialog.dismiss();
                                return;
                            }
                        } else {
                            // Other schemes are resolved by querying the DATA column for a
                            // filesystem path. If the cursor is null or has no such column, file
                            // stays null and the shared failure check runs.
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (null != cursor) {
                                cursor.moveToFirst();
                                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                if (-1 != idx) {
                                    String dataPath = cursor.getString(idx);
                                    Logger.d("picPath = %s", dataPath);
                                    cursor.close();
                                    file = StorageUtils.compressImage(dataPath, 800);
                                    if (file == null) {
                                        ToastUtil.showToast(this, "获取图失败");
                                        finish();
                                        loadingDialog.dismiss();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // An exception while opening, decoding or querying leaves file unset, so
                        // the check below reports the failure.
                        Logger.e(ex.getMessage());
                    }
                }

                // Only a non-null file starts the two-stage upload; the dialog stays up until
                // uploadToQiniu completes.
                if (file != null) {
                    uploadAvatar(file);
                } else {
                    ToastUtil.showToast(this, "获取图失败");
                    // finish() is called only while the dialog is still showing. If the user has
                    // already closed it by touching outside, the screen stays open with the
                    // chooser hidden.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Drops the exit animation, matching the no-animation launch in start().
        overridePendingTransition(0, 0);
    }
}
