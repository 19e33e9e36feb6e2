/*
 * Supplies the download step of the library's bundle request. Given a package model, it downloads
 * the bundle from the model's URL into the app download directory. It reports either the resulting
 * file path or the error to the ReactNativeBundleResponse.
 */
package com.ixvirio.app.reactnative.repository.datasource;

import android.content.Context;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.SimpleDownloadListener;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.react.checkupdate.ReactNativeBundleRequest;
import com.dorrotro.lib.react.checkupdate.ReactNativeBundleResponse;
import com.dorrotro.lib.react.data.JsBundlePackageModel;

import java.io.File;

public class XReactNativeBundleRequest extends ReactNativeBundleRequest {


    public XReactNativeBundleRequest(Context context) {
        super(context);
    }

    @Override
    protected void downloadPackage(JsBundlePackageModel packageModel, ReactNativeBundleResponse response) {
        LogUtil.d("downloadPackage entity:{} response:{}", packageModel, response);

        // With a null response there is nobody to report to, so no download is started.
        if (response != null) {

            DownloadRequest downloadRequest = new DownloadRequest();

            downloadRequest.setUrl(packageModel.getUrl());
            downloadRequest.setOutputPath(AppTools.getDownloadPath());
            // The file is named after the package's sign value, so packages with the same sign are
            // written to the same file name.
            downloadRequest.setOutputName(packageModel.getSign());
            DownloaderManager.getInstance().download(downloadRequest, new SimpleDownloadListener() {
                @Override
                public void onSuccess(String url, File file) {
                    LogUtil.d("react download success url:{}", url);
                    // The response receives the absolute path of the downloaded file as a string,
                    // not the File object.
                    response.onSuccess(file.getAbsolutePath());
                }

                @Override
                public void onError(String url, Exception e) {
                    LogUtil.e("react download error url :{} error:{}", url, e.getMessage());
                    response.onError(e);
                }
            });
        }


    }

}
