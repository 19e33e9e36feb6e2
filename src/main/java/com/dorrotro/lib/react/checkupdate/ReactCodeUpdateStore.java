/*
 * Keeps the installed bundle's version, version code and path in a preferences file named
 * ReactCodeUpdate, with in-memory copies loaded lazily on first read. save records a newly
 * installed bundle, stamps the update time and, on a background thread, deletes older unpacked
 * bundle folders except those named in the current and previous paths. getNeedUpdateTs returns the
 * stored update time plus interval, and clearData wipes both the preferences and the cached
 * fields.
 */
package com.dorrotro.lib.react.checkupdate;

import android.os.AsyncTask;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.TimeUtils;

import java.io.File;

class ReactCodeUpdateStore {

    /**
     * Cached values where null or -1 mean not yet read; the getters use these markers to load from
     * preferences.
     */
    private String jsBundlePath = null;
    private int versionCode = -1;
    private String version = null;
    private final SPUtils spUtils;

    ReactCodeUpdateStore() {
        spUtils = SPUtils.getInstance("ReactCodeUpdate");

        // Calling the getters fills the caches at construction; the locals serve only for logging.
        String path = getJSBundleFilePath();
        long bundleVerCode = getBundleVerCode();
        String bundleVer = getBundleVer();

        LogUtil.d("bundleVer:{} bundleVerCode:{} jsPath:{}",
                bundleVer, bundleVerCode, path);
    }

    /**
     * @return Ts
     */
    long getNeedUpdateTs() {
        long lastTs = spUtils.getLong(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_LAST_UPDATE_TS, 0);
        int intervalTs = spUtils.getInt(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_UPDATE_INTERVAL_TS, 0);
        // Example: last update 1000 and interval 600 give 1600; with nothing stored both default
        // to 0, giving 0.
        return lastTs + intervalTs;
    }

    void saveIntervalTs(int interval) {
        spUtils.put(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_UPDATE_INTERVAL_TS, interval, true);
    }

    void save(String version, int versionCode, String jsBundlePath) {
        // 存储版本信息
        this.version = version;
        this.versionCode = versionCode;
        // The bundle in use before this save; it becomes the stored last path below and is
        // excluded from deletion.
        String lastJsBundlePath = this.jsBundlePath;
        this.jsBundlePath = jsBundlePath;

        // 移除旧配置
        spUtils.remove(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_BUNDLE_VERCODE);
        spUtils.remove(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_BUNDLE_VER);

        // 更新最后更新的时间戳
        spUtils.put(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_LAST_UPDATE_TS,
                TimeUtils.getNowMills() / 1000);
        // 更新JS BUNDLE父文件版本号
        spUtils.put(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_BUNDLE_VERCODE, versionCode);
        // 更新JS BUNDLE父文件版本
        spUtils.put(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_BUNDLE_VER, version);
        // 更新JS BUNDLE父文件地址
        spUtils.put(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_DOWNLOAD_FILEPATH, jsBundlePath);

        // 读取上次保存的旧地址
        String removePath = spUtils.getString(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_DOWNLOAD_LAST_FILEPATH, "");
        // 删除旧包资源
        if (!StringUtils.isEmpty(removePath)) {
            LogUtil.d("removePath:{}", removePath);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                File removeFile = new File(removePath);
                if (FileUtils.isFileExists(removeFile)) {
                    LogUtil.d("删除旧文件");
                    try {
                        // 当前加载的路径为：lastJsBundlePath 或者为：this.jsBundlePath
                        File oldFile = removeFile.getParentFile();
                        File oldParentFile = oldFile.getParentFile(); //bundlePath
                        String[] oldParentFileFolderNames = oldParentFile.list();
                        for (String fileName : oldParentFileFolderNames) {
                            // 排除：当前加载的路径和现在要加载的路径
                            if (!lastJsBundlePath.contains(fileName) && !this.jsBundlePath.contains(fileName)) {
                                // 可以进行删除
                                File netParentFile = new File(oldParentFile, fileName);
                                LogUtil.d("删除旧文件夹：{}", fileName);
                                LogUtil.d("删除旧文件夹：{}", netParentFile.getAbsolutePath());
                                FileUtils.deleteDir(netParentFile);
                            } else {
                                LogUtil.d("跳过文件夹：{}", fileName);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
        }
        // 替换旧地址为留的新地址
        spUtils.put(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_DOWNLOAD_LAST_FILEPATH, lastJsBundlePath, true);

        LogUtil.d("lastJsBundlePath：{}", lastJsBundlePath);
        LogUtil.d("jsBundlePath：{}", this.jsBundlePath);
    }

    String getBundleVer() {
        if (null == version) {
            try {
                // With nothing stored, the version defaults to 0.0.1, and the code below defaults
                // to 0.
                version = spUtils.getString(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_BUNDLE_VER, "0.0.1");
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                version = "0.0.1";
            }
        }
        return version;
    }

    int getBundleVerCode() {
        // -1 is the unread marker, so a stored code of 0 is cached as 0 and not read again.
        if (versionCode < 0) {
            try {
                versionCode = spUtils.getInt(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_BUNDLE_VERCODE, 0);
            } catch (Exception e) {
                versionCode = 0;
                LogUtil.e(e.getMessage());
            }
        }
        return versionCode;
    }

    void clearData() {
        // Clears the whole ReactCodeUpdate preferences file, including timestamps and the last
        // path, then resets the caches to their unread markers so the next get reloads defaults.
        spUtils.clear(true);
        versionCode = -1;
        version = null;
        jsBundlePath = null;
    }

    String getJSBundleFilePath() {
        if (null == jsBundlePath) {
            // An empty string, not null, is cached when no path is stored, so later calls skip the
            // preferences read.
            jsBundlePath = spUtils.getString(ReactCodeUpdateConstants.LOCAL_JS_BUNDLE_DOWNLOAD_FILEPATH, "");
        }
        return jsBundlePath;
    }
}
