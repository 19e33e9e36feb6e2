/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the dsj part; that part fills this in. */
final class DsjRoutes {
    private DsjRoutes() {
    }

    static void register(StubServer server) {
    }
}
