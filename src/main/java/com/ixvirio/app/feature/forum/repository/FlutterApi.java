/*
 * Lets Flutter pages upload a garden photo by passing the file path to an AccountApi that each
 * FlutterApi creates and keeps.
 */
package com.ixvirio.app.feature.forum.repository;

import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.uploader.ImageResult;

import rx.Observable;

/**
 * Flutter 页面用到的接口：花园图片上传（与 AccountApi 的花园上传同一流程）
 */
public class FlutterApi {

    private final AccountApi accountApi = new AccountApi();

    public Observable<ImageResult> uploadGardenPhoto(String path) {
        return accountApi.uploadGardenPhoto(path);
    }
}
