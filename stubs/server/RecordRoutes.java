/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the record part; that part fills this in. */
final class RecordRoutes {
    private RecordRoutes() {
    }

    static void register(StubServer server) {
    }
}
