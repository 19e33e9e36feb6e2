package com.ixvirio.app.diary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.ixvirio.app.diary.R;
import com.ixvirio.app.utils.extras.AndroidUtils;

import java.io.File;

public class SaveImageUtils {

    public static void save(Activity activity, final String path) {
        String localPath;
        if (!AndroidUtils.getExternalStorageState()) {
            TipDialogTools.showError(activity, R.string.pv_sdcard_unmounted_tip, 1500);//sd卡不可用
            return;
        }
        if (path.startsWith("http")) {
            ImageTools.downloadImage(activity, path, false, null);
        } else {
            localPath = path;
            if (path.startsWith("file://")) {
                localPath = path.substring("file://".length());
            }
            if (localPath.startsWith(AppTools.getImageCachePath())) {
                AndroidUtils.showToast(activity, R.string.pv_photo_already_in_sdcard);
            } else {
                // The name hashes the original path with its prefix, so the same source always
                // maps to the same target file name.
                String fileName = Md5Utils.encrypt(path) + ".jpg";
                copyFile(activity, localPath, fileName);
            }
        }
    }

    private static void copyFile(Activity activity, String oldPath, String fileName) {
        String targetPath = AppTools.getImageCachePath() + File.separator + fileName;
        if (FileUtils.copyFile(oldPath, targetPath)) {
            //计入媒体相册
            ImageTools.addImageToGallery(targetPath);
            AndroidUtils.showToast(activity, R.string.pv_save_local_success);
        } else {
            AndroidUtils.showToast(activity, R.string.pv_save_local_failed);
        }
        AppTools.sendBroadcast(false, new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetPath))));
    }
}
