/*
 * Receives the outcome of a DownloadFileTask run, posted on the main thread.
 */
package com.sysania.haidai.sample.presentation.utils.download;

import java.io.File;

public interface OnDownloadingListener {
    void onDownloadSucceed(File file);

    void onDownloadFailed(String message);
}
