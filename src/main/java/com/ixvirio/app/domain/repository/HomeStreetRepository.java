package com.ixvirio.app.domain.repository;

/**
 * The single home's street (its services and tasks), as the single-home screens get it.
 */
public interface HomeStreetRepository {
}
