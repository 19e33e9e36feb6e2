/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the rn part; that part fills this in. */
final class RnRoutes {
    private RnRoutes() {
    }

    static void register(StubServer server) {
    }
}
