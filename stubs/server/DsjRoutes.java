/*
 * Stand-in server (see StubServer): endpoints of the home shell (sign-in challenge, photo record,
 * games, me page, configuration) and of the shop, answered by the stand-in for the app's backend.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * State in {@link DsjState}. A challenge is opened with the free ticket or a friend's pass code,
 * signed in each day by its photo and countdown tasks; missed days are repaired with repair cards,
 * which invites give to both sides.
 */
final class DsjRoutes {
    static final int ALREADY_OPENED = 750101;
    static final int TICKET_UNAVAILABLE = 750102;
    static final int PASS_CODE_INVALID = 750104;
    static final int NOT_OPENED = 750106;
    static final int NEED_REPAIR = 750107;
    static final int NEED_PHOTO = 750108;
    static final int CARD_DRAWN = 750109;
    static final int REPAIR_CARDS_SHORT = 750110;
    static final int NO_REPAIR_NEEDED = 750111;
    static final int PHOTO_LIMIT = 750120;
    static final int PHOTO_MISSING = 750121;
    static final int PRODUCT_MISSING = 750130;
    static final String PLACEHOLDER_IMAGE = "/dsj/static/placeholder.png";
    /** A 1x1 grey PNG, the picture of every icon and product. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private DsjRoutes() {
    }

    static void register(StubServer server) {
        server.route("/dtrends/v1/sign/get_index_info", DsjRoutes::indexInfo);
        server.route("/dtrends/v1/sign/get_basic_info", DsjRoutes::basicInfo);
        server.route("/dtrends/v1/sign/open", DsjRoutes::open);
        server.route("/dtrends/v1/sign/ticket_exchange", DsjRoutes::ticketExchange);
        server.route("/dtrends/v1/sign/upload_invite_open", DsjRoutes::openShown);
        server.route("/dtrends/v1/sign/reset", DsjRoutes::reset);
        server.route("/dtrends/v1/sign/task_report", DsjRoutes::taskReport);
        server.route("/dtrends/v1/sign/check_repair_card", DsjRoutes::checkRepairCard);
        server.route("/dtrends/v1/sign/draw_repair_card", DsjRoutes::drawRepairCard);
        server.route("/dtrends/v1/sign/repair", DsjRoutes::repair);
        server.route("/dtrends/v1/photo/list", DsjRoutes::photoList);
        server.route("/dtrends/v1/photo/check_upload", DsjRoutes::checkUpload);
        server.route("/dtrends/v1/photo/upload", DsjRoutes::photoUpload);
        server.route("/dtrends/v1/photo/delete", DsjRoutes::photoDelete);
        server.route("/dmixer/v1/play/list", request -> StubServer.object(
                "service_list", cards(request, ds(request).games)));
        server.route("/dmixer/v1/conf/get", DsjRoutes::config);
        server.route("/dmixer/v1/conf/sync_logic_setting_config", request -> services(request, ds(request).myServices));
        server.route("/dmixer/v1/conf/sync_user_setting_config", request -> services(request, ds(request).thirdServices));
        server.route("/dfeedback/v1/notification/get", request -> StubServer.object(
                "has_new", ds(request).unreadReplies.getOrDefault(request.requireUser().uid, 0) > 0,
                "jump_url", "ixvirio://ixvirio.feedback"));
        server.route("/dshop/v1/category/list", DsjRoutes::categories);
        server.route("/dshop/v1/search/box", request -> StubServer.object(
                "roll_words", ds(request).rollWords, "hot_words", ds(request).hotWords));
        server.route("/dshop/v1/search/words", DsjRoutes::searchWords);
        server.route("/dshop/v1/product/list", DsjRoutes::productList);
        server.route("/dshop/v1/product/search", DsjRoutes::productSearch);
        server.route("/dshop/v1/product/detail", DsjRoutes::productDetail);
        server.route(PLACEHOLDER_IMAGE, request -> new StubServer.Raw(200, "image/png", PNG));
    }

    static DsjState ds(Request request) {
        return DsjState.of(request.state());
    }

    // ------------------------------------------------------------------ sign-in challenge

    /** The challenge of the logged-in user, with its status brought up to date. */
    private static DsjState.Challenge challenge(Request request, State.User user) {
        DsjState ds = ds(request);
        DsjState.Challenge challenge = ds.challenge(user.uid);
        grantInviteCards(request.state(), ds, user, challenge);
        ds.refresh(challenge);
        return challenge;
    }

    /** An invite gives both sides one repair card: the invited user and the one who invited. */
    private static void grantInviteCards(State state, DsjState ds, State.User user, DsjState.Challenge challenge) {
        Set<Integer> others = new LinkedHashSet<>();
        if (user.invitedBy != 0 && state.byUid(user.invitedBy) != null) {
            others.add(user.invitedBy);
        }
        for (State.User other : state.usersById.values()) {
            if (other.invitedBy == user.uid) {
                others.add(other.uid);
            }
        }
        for (int other : others) {
            if (challenge.rewardedInvites.add(other)) {
                ds.grantCards(challenge, 1);
            }
        }
    }

    private static Object indexInfo(Request request) throws ApiError {
        State.User user = request.requireUser();
        DsjState ds = ds(request);
        DsjState.Challenge challenge = challenge(request, user);
        return StubServer.object(
                "status", challenge.status,
                "left_days", Math.max(0, DsjState.CHALLENGE_DAYS - challenge.doneDays.size()),
                "repair_cnt", challenge.repairCards,
                "count_down", ds.secondsLeftToday(),
                "sku_id", ds.skuId,
                "code", request.state().inviteCode(user),
                "is_open_invite", challenge.openNotShown);
    }

    private static DsjState.Challenge requireOpened(Request request, State.User user) throws ApiError {
        DsjState.Challenge challenge = challenge(request, user);
        if (challenge.status == DsjState.WAIT_OPEN) {
            throw new ApiError(NOT_OPENED, "你还没有开通挑战资格");
        }
        return challenge;
    }

    private static Object basicInfo(Request request) throws ApiError {
        DsjState ds = ds(request);
        DsjState.Challenge challenge = requireOpened(request, request.requireUser());
        List<Object> tasks = new ArrayList<>();
        tasks.add(StubServer.object("tid", DsjState.TASK_PHOTO, "title", "拍一张照片",
                "status", ds.taskDoneToday(challenge, DsjState.TASK_PHOTO) ? 1 : 0, "condition", 1));
        tasks.add(StubServer.object("tid", DsjState.TASK_COUNT_DOWN, "title", "倒计时",
                "status", ds.taskDoneToday(challenge, DsjState.TASK_COUNT_DOWN) ? 1 : 0, "condition", ds.countdownSeconds));
        return StubServer.object(
                "clock_in_days", challenge.doneDays.size(),
                "break_days", challenge.status == DsjState.OPENED ? 0 : ds.breakDays(challenge),
                "is_done", challenge.doneDays.contains(ds.today()),
                "task_info", tasks);
    }

    /** The free ticket of ticket sets 1 and 2. */
    private static Object open(Request request) throws ApiError {
        State.User user = request.requireUser();
        DsjState ds = ds(request);
        DsjState.Challenge challenge = challenge(request, user);
        if (challenge.status != DsjState.WAIT_OPEN) {
            throw new ApiError(ALREADY_OPENED, "你已开通挑战资格");
        }
        if (ds.skuId != 1 && ds.skuId != 2) {
            throw new ApiError(TICKET_UNAVAILABLE, "该门票已下架");
        }
        ds.open(challenge, user.uid, newPassCode(request));
        return null;
    }

    /** code = a pass code a friend gave; each is good once and not for its own giver. */
    private static Object ticketExchange(Request request) throws ApiError {
        State.User user = request.requireUser();
        DsjState ds = ds(request);
        DsjState.Challenge challenge = challenge(request, user);
        if (challenge.status != DsjState.WAIT_OPEN) {
            throw ApiError.shown(ALREADY_OPENED, "兑换失败", "你已开通挑战资格，无需兑换");
        }
        String code = request.param("code", "").trim().toUpperCase(Locale.ROOT);
        Integer giver = ds.passCodes.get(code);
        if (giver == null || giver == user.uid) {
            throw ApiError.shown(PASS_CODE_INVALID, "兑换失败", "兑换码无效或已被使用");
        }
        ds.passCodes.remove(code);
        if (giver != 0) {
            ds.challenge(giver).giftCodes.remove(code);
        }
        ds.open(challenge, user.uid, newPassCode(request));
        return null;
    }

    private static String newPassCode(Request request) {
        String code;
        do {
            code = request.state().randomHex(4).toUpperCase(Locale.ROOT);
        } while (ds(request).passCodes.containsKey(code));
        return code;
    }

    /** The open success was shown. */
    private static Object openShown(Request request) throws ApiError {
        ds(request).challenge(request.requireUser().uid).openNotShown = false;
        return null;
    }

    /** Gives up the challenge: it must be opened again. */
    private static Object reset(Request request) throws ApiError {
        DsjState.Challenge challenge = requireOpened(request, request.requireUser());
        challenge.status = DsjState.WAIT_OPEN;
        challenge.doneDays.clear();
        challenge.tasks.clear();
        return null;
    }

    /** tid = 1 (photo, needs a photo added today) or 2 (countdown); both done sign the day in. */
    private static Object taskReport(Request request) throws ApiError {
        State.User user = request.requireUser();
        DsjState ds = ds(request);
        DsjState.Challenge challenge = requireOpened(request, user);
        if (challenge.status == DsjState.INTERRUPT) {
            throw new ApiError(NEED_REPAIR, "请先补签");
        }
        if (challenge.status == DsjState.DISQUALIFICATION) {
            throw new ApiError(NEED_REPAIR, "你已失去挑战资格");
        }
        int tid = (int) request.number("tid", 0);
        if (tid != DsjState.TASK_PHOTO && tid != DsjState.TASK_COUNT_DOWN) {
            throw new ApiError(ApiError.BAD_PARAMETER, "任务不存在");
        }
        if (tid == DsjState.TASK_PHOTO && ds.photosToday(user.uid) == 0) {
            throw new ApiError(NEED_PHOTO, "请先上传一张照片");
        }
        return StubServer.object("is_done", doTask(ds, challenge, tid));
    }

    /** Marks the task done today; true when the day is signed in by it. */
    private static boolean doTask(DsjState ds, DsjState.Challenge challenge, int tid) {
        challenge.tasks.put(tid, ds.today());
        if (ds.taskDoneToday(challenge, DsjState.TASK_PHOTO) && ds.taskDoneToday(challenge, DsjState.TASK_COUNT_DOWN)) {
            challenge.doneDays.add(ds.today());
            return true;
        }
        return false;
    }

    private static Object checkRepairCard(Request request) throws ApiError {
        DsjState.Challenge challenge = challenge(request, request.requireUser());
        return StubServer.object("id", challenge.grantId, "count", challenge.pendingCards);
    }

    private static Object drawRepairCard(Request request) throws ApiError {
        DsjState.Challenge challenge = challenge(request, request.requireUser());
        if (challenge.pendingCards == 0 || request.number("id", 0) != challenge.grantId) {
            throw new ApiError(CARD_DRAWN, "补签卡已领取");
        }
        int count = challenge.pendingCards;
        challenge.repairCards += count;
        challenge.pendingCards = 0;
        return StubServer.object("count", count, "total", challenge.repairCards);
    }

    /** Repairs every missed day with one card each. */
    private static Object repair(Request request) throws ApiError {
        DsjState ds = ds(request);
        DsjState.Challenge challenge = requireOpened(request, request.requireUser());
        if (challenge.status != DsjState.INTERRUPT) {
            throw new ApiError(NO_REPAIR_NEEDED, "无需补签");
        }
        int missed = ds.breakDays(challenge);
        if (challenge.repairCards < missed) {
            throw new ApiError(REPAIR_CARDS_SHORT, "补签卡不足");
        }
        challenge.repairCards -= missed;
        for (long day = ds.today() - missed; day < ds.today(); day++) {
            challenge.doneDays.add(day);
        }
        ds.refresh(challenge);
        return StubServer.object("repair_cnt", challenge.repairCards);
    }

    // ------------------------------------------------------------------ photo record

    private static Object photoList(Request request) throws ApiError {
        List<DsjState.Photo> photos = ds(request).photosOf(request.requireUser().uid);
        List<Object> page = new ArrayList<>();
        for (DsjState.Photo photo : page(photos, request)) {
            page.add(StubServer.object("id", photo.id, "created_at", photo.createdAt,
                    "img_info", StubServer.object("url", photo.url, "width", photo.width, "height", photo.height)));
        }
        return StubServer.object("total", photos.size(), "list", page);
    }

    private static <T> List<T> page(List<T> all, Request request) throws ApiError {
        int offset = (int) Math.max(0, request.number("offset", 0));
        int limit = (int) Math.max(0, request.number("limit", 20));
        return offset >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + limit)));
    }

    private static Object checkUpload(Request request) throws ApiError {
        State.User user = request.requireUser();
        DsjState ds = ds(request);
        if (ds.photosToday(user.uid) >= ds.photosPerDay) {
            throw new ApiError(PHOTO_LIMIT, "今天最多上传" + ds.photosPerDay + "张照片");
        }
        return null;
    }

    /** url, width, height; the photo also does today's photo task of an opened challenge. */
    private static Object photoUpload(Request request) throws ApiError {
        State.User user = request.requireUser();
        DsjState ds = ds(request);
        checkUpload(request);
        DsjState.Photo photo = ds.addPhoto(user.uid, request.require("url"),
                (int) request.number("width", 0), (int) request.number("height", 0));
        DsjState.Challenge challenge = challenge(request, user);
        boolean taskDone = false;
        if (challenge.status == DsjState.OPENED && !ds.taskDoneToday(challenge, DsjState.TASK_PHOTO)) {
            doTask(ds, challenge, DsjState.TASK_PHOTO);
            taskDone = true;
        }
        return StubServer.object("id", photo.id, "is_done", taskDone);
    }

    private static Object photoDelete(Request request) throws ApiError {
        State.User user = request.requireUser();
        long id = request.number("id", 0);
        DsjState ds = ds(request);
        for (DsjState.Photo photo : ds.photos) {
            if (photo.id == id && photo.uid == user.uid) {
                ds.photos.remove(photo);
                return null;
            }
        }
        throw new ApiError(PHOTO_MISSING, "照片不存在");
    }

    // ------------------------------------------------------------------ configuration and grids

    /** {"digest", "next_update_ts", "changed"}: changed is empty when the app's digest is current. */
    private static Object config(Request request) {
        DsjState ds = ds(request);
        String digest = sha1(StubServer.GSON.toJson(ds.config));
        boolean current = digest.equals(request.param("digest"));
        return StubServer.object(
                "digest", digest,
                "next_update_ts", State.now() + ds.configSeconds,
                "changed", current ? new LinkedHashMap<>() : new LinkedHashMap<>(ds.config));
    }

    /** A ServicesEntity: the services with their icons, and no red hits. */
    private static Object services(Request request, List<Map<String, Object>> list) throws ApiError {
        request.requireUser();
        List<Object> services = new ArrayList<>();
        for (Map<String, Object> item : list) {
            Map<String, Object> service = new LinkedHashMap<>(item);
            service.put("module_id", item.get("module"));
            service.put("icon_url", icon(request));
            services.add(service);
        }
        return StubServer.object("service_list", services, "red_hit_list", new ArrayList<>(),
                "next_update_ts", State.now() + 3600);
    }

    private static List<Object> cards(Request request, List<Map<String, Object>> list) {
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> item : list) {
            cards.add(StubServer.object("title", item.get("title"), "jump_url", item.get("jump_url"), "icon_url", icon(request)));
        }
        return cards;
    }

    private static Map<String, Object> icon(Request request) {
        return StubServer.object("url", request.baseUrl() + PLACEHOLDER_IMAGE, "width", 72, "height", 72);
    }

    // ------------------------------------------------------------------ shop

    private static Object categories(Request request) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> category : ds(request).categories.entrySet()) {
            list.add(StubServer.object("class_id", category.getKey(), "class_name", category.getValue(),
                    "new_tips", category.getKey() == 1 ? "单身好物，领券再减" : ""));
        }
        return StubServer.object("update_new_ts", State.now() + 3600, "list", list);
    }

    private static Object searchWords(Request request) {
        String word = request.param("word", "").trim();
        Set<String> words = new LinkedHashSet<>();
        if (!word.isEmpty()) {
            for (String hot : ds(request).hotWords) {
                if (hot.contains(word)) {
                    words.add(hot);
                }
            }
            for (DsjState.Product product : ds(request).products) {
                if (product.title.contains(word)) {
                    words.add(product.title);
                }
            }
        }
        return StubServer.object("list", new ArrayList<>(words));
    }

    private static Object productList(Request request) throws ApiError {
        long classId = request.number("class_id", 0);
        List<DsjState.Product> products = new ArrayList<>();
        for (DsjState.Product product : ds(request).products) {
            if (product.classId == classId) {
                products.add(product);
            }
        }
        return productPage(request, products);
    }

    /** word, sort (0 as listed, 1 most sold, 2 cheapest, 3 dearest), coupon = 1 for coupons only. */
    private static Object productSearch(Request request) throws ApiError {
        String word = request.param("word", "").trim();
        boolean couponOnly = request.number("coupon", 0) == 1;
        List<DsjState.Product> products = new ArrayList<>();
        for (DsjState.Product product : ds(request).products) {
            if (!word.isEmpty() && product.title.contains(word) && (!couponOnly || product.hasCoupon())) {
                products.add(product);
            }
        }
        switch ((int) request.number("sort", 0)) {
            case 1: products.sort(Comparator.comparingInt((DsjState.Product p) -> p.buyCount).reversed()); break;
            case 2: products.sort(Comparator.comparingInt(p -> p.tipPrice)); break;
            case 3: products.sort(Comparator.comparingInt((DsjState.Product p) -> p.tipPrice).reversed()); break;
            default: break;
        }
        return productPage(request, products);
    }

    private static Object productPage(Request request, List<DsjState.Product> products) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (DsjState.Product product : page(products, request)) {
            List<Object> discounts = new ArrayList<>();
            if (product.hasCoupon()) {
                discounts.add(StubServer.object("name", "券", "detail", product.couponPrice));
            }
            list.add(StubServer.object(
                    "pid", product.pid,
                    "title", product.title,
                    "icon_url", request.baseUrl() + PLACEHOLDER_IMAGE,
                    "price", yuan(product.price),
                    "tip_price", yuan(product.tipPrice),
                    "buy_cnt", product.buyCount + "人已买",
                    "source", product.source,
                    "jump_url", "",
                    "tb_pid", "mm_dsj_" + product.classId,
                    "is_last", false,
                    "discounts", discounts));
        }
        return StubServer.object("total", products.size(), "list", list);
    }

    private static Object productDetail(Request request) throws ApiError {
        DsjState.Product product = ds(request).product(request.number("pid", 0));
        if (product == null) {
            throw new ApiError(PRODUCT_MISSING, "商品已下架");
        }
        String image = request.baseUrl() + PLACEHOLDER_IMAGE;
        String page = "https://item.app.example/item?id=" + product.pid;
        List<Object> coupons = new ArrayList<>();
        if (product.hasCoupon()) {
            coupons.add(StubServer.object("price", product.couponPrice, "use_limit", product.couponLimit,
                    "url", "https://coupon.app.example/get?id=" + product.pid));
        }
        List<String> pictures = new ArrayList<>();
        pictures.add(image);
        return StubServer.object(
                "title", product.title,
                "price", yuan(product.price),
                "tip_price", yuan(product.tipPrice),
                "source", product.source,
                "buy_cnt", product.buyCount + "人已买",
                "jump_url", page,
                "tb_pid", "mm_dsj_" + product.classId,
                "preview_pics", pictures,
                "explain_pics", pictures,
                "coupon", coupons);
    }

    private static String yuan(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
