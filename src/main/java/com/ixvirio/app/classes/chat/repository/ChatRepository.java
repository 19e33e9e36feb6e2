package com.ixvirio.app.classes.chat.repository;

import com.ixvirio.app.classes.chat.repository.datasource.RemoteDatasource;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The chat's data for its screens: calls run on the io threads and answer on the main thread.
 */
public class ChatRepository {
    private final RemoteDatasource remoteDatasource;

    public ChatRepository(RemoteDatasource remoteDatasource) {
        this.remoteDatasource = remoteDatasource;
    }

    public Subscription addPhotoFromChat(String data, Subscriber<String> subscriber) {
        return remoteDatasource.addPhotoFromChat(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
