/*
 * Exposes the photo-record and together-games endpoints as RxJava Observables built on the
 * inherited HTTP executor, each URL being the server address plus a fixed path. Photo upload is a
 * chain: uploadRecordPhoto fetches an image upload token, reads its upload_token field and passes
 * it with the local path to uploadFile. uploadFile writes a resized copy into the image cache and
 * uploads that copy to Qiniu, turning the upload listener's callbacks into subscriber events. The
 * other methods are single requests that fill a parameter map and parse the reply into a model
 * class or raw JSON text.
 */
package com.peldavio.app.api;

import com.peldavio.app.model.RecordDataBean;
import com.peldavio.app.model.TogetherGameEntity;
import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadRequest;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;
import com.dorrotro.lib.utils.StringUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The photo record (list, check, upload, delete) and the together-games list.
 */
public class DsjRecordApi extends UploadTokenApi {
    /**
     * Relative paths; createUrl prefixes them with the server address.
     */
    private static String API_GET_V1_PHOTO_LIST = "/dtrends/v1/photo/list";//照片记录列表
    private static String API_GET_V1_PHOTO_CHECK_UPLOAD = "/dtrends/v1/photo/check_upload";//上传前校验
    private static String API_POST_V1_PHOTO_UPLOAD = "/dtrends/v1/photo/upload";//上传照片记录
    private static String API_POST_V1_PHOTO_DELETE = "/dtrends/v1/photo/delete";//删除照片记录
    private static String API_GET_V1_PLAY_LIST = "/dmixer/v1/play/list";//一起玩列表

    /**
     * Plain concatenation, so every path must begin with "/".
     */
    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    /**
     * A page of limit photos starting at offset, newest first.
     */
    public Observable<RecordDataBean> obtainRecordData(int limit, int offset) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("offset", offset);
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_PHOTO_LIST), params, RecordDataBean.class, false, false);
    }

    /**
     * Asks whether one more photo may be added today; a refusal comes back as an error.
     */
    public Observable<String> checkUploadPhoto() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty map, not null, is passed when there are no parameters.
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_PHOTO_CHECK_UPLOAD), params, String.class, false, false);
    }

    /**
     * Adds an uploaded image to the record. The answer is the JSON text of
     * {"id", "is_done"}, is_done telling that the photo task of the sign-in challenge is done.
     */
    public Observable<String> uploadPhoto(String url, int height, int width) {
        // width and height are the image's pixel size, sent alongside its uploaded URL.
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("height", height);
        params.put("width", width);
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_PHOTO_UPLOAD), params, String.class, false, false);
    }

    public Observable<String> deltePhoto(int id) {
        HashMap<String, Object> params = new HashMap<>();
        // The photo's id as listed in RecordDataBean.ListBean.
        params.put("id", id);
        return httpExecutor.postWithObservable(createUrl(API_POST_V1_PHOTO_DELETE), params, String.class, false, false);
    }

    public Observable<TogetherGameEntity> obtainPlay() {
        HashMap<String, Object> params = new HashMap<>();
        return httpExecutor.getWithObservable(createUrl(API_GET_V1_PLAY_LIST), params, TogetherGameEntity.class, false, false);
    }

    /**
     * Fetches an image upload token, then uploads the compressed file to Qiniu.
     */
    public Observable<ImageResult> uploadRecordPhoto(String path) {
        // If the token reply is not valid JSON or has no upload_token, usedToken stays empty, and
        // uploadFile then fails with IllegalArgumentException instead of uploading.
        return getUploadUserToken(API_GET_LOGIN_UPLOAD_TYPE_IMAGE).flatMap(result -> {
            String usedToken = "";
            try {
                usedToken = new JSONObject(result).optString("upload_token", "");
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
            return uploadFile(path, usedToken);
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
    }

    /**
     * Emits one ImageResult and completes, or ends in onError; results come on the main thread.
     */
    private Observable<ImageResult> uploadFile(String photo, String token) {
        // The work starts on the network IO executor, and results are delivered through the
        // main-thread executor.
        return Observable.create(new Observable.OnSubscribe<ImageResult>() {
            @Override
            public void call(Subscriber<? super ImageResult> subscriber) {
                // Without a path or a token the stream ends in onError before any file is written.
                if (StringUtils.isEmpty(photo) || StringUtils.isEmpty(token)) {
                    subscriber.onError(new IllegalArgumentException("no file or no upload token"));
                    return;
                }
                // The resized copy is named after the current milliseconds inside the image cache
                // directory, and this copy is what gets uploaded.
                String photoPath = AppTools.getImageCachePath() + File.separator + System.currentTimeMillis();
                ImageTools.resizeImageExByConfig(photo, photoPath);

                UploadRequest request = new QNRequest();
                request.setFile(photoPath);
                request.setThreshold(Integer.MAX_VALUE);
                ((QNRequest) request).setToken(token);
                ((QNRequest) request).setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));

                // Each listener outcome ends the stream: cancel and error become onError, and
                // success emits the parsed ImageResult and then completes.
                UploadManager.getInstance().uploadAsync(request, new SimpleUploadListener() {
                    @Override
                    public void onCancel(String id) {
                        super.onCancel(id);
                        subscriber.onError(new Exception("cancel " + id));
                    }

                    @Override
                    public void onError(String id, UploadException e) {
                        super.onError(id, e);
                        subscriber.onError(e);
                    }

                    @Override
                    public void onSuccess(String id, UploadResponse data) {
                        super.onSuccess(id, data);
                        subscriber.onNext(data.parseImageResult());
                        subscriber.onCompleted();
                    }
                }, null);
            }
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }
}
