/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the flutter part; that part fills this in. */
final class FlutterRoutes {
    private FlutterRoutes() {
    }

    static void register(StubServer server) {
    }
}
