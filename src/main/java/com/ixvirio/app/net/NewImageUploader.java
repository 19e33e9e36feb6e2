/*
 * Runs each chat-file upload off the main thread. The four public methods differ only in the
 * token's upload type and whether the image is scaled, and all go through upload. On the
 * network-IO executor, upload checks the file, fetches a token synchronously, may write a scaled
 * copy, reads the image size and then starts an asynchronous upload. Every response callback is
 * passed back through onMain.
 */
package com.ixvirio.app.net;

import android.graphics.BitmapFactory;

import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.net.lib.http.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Uploads one chat file (photo, burn-after-reading photo, voice, short video) to the Qiniu-style
 * file server with a token of the matching upload type. The response gets onStart, then onSuccess
 * with {"key", "url", "width", "height"} (url is the key; the size is the image's, 0 for other
 * files) or onError(ErrorCode.NO_RESPONSE), always on the main thread.
 */
public class NewImageUploader {
    private final HttpResponse response;
    private final UploadTokenApi uploadTokenApi = new UploadTokenApi();

    public NewImageUploader(HttpResponse response) {
        this.response = response;
    }

    /**
     * A photo not sent as original is scaled down first.
     */
    public void uploadPhoto(String path, boolean isOriginal) {
        // The third argument is needCompress, so a photo sent as original is not scaled. A
        // burn-after-reading photo is always scaled, and voice and video never are.
        upload(path, UploadTokenApi.API_GET_LOGIN_UPLOAD_TYPE_IMAGE, !isOriginal);
    }

    public void uploadDisposablePhoto(String path) {
        upload(path, UploadTokenApi.API_GET_LOGIN_UPLOAD_TYPE_DISPOSABLE, true);
    }

    public void uploadVoice(String path) {
        upload(path, UploadTokenApi.API_GET_LOGIN_UPLOAD_TYPE_VOICE, false);
    }

    public void uploadShortVideo(String path) {
        upload(path, UploadTokenApi.API_GET_LOGIN_UPLOAD_TYPE_VIDEO, false);
    }

    private void upload(final String path, final String uploadType, final boolean needCompress) {
        onMain(response::onStart);
        AppTools.getAppExecutors().networkIO().execute(() -> {
            // A null, empty or missing path fails before any token is requested.
            if (StringUtils.isEmpty(path) || !new File(path).exists()) {
                LogUtil.e("upload file missing {}", path);
                onMain(() -> response.onError(ErrorCode.NO_RESPONSE));
                return;
            }
            String token;
            try {
                // The token call blocks, which is why it runs here on the network-IO thread. Any
                // exception from it ends the upload with onError.
                token = uploadTokenApi.syncGetUploadUserToken(uploadType);
            } catch (Exception e) {
                LogUtil.e("upload token failed {}", e.getMessage());
                onMain(() -> response.onError(ErrorCode.NO_RESPONSE));
                return;
            }
            String filePath = path;
            if (needCompress) {
                // The scaled copy goes into the image cache directory, named by the current time
                // in milliseconds. From here on, the size and the upload refer to this copy, not
                // to the original path.
                filePath = AppTools.getImageCachePath() + File.separator + System.currentTimeMillis();
                ImageTools.resizeImageExByConfig(path, filePath);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header, so the size is known without loading
            // pixels. For voice or video, decoding fails and outWidth and outHeight are -1, which
            // Math.max turns into 0. A 4000x3000 photo gives 4000 and 3000.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            final int width = Math.max(options.outWidth, 0);
            final int height = Math.max(options.outHeight, 0);

            QNRequest request = new QNRequest();
            request.setFile(filePath);
            request.setThreshold(Integer.MAX_VALUE);
            request.setToken(token);
            request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
            UploadManager.getInstance().uploadAsync(request, new SimpleUploadListener() {
                @Override
                public void onError(String id, UploadException e) {
                    super.onError(id, e);
                    LogUtil.e("upload failed {}", e.getMessage());
                    onMain(() -> response.onError(ErrorCode.NO_RESPONSE));
                }

                @Override
                public void onSuccess(String id, UploadResponse data) {
                    super.onSuccess(id, data);
                    ImageResult result = data.parseImageResult();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("key", result.getKey());
                        json.put("url", result.getKey());
                        // These are the sizes measured before the upload, captured for this
                        // callback, not values from the server.
                        json.put("width", width);
                        json.put("height", height);
                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                    }
                    // Progress is set to 100 just before success. If the response's onSuccess
                    // throws JSONException, the same call falls back to onError.
                    onMain(() -> {
                        try {
                            response.onProgress(100);
                            response.onSuccess(json);
                        } catch (JSONException e) {
                            LogUtil.e(e.getMessage());
                            response.onError(ErrorCode.NO_RESPONSE);
                        }
                    });
                }
            }, null);
        });
    }

    /**
     * Every callback to the response goes through here, so it runs on the app's main-thread
     * executor whatever thread the upload manager calls back on.
     */
    private static void onMain(Runnable runnable) {
        AppTools.getAppExecutors().mainThread().execute(runnable);
    }
}
