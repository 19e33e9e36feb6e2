/*
 * Sends form GET or POST requests through one OkHttpClient and turns the server's JSON envelope
 * into typed results. call copies the caller's parameters, lets the HttpParamsProcessor add common
 * ones, builds the request, reads the whole body and checks the status. unwrap then validates the
 * envelope, and convert shapes data for the requested class. The Observable methods run this on
 * the configured executor with retries, while execute runs it once on the calling thread. Server
 * addresses come from SharedPreferences, falling back to an asset file that is read once and
 * cached.
 */
package com.dorrotro.lib.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用 HTTP API 的执行器（OkHttp + Gson，结果为 RxJava 1 的 Observable）。
 * <p>
 * 请求：GET 的参数进查询串，POST 的参数为 application/x-www-form-urlencoded（UTF-8）；
 * 发送前经 {@link HttpParamsProcessor} 加入公共参数（如 token）。
 * <p>
 * 应答是信封 {"code": int, "msg": string, "data": any}：code == 0 时交出 data
 * （要 String 时为 data 的 JSON 文本，data 是字符串时为该字符串，没有 data 时为 ""；
 * 要 Void 时为 null；否则由 Gson 解析为所要的类）；code != 0 时抛 {@link BizException}；
 * 连不上、HTTP 状态不是 200、应答不是信封时抛 {@link HttpException}。
 * <p>
 * 服务器地址：{@link #getServerAddress(String)} 每次从 SharedPreferences 文件 {@value #SERVER_ADDRESS_PREFERENCES}
 * 读取，没有时用 assets/{@value #SERVER_ADDRESS_ASSET} 中的默认值；地址不带末尾的 "/"。
 * <p>
 * Observable 在后台线程请求（{@link #setExecutor(Executor)}，默认 Schedulers.io()），在主线程交出结果。
 */
public class HttpExecutor {

    public static final String SERVER_ADDRESS_PREFERENCES = "server_address";
    public static final String SERVER_ADDRESS_ASSET = "server_address.json";
    /**
     * Key of the main executor's default address, in both the preferences file and the asset.
     */
    public static final String KEY_DEFAULT = "default";
    /**
     * {@link #getTPMicroHttpExecutor()} 的默认地址键
     */
    public static final String KEY_TP_MICRO = "adsURL";

    /**
     * Retries after the first attempt, so at most four requests per subscription.
     */
    private static final int MAX_RETRY = 3;

    private final Context context;
    private final OkHttpClient okHttpClient;
    private final Gson gson;
    private final String defaultKey;
    /**
     * These three fields are volatile so setter calls on one thread are seen by requests on
     * background threads; each request reads a field once into a local.
     */
    private volatile HttpParamsProcessor paramsProcessor;
    private volatile Executor executor;
    private volatile Map<String, String> defaultAddresses;
    /**
     * Created lazily by getTPMicroHttpExecutor; the setters forward to it once it exists.
     */
    private HttpExecutor tpMicroHttpExecutor;

    public HttpExecutor(Context context, OkHttpClient okHttpClient, Gson gson) {
        this(context, okHttpClient, gson, KEY_DEFAULT);
    }

    private HttpExecutor(Context context, OkHttpClient okHttpClient, Gson gson, String defaultKey) {
        // Keeps the application context when there is one, so a passed Activity is not retained;
        // only asset reading uses it.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.okHttpClient = okHttpClient;
        this.gson = gson;
        this.defaultKey = defaultKey;
    }

    /**
     * 设置公共参数钩子（应用加入 token 等）；null 表示不加
     */
    public void setParamsProcessor(HttpParamsProcessor paramsProcessor) {
        this.paramsProcessor = paramsProcessor;
        // Keeps the child executor in step after it exists; before that, getTPMicroHttpExecutor
        // copies the current value when it creates the child.
        if (tpMicroHttpExecutor != null) tpMicroHttpExecutor.setParamsProcessor(paramsProcessor);
    }

    /**
     * 设置 Observable 发请求的线程池；null 为 Schedulers.io()
     */
    public void setExecutor(Executor executor) {
        this.executor = executor;
        if (tpMicroHttpExecutor != null) tpMicroHttpExecutor.setExecutor(executor);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * 默认键的地址（主执行器为 "default"）
     */
    public String getServerAddress() {
        return getServerAddress(defaultKey);
    }

    /**
     * 该键的服务器地址，没有配置时为 ""
     */
    public String getServerAddress(String key) {
        // The running Application's settings, so a change takes effect at once.
        SharedPreferences preferences = Utils.getApp().getSharedPreferences(SERVER_ADDRESS_PREFERENCES, Context.MODE_PRIVATE);
        // An empty stored value counts as unset and falls back to the asset default.
        String address = preferences.getString(key, null);
        if (address == null || address.isEmpty()) {
            address = defaultAddresses().get(key);
        }
        if (address == null) {
            // Missing from both sources, the key yields "" instead of null.
            LogUtil.w("no server address for key {}", key);
            return "";
        }
        return address;
    }

    /**
     * 广告等第三方微服务用的执行器：共用连接、设置与公共参数，默认地址键为 {@value #KEY_TP_MICRO}
     */
    public synchronized HttpExecutor getTPMicroHttpExecutor() {
        if (tpMicroHttpExecutor == null) {
            // The private constructor gives it KEY_TP_MICRO as its default key; processor and
            // executor are copied once here and later forwarded by the setters.
            tpMicroHttpExecutor = new HttpExecutor(context, okHttpClient, gson, KEY_TP_MICRO);
            tpMicroHttpExecutor.paramsProcessor = paramsProcessor;
            tpMicroHttpExecutor.executor = executor;
        }
        return tpMicroHttpExecutor;
    }

    /**
     * POST 表单请求
     *
     * @param params         参数，可为 null
     * @param clazz          data 解析成的类（String.class 得 JSON 文本，Void.class 得 null）
     * @param retryOnFailure 连不上时最多重试 3 次
     * @param ignoreCache    不用 HTTP 缓存，总是向服务器请求
     */
    public <T> Observable<T> postWithObservable(String url, Map<String, ?> params, Class<T> clazz,
                                                boolean retryOnFailure, boolean ignoreCache) {
        return observable("POST", url, params, clazz, retryOnFailure, ignoreCache);
    }

    /**
     * GET 请求，参数同 {@link #postWithObservable}
     */
    public <T> Observable<T> getWithObservable(String url, Map<String, ?> params, Class<T> clazz,
                                               boolean retryOnFailure, boolean ignoreCache) {
        return observable("GET", url, params, clazz, retryOnFailure, ignoreCache);
    }

    /**
     * 在当前线程同步请求，返回 data 的文本（同 String.class）
     *
     * @param method "GET" 或 "POST"
     * @throws BizException  code != 0
     * @throws HttpException 传输失败
     */
    public String execute(String method, String url, Map<String, ?> params) {
        // Runs on the calling thread with no retry and with HTTP caching allowed, and exceptions
        // propagate directly.
        return convert(call(method, url, params, false), String.class);
    }

    /**
     * 给一个 JSON 对象加入公共参数（供 H5/Flutter/RN 页面自行请求时使用），返回新对象
     */
    public JSONObject processJson(JSONObject json) {
        // The input is copied, not changed; opt keeps JSON null values as JSONObject.NULL, so the
        // processor sees every key.
        Map<String, Object> params = new LinkedHashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.opt(key));
            }
        }
        HttpParamsProcessor processor = paramsProcessor;
        if (processor != null) {
            // The same hook as for HTTP requests, so pages get the same common parameters.
            processor.process(params);
        }
        JSONObject result = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // org.json drops a key whose value is null and rejects non-finite numbers; that
                // JSONException surfaces as IllegalArgumentException.
                result.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result;
    }

    private <T> Observable<T> observable(String method, String url, Map<String, ?> params, Class<T> clazz,
                                         boolean retryOnFailure, boolean ignoreCache) {
        // The executor is read when the Observable is built, so a later setExecutor affects only
        // new Observables.
        Executor current = executor;
        Scheduler scheduler = current == null ? Schedulers.io() : Schedulers.from(current);
        // fromCallable defers the request until subscription, and each retry resubscribes,
        // rerunning the processor on a fresh request. The predicate's count starts at 1, so count
        // <= MAX_RETRY allows three retries. Only an HttpException with CODE_NO_RESPONSE is
        // retried; BizException, non-200 status and bad envelopes fail at once. Results arrive on
        // the Android main thread.
        return Observable.fromCallable(() -> convert(call(method, url, params, ignoreCache), clazz))
                .retry((count, error) -> retryOnFailure && count <= MAX_RETRY
                        && error instanceof HttpException
                        && ((HttpException) error).code() == HttpException.CODE_NO_RESPONSE)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发请求并拆信封，返回 data（可为 null）
     */
    private JsonElement call(String method, String url, Map<String, ?> params, boolean ignoreCache) {
        // A fresh ordered copy lets the processor add or overwrite keys without touching the
        // caller's map, and parameters go out in insertion order.
        Map<String, Object> all = new LinkedHashMap<>();
        if (params != null) all.putAll(params);
        HttpParamsProcessor processor = paramsProcessor;
        if (processor != null) processor.process(all);

        Request request = buildRequest(method, url, all, ignoreCache);
        String body;
        Response response;
        try {
            // The body is read fully and closed inside the try, so a failure while reading also
            // becomes an HttpException with no status.
            response = okHttpClient.newCall(request).execute();
            try (ResponseBody responseBody = response.body()) {
                body = responseBody == null ? "" : responseBody.string();
            }
        } catch (IOException e) {
            LogUtil.e("{} {} failed: {}", method, url, e.getMessage());
            throw new HttpException(String.valueOf(e.getMessage()), url, e);
        }
        LogUtil.d("{} {} -> {} {}", method, url, response.code(), body);
        // Only exactly 200 passes; any other status, such as 201 or 204, throws with the already
        // closed response attached.
        if (response.code() != 200) {
            throw new HttpException(response.code(), "HTTP " + response.code() + " " + response.message(), url, response);
        }
        return unwrap(body, url);
    }

    private Request buildRequest(String method, String url, Map<String, Object> params, boolean ignoreCache) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything but an absolute http or https URL; this throws
        // before the network try, with code CODE_NO_RESPONSE.
        if (httpUrl == null) {
            throw new HttpException(HttpException.CODE_NO_RESPONSE, "bad url: " + url, url);
        }
        Request.Builder builder = new Request.Builder();
        if (ignoreCache) {
            // FORCE_NETWORK skips OkHttp's cache for this request.
            builder.cacheControl(CacheControl.FORCE_NETWORK);
        }
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are skipped and others are sent via String.valueOf, so 3 becomes
                // "3"; they are added after any query already in the URL.
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        // Any method other than GET gets a UTF-8 form body, even an empty one, and its name is
        // uppercased, so "post" becomes "POST".
        FormBody.Builder form = new FormBody.Builder(StandardCharsets.UTF_8);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.url(httpUrl).method(method.toUpperCase(), form.build()).build();
    }

    private static JsonElement unwrap(String body, String url) {
        JsonObject envelope;
        int code;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("code")) {
                // This HttpException is not among the caught types, so it passes through
                // unchanged; code 200 marks that the HTTP exchange itself succeeded.
                throw new HttpException(200, "not an envelope", url);
            }
            envelope = root.getAsJsonObject();
            // code may be a number or a numeric string, so "7" gives 7; a non-numeric or
            // structured value throws one of the caught exceptions.
            code = envelope.get("code").getAsInt();
        } catch (JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            throw new HttpException(200, "not an envelope: " + e.getMessage(), url);
        }
        if (code != 0) {
            JsonElement msg = envelope.get("msg");
            // msg becomes "" when missing or null, its string value when primitive, and JSON text
            // otherwise, such as an object holding display, title and content.
            String message = msg == null || msg.isJsonNull() ? "" : msg.isJsonPrimitive() ? msg.getAsString() : msg.toString();
            throw new BizException(code, message);
        }
        // A missing data field returns Java null, while "data": null returns JsonNull; convert
        // treats both alike.
        return envelope.get("data");
    }

    @SuppressWarnings("unchecked")
    private <T> T convert(JsonElement data, Class<T> clazz) {
        // Void ignores data entirely, even when it is present.
        if (clazz == Void.class) {
            return null;
        }
        if (clazz == String.class) {
            // For String, absent data gives "", a JSON string gives its unquoted value, and
            // anything else its JSON text, so 42 gives "42".
            if (data == null || data.isJsonNull()) return (T) "";
            if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) return (T) data.getAsString();
            return (T) data.toString();
        }
        // For other classes, absent data yields null instead of an error.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            return gson.fromJson(data, clazz);
        } catch (JsonParseException e) {
            // Gson failures become an HttpException with code 200 and no URL, because only the
            // data element is known here.
            throw new HttpException(200, "bad data: " + e.getMessage(), null);
        }
    }

    private Map<String, String> defaultAddresses() {
        // Read once into a local; concurrent first calls may both parse the asset, with the later
        // write winning.
        Map<String, String> addresses = defaultAddresses;
        if (addresses == null) {
            addresses = new HashMap<>();
            try (InputStream in = context.getAssets().open(SERVER_ADDRESS_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                JsonObject object = JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    // Each value must be a JSON primitive; an object or array throws here and is
                    // caught below.
                    addresses.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (IOException | RuntimeException e) {
                LogUtil.e("cannot read {}: {}", SERVER_ADDRESS_ASSET, e.getMessage());
            }
            // Read-only because the map is shared across threads once it is stored.
            addresses = Collections.unmodifiableMap(addresses);
            defaultAddresses = addresses;
        }
        return addresses;
    }
}
