/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the server part; that part fills this in. */
final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(StubServer server) {
    }
}
