/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the anniversary part; that part fills this in. */
final class AnniversaryRoutes {
    private AnniversaryRoutes() {
    }

    static void register(StubServer server) {
    }
}
