/*
 * Holds a remote and a local binding store, both given by Dagger through the constructor; the
 * class declares no methods of its own.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.single.BindingLocalDataStore;
import com.ixvirio.app.data.repository.datasource.single.BindingRemoteDataStore;
import com.ixvirio.app.domain.repository.BindingRepository;

import javax.inject.Inject;

/**
 * BindingRepository over the server and the device stores.
 */
public class BindingDataRepository implements BindingRepository {

    /**
     * Both stores are final and set only in the constructor, so they are never reassigned.
     */
    private final BindingRemoteDataStore remoteDataStore;
    private final BindingLocalDataStore localDataStore;

    @Inject
    public BindingDataRepository(BindingRemoteDataStore remoteDataStore, BindingLocalDataStore localDataStore) {
        this.remoteDataStore = remoteDataStore;
        this.localDataStore = localDataStore;
    }
}
