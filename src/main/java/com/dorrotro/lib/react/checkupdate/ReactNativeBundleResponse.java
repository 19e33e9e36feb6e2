/*
 * Defines the callback for a bundle download along with the path and unzip helpers it carries.
 * Paths sit under the app's files directory in react-bundle, with downloadPath for archives and
 * bundlePath for unpacked bundles. unzipPackage checks the archive's MD5 against the entity's
 * sign, unpacks it into a new timestamped folder and deletes the archive.
 */
package com.dorrotro.lib.react.checkupdate;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.data.JsBundlePackageModel;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.TimeUtils;
import com.dorrotro.lib.utils.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class ReactNativeBundleResponse {

    public ReactNativeBundleResponse(Context context) {
        // The context is used only here, to fix the root folder once at construction.
        this.reactPath = context.getFilesDir().getAbsolutePath()
                + File.separator
                + "react-bundle";
    }

    private final String RELATIVE_BUNDLE_PATH_KEY = "bundlePath";
    private final String RELATIVE_DOWNLOAD_PATH_KEY = "downloadPath";

    private final String reactPath;

    final String getUnzippedFolderPath() {
        return reactPath + File.separator + RELATIVE_BUNDLE_PATH_KEY;
    }

    final String getUnzippedFolderFile(String fileName) {
        String path = getUnzippedFolderPath();
        // Example: name abc-1.2-5 gives bundlePath/abc-1.2-5- followed by the current time to the
        // second, so repeated unzips of the same bundle get separate folders unless they run
        // within the same second.
        return path + File.separator + fileName + "-" + TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()));
    }

    final String getDownloadFilePath() {
        return reactPath + File.separator + RELATIVE_DOWNLOAD_PATH_KEY;
    }

    final String getDownloadFileFile(String fileName) {
        return getDownloadFilePath() + File.separator + fileName + ReactCodeUpdateConstants.DOWNLOAD_FILE_PREFIX;
    }

    protected final String unzipPackage(JsBundlePackageModel entity, String filePath) throws Exception {
        File zipFile = new File(filePath);
        LogUtil.d("zip:{}", zipFile.getAbsolutePath());
        FileUtils.createOrExistsDir(getUnzippedFolderPath());
        // 检查MD5
        String fileMD5ToString = FileUtils.getFileMD5ToString(zipFile);
        // Comparison ignores case, and an empty sign never matches, so its archive is rejected.
        if (!StringUtils.isEmpty(entity.getSign()) && entity.getSign().toLowerCase().equals(fileMD5ToString.toLowerCase())) {
            // md5 equal
            String output = getUnzippedFolderFile(entity.getSign() + "-" + entity.getBundleVer() + "-" + entity.getBundleVerCode());
            ZipUtils.unzipFile(zipFile.getAbsolutePath(), output);

            // delete zip file
            FileUtils.deleteFile(zipFile);
            LogUtil.d("zip path:{}", zipFile.getAbsolutePath());
            LogUtil.d("output path:{}", output);
            LogUtil.d("file md5:{}", fileMD5ToString);
            LogUtil.d("sign md5:{}", entity.getSign());
            return output;
        }
        LogUtil.e("file md5:{}", fileMD5ToString);
        LogUtil.e("sign md5:{}", entity.getSign());
        // The message carries the computed MD5, and download passes this exception to onError.
        throw new Exception("md5 = " + fileMD5ToString + " is error");
    }

    /**
     * 下载的文件
     *
     * @param filePath 文件路径
     */
    public abstract void onSuccess(String filePath);

    /**
     * 下载的过程中遇到错误
     *
     * @param exception 本地异常
     */
    public abstract void onError(Exception exception);
}
