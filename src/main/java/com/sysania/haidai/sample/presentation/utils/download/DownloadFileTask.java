/*
 * Downloads one URL into a file with a blocking OkHttp call and reports the outcome to a listener
 * on the main thread. The caller hands the task to a thread or executor. run() executes the
 * request, copies the response body into savedFile in 2048-byte chunks, and posts a success or a
 * failure callback through a main-looper handler, so listener code may touch the UI. The finally
 * block closes any streams opened during the copy, whichever path was taken.
 */
package com.sysania.haidai.sample.presentation.utils.download;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadFileTask implements Runnable {
    private File savedFile;
    private OkHttpClient okHttpClient;
    private String downloadUrl;
    private OnDownloadingListener onDownloadingListener;
    /**
     * Bound to the main looper whichever thread builds or runs the task, so every callback is
     * delivered on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadFileTask(OkHttpClient okHttpClient,
                            String downloadUrl,
                            File savedFile,
                            OnDownloadingListener onDownloadingListener) {
        this.okHttpClient = okHttpClient;
        this.downloadUrl = downloadUrl;
        this.savedFile = savedFile;
        this.onDownloadingListener = onDownloadingListener;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        Request request = new Request.Builder().url(downloadUrl).build();
        try {
            // execute() blocks the current thread, so run() must not be called on the main thread.
            final Response response = okHttpClient.newCall(request).execute();
            // For a non-2xx response, the body is closed, the response text is reported and the
            // method returns before the file is opened.
            if (!response.isSuccessful()) {
                response.body().close();
                if (onDownloadingListener != null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadingListener.onDownloadFailed(response.toString());
                        }
                    });
                }
                return;
            }

            ResponseBody body = response.body();
            inputStream = body.byteStream();
            // Opening the stream creates savedFile or truncates an existing one, so an earlier
            // file at that path is overwritten.
            fileOutputStream = new FileOutputStream(savedFile);
            byte[] buffer = new byte[2048];
            int len;
            // read returns -1 at the end of the stream, and each pass writes only the len bytes
            // just read because the last chunk can be shorter than the buffer; a 5000-byte body,
            // for example, is written as 2048, 2048 and 904 bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }

            if (onDownloadingListener != null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadingListener.onDownloadSucceed(savedFile);
                    }
                });
            }
        } catch (final IOException e) {
            e.printStackTrace();
            // A partial file would pass for a finished download on the next upgrade.
            savedFile.delete();
            if (onDownloadingListener != null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getMessage() may be null, so the listener can receive a null message.
                        onDownloadingListener.onDownloadFailed(e.getMessage());
                    }
                });
            }
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (fileOutputStream != null) fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
