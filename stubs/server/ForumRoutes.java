/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the forum part; that part fills this in. */
final class ForumRoutes {
    private ForumRoutes() {
    }

    static void register(StubServer server) {
    }
}
