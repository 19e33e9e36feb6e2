/*
 * Uploads local files to an image server in two stages. It fetches an upload token for the given
 * upload type from API_UPLOAD_TOKEN through the inherited request helper, then posts each file as
 * a multipart form to the address registered as "qiniuURL". From the reply it takes the "key",
 * reads the image's size from the local file, and builds an ImageModel whose URL is the token's
 * domain, a slash and the key. Every failure is turned into a BaseApiException that carries an
 * HttpError with the URL and a message.
 */
package com.ixvirio.app.data.net.upload;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.domain.ImageModel;
import com.ixvirio.app.domain.ImageResult;
import com.ixvirio.app.domain.net.http.HttpError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;

/**
 * Uploads files to the image server (Qiniu style): a token is asked for the upload type, then each
 * file is posted as multipart/form-data (token, file) to the qiniuURL address, which answers
 * {"key", "hash"}; the file is then served at the token's domain + "/" + key.
 */
public class FilesBatchUploadApi extends ServerBaseApi {
    public static final String API_UPLOAD_TOKEN = "/dthird/v1/upload/get_qiniu_token";

    @Inject
    public FilesBatchUploadApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * Uploads the files in order, on the subscribing thread; for each, emits progress 0 and then
     * 100 with the uploaded image. The first failure ends the stream with a BaseApiException.
     */
    public Observable<ImageResult> upload(Collection<String> paths, String uploadType) {
        // Copied when upload() is called, so later changes to the caller's collection do not
        // change which files a subscription uploads.
        final List<String> files = new ArrayList<>(paths);
        // The work runs anew on each subscription: every subscriber fetches its own token and
        // uploads every file again.
        return Observable.create(new Observable.OnSubscribe<ImageResult>() {
            @Override
            public void call(Subscriber<? super ImageResult> subscriber) {
                try {
                    // Fetched once per subscription, before any file; if it fails, onError is sent
                    // with no onNext at all.
                    UploadToken token = getToken(uploadType);
                    for (String path : files) {
                        // Checked only between files, so a file whose upload has started finishes
                        // before the loop stops.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        // For paths [a, b] the stream is (a, 0), (a, 100, image), (b, 0), (b, 100,
                        // image), then onCompleted.
                        subscriber.onNext(new ImageResult(path, 0, null));
                        subscriber.onNext(new ImageResult(path, 100, uploadFile(token, path)));
                    }
                    subscriber.onCompleted();
                } catch (BaseApiException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the token reply arrives, using the upload type as the only
     * query parameter.
     */
    private UploadToken getToken(String uploadType) throws BaseApiException {
        Map<String, String> params = new HashMap<>();
        params.put("upload_type", uploadType);
        try {
            UploadTokenResponse response = getGsonResponseEntity(API_UPLOAD_TOKEN, params, UploadTokenResponse.class,
                    METHOD_GET, false).toBlocking().value();
            // Returns the parsed data object as it is; Gson leaves it null when the reply has no
            // data field.
            return response.data;
        } catch (RuntimeException e) {
            // The blocking call wraps failures in a RuntimeException, so an API error in the cause
            // is unwrapped and thrown unchanged.
            if (e.getCause() instanceof BaseApiException) {
                throw (BaseApiException) e.getCause();
            }
            // Any other failure is rewrapped with the token path; String.valueOf turns a missing
            // message into the text "null".
            throw failure(API_UPLOAD_TOKEN, String.valueOf(e.getMessage()));
        }
    }

    private ImageModel uploadFile(UploadToken token, String path) throws BaseApiException {
        File file = new File(path);
        // A slash is added after the address read from the network executor, so the form is posted
        // to its root path.
        String url = AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL") + "/";
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token.uploadToken)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        // Executed synchronously; try-with-resources closes the response on every path, including
        // the throws inside it.
        try (Response response = AppTools.getOkHttpClient().newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            // The body is read before the status check; a missing body becomes an empty string.
            String text = responseBody == null ? "" : responseBody.string();
            // Any code but 200 fails, other 2xx codes included, and the message carries only the
            // code, not the body.
            if (response.code() != 200) {
                throw failure(url, "HTTP " + response.code());
            }
            // Throws JSONException when the reply is not a JSON object or has no "key", which is
            // caught below.
            String key = new JSONObject(text).getString("key");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the dimensions are decoded, so no pixel memory is allocated for large images.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            LogUtil.d("uploaded {} as {}", path, key);
            // A failed decode leaves the sizes at -1, so a non-image yields 0 by 0; domain "d" and
            // key "k" give URL "d/k".
            return new ImageModel(key, token.domain + "/" + key, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        } catch (IOException | JSONException e) {
            throw failure(url, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Builds the exception without throwing it, so callers write "throw failure(...)" and the
     * compiler sees each path end.
     */
    private static BaseApiException failure(String url, String message) {
        HttpError error = new HttpError(url);
        error.setMessage(message);
        return new BaseApiException(error);
    }

    /**
     * Gson target for the token reply; only the data object is read from it.
     */
    static class UploadTokenResponse {
        UploadToken data;
    }

    /**
     * Fields are filled by Gson reflection, with JSON names mapped through SerializedName where
     * they differ.
     */
    static class UploadToken {
        @SerializedName("upload_token")
        String uploadToken;
        @SerializedName("next_updated_at")
        long nextUpdatedAt;
        String domain;
    }
}
