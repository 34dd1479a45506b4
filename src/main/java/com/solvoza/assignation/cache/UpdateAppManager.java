/*
 * Checks for an app update, offers it in a dialog, downloads the APK to a fixed file on external
 * storage and hands it to the system installer only if its signing certificates match the
 * installed app's. checkUpdate passes the server's update info to a listener. showUpdateDialog's
 * download button calls startDownload, which runs a DownloadTask. That task streams the file on a
 * background thread, reports percent progress to a horizontal progress dialog, and on success
 * calls installApk. The progressDialog field is shared between startDownload and the task's
 * UI-thread callbacks, so it must be assigned before the task executes.
 */
package com.solvoza.assignation.cache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.solvoza.assignation.common.SingleAssignationApplication;
import com.solvoza.assignation.sdk.bean.response.UpdateInfoResponse;
import com.solvoza.assignation.sdk.http.core.HttpApi;
import com.solvoza.assignation.sdk.http.core.callback.HttpObserver;
import com.solvoza.assignation.sdk.http.core.callback.HttpSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 更新应用程序
 */

public class UpdateAppManager {
    /**
     * Every download is written to the same APK_PATH file, so a new download truncates and
     * overwrites the previous one.
     */
    private static final String DIR_PATH = Environment.getExternalStorageDirectory() + "/AutoUpdate/";
    private static final String APK_PATH = DIR_PATH + "AutoUpdate.apk";

    private UpdateAppManager() {
    }

    /**
     * The holder class is loaded, and the single instance created, on the first call; JVM class
     * initialization makes that creation happen once.
     */
    public static UpdateAppManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final UpdateAppManager instance = new UpdateAppManager();
    }

    /**
     * Read by DownloadTask's onPreExecute, onProgressUpdate and onPostExecute, and replaced by
     * each startDownload call.
     */
    private ProgressDialog progressDialog;

    /**
     * Builds the dialog but does not show it; onPreExecute shows it. The response's URL becomes
     * the task's only parameter, params[0].
     */
    public void startDownload(final Activity activity, UpdateInfoResponse response) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        new DownloadTask().execute(response.getUrl());
    }

    /**
     * Returns silently when no file exists. A file whose certificates differ is deleted, so a
     * later call cannot offer it.
     */
    private void installApk() {
        File apkFile = new File(APK_PATH);
        if (!apkFile.exists()) {
            return;
        }
        if (!hasMatchingSignature(apkFile)) {
            Log.e("UpdateAppManager", "APK签名与当前应用不一致");
            apkFile.delete();
            return;
        }
        // 通过Intent安装APK
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent is started from the application context, not an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file URI with the package-archive MIME type routes the intent to the system package
        // installer.
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                "application/vnd.android.package-archive");
        SingleAssignationApplication.getInstance().startActivity(intent);
    }

    /**
     * Returns true only when both packages report non-empty signature arrays and the two sets are
     * equal, so order is ignored. For example, installed {A, B} and archive {B, A} match, while
     * archive {A} alone does not.
     */
    private boolean hasMatchingSignature(File apkFile) {
        Context ctx = SingleAssignationApplication.getInstance();
        PackageManager pm = ctx.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, for
        // example after a truncated download.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The download button dismisses the dialog before starting the download. The later button
     * calls the listener first, so listener must be non-null whenever that button can be pressed.
     */
    public void showUpdateDialog(final Activity activity,
                                 final UpdateInfoResponse response,
                                 final OnRemindLaterListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("检测到新版本！")
                .setMessage(response.getInfo())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        startDownload(activity, response);
                    }
                })
                .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onRemindLater();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The listener is called only from onNext, with the response object as it was received.
     */
    public void checkUpdate(final OnUpdateInfoListener listener) {
        HttpApi.getInstance().updateInfo(new HttpObserver<>(new HttpSubscriber<UpdateInfoResponse>() {
            @Override
            public void onNext(UpdateInfoResponse object) {
                listener.onUpdateInfo(object);
            }
        }));
    }

    /**
     * Takes the URL as its parameter, publishes percent values as progress, and returns 1 on
     * success or null on any exception.
     */
    private class DownloadTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            Log.e("UpdateAppManager", "执行至--onPreExecute");
            progressDialog.show();
        }

        protected Integer doInBackground(String... params) {
            InputStream in = null;
            FileOutputStream out = null;
            HttpURLConnection urlConnection = null;
            Log.e("UpdateAppManager", "执行至--doInBackground");
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                in = urlConnection.getInputStream();

                // getContentLength returns -1 when the server sends no length; the check inside
                // the loop depends on this.
                long fileLength = urlConnection.getContentLength();
                File dir = new File(DIR_PATH);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, which is enough here because
                    // the external storage root already exists.
                    dir.mkdir();
                }
                out = new FileOutputStream(new File(APK_PATH));

                int count;
                // A 1 MiB read buffer; each read may fill only part of it, so count bytes are
                // written.
                byte[] bytes = new byte[1024 * 1024 * 1];
                long readLength = 0;
                Log.e("UpdateAppManager", "执行至--readLength = 0");
                while ((count = in.read(bytes)) != -1) {
                    out.write(bytes, 0, count);
                    readLength += count;
                    // For example, fileLength 4,000,000 and readLength 1,000,000 give (int)(0.25 *
                    // 100) = 25.
                    int progress = (int) ((readLength / (float) fileLength) * 100);
                    Log.e("UpdateAppManager", "当前下载进度：" + progress);
                    publishProgress(progress);

                    // an unknown content length (-1) must not stop the download after the first chunk
                    if (fileLength > 0 && readLength >= fileLength) {
                        Log.e("UpdateAppManager", "执行至--readLength >= fileLength");
                        break;
                    }
                }
                out.flush();
                // Reached only when the read loop ends without an exception; any exception instead
                // goes to the catch, and the method falls through to return null.
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each resource is null-checked because an exception can occur before it was
                // assigned; a failed close is logged and does not stop the remaining closes.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the UI thread, so the dialog can be dismissed and the installer started
            // here.
            onDownloadFinished(integer);
        }

        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        /**
         * Only a finished download (result 1) goes on to installApk, whose signature check decides
         * whether an install is offered; a failed one must not pick up an APK left from before.
         */
        protected void onDownloadFinished(Integer result) {
            // The dialog is dismissed whether the download succeeded or failed.
            progressDialog.dismiss();
            if (result != null) {
                installApk();
            }
        }

        protected void updateProgress(Integer... values) {
            // Only the first value is used; publishProgress sends one value per call.
            progressDialog.setProgress(values[0]);
        }

    }

    public interface OnUpdateInfoListener {
        void onUpdateInfo(UpdateInfoResponse response);
    }

    public interface OnRemindLaterListener {
        void onRemindLater();
    }
}
