/*
 * Asks the server for the current app version and guides the user through upgrading. checkVersion
 * subscribes to a version query. onCheckSuccess records the newest version name in a preference
 * and may show a confirm dialog, whose positive button starts a download through the system
 * DownloadManager when external storage is mounted, or through an OkHttp task on a plain thread
 * otherwise. The finished package is opened with the installer, either directly or, for
 * DownloadManager downloads, from DownloadBroadcastReceiver on the completion broadcast. Every
 * check subscription goes into one CompositeSubscription, which onDestroy releases.
 */
package com.sysania.haidai.sample.presentation.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.f2prateek.rx.preferences.Preference;
import com.galsaren.alertdialogpro.AlertDialogPro;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.data.entity.VersionEntity;
import com.sysania.haidai.sample.data.repository.display.RxIDisplayService;
import com.sysania.haidai.sample.presentation.utils.download.DownloadFileTask;
import com.sysania.haidai.sample.presentation.utils.download.OnDownloadingListener;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class UpgradeHelper {

    private final Activity activity;
    private final String versionName;
    /**
     * Newest version name seen from the server; each handled check result writes it, and
     * isLatestVersion compares it with versionName.
     */
    private final Preference<String> latestVersionName;
    private final OkHttpClient okHttpClient;
    /**
     * At most one confirm dialog is tracked; a new result dismisses the shown one before replacing
     * it.
     */
    private AlertDialogPro mUpgradeConfirmDialog = null;

    /**
     * After onDestroy unsubscribes it, a CompositeSubscription unsubscribes anything added later
     * at once, so checks started afterwards do nothing.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public UpgradeHelper(Activity activity, String versionName,
                         Preference<String> latestVersionName,
                         Preference<String> latestPatchVersion,
                         Preference<String> latestAppVersionWithPatch,
                         OkHttpClient okHttpClient) {
        this.versionName = versionName;
        this.activity = activity;
        this.latestVersionName = latestVersionName;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Stops pending checks so that no toast or dialog is shown for an Activity that is being torn
     * down.
     */
    public void onDestroy() {
        compositeSubscription.unsubscribe();
    }

    public boolean isLatestVersion() {
        // Null-safe comparison of the running name with the name stored by the last check result.
        return TextUtils.equals(versionName, latestVersionName.get());
    }

    public enum Type {
        AUTO,   // check in silence, popup a dialog if a not yet seen or forced version is available.
        MANUAL, // check actively, toast a message if no newer version.
        PROMPT  // a prompt in Activity when new version released.
    }

    public void checkVersion(final Type type) {
        // Errors are toasted only for MANUAL and then replaced by an empty stream, so the
        // subscriber never sees onError and no dialog follows a failed check.
        Subscription subscription = new RxIDisplayService().versionCheck()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (type == Type.MANUAL) {
                            Toast.makeText(activity, R.string.upgrade_check_filed, Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                })
                .onErrorResumeNext(Observable.<VersionEntity>empty())
                .doOnNext(new Action1<VersionEntity>() {
                    @Override
                    public void call(final VersionEntity versionInfo) {
                        onCheckSuccess(versionInfo, type);
                    }
                }).subscribe();
        compositeSubscription.add(subscription);
    }

    private void onCheckSuccess(final VersionEntity versionInfo, Type type) {
        // A null entity, an empty name or type 1 all mean no upgrade, so the stored name is reset
        // to the running version.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getVersionName())
                || versionInfo.getType() == 1) {
            if (type == Type.MANUAL) {
                Toast.makeText(activity, R.string.upgrade_version_newest, Toast.LENGTH_SHORT).show();
            }
            latestVersionName.set(versionName);
        } else {
            // MANUAL and PROMPT always show the dialog, while AUTO shows it only for a name not
            // stored yet or for a forced type 2 release; e.g. stored 2.1 with server 2.1 of
            // another type stays silent under AUTO.
            if (type == Type.MANUAL
                    || (type == Type.PROMPT)
                    || (type == Type.AUTO && shouldShowAutoUpgradeDialog(versionInfo))) {
                considerCloseConfirmDialog();
                mUpgradeConfirmDialog = makeConfirmDialog(activity, versionInfo);
                mUpgradeConfirmDialog.show();
            }
            // This write comes after the AUTO test, so a later AUTO check does not show the same
            // release again unless it is forced.
            latestVersionName.set(versionInfo.getVersionName());
        }
    }

    private boolean shouldShowAutoUpgradeDialog(VersionEntity versionInfo) {
        // The name differs from the stored one, or the release is forced.
        return !TextUtils.equals(versionInfo.getVersionName(), latestVersionName.get())
                || versionInfo.getType() == 2;  // forced upgrade
    }

    private void considerCloseConfirmDialog() {
        if (mUpgradeConfirmDialog != null && mUpgradeConfirmDialog.isShowing()) {
            mUpgradeConfirmDialog.dismiss();
        }
    }

    private AlertDialogPro makeConfirmDialog(final Activity activity, final VersionEntity versionInfo) {
        // A forced release has no cancel button, cannot be dismissed by back key or outside touch,
        // and finishes the Activity once the download has started.
        final boolean forceUpgrade = versionInfo.getType() == 2;
        AlertDialogPro.Builder requestDialogBuilder = new AlertDialogPro.Builder(activity,
                R.style.Theme_AlertDialogPro_Material_Light)
                .setTitle(activity.getString(R.string
                        .upgrade_check_dialog_title, versionInfo.getVersionName()))
                .setMessage(versionInfo.getDesc())
                .setPositiveButton(R.string.upgrade_check_dialog_ok, new DialogInterface
                        .OnClickListener
                        () {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(activity, versionInfo.getDownloadUrl());
                        if (forceUpgrade)
                            activity.finish();
                    }
                });
        if (!forceUpgrade)
            requestDialogBuilder.setNegativeButton(R.string.upgrade_check_dialog_cancel, null);
        AlertDialogPro dialog = requestDialogBuilder.create();
        dialog.setCancelable(!forceUpgrade);
        dialog.setCanceledOnTouchOutside(!forceUpgrade);
        return dialog;
    }

    private void startDownload(Context context, String downloadUrl) {
        Toast.makeText(context, R.string.upgrade_download_start, Toast.LENGTH_SHORT).show();
        // The application context outlives the Activity, which a forced upgrade finishes right
        // after this call.
        download(context.getApplicationContext(), downloadUrl);
    }

    private void downloadWithOkHttp(final Context context, final String downloadUrl) {
        File fileSavePath = getSaveTarget(context, downloadUrl);
        // A file already at the target path is installed as it is, without downloading again.
        if (fileSavePath.exists()) {
            // In the private cache dir only others' read right lets the installer open the file.
            fileSavePath.setReadable(true, false);
            installApk(context, Uri.fromFile(fileSavePath));
        } else {
            // 下载完成后，开始安装
            DownloadFileTask downloadTask = new DownloadFileTask(okHttpClient, downloadUrl, fileSavePath, new
                    OnDownloadingListener() {
                        @Override
                        public void onDownloadSucceed(File outFile) {
                            if (outFile.exists()) {
                                // Same other-readable flag as the existing-file branch, so the
                                // installer can open a file saved in the private cache dir.
                                outFile.setReadable(true, false);
                                installApk(context, Uri.fromFile(outFile));
                            }
                        }

                        @Override
                        public void onDownloadFailed(String error) {
                            Toast.makeText(context, R.string.upgrade_download_fail, Toast
                                    .LENGTH_SHORT).show();
                        }
                    });

            // Runs on a bare new thread; no handle is kept, so nothing here can cancel it.
            new Thread(downloadTask).start();
        }
    }

    private File getSaveTarget(Context context, String downloadUrl) {
        // Starts with the app cache dir and switches to the external storage root when it is
        // mounted.
        File path = context.getCacheDir();
        if (DeviceUtils.isExternalStorageAvailable()) {
            path = Environment.getExternalStorageDirectory();
        }

        // The name is the text after the last slash, e.g. a/b/v2.apk gives v2.apk; a URL without a
        // slash is used whole, and one ending in a slash gives an empty name that is replaced by
        // the app label, a dash, the current millis and .apk.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName))
            fileName = context.getString(context.getApplicationInfo().labelRes)
                    + "-"
                    + System.currentTimeMillis()
                    + ".apk";

        return new File(path, fileName);
    }

    private static void installApk(Context context, Uri uriAndroidPackageArchive) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install start from an application or receiver context as well as from
        // an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive MIME type routes the file to the system installer.
        installIntent.setDataAndType(uriAndroidPackageArchive, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * 使用系统downloader下载更新包
     */
    private void download(Context context, String downloadUrl) {
        // DownloadManager is tried only while external storage is mounted; any exception from
        // enqueueing falls back to the OkHttp download.
        boolean success = false;
        if (DeviceUtils.isExternalStorageAvailable()) {
            try {
                enqueueDownloadManager(context, downloadUrl);
                success = true;
            } catch (Exception e) {
            }
        }

        if (!success) {
            downloadWithOkHttp(context, downloadUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void enqueueDownloadManager(Context context, String downloadUrl) {
        // The destination is the same path getSaveTarget gives the OkHttp path, and the returned
        // id is not kept, so completion is matched only through the id carried by the broadcast.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        File saveFile = getSaveTarget(context, downloadUrl);
        request.setDestinationUri(Uri.fromFile(saveFile));
        downloadManager.enqueue(request);
    }

    /**
     * 查询下载的apk文件路径
     *
     * @return 下载后的文件路径
     */
    private static Uri getDownloadedFilePath(DownloadManager downloadManager, long
            downloadApkId) {
        // Yields the local URI only when a row for the id exists and its status is successful; a
        // null cursor, no row or any other status gives null, and the cursor is closed on every
        // path.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadApkId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c == null) {
                return null;
            } else {
                if (c.moveToFirst()) {
                    int
                            status = c.getInt(c.getColumnIndexOrThrow(DownloadManager
                            .COLUMN_STATUS));
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        String filepath = c.getString(c.getColumnIndexOrThrow(DownloadManager
                                .COLUMN_LOCAL_URI));
                        return Uri.parse(filepath);
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }


    public static class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id defaults to -1 when the extra is missing; only a download that the query
            // reports as successful is handed to the installer.
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                Uri uri = getDownloadedFilePath(dManager, downloadApkId);
                if (uri != null)
                    installApk(context, uri);
            }
        }
    }
}
