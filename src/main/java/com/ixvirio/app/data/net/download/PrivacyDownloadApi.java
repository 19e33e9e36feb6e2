/*
 * Downloads files into a fixed folder under the app cache directory, naming each file from its url
 * through cacheFile. download first looks for a non-empty cached file. If it finds one, it emits a
 * finished entity and completes without any request. Otherwise it creates the folder and queues a
 * GET whose FileResponse emits progress, then the finished entity, and deletes the partial file on
 * error. done builds the finished entity for both paths.
 */
package com.ixvirio.app.data.net.download;

import android.content.Context;

import com.google.gson.Gson;
import com.dorrotro.lib.utils.Md5Utils;
import com.ixvirio.app.data.entity.DownloadEntity;
import com.ixvirio.app.data.exception.BaseApiException;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.ServerBaseApi;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.net.http.base.HttpErrorInfo;
import com.ixvirio.app.net.http.base.response.FileResponse;

import java.io.File;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Downloads the couple's private files (the short videos of the chat) into the app's own cache,
 * one file per url: a file fetched once is handed back at once the next time.
 */
public class PrivacyDownloadApi extends ServerBaseApi {
    /**
     * Subfolder of getCacheDir() that holds the cached files.
     */
    private static final String DIR = "privacy";

    @Inject
    public PrivacyDownloadApi(Context context, XeaHttpParamsProcessor httpParamsProcessor,
                              HttpErrorProcessProxy httpErrorProcessProxy, Gson gson) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /** Where the file of url is kept. */
    public File cacheFile(String url) {
        // The base name comes from Md5Utils.encrypt(url), so the same url leads back to the same
        // file on a later call.
        String name = Md5Utils.encrypt(url);
        int dot = url.lastIndexOf('.');
        // A short extension is kept only when the last dot comes after the last slash and sits at
        // most five characters from the end. "/v/a.mp4" gives 8-4=4 and keeps ".mp4".
        // "/v/a.backup" gives 7 and keeps nothing. "/v.d/clip" has its dot before the slash and
        // keeps nothing.
        if (dot > url.lastIndexOf('/') && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        // The result is <cache dir>/privacy/<name>. This method does not create the folder;
        // download does.
        return new File(new File(mContext.getCacheDir(), DIR), name);
    }

    /**
     * Emits the progress, then the entity carrying the file, and completes.
     */
    public Observable<DownloadEntity> download(final String url) {
        return Observable.create(new Observable.OnSubscribe<DownloadEntity>() {
            @Override
            public void call(final Subscriber<? super DownloadEntity> subscriber) {
                final File target = cacheFile(url);
                // A zero-length file counts as missing, so an empty leftover is fetched again
                // instead of being handed back.
                if (target.isFile() && target.length() > 0) {
                    subscriber.onNext(done(target));
                    subscriber.onCompleted();
                    return;
                }
                // The folder must exist before FileResponse writes into it; the result of mkdirs
                // is not checked.
                target.getParentFile().mkdirs();
                FileResponse response = new FileResponse(mContext, target.getParent(), target.getName()) {
                    @Override
                    public void downloadInProgress(float progress, long total, long bytesWritten) {
                        DownloadEntity entity = new DownloadEntity();
                        entity.setProgress(progress);
                        entity.setTotal(total);
                        entity.setBytesWritten(bytesWritten);
                        subscriber.onNext(entity);
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        // The base handling runs first; then the same finished entity as on a
                        // cache hit is emitted and the stream completes.
                        subscriber.onNext(done(file));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(HttpErrorInfo error) {
                        super.onError(error);
                        // Removing the partial file stops the length check above from treating a
                        // broken download as a cached one next time.
                        target.delete();
                        subscriber.onError(new BaseApiException(transformHttpError(url,
                                new WeakReference<Subscriber>(subscriber), error, false)));
                    }
                };
                createRequestBuilder()
                        .url(url)
                        .method("GET")
                        .response(response)
                        .build()
                        .startInQueue(createConfigure());
            }
        });
    }

    /**
     * Used for both cache hits and fresh downloads: progress 100, with the file length as both
     * total and bytes written.
     */
    private static DownloadEntity done(File file) {
        DownloadEntity entity = new DownloadEntity();
        entity.setProgress(100);
        entity.setTotal(file.length());
        entity.setBytesWritten(file.length());
        entity.setFile(file);
        return entity;
    }
}
