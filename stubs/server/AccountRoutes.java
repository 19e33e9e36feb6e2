/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the account part; that part fills this in. */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer server) {
    }
}
