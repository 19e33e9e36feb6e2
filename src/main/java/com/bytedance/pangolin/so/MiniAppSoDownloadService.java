/*
 * Singleton wrapper around SoDownloader. init must run before getInstance, which otherwise throws.
 * The constructor creates the downloader for the fixed miniappVersionName, installs the event
 * callback on EventReporter and, in the main process only, reports whether the ok.txt marker
 * already exists. tryDownload lets only one download run at a time per instance.
 */
package com.bytedance.pangolin.so;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tt.miniapphost.util.ProcessUtil;

/*
*
* 下载so的服务
* */
public class MiniAppSoDownloadService {

    private volatile boolean hasStartedInstalled = false;
    public static final String TAG = "MiniAppSoDownloadService";
    public SoDownloader soDownloader;
    public String packageName;

    public static Application sApplication;
    public static String miniappVersionName = "2.0.9";

    public boolean hasReady() {
        // ready once the ok.txt marker file exists
        return SoDownloader.getFile(sApplication, "ok.txt").exists();
    }

    private MiniAppSoDownloadService(Application context, EventUploadCallback callback) {
        packageName = context.getPackageName();
        soDownloader = new SoDownloader(miniappVersionName);
        soDownloader.init(context);

        EventReporter.callback = callback;
        if (ProcessUtil.isMainProcess(context)) {
            EventReporter.report("mp_pangolin_so_status", hasReady() ? "1" : "0");
        }
    }

    private volatile static MiniAppSoDownloadService sINSTANCE = null;

    public static MiniAppSoDownloadService getInstance() {
        if (sINSTANCE == null) {
            throw new RuntimeException("has not init MiniAppSoDownloadService");
        }
        return sINSTANCE;
    }

    /*
    *
    *  init soDownloader
    *
    * */
    public static void init(Application application, EventUploadCallback callback) {
        // Assigned before the constructor runs because the constructor calls hasReady, which reads
        // sApplication.
        sApplication = application;
        sINSTANCE = new MiniAppSoDownloadService(application, callback);
    }

    /*
    *
    *  尝试下载so
    *
    * */
    public void tryDownload(@NonNull InstallStatusCallback callback) {
        if (callback == null) {
            throw new RuntimeException("callback should not be null");
        }
        // Check and set happen under one lock, so of two concurrent callers only one proceeds; the
        // other gets onFailed(0, ...) at once.
        synchronized (this) {
            if (hasStartedInstalled) {
                callback.onFailed(0, "already has started,just return");
                return;
            }
            hasStartedInstalled = true;
        }
        try {
            soDownloader.download(callback);
        } catch (Throwable thr) {
            EventReporter.report("mp_pangolin_install_result", "failed", Log.getStackTraceString(thr));
            callback.onFailed(0, String.valueOf(thr));
        }
        // Cleared once download returns or its failure has been reported, so a later call may
        // start again.
        hasStartedInstalled = false;
    }
}
