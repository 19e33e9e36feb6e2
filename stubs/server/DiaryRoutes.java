/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the diary part; that part fills this in. */
final class DiaryRoutes {
    private DiaryRoutes() {
    }

    static void register(StubServer server) {
    }
}
