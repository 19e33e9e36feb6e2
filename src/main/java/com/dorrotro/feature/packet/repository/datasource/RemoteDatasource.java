/*
 * Holds the packet API and forwards openPacket to it unchanged, giving the repository an
 * Observable that it subscribes to itself.
 */
package com.dorrotro.feature.packet.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.dorrotro.feature.packet.repository.api.PacketApi;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;

import rx.Observable;

/**
 * Pass-through to PacketApi.
 */
public class RemoteDatasource extends BaseRemoteDatasource {

    private final PacketApi packetApi;

    public RemoteDatasource(PacketApi packetApi) {
        super(packetApi);
        this.packetApi = packetApi;
    }

    public Observable<PacketEntity> openPacket(long packetId) {
        // Adds no threading or mapping; the Observable is returned as the API built it.
        return packetApi.openPacket(packetId);
    }
}
