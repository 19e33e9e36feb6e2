/*
 * Builds the packet-open POST: the path is appended to the executor's server address, the packet
 * id is sent as packet_id, and the answer is parsed into PacketEntity.
 */
package com.dorrotro.feature.packet.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Love-bank packet requests.
 */
public class PacketApi extends BaseApi {

    private final String API_PACKET_OPEN = "/bank/v3/packet/open";

    @Override
    protected String createUrl(String uri) {
        // Plain concatenation, so the path's leading slash supplies the separator after the
        // address.
        return httpExecutor.getServerAddress() + uri;
    }

    /**
     * Opens the packet; the answer carries its result title and amount.
     */
    public Observable<PacketEntity> openPacket(long packetId) {
        // Sized for the single parameter this request sends.
        Map<String, Object> params = new HashMap<>(1);
        params.put("packet_id", packetId);
        return httpExecutor.postWithObservable(createUrl(API_PACKET_OPEN), params, PacketEntity.class, false, true);
    }
}
