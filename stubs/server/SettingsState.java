/*
 * Stand-in server (see StubServer): the state of the settings part (feedback threads, uploaded
 * logs, app packages, done tasks, the couples' period trackers), kept by the stand-in for the
 * app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per server state ({@link #of}).
 */
public final class SettingsState {
    private static final Map<State, SettingsState> STATES = new WeakHashMap<>();

    /** One message of a feedback thread: the user's (fromSupport false) or support's answer. */
    public static final class FeedbackItem {
        public final long id;
        public final boolean fromSupport;
        public final String type;
        public final String content;
        public final long ts;
        /** A support answer the app has fetched already. */
        public boolean delivered;

        FeedbackItem(long id, boolean fromSupport, String type, String content, long ts) {
            this.id = id;
            this.fromSupport = fromSupport;
            this.type = type;
            this.content = content;
            this.ts = ts;
        }
    }

    /** The period tracker of one couple; times in seconds. */
    public static final class Menses {
        public long lastMenstruationTs;
        public int internalDay;
        public int cycleDay;
        public long notiTs;
        public long leaveTs;
        public boolean open = true;
        /** What was told to the partner: {"from", "to", "type", "ts"} each. */
        public final List<Map<String, Object>> notices = new CopyOnWriteArrayList<>();
    }

    /** A package of the app the server hands out. */
    public static final class AppPackage {
        public final int code;
        public final byte[] bytes;

        AppPackage(int code, byte[] bytes) {
            this.code = code;
            this.bytes = bytes;
        }
    }

    /** Feedback threads by uid. */
    public final Map<Integer, List<FeedbackItem>> feedback = new ConcurrentHashMap<>();
    /** Log texts the users uploaded, by uid. */
    public final Map<Integer, List<String>> logs = new ConcurrentHashMap<>();
    /** Tasks reported done, by uid. */
    public final Map<Integer, List<Integer>> doneTasks = new ConcurrentHashMap<>();
    /** The sex each user uses the period tracker as (0 female, 1 male). */
    public final Map<Integer, Integer> mensesSex = new ConcurrentHashMap<>();
    /** Period trackers by couple. */
    public final Map<State.Couple, Menses> menses = new ConcurrentHashMap<>();
    /** App packages by version code. */
    public final Map<Integer, AppPackage> packages = new ConcurrentHashMap<>();
    public String supportName = "客服";
    public String supportAvatar = "";
    public String mensesHelp = "经期注意保暖，少吃生冷的食物。";
    public String shareTitle = "推荐一个情侣应用";
    public String shareContent = "和另一半一起记录你们的点点滴滴";
    public String shareShortContent = "情侣一起用的应用";
    public String shareImageUrl = "";
    public String shareThumbUrl = "";
    private long nextId = 1;

    private SettingsState() {
    }

    public static SettingsState of(State state) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(state, key -> new SettingsState());
        }
    }

    /**
     * Publishes a newer app: the version check then offers it, with a URL of this server that
     * serves bytes as the package.
     */
    public static void publishVersion(StubServer server, String name, int code, String content, boolean force, byte[] bytes) {
        of(server.state()).packages.put(code, new AppPackage(code, bytes));
        State.AppVersion version = new State.AppVersion();
        version.code = code;
        version.name = name;
        version.content = content;
        version.force = force;
        version.url = server.baseUrl() + "/dmixer/v1/app_ver/download?code=" + code;
        server.state().latestVersion = version;
    }

    public synchronized long nextId() {
        return nextId++;
    }

    public List<FeedbackItem> thread(int uid) {
        return feedback.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<>());
    }

    /** The thread's messages of the user, oldest first. */
    public List<String> userMessages(int uid) {
        List<String> list = new ArrayList<>();
        for (FeedbackItem item : thread(uid)) {
            if (!item.fromSupport) {
                list.add(item.content);
            }
        }
        return list;
    }
}
