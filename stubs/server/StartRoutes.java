/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the server part; that part fills this in. */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StubServer server) {
    }
}
