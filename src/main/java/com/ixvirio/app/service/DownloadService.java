/*
 * Runs one file download at a time as a foreground service and shows its progress in notification
 * 10001. onStartCommand chooses the notification texts, posts the notification, enters the
 * foreground and calls downFile. The downloader's callbacks then update or cancel that
 * notification and stop the service. downloadTag holds the active task's tag and is cleared on
 * success, error or cancel. While the downloader still knows that tag, a second start only shows a
 * toast. The finished file goes to VersionUtils for installation.
 */
package com.ixvirio.app.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.base.BaseService;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.UrlTools;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.DownloadListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.VersionUtils;

import java.io.File;

public class DownloadService extends BaseService {


    public static final int REQUEST_CODE_APP_INSTALL = 123;

    /**
     * Tag of the current download task as returned by the downloader, and null once a task ends.
     */
    private String downloadTag = null;

    private String contentTitle;
    private String contentText;
    private Context mContext;

    /**
     * Highest progress drawn so far; it is set to 1 when a download starts, so later ticks redraw
     * only when progress increases.
     */
    private int lastProgress = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing, and the base class result is returned.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String appName = intent.getStringExtra("app_name");

        // A new download starts only when there is no tag or the downloader has no task for it.
        // Otherwise the request is refused with a toast.
        if (StringUtils.isEmpty(downloadTag) || !DownloaderManager.getInstance().hasTask(downloadTag)) {

            // Without app_name, the texts describe an update of this app. With it, they name the
            // app being downloaded.
            if (StringUtils.isEmpty(appName)) {
                contentTitle = getString(R.string.app_name);
                contentText = getString(R.string.app_name) + getString(R.string.service_update);
            } else {
                contentTitle = getString(R.string.download);
                contentText = getString(R.string.service_downloading, appName);
            }

            // The first notification shows progress 1 out of 100.
            NotificationCompat.Builder notificationBuilder = createBuilder(1);

            int notifyId = 10001;

            NotificationTools.notify(notifyId, notificationBuilder);

            // startForeground uses the same id, 10001, so it takes over the notification just
            // posted.
            startForeground(notifyId, notificationBuilder.build());

            String url = intent.getStringExtra("url");
            downFile(url);
        } else {
            LogUtil.d("downloading ...");
            Toast.makeText(this, getString(R.string.service_downloading_error, appName), Toast.LENGTH_SHORT).show();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        // Removes the foreground notification when the service is destroyed.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole notification for each progress value from contentTitle and contentText,
     * so those must be set before the first call.
     */
    private NotificationCompat.Builder createBuilder(int progress) {

        Intent intent = new Intent();

        int notifyId = 10001;

        // notifyId is reused as the request code of the pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap notificationBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), android.R.drawable.stat_sys_download);

        return NotificationTools.createDefaultNotificationBuilder(notifyId)
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setProgress(100, progress, false)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setLargeIcon(notificationBitmap)
                .setSmallIcon(android.R.drawable.stat_sys_download);
    }


    /**
     * Saves the file in the app download directory under the URL's last path segment. It keeps the
     * returned tag, which onStartCommand checks to refuse overlapping starts.
     */
    private void downFile(String url) {

        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(url);
        downloadRequest.setOutputPath(AppTools.getDownloadPath());
        downloadRequest.setOutputName(UrlTools.getLastPath(url));

        downloadTag = DownloaderManager.getInstance().download(downloadRequest, new DownloadListener() {
            @Override
            public void onStart(String downloadUrl) {
                LogUtil.d("onStart:{}", downloadUrl);

                // Resetting to 1 lets a new download redraw from the start even if an earlier one
                // reached a higher value.
                lastProgress = 1;

                NotificationTools.realNotify(10001, createBuilder(lastProgress).build());
            }

            @Override
            public void onSuccess(String downloadUrl, File file) {
                LogUtil.d("onSuccess:{} {}", downloadUrl, file);

                NotificationTools.cancel(10001);

                // The file is stored in the static field before checkInstallApk runs.
                VersionUtils.sFile = file;
                VersionUtils.checkInstallApk();

                // Clearing the tag lets the next onStartCommand start a fresh download.
                downloadTag = null;

                // The service ends after every outcome, and onDestroy then drops the foreground
                // notification.
                stopSelf();
            }

            @Override
            public void onError(String downloadUrl, Exception e) {
                LogUtil.d("onError:{} {}", downloadUrl, e.getMessage());

                NotificationTools.cancel(10001);

                downloadTag = null;

                stopSelf();
            }

            @Override
            public void onCancel(String downloadUrl) {

                NotificationTools.cancel(10001);

                downloadTag = null;

                stopSelf();
            }
        }, (downloadUrl, current, total, progress) -> {
            LogUtil.d("url:{} current:{} total:{} progress:{} lastProgress:{}", downloadUrl, current, total, progress, lastProgress);
            // Only increases redraw the notification. For example, with lastProgress at 40, ticks
            // of 39 or 40 are skipped and 41 posts an update.
            if (lastProgress < progress) {
                lastProgress = progress;
                NotificationTools.realNotify(10001, createBuilder(progress).build());
            }
        });
    }

}
