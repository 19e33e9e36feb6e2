package com.ixvirio.app.domain.repository;

/**
 * The single user's binding data, as the single-home screens get it.
 */
public interface BindingRepository {
}
