/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the store part; that part fills this in. */
final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register(StubServer server) {
    }
}
