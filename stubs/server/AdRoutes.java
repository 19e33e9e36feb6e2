/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the ads part; that part fills this in. */
final class AdRoutes {
    private AdRoutes() {
    }

    static void register(StubServer server) {
    }
}
