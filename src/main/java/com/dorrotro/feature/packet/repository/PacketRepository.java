/*
 * Starts the packet-open request through the remote datasource and registers the resulting
 * subscription with the base repository, which tracks it for later release.
 */
package com.dorrotro.feature.packet.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.feature.packet.repository.datasource.RemoteDatasource;
import com.dorrotro.feature.packet.repository.entity.PacketEntity;

import rx.Subscriber;

/**
 * Packet repository; subscriptions end with onDestroy.
 */
public class PacketRepository extends BaseRepository {

    private final RemoteDatasource remoteDatasource;

    public PacketRepository(RemoteDatasource remoteDatasource) {
        super(remoteDatasource);
        this.remoteDatasource = remoteDatasource;
    }

    public void openPacket(long packetId, Subscriber<PacketEntity> subscriber) {
        // Subscribing starts the request; the returned subscription goes to addSubscription so it
        // is released together with the repository's other work.
        addSubscription(remoteDatasource.openPacket(packetId).subscribe(subscriber));
    }
}
