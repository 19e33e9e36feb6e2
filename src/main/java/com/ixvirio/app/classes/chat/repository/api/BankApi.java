/*
 * Builds the three love-bank confession requests on the shared HTTP executor. createUrl prefixes
 * each path with the executor's server address. The two reads are GETs with no parameters, and
 * sayLove posts the message list serialized to JSON. Each call returns an Observable typed to its
 * entity.
 */
package com.ixvirio.app.classes.chat.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;
import com.ixvirio.app.classes.chat.repository.entity.ConfessTodayEntity;
import com.ixvirio.app.classes.chat.repository.entity.LovePhraseEntity;
import com.ixvirio.app.classes.chat.repository.entity.SayLoveMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The love bank's confession: its phrases, whether the couple confessed today, and the confession
 * itself, which gives the day's packet.
 */
public class BankApi extends BaseApi {
    private static final String API_GET_LOVE_PHRASE = "/bank/v3/confess/phrase";
    private static final String API_CHECK_TODAY = "/bank/v3/confess/check_today";
    private static final String API_SAY_LOVE = "/bank/v3/confess/say_love";

    @Override
    protected String createUrl(String uri) {
        // No separator is added between the address and the path, so each path constant starts
        // with a slash.
        return httpExecutor.getServerAddress() + uri;
    }

    public Observable<LovePhraseEntity> getLovePhrase() {
        return httpExecutor.getWithObservable(createUrl(API_GET_LOVE_PHRASE), null, LovePhraseEntity.class, false, true);
    }

    public Observable<ConfessTodayEntity> checkToday() {
        return httpExecutor.getWithObservable(createUrl(API_CHECK_TODAY), null, ConfessTodayEntity.class, false, true);
    }

    /**
     * messages: the reply first, then the call it answers.
     */
    public Observable<PacketEntity> sayLove(List<SayLoveMessage> messages) {
        Map<String, Object> params = new HashMap<>(1);
        // The whole list is sent as one JSON string under a single form key, which is why the map
        // is sized for one entry. An empty list is sent as "[]".
        params.put("messages", gson.toJson(messages));
        return httpExecutor.postWithObservable(createUrl(API_SAY_LOVE), params, PacketEntity.class, false, true);
    }
}
