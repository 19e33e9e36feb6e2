/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the push part; that part fills this in. */
final class PushRoutes {
    private PushRoutes() {
    }

    static void register(StubServer server) {
    }
}
