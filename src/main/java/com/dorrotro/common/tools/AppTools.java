package com.dorrotro.common.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrotro.common.constant.SPAppConstant;
import com.dorrotro.common.executor.AppExecutors;
import com.dorrotro.common.executor.net.http.CommonHttpParamsProcessor;
import com.dorrotro.lib.http.HttpExecutor;
import com.dorrotro.lib.http.NetExecutors;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.MetaDataUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.dorrotro.lib.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's shared objects (Gson, OkHttp, thread pools, HTTP executor, disk cache), its folders,
 * build facts and small helpers around the Application context.
 * Build facts come from the manifest's application meta-data (build_type, flavor, build_time,
 * official_url, app_hash_key).
 */
public final class AppTools {

    public static final String APP_SCHEME = "ixvirio";

    private static final String META_BUILD_TYPE = "build_type";
    private static final String META_FLAVOR = "flavor";
    private static final String META_BUILD_TIME = "build_time";
    private static final String META_OFFICIAL_URL = "official_url";
    private static final String META_APP_HASH_KEY = "app_hash_key";
    private static final String ENVIRONMENT_FILE = "environment";

    private static volatile Gson gson;
    private static volatile OkHttpClient okHttpClient;
    private static volatile AppExecutors appExecutors;
    private static volatile NetExecutors netExecutors;
    private static volatile AppInfo appInfo;
    private static volatile Handler mainHandler;

    private AppTools() {
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (AppTools.class) {
                if (gson == null) {
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (AppTools.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    public static AppExecutors getAppExecutors() {
        if (appExecutors == null) {
            synchronized (AppTools.class) {
                if (appExecutors == null) {
                    appExecutors = new AppExecutors();
                }
            }
        }
        return appExecutors;
    }

    /**
     * The HTTP executor of the app's API, adding the common parameters to every request.
     */
    public static NetExecutors getNetExecutors() {
        if (netExecutors == null) {
            synchronized (AppTools.class) {
                if (netExecutors == null) {
                    HttpExecutor httpExecutor = new HttpExecutor(Utils.getApp(), getOkHttpClient(), getGson());
                    httpExecutor.setParamsProcessor(new CommonHttpParamsProcessor());
                    httpExecutor.setExecutor(getAppExecutors().networkIO());
                    netExecutors = new NetExecutors(httpExecutor);
                }
            }
        }
        return netExecutors;
    }

    /**
     * Disk cache of small values with an expiry (upload tokens ...).
     */
    public static CacheDiskUtils getAppCache() {
        return CacheDiskUtils.getInstance("app_cache");
    }

    public static AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo();
        }
        return appInfo;
    }

    public static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /* ---------------- build facts ---------------- */

    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * "release", "debug" or "develop"; "release" unless the manifest says otherwise.
     */
    public static String getBuildType() {
        return metaData(META_BUILD_TYPE, "release");
    }

    /**
     * The distribution channel.
     */
    public static String getFlavor() {
        return metaData(META_FLAVOR, "official");
    }

    /**
     * Build time in milliseconds; the install or update time of the package when the manifest
     * does not state it.
     */
    public static long getBuildTime() {
        String buildTime = metaData(META_BUILD_TIME, "");
        try {
            if (!StringUtils.isEmpty(buildTime)) {
                return Long.parseLong(buildTime);
            }
        } catch (NumberFormatException e) {
            LogUtil.e("build_time {}", buildTime);
        }
        PackageInfo info = getPackageInfo(0);
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static String getOfficialUrl() {
        return metaData(META_OFFICIAL_URL, "https://app.example/");
    }

    public static String getApplicationId() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppScheme() {
        return APP_SCHEME;
    }

    /**
     * The server environment chosen on the debug page: 0 production, 1 test. It is kept in a file
     * beside the caches so that it survives the data wipe of an environment change.
     */
    public static int getEnvironment() {
        File file = new File(getBaseCachePath(), ENVIRONMENT_FILE);
        if (!file.exists()) {
            return 0;
        }
        try {
            return Integer.parseInt(FileIOUtils.readFile2String(file).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whether the package is signed with the app's own key: the SHA-1 of the signing certificate
     * must equal the manifest's app_hash_key.
     */
    @SuppressWarnings("deprecation")
    public static boolean checkAppHashKey() {
        String expected = metaData(META_APP_HASH_KEY, "");
        if (StringUtils.isEmpty(expected)) {
            return false;
        }
        PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        for (Signature signature : info.signatures) {
            if (expected.equalsIgnoreCase(sha1(signature.toByteArray()))) {
                return true;
            }
        }
        return false;
    }

    /* ---------------- device ---------------- */

    /**
     * The app's device id: a random id made once and kept in the app preferences.
     */
    public static String getDeviceId() {
        String id = SPTools.getAppSP().getString(SPAppConstant.SP_APP_KEY_UUID, "");
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPTools.getAppSP().put(SPAppConstant.SP_APP_KEY_UUID, id, true);
        }
        return id;
    }

    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation() {
        Context context = Utils.getApp();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    public static boolean hasHeadSet() {
        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    /**
     * Whether a vendor push channel is registered (its token was stored), so that the vendor
     * delivers notifications instead of the app.
     */
    public static boolean hasThirdPlatformPush() {
        return !StringUtils.isEmpty(SPTools.getAppSP().getString(SPAppConstant.SP_APP_KEY_PUSH_TOKEN, ""));
    }

    /* ---------------- folders ---------------- */

    /**
     * The app's own folder on external storage (internal files folder when there is none).
     */
    public static String getBaseCachePath() {
        Context context = Utils.getApp();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        FileUtils.createOrExistsDir(dir);
        return dir.getAbsolutePath();
    }

    public static String getFileCachePath() {
        return subDir(getBaseCachePath(), "file");
    }

    public static String getImageCachePath() {
        return subDir(getBaseCachePath(), "image");
    }

    public static String getLogFilePath() {
        return subDir(getBaseCachePath(), "log");
    }

    public static String getDownloadPath() {
        return subDir(getBaseCachePath(), "download");
    }

    /**
     * The root of the shared external storage.
     */
    @SuppressWarnings("deprecation")
    public static String getExtStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Where saved pictures go, inside the gallery's DCIM folder.
     */
    @SuppressWarnings("deprecation")
    public static String getDCIMPath() {
        return subDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), APP_SCHEME);
    }

    /* ---------------- context helpers ---------------- */

    public static void showToast(String message) {
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * Starts a service of the app; a start refused by the system (app in background) is logged.
     */
    public static void startService(Class<?> serviceClass) {
        try {
            Utils.getApp().startService(new Intent(Utils.getApp(), serviceClass));
        } catch (Exception e) {
            LogUtil.e("startService {} {}", serviceClass.getName(), e.getMessage());
        }
    }

    /**
     * @param global true for system broadcasts, false for broadcasts inside the app
     */
    public static void registerReceiver(boolean global, BroadcastReceiver receiver, IntentFilter filter) {
        if (global) {
            Utils.getApp().registerReceiver(receiver, filter);
        } else {
            LocalBroadcastManager.getInstance(Utils.getApp()).registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(boolean global, BroadcastReceiver receiver) {
        try {
            if (global) {
                Utils.getApp().unregisterReceiver(receiver);
            } else {
                LocalBroadcastManager.getInstance(Utils.getApp()).unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e("unregisterReceiver {}", e.getMessage());
        }
    }

    public static void sendBroadcast(boolean global, Intent intent) {
        if (global) {
            Utils.getApp().sendBroadcast(intent);
        } else {
            LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(intent);
        }
    }

    /**
     * Opens a Taobao item or coupon page (with the ad zone id of the commission) in the Taobao
     * app, or the browser when it is not installed.
     */
    public static void openAliBaiChuan(Activity activity, String adzoneId, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        LogUtil.d("openAliBaiChuan adzoneId:{} url:{}", adzoneId, url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("openAliBaiChuan {}", e.getMessage());
        }
    }

    /* ---------------- private ---------------- */

    private static String metaData(String key, String defaultValue) {
        String value = MetaDataUtils.getMetaDataInApp(key);
        return StringUtils.isEmpty(value) ? defaultValue : value;
    }

    private static PackageInfo getPackageInfo(int flags) {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getApplicationId(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    private static String subDir(String parent, String name) {
        File dir = new File(parent, name);
        FileUtils.createOrExistsDir(dir);
        return dir.getAbsolutePath();
    }

    private static String sha1(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) sb.append(':');
                sb.append(String.format("%02X", digest[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
