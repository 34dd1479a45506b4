/*
 * Fetches files and raw response bodies through a Retrofit service that is built once, inside a
 * lazily created singleton. download and downloadPayBody enqueue calls, and their results go to a
 * FileCallback or a StringCallback. Those callbacks run on the Android main thread through the
 * executor that the constructor installs. FileCallback streams a successful body to
 * directory/fileName through writeToFile and reports one boolean, while StringCallback reads the
 * whole body into a String. The service sits in a static field that only the constructor sets, so
 * if building Retrofit throws, the exception is logged and the field stays null.
 */
package com.solvoza.assignation.sdk.http.core;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.solvoza.assignation.sdk.http.core.client.HttpClientFactory;
import com.solvoza.assignation.sdk.http.core.service.FileDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileDownloader {

    /**
     * Assigned once by the private constructor and read by both download methods; it stays null
     * when Retrofit setup fails.
     */
    private static FileDownloadService downloadService;

    /**
     * Copies the body stream to directory + separator + fileName and returns true only after every
     * byte is written and flushed. Any IOException gives false, including one thrown by close() in
     * the finally block, which is why an outer try wraps the inner one.
     */
    private static boolean writeToFile(ResponseBody body, String directory, String fileName) {
        try {
            File file = new File(directory + File.separator + fileName);
            InputStream is = null;
            OutputStream os = null;
            try {
                byte data[] = new byte[4096];
                // OkHttp reports -1 when the length is unknown, so the log then reads "N of -1";
                // the value is used only for logging.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                is = body.byteStream();
                os = new FileOutputStream(file);
                int count;
                // read returns -1 at end of stream, and a chunk may be shorter than the buffer, so
                // only count bytes are written. For example, a 10000-byte body could arrive as
                // 4096, 4096 and 1808.
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                    fileSizeDownloaded += count;
                    Logger.d("file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                os.flush();
                return true;
            } catch (IOException ex) {
                return false;
            } finally {
                // Either stream is still null if opening it failed, for example when the directory
                // does not exist, hence the null checks before close.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Holder idiom: DownloaderHolder is loaded and the instance built on the first call, and JVM
     * class initialization makes that creation thread-safe.
     */
    public static FileDownloader getInstance() {
        return DownloaderHolder.instance;
    }

    private FileDownloader() {
        try {
            // No converter is added, so the service returns raw ResponseBody objects and each
            // callback decides how to read them; the base URL comes from the api.base.url system
            // property, with a fallback.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(new HttpClientFactory().createClient())
                    .baseUrl(System.getProperty("api.base.url", "http://api.example"))
                    // Callbacks touch views: run them on the main thread, as Retrofit does by itself only on Dalvik.
                    .callbackExecutor(new Executor() {
                        private final Handler main = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .build();
            downloadService = retrofit.create(FileDownloadService.class);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Turns a Retrofit result into one boolean: false for a non-2xx response or a transport
     * failure, and otherwise whatever writeToFile returns.
     */
    public static abstract class FileCallback implements Callback<ResponseBody> {

        private String directory;
        private String fileName;

        public abstract void onDownloaded(boolean success);

        public FileCallback(String directory, String fileName) {
            this.directory = directory;
            this.fileName = fileName;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                Logger.d("server contacted and has file");
                // The write runs inside onResponse, so it happens on the thread the callback
                // executor posts to, the main thread.
                boolean writtenToDisk = FileDownloader.writeToFile(response.body(), directory, fileName);
                Logger.d("file download was a success? " + writtenToDisk);
                onDownloaded(writtenToDisk);
            } else {
                Logger.d("server contact failed");
                onDownloaded(false);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            onDownloaded(false);
        }

    }

    /**
     * Only onSuccess is abstract; non-2xx responses, read errors and transport failures are logged
     * and never reach the subclass.
     */
    public static abstract class StringCallback implements Callback<ResponseBody> {

        public abstract void onSuccess(String resp);

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Logger.e(t.getMessage());
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            try {
                if (response.isSuccessful()) {
                    // bytes() reads the entire body into memory, and new String decodes it with
                    // the platform default charset.
                    onSuccess(new String(response.body().bytes()));
                } else {
                    Logger.e(response.errorBody().string());
                }
            } catch (IOException ex) {
                Logger.e(ex.getMessage());
            }
        }
    }

    /**
     * The url is handed to the service unchanged; enqueue returns at once, and the callback fires
     * later on the main thread.
     */
    public void download(String url, FileCallback callback) {
        Call<ResponseBody> call = downloadService.download(url);
        call.enqueue(callback);
    }

    public void downloadPayBody(String path, StringCallback callback) {
        Call<ResponseBody> call = downloadService.getPayResponseBody(path);
        call.enqueue(callback);
    }

    private static class DownloaderHolder {
        private final static FileDownloader instance = new FileDownloader();
    }
}
