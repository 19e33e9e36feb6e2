/*
 * Stand-in server (see StubServer): endpoints of the push part (push token upload), answered by the
 * stand-in for the app's backend.
 */
package server;

/**
 * State in {@link PushState}. The upload's {@code token} parameter is the push token, so it names
 * no session: the device (the {@code device_id} parameter, else the common {@code xea_device_id})
 * carries it, and the account is the one whose requests last came from that device.
 */
final class PushRoutes {
    private PushRoutes() {
    }

    static void register(StubServer server) {
        server.route("/dpush/v1/token/set", PushRoutes::setToken);
    }

    /** Notes the account of a request that carries both a session and the device id. */
    static void noteDevice(Request request) {
        String device = request.param("xea_device_id");
        State.Session session = request.session();
        if (device != null && !device.isEmpty() && session != null) {
            PushState.of(request.state()).deviceUsers.put(device, session.uid);
        }
    }

    /**
     * MobPush's registration id comes without {@code phone_type}; a vendor's token with it (0 when
     * the device has no vendor push, then with an empty token).
     */
    private static Object setToken(Request request) throws ApiError {
        String device = request.param("device_id");
        if (device == null || device.isEmpty()) {
            device = request.require("xea_device_id");
        }
        String channel = request.has("phone_type")
                ? String.valueOf(request.number("phone_type", 0)) : PushState.CHANNEL_MOB;
        String token = request.param("token", "").trim();
        PushState.of(request.state()).set(device, channel, token);
        StubServer.log("push token " + channel + " of device " + device + ": " + (token.isEmpty() ? "(none)" : token));
        return null;
    }
}
