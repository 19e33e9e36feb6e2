/*
 * Fetches an image upload token, then hands the file at path to the upload manager and turns its
 * outcome into the response's callbacks. onStart runs on the calling thread first. The token
 * arrives through an Rx stream observed on the main thread, so upload starts there. A token
 * failure, an upload error and a cancel each end in onError with ErrorCode.NO_RESPONSE.
 */
package com.ixvirio.app.net;

import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;
import com.ixvirio.app.net.lib.http.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Uploads a picture of the user with an upload token of type "img" and answers the response's
 * onSuccess with {"key", "url" (the key, which the image server serves), "width", "height"};
 * any failure goes to onError.
 */
public class ImageUploader {
    private final HttpResponse response;

    public ImageUploader(HttpResponse response) {
        this.response = response;
    }

    public void uploadFeedbackPhoto(final String path) {
        response.onStart();
        // The second lambda takes any failure of the token request, so a failed token fetch still
        // reaches the response as an error.
        new UploadTokenApi().getUploadUserToken(UploadTokenApi.API_GET_LOGIN_UPLOAD_TYPE_IMAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> upload(path, json), throwable -> {
                    LogUtil.e("upload token failed: {}", throwable.getMessage());
                    response.onError(ErrorCode.NO_RESPONSE);
                });
    }

    private void upload(String path, String tokenJson) {
        String token;
        try {
            // The token is read from the upload_token field. JSON that cannot be parsed, or that
            // lacks the field, gives an empty token, and the upload is still sent with it.
            token = new JSONObject(tokenJson).optString("upload_token", "");
        } catch (JSONException e) {
            token = "";
        }
        QNRequest request = new QNRequest();
        request.setFile(path);
        request.setToken(token);
        request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress(Constant.SERVER_ADDRESS_KEY_QINIU));
        UploadManager.getInstance().uploadAsync(request, new SimpleUploadListener() {
            @Override
            public void onSuccess(String id, UploadResponse data) {
                super.onSuccess(id, data);
                ImageResult result = data.parseImageResult();
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("key", result.getKey());
                    // url is set to the same key as key. Width and height come from the upload
                    // manager's parsed result, not from the local file.
                    obj.put("url", result.getKey());
                    obj.put("width", result.getWidth());
                    obj.put("height", result.getHeight());
                    // onSuccess is inside the try, so a JSONException thrown by the response's own
                    // handler also becomes onError.
                    response.onSuccess(obj);
                } catch (JSONException e) {
                    LogUtil.e(e.getMessage());
                    response.onError(ErrorCode.NO_RESPONSE);
                }
            }

            @Override
            public void onError(String id, UploadException e) {
                super.onError(id, e);
                LogUtil.e("upload failed: {}", e.getMessage());
                response.onError(ErrorCode.NO_RESPONSE);
            }

            @Override
            public void onCancel(String id) {
                super.onCancel(id);
                // A cancelled upload is reported with the same error as a failed one.
                response.onError(ErrorCode.NO_RESPONSE);
            }
        }, null);
    }
}
