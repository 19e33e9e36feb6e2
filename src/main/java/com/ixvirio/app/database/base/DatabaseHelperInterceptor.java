package com.ixvirio.app.database.base;

/**
 * Hook a database owner may hand to the open helper with its {@link DataBaseConfig}; the helper
 * keeps it alongside the database it opens.
 */
public interface DatabaseHelperInterceptor {
}
