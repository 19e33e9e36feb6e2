/*
 * Process-wide singleton for self-served ads. requestAds and deleteAd post through the injected
 * HttpExecutor, and each report method sends a GET to every URL in the ad's report block. The
 * dependencies are volatile fields read once per call, so they can be injected after getInstance
 * and before use. A missing HttpExecutor turns requests into CODE_ERROR callbacks, while a missing
 * OkHttpClient makes reports skip without notice.
 */
package com.dorrotro.lib.ads;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.entity.AdRequestEntity;
import com.dorrotro.lib.http.HttpExecutor;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自营广告：按广告位请求广告、删除广告、向广告的上报地址上报展示/点击/下载/安装/播放。
 * <p>
 * 请求与删除经 {@link HttpExecutor}（带公共参数，应答为信封，data 为 {"list": [广告]}），
 * 上报直接 GET 广告给出的地址。网络在 {@link #setExecutor} 的线程池上执行，结果在主线程回调。
 */
public class AdManager {

    /**
     * Volatile together with the double check under the class lock ensures only one instance is
     * built and every thread sees it fully constructed.
     */
    private static volatile AdManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OkHttpClient okHttpClient;
    private volatile Executor executor;
    /**
     * Defaults to a plain Gson; replacing it changes both how request entities are flattened and
     * how ad lists are parsed.
     */
    private volatile Gson gson = new Gson();
    private volatile HttpExecutor httpExecutor;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setHttpExecutor(HttpExecutor httpExecutor) {
        this.httpExecutor = httpExecutor;
    }

    /**
     * 请求一个广告位的广告；没有广告时回调 {@link AdSDKCode#CODE_NO_AD}
     *
     * @param url 广告位接口的完整地址
     */
    public void requestAds(String url, AdRequestEntity requestEntity, AdRequestCallback callback) {
        // Parameters are flattened on the caller's thread before the network task is queued; with
        // no request entity they are empty and the site is 0.
        Map<String, Object> params = toParams(requestEntity);
        int site = requestEntity == null ? 0 : requestEntity.getSite();
        run(() -> {
            try {
                String data = execute(url, params);
                List<AdEntity> list = parseList(data);
                // An empty or missing list is reported as CODE_NO_AD with null ads, not an empty
                // list.
                if (list.isEmpty()) {
                    respond(callback, null, AdSDKCode.CODE_NO_AD, "no ad");
                    return;
                }
                // Only the path of the URL is kept, dropping host and query; the site is stamped
                // on each ad so deleteAd can send it back later.
                String api = Uri.parse(url).getPath();
                for (AdEntity adEntity : list) {
                    adEntity.setRequestApi(api);
                    adEntity.setRequestSite(site);
                }
                respond(callback, list, AdSDKCode.CODE_SUCCESS, data);
            } catch (RuntimeException e) {
                LogUtil.e("requestAds {} failed: {}", url, e.getMessage());
                respond(callback, null, AdSDKCode.CODE_ERROR, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * 删除（关闭）一条广告，之后服务端不再给该用户这条广告
     */
    public void deleteAd(String url, AdEntity adEntity, AdRequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("adid", adEntity.getAdid());
        params.put("mid", adEntity.getMid());
        // Uses the site stamped on the ad by requestAds, so deletion names the same ad position
        // the ad was fetched for.
        params.put("site", adEntity.getRequestSite());
        run(() -> {
            try {
                String data = execute(url, params);
                // Success carries no ads, only the raw response data.
                respond(callback, null, AdSDKCode.CODE_SUCCESS, data);
            } catch (RuntimeException e) {
                LogUtil.e("deleteAd {} failed: {}", url, e.getMessage());
                respond(callback, null, AdSDKCode.CODE_ERROR, String.valueOf(e.getMessage()));
            }
        });
    }

    /**
     * 展示上报，每条广告只报一次
     */
    public void reportShow(AdEntity adEntity) {
        // The flag lives on this ad object and is set before sending, so a failed or skipped
        // report is never retried for it.
        if (adEntity.isReportShow()) {
            return;
        }
        adEntity.setReportShow(true);
        report(adEntity.getReport() == null ? null : adEntity.getReport().getShow(), null);
    }

    /**
     * 点击上报，每条广告只报一次
     */
    public void reportClick(AdEntity adEntity) {
        if (adEntity.isReportClick()) {
            return;
        }
        adEntity.setReportClick(true);
        report(adEntity.getReport() == null ? null : adEntity.getReport().getClick(), null);
    }

    /**
     * @param isDownload true 开始下载，false 下载完成
     */
    public void reportDownload(AdEntity adEntity, boolean isDownload) {
        // Download, install and play reports have no once-only flag and send on every call.
        if (adEntity.getReport() != null) {
            report(isDownload ? adEntity.getReport().getDownloadStart() : adEntity.getReport().getDownloadFinish(), null);
        }
    }

    /**
     * @param isInstall true 开始安装，false 安装完成
     */
    public void reportInstall(AdEntity adEntity, boolean isInstall) {
        if (adEntity.getReport() != null) {
            report(isInstall ? adEntity.getReport().getInstallStart() : adEntity.getReport().getInstallFinish(), null);
        }
    }

    /**
     * @param duration 播放时长（秒）
     */
    public void reportPlayVideo(AdEntity adEntity, int duration) {
        if (adEntity.getReport() != null) {
            // The duration in seconds is appended to each play URL as its duration query
            // parameter.
            report(adEntity.getReport().getVideoPlay(), String.valueOf(duration));
        }
    }

    /*-------------------------------------------------------------------------*/

    private String execute(String url, Map<String, Object> params) {
        // Read into a local once, so a concurrent setHttpExecutor cannot swap it between the null
        // check and the call.
        HttpExecutor current = httpExecutor;
        if (current == null) {
            throw new IllegalStateException("AdManager has no HttpExecutor");
        }
        return current.execute("POST", url, params);
    }

    /**
     * 请求参数：AdRequestEntity 按 Gson 字段名展开
     */
    private Map<String, Object> toParams(AdRequestEntity requestEntity) {
        Map<String, Object> params = new HashMap<>();
        if (requestEntity == null) {
            return params;
        }
        // Each non-null field is sent as a string by its Gson name: a numeric field holding 3 goes
        // out as "3".
        JsonObject json = gson.toJsonTree(requestEntity).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Null fields are skipped, so they never reach the request as empty values.
            if (!entry.getValue().isJsonNull()) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return params;
    }

    private List<AdEntity> parseList(String data) {
        // Null or empty data, or an object without a list array, yields an empty list rather than
        // an error; malformed JSON throws and requestAds reports CODE_ERROR.
        JsonElement root = data == null || data.isEmpty() ? null : JsonParser.parseString(data);
        JsonArray array = null;
        if (root != null && root.isJsonObject() && root.getAsJsonObject().get("list") != null
                && root.getAsJsonObject().get("list").isJsonArray()) {
            array = root.getAsJsonObject().getAsJsonArray("list");
        }
        if (array == null) {
            return new ArrayList<>();
        }
        // The TypeToken keeps the element type, so Gson builds AdEntity objects rather than maps.
        Type type = new TypeToken<List<AdEntity>>() {
        }.getType();
        List<AdEntity> list = gson.fromJson(array, type);
        // Never returns null, so callers can rely on isEmpty.
        return list == null ? new ArrayList<>() : list;
    }

    private void report(List<String> urls, String duration) {
        OkHttpClient client = okHttpClient;
        // Without URLs or a client the report is dropped silently, while the once-only flags of
        // show and click stay set.
        if (urls == null || urls.isEmpty() || client == null) {
            return;
        }
        for (String url : urls) {
            if (url == null || url.isEmpty()) {
                continue;
            }
            // Only the play report passes a duration; all other reports use the URL unchanged.
            String reportUrl = duration == null ? url
                    : Uri.parse(url).buildUpon().appendQueryParameter("duration", duration).build().toString();
            // Each URL is its own task, so one failing URL does not stop the others.
            run(() -> {
                // The try-with-resources closes the response; its status is only logged, so a
                // non-2xx answer is treated like any other.
                try (Response response = client.newCall(new Request.Builder().url(reportUrl).get().build()).execute()) {
                    LogUtil.d("report {} -> {}", reportUrl, response.code());
                } catch (Exception e) {
                    LogUtil.e("report {} failed: {}", reportUrl, e.getMessage());
                }
            });
        }
    }

    /**
     * Read once per call; when no executor is set, every call starts a new thread named
     * ad-request.
     */
    private void run(Runnable runnable) {
        Executor current = executor;
        if (current != null) {
            current.execute(runnable);
        } else {
            new Thread(runnable, "ad-request").start();
        }
    }

    /**
     * A null callback drops the result. Otherwise code is an AdSDKCode value, and data is the raw
     * response or the error message.
     */
    private void respond(AdRequestCallback callback, List<AdEntity> list, int code, String data) {
        if (callback != null) {
            mainHandler.post(() -> callback.onResponse(list, code, data));
        }
    }
}
