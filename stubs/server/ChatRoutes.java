/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the chat part; that part fills this in. */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(StubServer server) {
    }
}
