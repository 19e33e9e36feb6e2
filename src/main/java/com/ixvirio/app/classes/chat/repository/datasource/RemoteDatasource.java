/*
 * Passes chat requests straight to ChatApi without mapping or scheduling; ChatRepository adds the
 * threads when it subscribes.
 */
package com.ixvirio.app.classes.chat.repository.datasource;

import com.ixvirio.app.classes.chat.repository.api.ChatApi;

import rx.Observable;

/**
 * The chat data the server keeps.
 */
public class RemoteDatasource {
    private final ChatApi chatApi;

    public RemoteDatasource(ChatApi chatApi) {
        this.chatApi = chatApi;
    }

    public Observable<String> addPhotoFromChat(String data) {
        return chatApi.addPhotoFromChat(data);
    }
}
