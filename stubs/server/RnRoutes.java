/*
 * Stand-in server (see StubServer): endpoints of the React Native pages (the JS bundle update),
 * answered by the stand-in for the app's backend.
 */
package server;

import java.nio.charset.StandardCharsets;

/**
 * State in {@link RnState}. The check answers the latest bundle whatever the app has (the app
 * compares the codes); the bundle is downloaded by its sign.
 */
final class RnRoutes {
    static final String BUNDLE_PATH = "/mixer/v2/app_ver/js_bundle";

    private RnRoutes() {
    }

    static void register(StubServer server) {
        server.route("/mixer/v2/app_ver/check_js_bundle", RnRoutes::checkJsBundle);
        server.route(BUNDLE_PATH, RnRoutes::jsBundle);
    }

    /** {@code {fat: {bundle_ver, bundle_ver_code, desc, sign, size, url}, smart: null, interval}}. */
    private static Object checkJsBundle(Request request) throws ApiError {
        long clientCode = request.number("bundle_ver_code", 0);
        RnState rn = RnState.of(request.state());
        RnState.Bundle latest = rn.latest();
        StubServer.log("js bundle check: app has " + request.param("bundle_ver", "") + " (" + clientCode
                + "), latest " + latest.version + " (" + latest.versionCode + ")");
        return StubServer.object(
                "fat", StubServer.object(
                        "bundle_ver", latest.version,
                        "bundle_ver_code", latest.versionCode,
                        "desc", latest.desc,
                        "sign", latest.sign,
                        "size", latest.zip.length,
                        "url", request.baseUrl() + BUNDLE_PATH + "?sign=" + latest.sign),
                "smart", null,
                "interval", rn.interval);
    }

    /** The zip of the bundle named by {@code sign}. */
    private static Object jsBundle(Request request) {
        RnState.Bundle bundle = RnState.of(request.state()).bundle(request.param("sign"));
        if (bundle == null) {
            return new StubServer.Raw(404, "text/plain", "no such bundle".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Raw(200, "application/zip", bundle.zip);
    }
}
