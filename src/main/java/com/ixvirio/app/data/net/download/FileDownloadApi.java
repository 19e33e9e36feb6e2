/*
 * Adapts the inherited request builder to an RxJava stream. download wraps a FileResponse whose
 * callbacks push progress entities into the subscriber, then a final entity carrying the file, or
 * turn an HTTP error into a BaseApiException. The request is built and queued inside OnSubscribe,
 * so no network work starts until something subscribes.
 */
package com.ixvirio.app.data.net.download;

import android.content.Context;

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
 * Downloads files (sticker packs ...) with their progress.
 */
public class FileDownloadApi extends ServerBaseApi {

    @Inject
    public FileDownloadApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        super(context, httpParamsProcessor, httpErrorProcessProxy);
    }

    /**
     * Downloads url to savePath: emits the progress, then the entity with the file, and completes.
     */
    public Observable<DownloadEntity> download(final String url, final String savePath) {
        // Observable.create runs call() once per subscription, so two subscribers start two
        // separate downloads to the same path.
        return Observable.create(new Observable.OnSubscribe<DownloadEntity>() {
            @Override
            public void call(final Subscriber<? super DownloadEntity> subscriber) {
                File target = new File(savePath);
                // FileResponse takes the folder and the file name separately, so savePath is split
                // with getParent() and getName(); for a bare file name, getParent() returns null.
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
                        // The base handling runs first. The final entity then reports progress 100
                        // and uses the saved file's length for both total and bytes written: a
                        // 2048-byte file gives 2048 and 2048.
                        super.onSuccess(file);
                        DownloadEntity entity = new DownloadEntity();
                        entity.setProgress(100);
                        entity.setTotal(file.length());
                        entity.setBytesWritten(file.length());
                        entity.setFile(file);
                        subscriber.onNext(entity);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(HttpErrorInfo error) {
                        super.onError(error);
                        // The error is converted by transformHttpError, with the subscriber held
                        // behind a WeakReference, and wrapped so that subscribers receive a
                        // BaseApiException.
                        subscriber.onError(new BaseApiException(transformHttpError(url, new WeakReference<Subscriber>(subscriber), error, false)));
                    }
                };
                // A plain GET, queued with the base class configuration; the response object
                // carries all three callbacks above.
                createRequestBuilder()
                        .url(url)
                        .method("GET")
                        .response(response)
                        .build()
                        .startInQueue(createConfigure());
            }
        });
    }
}
