/*
 * Stand-in server (see StubServer): the configuration the app fetches at start, answered by the
 * stand-in for the app's backend from its state.
 */
package server;

import java.util.LinkedHashMap;

/**
 * SDK ad tactics, agreement and version checks, and the feature switches. Tests and the start
 * command change them through {@link StubServer#state()}.
 */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StubServer server) {
        server.route("/dads/v1/sdk/tactics", StartRoutes::sdkTactics);
        server.route("/mixer/v1/agreement/upgrade_check", StartRoutes::agreementCheck);
        server.route("/mixer/v1/agreement/agree_report", StartRoutes::agreementAgree);
        server.route("/dmixer/v1/app_ver/upgrade_check", StartRoutes::versionCheck);
        server.route("/register/v3/hide_switch", request -> new LinkedHashMap<>(request.state().hideSwitch));
    }

    /** SDKAdEntity: the platforms to try in order, and until when the list holds. */
    private static Object sdkTactics(Request request) {
        State state = request.state();
        return StubServer.object(
                "next_update_ts", State.now() + state.sdkTacticsInDate,
                "home_screen_interval", state.homeScreenInterval,
                "sdk_tacits_indate", state.sdkTacticsInDate,
                "list", state.sdkTactics);
    }

    /** AgreementUpgradeEntity {is_update, code, content}: newer than the version the app (or the user) agreed to? */
    private static Object agreementCheck(Request request) throws ApiError {
        State state = request.state();
        State.User user = request.user();
        long agreed = Math.max(request.number("code", 0), user == null ? 0 : user.agreementCode);
        return StubServer.object(
                "is_update", state.agreementCode > agreed,
                "code", state.agreementCode,
                "content", state.agreementContent);
    }

    /** Records the agreed version on the logged-in user; {"code"}. */
    private static Object agreementAgree(Request request) throws ApiError {
        int code = (int) request.number("code", 0);
        if (code <= 0 || code > request.state().agreementCode) {
            throw new ApiError(ApiError.BAD_PARAMETER, "协议版本不存在");
        }
        State.User user = request.user();
        if (user != null) {
            user.agreementCode = Math.max(user.agreementCode, code);
        }
        return StubServer.object("code", code);
    }

    /**
     * VersionUpgradeEntity {is_update, code, new_ver, url, content, force}. The app's version name
     * comes in the common parameter xea_app_ver; without it any published version is newer.
     */
    private static Object versionCheck(Request request) {
        State.AppVersion latest = request.state().latestVersion;
        boolean newer = latest != null && compareVersions(latest.name, request.param("xea_app_ver", "0")) > 0;
        return StubServer.object(
                "is_update", newer,
                "code", latest == null ? 0 : latest.code,
                "new_ver", latest == null ? "" : latest.name,
                "url", latest == null ? "" : latest.url,
                "content", latest == null ? "" : latest.content,
                "force", latest != null && latest.force ? 1 : 0);
    }

    /** Compares dotted version names number by number ("1.10" > "1.9"). */
    static int compareVersions(String first, String second) {
        String[] a = first.split("\\D+");
        String[] b = second.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
