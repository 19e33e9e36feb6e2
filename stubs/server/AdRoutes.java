/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads part: self-served ads of each slot (AdManager posts the device profile and the site,
 * gets {"list": [AdEntity]}), deleting an ad for the user, the ad settings, the SDK tactics of the
 * feed and reward-video slots, and the report URLs each ad carries. State: {@link AdState}.
 */
final class AdRoutes {
    /** The API paths that hand out self-served ads. */
    static final String[] SLOTS = {
            "/ads/v2/home/screen", "/ads/v1/home/love_track", "/ads/v1/forum/recommend", "/ads/v1/forum/new",
            "/ads/v1/forum/follow", "/ads/v1/forum/reply", "/ads/v1/forum/banner", "/ads/v1/single/home_list",
            "/ads/v1/college/screen", "/ads/v1/college/feed", "/ads/v1/bank/banner", "/ads/v1/bank/video_list",
            "/ads/v1/bank/lottery"};
    static final String[] REPORT_EVENTS = {"show", "click", "download_start", "download_finish", "install_start",
            "install_finish", "video_play"};

    private AdRoutes() {
    }

    static void register(StubServer server) {
        for (String slot : SLOTS) {
            server.route(slot, AdRoutes::slotAds);
        }
        for (String event : REPORT_EVENTS) {
            server.route("/ads/v1/report/" + event, request -> report(request, event));
        }
        server.route("/ads/v1/delete/do", AdRoutes::delete);
        server.route("/ads/v1/conf/get", request -> request.state().ads.config);
        server.route("/ads/v1/sdk/feed_tactics", AdRoutes::feedTactics);
        server.route("/ads/v1/sdk/tactics_video", AdRoutes::videoTactics);
        server.route("/ads/v1/bank/video_tactics", AdRoutes::videoTactics);
        server.route("/ads/v1/adfree/show_adfree", request -> {
            String desc = request.state().ads.adFreeDesc;
            return desc.isEmpty() ? null : StubServer.object("desc", desc);
        });
    }

    /**
     * The ads of the requested slot for the site, less those the user deleted; order_val > 0
     * asks for the one ad with that id.
     */
    private static Object slotAds(Request request) throws ApiError {
        AdState ads = request.state().ads;
        long site = request.number("site", 0);
        long orderVal = request.number("order_val", 0);
        Set<String> deleted = deletedBy(request);
        List<Object> list = new ArrayList<>();
        for (AdState.Ad ad : ads.ads) {
            if (!ad.slot.equals(request.path()) || ad.site != 0 && ad.site != site
                    || deleted.contains(ad.adid) || orderVal > 0 && !ad.adid.equals(String.valueOf(orderVal))) {
                continue;
            }
            list.add(toJson(ad, request.baseUrl()));
        }
        return StubServer.object("list", list);
    }

    /** AdEntity as the app reads it; the report URLs point back at this server. */
    private static Map<String, Object> toJson(AdState.Ad ad, String baseUrl) {
        Map<String, Object> report = StubServer.object();
        for (String event : REPORT_EVENTS) {
            List<String> urls = new ArrayList<>();
            urls.add(baseUrl + "/ads/v1/report/" + event + "?adid=" + ad.adid);
            report.put(event, urls);
        }
        return StubServer.object(
                "adid", ad.adid,
                "mid", ad.mid,
                "appid", ad.appid,
                "material", StubServer.object("title", ad.title, "desc", ad.desc, "image_list", ad.images),
                "effect", StubServer.object("action", ad.action, "landing_url", ad.landingUrl, "deeplink", ad.deeplink,
                        "duration", ad.duration, "show_type", ad.showType),
                "provider", StubServer.object("name", ad.providerName,
                        "icon", StubServer.object("url", ad.providerIcon, "width", 0, "height", 0)),
                "report", report);
    }

    /** Deletes (closes) an ad for the logged-in user: it is no longer handed to them. */
    private static Object delete(Request request) throws ApiError {
        String adid = request.require("adid");
        State.User user = request.requireUser();
        request.state().ads.deleted.computeIfAbsent(user.uid, uid -> ConcurrentHashMap.newKeySet()).add(adid);
        return StubServer.object("adid", adid);
    }

    private static Set<String> deletedBy(Request request) {
        State.User user = request.user();
        Set<String> deleted = user == null ? null : request.state().ads.deleted.get(user.uid);
        return deleted == null ? Collections.<String>emptySet() : deleted;
    }

    /** Records a report the app sent to an ad's report URL. */
    private static Object report(Request request, String event) throws ApiError {
        String adid = request.require("adid");
        State.User user = request.user();
        request.state().ads.reports.add(new AdState.Report(event, adid, user == null ? 0 : user.uid, request.param("duration")));
        return null;
    }

    /** FeedSdkAdEntity: the SDK platforms of a feed site (love_track, forum_new, taobao_live ...). */
    private static Object feedTactics(Request request) throws ApiError {
        String site = request.require("site");
        List<Map<String, Object>> list = request.state().ads.feedTactics.get(site);
        return StubServer.object(
                "next_update_ts", State.now() + request.state().sdkTacticsInDate,
                "list", list == null ? new ArrayList<>() : list);
    }

    /** {"list": [RewardAdTacticsEntity]}: the reward-video platforms to try, in order, for the site. */
    private static Object videoTactics(Request request) throws ApiError {
        List<Map<String, Object>> list = request.state().ads.videoTactics.get((int) request.number("site", 0));
        return StubServer.object("list", list == null ? new ArrayList<>() : list);
    }
}
