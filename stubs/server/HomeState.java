/*
 * Stand-in server (see StubServer): the state of the couple home (tracks and their replies, reply
 * notices, sleep mode, the college lessons) and of the coins (balances, bills, pay orders), kept
 * by the stand-in for the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per server state ({@link #of}). A track is seen by its author and the author's lover at the
 * time it was made; the tracks come from what the couple does (other parts add them through
 * {@link #addTrack}).
 */
public final class HomeState {

    private static final Map<State, HomeState> STATES = new WeakHashMap<>();

    /** One track of the couple's love track / home feed. */
    public static final class Track {
        public final long id;
        public final int uid;
        public final int loverUid;
        public final long createdTs;
        public int trackType = 1;
        /** 0 album, 1 diary, 2 anniversary, 3 notice, 4 feedback, 5 image text, 6 college ... */
        public int dataType;
        public String source = "";
        public String action = "";
        public String content = "";
        public String jumpProtocol = "";
        /** {url, width, height} each. */
        public final List<Map<String, Object>> images = new CopyOnWriteArrayList<>();
        /** Further type-specific data of the home feed (lesson_id, remain_day ...). */
        public final Map<String, Object> extra = new LinkedHashMap<>();
        public boolean allowReply = true;
        public boolean contentDeleted;
        /** The author deleted it: the lover still sees that it was deleted. */
        public boolean authorDeleted;
        /** Users who deleted it for themselves (it is gone for them). */
        public final Set<Integer> hiddenFor = new HashSet<>();
        public final Set<Integer> readBy = new HashSet<>();
        public final List<Reply> replies = new CopyOnWriteArrayList<>();

        Track(long id, int uid, int loverUid, long createdTs) {
            this.id = id;
            this.uid = uid;
            this.loverUid = loverUid;
            this.createdTs = createdTs;
        }

        public boolean visibleTo(int viewer) {
            return (viewer == uid || (viewer == loverUid && loverUid != 0)) && !hiddenFor.contains(viewer)
                    && !(authorDeleted && viewer == uid);
        }
    }

    /** One reply on a track; its notice goes to the other one of the couple. */
    public static final class Reply {
        public final long id;
        public final long trackId;
        public final int uid;
        public final String content;
        public final long createdTs;
        public final boolean replyToLover;
        public boolean deleted;
        /** The notice of this reply was seen / removed by these users. */
        public final Set<Integer> noticeSeenBy = new HashSet<>();
        public final Set<Integer> noticeRemovedBy = new HashSet<>();

        Reply(long id, long trackId, int uid, String content, long createdTs, boolean replyToLover) {
            this.id = id;
            this.trackId = trackId;
            this.uid = uid;
            this.content = content;
            this.createdTs = createdTs;
            this.replyToLover = replyToLover;
        }
    }

    /** One coin package on sale. */
    public static final class CoinPackage {
        public final String product;
        public final String price;
        public final int count;
        public final String desc;

        CoinPackage(String product, String price, int count, String desc) {
            this.product = product;
            this.price = price;
            this.count = count;
            this.desc = desc;
        }
    }

    /** One entry of a user's coin bill. */
    public static final class Bill {
        public final long id;
        public final String title;
        public final String source;
        public final int delta;
        public final long ts;

        Bill(long id, String title, String source, int delta, long ts) {
            this.id = id;
            this.title = title;
            this.source = source;
            this.delta = delta;
            this.ts = ts;
        }
    }

    /** A pay order; paid only once the payment channel confirms it. */
    public static final class Order {
        public final String orderId;
        public final String chargeId;
        public final long taskId;
        public final int uid;
        public final String module;
        public final String product;
        public final int count;
        public final String channel;
        public boolean paid;

        Order(String orderId, String chargeId, long taskId, int uid, String module, String product, int count, String channel) {
            this.orderId = orderId;
            this.chargeId = chargeId;
            this.taskId = taskId;
            this.uid = uid;
            this.module = module;
            this.product = product;
            this.count = count;
            this.channel = channel;
        }
    }

    /** One lesson of the couple college. */
    public static final class Lesson {
        public final long id;
        public final String title;
        public final String url;
        /** 2: for VIP members only. */
        public final int status;
        public final Set<Integer> learnedBy = new HashSet<>();

        Lesson(long id, String title, String url, int status) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.status = status;
        }
    }

    public final List<Track> tracks = new CopyOnWriteArrayList<>();
    /** Coin packages for the user (target 1) and to give the lover (target 2). */
    public final List<CoinPackage> coinPackages = new CopyOnWriteArrayList<>();
    public final Map<Integer, Integer> coins = new ConcurrentHashMap<>();
    public final Map<Integer, List<Bill>> bills = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** What a consume costs, by bill_type, and its bill title. */
    public final Map<Integer, Integer> consumeCosts = new ConcurrentHashMap<>();
    public final Map<Integer, String> consumeTitles = new ConcurrentHashMap<>();
    /** When a user fell asleep (epoch seconds); absent while awake. */
    public final Map<Integer, Long> sleepingSince = new ConcurrentHashMap<>();
    public final Map<Long, Lesson> lessons = new ConcurrentHashMap<>();

    private long nextTrackId = 1001;
    private long nextReplyId = 5001;
    private long nextBillId = 1;
    private long nextOrderId = 1;

    private HomeState() {
        coinPackages.add(new CoinPackage("coin_60", "6", 60, ""));
        coinPackages.add(new CoinPackage("coin_300", "30", 300, "赠送30单身币"));
        coinPackages.add(new CoinPackage("coin_980", "98", 980, "赠送120单身币"));
        consumeCosts.put(1, 10);
        consumeTitles.put(1, "解锁课程");
        consumeCosts.put(2, 10);
        consumeTitles.put(2, "为另一半解锁");
        consumeCosts.put(3, 5);
        consumeTitles.put(3, "聊天道具");
        consumeCosts.put(4, 5);
        consumeTitles.put(4, "好友道具");
        addLesson(1, "第一课：好好说话", "https://app.example/college/1.mp3", 0);
        addLesson(2, "第二课：学会倾听", "https://app.example/college/2.mp3", 0);
        addLesson(3, "第三课：一起成长", "https://app.example/college/3.mp3", 2);
    }

    public static synchronized HomeState of(State state) {
        return STATES.computeIfAbsent(state, key -> new HomeState());
    }

    private void addLesson(long id, String title, String url, int status) {
        lessons.put(id, new Lesson(id, title, url, status));
    }

    /** A new track of uid, seen by uid's current lover as well. */
    public synchronized Track addTrack(State state, int uid, int dataType, String source, String action, String content) {
        State.Couple couple = state.couples.get(uid);
        Track track = new Track(nextTrackId++, uid, couple == null ? 0 : couple.other(uid), State.now());
        track.dataType = dataType;
        track.source = source;
        track.action = action;
        track.content = content;
        tracks.add(0, track);
        return track;
    }

    public Track track(long id) {
        for (Track track : tracks) {
            if (track.id == id) {
                return track;
            }
        }
        return null;
    }

    synchronized Reply addReply(Track track, int uid, String content, boolean replyToLover) {
        Reply reply = new Reply(nextReplyId++, track.id, uid, content, State.now(), replyToLover);
        track.replies.add(reply);
        return reply;
    }

    public int coins(int uid) {
        return coins.getOrDefault(uid, 0);
    }

    /** Adds delta coins to uid's balance and a bill entry. */
    public synchronized void addCoins(int uid, int delta, String title, String source) {
        coins.put(uid, coins(uid) + delta);
        bills.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<>())
                .add(0, new Bill(nextBillId++, title, source, delta, State.now()));
    }

    public List<Bill> bills(int uid) {
        return bills.getOrDefault(uid, new ArrayList<>());
    }

    synchronized Order addOrder(int uid, String module, String product, int count, String channel) {
        long number = nextOrderId++;
        Order order = new Order("order_" + number, "ch_" + number, number, uid, module, product, count, channel);
        orders.put(order.orderId, order);
        return order;
    }

    public CoinPackage coinPackage(String product) {
        for (CoinPackage coinPackage : coinPackages) {
            if (coinPackage.product.equals(product)) {
                return coinPackage;
            }
        }
        return null;
    }
}
