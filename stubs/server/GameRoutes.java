/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the games part; that part fills this in. */
final class GameRoutes {
    private GameRoutes() {
    }

    static void register(StubServer server) {
    }
}
