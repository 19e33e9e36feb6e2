/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

/** The endpoints of the settings part; that part fills this in. */
final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(StubServer server) {
    }
}
