package com.ixvirio.app.data.repository.datasource.single;

import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * The binding data kept on the device.
 */
public class BindingLocalDataStore {

    private final Gson gson;

    @Inject
    public BindingLocalDataStore(Gson gson) {
        this.gson = gson;
    }
}
