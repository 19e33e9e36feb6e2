/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the million part; that part fills this in. */
final class MillionRoutes {
    private MillionRoutes() {
    }

    static void register(StubServer server) {
    }
}
