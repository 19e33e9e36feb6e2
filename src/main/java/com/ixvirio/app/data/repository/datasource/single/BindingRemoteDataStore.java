/*
 * Keeps the SingleOldApi client passed to its injected constructor in a final field that is set
 * once.
 */
package com.ixvirio.app.data.repository.datasource.single;

import com.ixvirio.app.data.net.single.SingleOldApi;

import javax.inject.Inject;

/**
 * The binding data from the server.
 */
public class BindingRemoteDataStore {

    private final SingleOldApi singleOldApi;

    @Inject
    public BindingRemoteDataStore(SingleOldApi singleOldApi) {
        this.singleOldApi = singleOldApi;
    }
}
