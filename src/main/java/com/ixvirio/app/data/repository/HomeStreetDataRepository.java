/*
 * Implements HomeStreetRepository over an injected HomeStreetDataStoreFactory kept in a final
 * field. The class declares nothing beyond its constructor.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.home.street.HomeStreetDataStoreFactory;
import com.ixvirio.app.domain.repository.HomeStreetRepository;

import javax.inject.Inject;

/**
 * HomeStreetRepository over the street data stores.
 */
public class HomeStreetDataRepository implements HomeStreetRepository {

    private final HomeStreetDataStoreFactory dataStoreFactory;

    @Inject
    public HomeStreetDataRepository(HomeStreetDataStoreFactory dataStoreFactory) {
        this.dataStoreFactory = dataStoreFactory;
    }
}
