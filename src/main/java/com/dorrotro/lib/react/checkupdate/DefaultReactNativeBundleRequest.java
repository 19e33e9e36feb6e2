/*
 * Downloads a bundle archive over HTTP as the default ReactNativeBundleRequest. downloadPackage
 * runs on the AsyncTask thread pool: it builds the target file from the response's download folder
 * and the entity's sign, streams the URL into it with realDownload, then calls the response's
 * onSuccess with the absolute path or onError with the caught exception. The response received is
 * the wrapper made in ReactNativeBundleRequest.download, which goes on to check and unzip the
 * file.
 */
package com.dorrotro.lib.react.checkupdate;

import android.content.Context;
import android.os.AsyncTask;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.data.JsBundlePackageModel;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DefaultReactNativeBundleRequest extends ReactNativeBundleRequest {

    /**
     * Holds the failure of a download task; each task resets it before starting.
     */
    private Exception exception;

    DefaultReactNativeBundleRequest(Context context) {
        super(context);
    }

    @Override
    protected void downloadPackage(JsBundlePackageModel entity, ReactNativeBundleResponse response) {
        // Just download the file from url
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            String result = null;
            exception = null;
            try {
                String filePath = response.getDownloadFilePath();
                FileUtils.createOrExistsDir(filePath);
                String sign = entity.getSign();
                // For a sign of abc the target is downloadPath/abc.zip, so an earlier download
                // with the same sign is overwritten when the output stream opens.
                String downloadFileFile = response.getDownloadFileFile(sign);
                File downloadFile = new File(downloadFileFile);
                // download
                realDownload(entity.getUrl(), downloadFile);
                result = downloadFile.getAbsolutePath();
            } catch (Exception e) {
                exception = e;
                LogUtil.e(e.getMessage());
            }

            if (null != response) {
                // onSuccess runs only when a path was produced and nothing was thrown.
                if (StringUtils.isEmpty(result) || exception != null) {
                    response.onError(exception);
                } else {
                    response.onSuccess(result);
                }
            }
        });
    }

    private void realDownload(String url, File output) throws Exception {
        LogUtil.d("realDownload url:{} output:{}", url, output.getAbsolutePath());
        InputStream is = null;
        OutputStream os = null;
        // create dir
        FileUtils.createOrExistsDir(output.getParentFile());

        try {
            URL tryUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) tryUrl.openConnection();
            is = new BufferedInputStream(httpURLConnection.getInputStream());
            os = new FileOutputStream(output);


            // Content length serves only for progress logging and is -1 when the server sends no
            // length.
            int total = httpURLConnection.getContentLength();

            byte[] buffer = new byte[4096];
            int len;
            long currentSize = 0;
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                currentSize += len;
                LogUtil.d("currentSize:{} total:{}", currentSize, total);
            }
            os.flush();
        } finally {
            if (null != os) {
                os.close();
            }
            if (null != is) {
                is.close();
            }
        }
    }
}
