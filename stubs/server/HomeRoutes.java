/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the home part; that part fills this in. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer server) {
    }
}
