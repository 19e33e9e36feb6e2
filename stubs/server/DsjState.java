/*
 * Stand-in server (see StubServer): the state of the home shell (sign-in challenge, photo record,
 * games, me page) and of the shop, kept by the stand-in for the app's backend.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per server state ({@link #of}). Days are counted in the server's time zone; tests move the
 * clock with {@link #dayOffset}.
 */
public final class DsjState {
    public static final int WAIT_OPEN = 0;
    public static final int OPENED = 1;
    public static final int DISQUALIFICATION = 2;
    public static final int INTERRUPT = 3;
    public static final int TASK_PHOTO = 1;
    public static final int TASK_COUNT_DOWN = 2;
    /** Days of the whole challenge. */
    public static final int CHALLENGE_DAYS = 365;
    /** More missed days than this can no longer be repaired. */
    public static final int MAX_BREAK_DAYS = 3;

    private static final Map<State, DsjState> STATES = new WeakHashMap<>();

    /** The sign-in challenge of one user. */
    public static final class Challenge {
        public int status = WAIT_OPEN;
        /** Epoch day the challenge was opened on. */
        public long openedDay;
        /** Epoch days fully signed in (both tasks) or repaired. */
        public final Set<Long> doneDays = new TreeSet<>();
        /** Tasks done today: tid -> epoch day. */
        public final Map<Integer, Long> tasks = new ConcurrentHashMap<>();
        public int repairCards;
        /** Repair cards granted and not drawn yet, and the id of that grant. */
        public int pendingCards;
        public int grantId;
        /** The open was not yet acknowledged by upload_invite_open. */
        public boolean openNotShown;
        /** Invites already turned into repair cards (uid of the other side). */
        public final Set<Integer> rewardedInvites = new TreeSet<>();
        /** Pass codes this user may give to friends. */
        public final List<String> giftCodes = new ArrayList<>();
    }

    /** One photo of the record. */
    public static final class Photo {
        public final int id;
        public final int uid;
        public final String url;
        public final int width;
        public final int height;
        public final long createdAt;

        Photo(int id, int uid, String url, int width, int height, long createdAt) {
            this.id = id;
            this.uid = uid;
            this.url = url;
            this.width = width;
            this.height = height;
            this.createdAt = createdAt;
        }
    }

    /** A product of the shop. Prices are in cents; counts as numbers. */
    public static final class Product {
        public final long pid;
        public final int classId;
        public final String title;
        public final int price;
        public final int tipPrice;
        public int buyCount;
        public final String source;
        public String couponPrice = "";
        public String couponLimit = "";

        Product(long pid, int classId, String title, int price, int tipPrice, int buyCount, String source) {
            this.pid = pid;
            this.classId = classId;
            this.title = title;
            this.price = price;
            this.tipPrice = tipPrice;
            this.buyCount = buyCount;
            this.source = source;
        }

        public boolean hasCoupon() {
            return !couponPrice.isEmpty();
        }
    }

    public final Map<Integer, Challenge> challenges = new ConcurrentHashMap<>();
    /** Unused pass codes -> the uid that may give them (0 for codes the operator handed out). */
    public final Map<String, Integer> passCodes = new ConcurrentHashMap<>();
    /** The ticket set the wait-open sheet offers (1 to 4); 2 has the free ticket, 3 the pass code. */
    public int skuId = 2;
    public final List<Photo> photos = new CopyOnWriteArrayList<>();
    public int photosPerDay = 9;
    /** Seconds the countdown task asks to wait. */
    public int countdownSeconds = 10;
    /** Unread customer-service replies per uid. */
    public final Map<Integer, Integer> unreadReplies = new ConcurrentHashMap<>();
    /** Values of /dmixer/v1/conf/get. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    public int configSeconds = 3600;
    /** The me page's grids and the games grid: {"module", "title", "sub_title", "jump_url", "icon"} each. */
    public final List<Map<String, Object>> myServices = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> thirdServices = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
    public final Map<Integer, String> categories = new LinkedHashMap<>();
    public final List<Product> products = new CopyOnWriteArrayList<>();
    public final List<String> rollWords = new CopyOnWriteArrayList<>();
    public final List<String> hotWords = new CopyOnWriteArrayList<>();
    /** Days added to the real date (tests move time forward). */
    public long dayOffset;
    private int nextPhotoId = 1;
    private int nextGrantId = 1;

    private DsjState() {
        config.put("ht", false);
        config.put("challenge_rule_content", "每天完成拍照和倒计时两个任务即为打卡成功；中断超过3天失去挑战资格。");
        config.put("clock_explain_content", "连续打卡365天即可领取奖励");
        config.put("repaircard_url", StubServer.webView("https://app.example/dsj/repaircard", "补签卡说明"));
        config.put("ticket_url", StubServer.webView("https://app.example/dsj/ticket", "赠送门票"));
        config.put("about_url", "ixvirio://ixvirio.setting.About");
        config.put("clock_open_agreement", StubServer.webView("https://app.example/dsj/agreement", "365天打卡挑战协议"));
        config.put("charge_agreement", StubServer.webView("https://app.example/dsj/charge", "充值协议"));

        myServices.add(service("peldavio.wallet", "我的钱包", "", ""));
        myServices.add(service("peldavio.ticket", "赠送门票", "", (String) config.get("ticket_url")));
        myServices.add(service("peldavio.feedback", "意见反馈", "", "ixvirio://ixvirio.feedback"));
        myServices.add(service("peldavio.logout", "退出登录", "", ""));

        games.add(service("dsj.memorylove", "怀念前任", "", "ixvirio://dsj.memorylove"));
        games.add(service("dsj.game.2048", "一起玩2048", "", "ixvirio://ixvirio.game?url=https%3A%2F%2Fapp.example%2Fgames%2F2048"));

        categories.put(1, "精选");
        categories.put(2, "美食");
        categories.put(3, "居家");
        addProduct(1, "单身狗专用保温杯", 5900, 3900, 1200, "天猫", "5元", "满39元可用");
        addProduct(1, "一人食小电锅", 12900, 9900, 860, "淘宝", "", "");
        addProduct(1, "解压捏捏乐玩具", 1990, 990, 5300, "淘宝", "2元", "无门槛");
        addProduct(2, "麻辣小龙虾尾 500g", 6990, 4990, 2300, "天猫", "10元", "满49元可用");
        addProduct(2, "一人份火锅底料", 2590, 1590, 4100, "淘宝", "", "");
        addProduct(3, "单人懒人沙发", 19900, 15900, 640, "天猫", "20元", "满159元可用");
        addProduct(3, "保温杯清洁刷", 990, 590, 780, "淘宝", "", "");
        rollWords.add("保温杯");
        rollWords.add("小龙虾");
        hotWords.add("一人食");
        hotWords.add("懒人沙发");
        hotWords.add("保温杯");
    }

    public static DsjState of(State state) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(state, key -> new DsjState());
        }
    }

    static Map<String, Object> service(String module, String title, String subTitle, String jumpUrl) {
        return StubServer.object("module", module, "title", title, "sub_title", subTitle, "jump_url", jumpUrl);
    }

    private void addProduct(int classId, String title, int price, int tipPrice, int buyCount, String source,
                            String couponPrice, String couponLimit) {
        Product product = new Product(10001 + products.size(), classId, title, price, tipPrice, buyCount, source);
        product.couponPrice = couponPrice;
        product.couponLimit = couponLimit;
        products.add(product);
    }

    public Challenge challenge(int uid) {
        return challenges.computeIfAbsent(uid, key -> new Challenge());
    }

    public LocalDateTime now() {
        return LocalDateTime.now(ZoneId.systemDefault()).plusDays(dayOffset);
    }

    public long today() {
        return now().toLocalDate().toEpochDay();
    }

    /** Seconds left until the end of today. */
    public long secondsLeftToday() {
        LocalDateTime now = now();
        LocalDateTime midnight = LocalDate.ofEpochDay(today() + 1).atStartOfDay();
        return java.time.Duration.between(now, midnight).getSeconds();
    }

    /**
     * The days missed from the opening day up to yesterday, counted back from yesterday until the
     * last signed-in day.
     */
    public int breakDays(Challenge challenge) {
        int missed = 0;
        for (long day = today() - 1; day >= challenge.openedDay; day--) {
            if (challenge.doneDays.contains(day)) {
                break;
            }
            missed++;
        }
        return missed;
    }

    /** Brings the status in line with the days: missed days interrupt, too many disqualify. */
    public void refresh(Challenge challenge) {
        if (challenge.status == WAIT_OPEN || challenge.status == DISQUALIFICATION) {
            return;
        }
        int missed = breakDays(challenge);
        challenge.status = missed == 0 ? OPENED : missed > MAX_BREAK_DAYS ? DISQUALIFICATION : INTERRUPT;
    }

    public boolean taskDoneToday(Challenge challenge, int tid) {
        Long day = challenge.tasks.get(tid);
        return day != null && day == today();
    }

    /** Opens the challenge from today and gives the user a pass code for a friend. */
    public void open(Challenge challenge, int uid, String giftCode) {
        challenge.status = OPENED;
        challenge.openedDay = today();
        challenge.doneDays.clear();
        challenge.tasks.clear();
        challenge.openNotShown = true;
        challenge.giftCodes.add(giftCode);
        passCodes.put(giftCode, uid);
    }

    /** Adds cards to the grant waiting to be drawn (a new grant id when none waits). */
    public synchronized void grantCards(Challenge challenge, int count) {
        if (challenge.pendingCards == 0) {
            challenge.grantId = nextGrantId++;
        }
        challenge.pendingCards += count;
    }

    public synchronized Photo addPhoto(int uid, String url, int width, int height) {
        Photo photo = new Photo(nextPhotoId++, uid, url, width, height,
                now().atZone(ZoneId.systemDefault()).toEpochSecond());
        photos.add(photo);
        return photo;
    }

    public List<Photo> photosOf(int uid) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.uid == uid) {
                list.add(0, photo);
            }
        }
        return list;
    }

    public int photosToday(int uid) {
        int count = 0;
        for (Photo photo : photos) {
            if (photo.uid == uid && java.time.Instant.ofEpochSecond(photo.createdAt).atZone(ZoneId.systemDefault())
                    .toLocalDate().toEpochDay() == today()) {
                count++;
            }
        }
        return count;
    }

    public Product product(long pid) {
        for (Product product : products) {
            if (product.pid == pid) {
                return product;
            }
        }
        return null;
    }
}
