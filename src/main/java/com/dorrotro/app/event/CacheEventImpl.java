/*
 * Clears app caches on request. Disk clearing runs off the main thread: a call made on the main
 * thread is handed to the backThread executor, and a call from any other thread runs inline. It
 * empties React Native data, the Glide and Fresco disk caches, the app cache, the internal and
 * external cache directories, and the cookies. Then, if the context is a live BaseCompatActivity,
 * it hides that activity's blocking loader and shows a success tip on the UI thread. Memory
 * clearing goes the other way and runs on the main thread.
 */
package com.dorrotro.app.event;

import android.content.Context;
import android.webkit.CookieManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorrotro.app.R;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.CacheEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.ReactNativeManager;
import com.dorrotro.lib.utils.CleanUtils;
import com.dorrotro.lib.utils.ThreadUtils;
import com.dorrotro.lib.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

public class CacheEventImpl implements CacheEvent {

    @Override
    public void onClearDisk(Context context) {
        LogUtil.d("onClearDisk:{}", context);
        // Glide's clearDiskCache must not be called on the main thread, which is why main-thread
        // callers are redirected.
        if (!ThreadUtils.isMainThread()) {
            LogUtil.d("realClearDisk async {}", context);
            realClearDisk(context);
            return;
        }
        LogUtil.d("realClearDisk main {}", context);
        AppTools.getAppExecutors().backThread().execute(() -> realClearDisk(context));
    }

    private void realClearDisk(Context context) {
        LogUtil.d("realClearDisk:{}", context);
        try {
            ReactNativeManager.clearData();
            GlideApp.get(Utils.getApp()).clearDiskCache();
            AppTools.getAppCache().clear();
            CleanUtils.cleanInternalCache();
            CleanUtils.cleanExternalCache();
            // The Fresco steps are skipped when Fresco was never initialized, so the rest of the
            // clear still works without it.
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().clearDiskCaches();
            }
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CrashReport.postCatchedException(e);
        }
        if (context instanceof BaseCompatActivity) {
            BaseCompatActivity activity = (BaseCompatActivity) context;
            if (!activity.isFinishing()) {
                // Finishing is checked again inside the runnable, because the activity may start
                // finishing between posting and running.
                activity.runOnUiThread(() -> {
                    BaseCompatActivity activity1 = (BaseCompatActivity) context;
                    if (!activity1.isFinishing()) {
                        activity1.hideBlockLoading();
                        TipDialogTools.showOk(context, R.string.setting_listitem_clear_success, 1500L);
                    }
                });
            }
        }
    }

    @Override
    public void onClearMemory(Context context) {
        LogUtil.d("onClearMemory:{}", context);
        // This is the reverse of disk clearing: a call on the main thread runs inline, and any
        // other thread posts it to the main thread.
        if (ThreadUtils.isMainThread()) {
            LogUtil.d("onClearMemory main {}", context);
            realClearMemory(context);
            return;
        }
        LogUtil.d("onClearMemory async {}", context);
        AppTools.getAppExecutors().mainThread().execute(() -> realClearMemory(context));
    }

    private void realClearMemory(Context context) {
        LogUtil.d("realClearMemory:{}", context);
        try {
            // Glide's clearMemory must be called on the main thread, which is why onClearMemory
            // posts here from other threads.
            GlideApp.get(Utils.getApp()).clearMemory();
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            CrashReport.postCatchedException(e);
        }
    }

}
