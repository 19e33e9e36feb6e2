/*
 * Stand-in server (see StubServer): the ads the stand-in for the app's backend holds, and what
 * the app reported about them.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The self-served ads of each slot (an ad API path), the ads each user deleted, the SDK tactics of
 * the feed and reward-video slots, the ad settings and the reports received. Tests and the start
 * command change them through {@code StubServer.state().ads}.
 */
public final class AdState {

    /** One self-served ad; {@link #slot} is the API path that hands it out. */
    public static final class Ad {
        public final String adid;
        public final String slot;
        /** 0: any site of the slot */
        public int site;
        public String mid;
        public String appid = "";
        public String title = "";
        public String desc = "";
        /** {"url", "width", "height"} each */
        public final List<Map<String, Object>> images = new ArrayList<>();
        /** 1 in-app web page, 2 browser, 3 download, 4 web page; other values go through the router */
        public int action = 1;
        public String landingUrl = "";
        public String deeplink = "";
        /** seconds on screen (splash) */
        public int duration = 3;
        public int showType = 1;
        public String providerName = "";
        public String providerIcon = "";

        Ad(String adid, String slot) {
            this.adid = adid;
            this.slot = slot;
            this.mid = "m" + adid;
        }

        public Ad image(String url, int width, int height) {
            images.add(StubServer.object("url", url, "width", width, "height", height));
            return this;
        }
    }

    /** One report the app sent to an ad's report URL. */
    public static final class Report {
        public final String event;
        public final String adid;
        public final int uid;
        public final String duration;

        Report(String event, String adid, int uid, String duration) {
            this.event = event;
            this.adid = adid;
            this.uid = uid;
            this.duration = duration;
        }
    }

    public final List<Ad> ads = new CopyOnWriteArrayList<>();
    /** adids each user deleted (uid 0: logged out) */
    public final Map<Integer, Set<String>> deleted = new ConcurrentHashMap<>();
    /** {"platform", "unitid", "appid", "adid", "position", "show", "cache_ts"} each, by feed site name */
    public final Map<String, List<Map<String, Object>>> feedTactics = new ConcurrentHashMap<>();
    /** reward video platforms in order ({"platform", "appid", "unitid"} each), by ad position */
    public final Map<Integer, List<Map<String, Object>>> videoTactics = new ConcurrentHashMap<>();
    /** the ad settings of /ads/v1/conf/get (AdConfigManager.Config) */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** the offer behind "my" page's ad-free entry; empty: none */
    public String adFreeDesc = "";
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    private int nextAdid = 1001;

    /** Adds an ad to the slot (an ad API path such as /ads/v2/home/screen). */
    public synchronized Ad addAd(String slot) {
        Ad ad = new Ad(String.valueOf(nextAdid++), slot);
        ads.add(ad);
        return ad;
    }

    /** The reports of one event ("show", "click", ...) for the ad. */
    public List<Report> reports(String event, String adid) {
        List<Report> list = new ArrayList<>();
        for (Report report : reports) {
            if (report.event.equals(event) && report.adid.equals(adid)) {
                list.add(report);
            }
        }
        return list;
    }
}
