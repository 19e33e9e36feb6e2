/*
 * Stand-in server (see StubServer): the couple home endpoints of the stand-in for the app's
 * backend: the love track and the home feed (tracks, replies, reply notices), the coins and their
 * bill, pay orders, sleep mode and the college lessons.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State in {@link HomeState}. Shapes of {@code data}, taken from the app's entities:
 * <ul>
 * <li>love track (LoveTrackEntity): track_id, track_type, data_type, icon_url, title (the author's
 * nickname), source, created_ts, jump_protocol, allow_comment, is_new, delete_status (2: the lover
 * deleted it), content_deleted, data {action, content, image, image_list}, reply_list;</li>
 * <li>love track reply (LoveTrackReplyEntity): reply_id, track_id, data_type, content, created_ts,
 * sender_name, sender_icon_url, receiver_name, source, is_mine, reply_to_lover, delete_status;</li>
 * <li>home feed track (HomeDynamicModel.TrackList): id, track_type, data_type, created_ts,
 * icon_url, title, jump_protocol, is_mine, allow_reply, content_deleted, delete_status, data,
 * reply_list [{id, track_id, content, created_ts, delete_status, is_mine, reply_to_lover}];</li>
 * <li>coins: CoinModel {coin}, EnAiCoinModel {list [{price, count, desc, module, product}]},
 * BillListModel {list [{id, title, source, create_at, delta, delta_str}]};</li>
 * <li>pay order (PayOrderEntity): order_id, charge (the channel's charge JSON), task_id.</li>
 * </ul>
 */
final class HomeRoutes {
    static final int TRACK_NOT_FOUND = 604001;
    static final int TRACK_DELETED = 604002;
    static final int REPLY_NOT_ALLOWED = 604003;
    static final int NOT_OWN_REPLY = 604004;
    static final int LESSON_NOT_FOUND = 604010;
    static final int COIN_NOT_ENOUGH = 605001;
    static final int ORDER_UNPAID = 606001;
    static final int ORDER_NOT_FOUND = 606002;
    static final int NO_LOVER = 603006;
    /** Longest reply the app sends. */
    static final int REPLY_MAX_LENGTH = 1000;

    private HomeRoutes() {
    }

    static void register(StubServer server) {
        server.route("/lovetrack/v1/track/get_list", HomeRoutes::loveTrackList);
        server.route("/lovetrack/v1/track/get_detail", request -> loveTrack(request, visibleTrack(request)));
        server.route("/lovetrack/v1/track/do_delete", HomeRoutes::deleteTrack);
        server.route("/lovetrack/v1/track/mark_read", HomeRoutes::markRead);
        server.route("/lovetrack/v1/track/new_count", HomeRoutes::newTrackCount);
        server.route("/lovetrack/v1/reply/do_add", request -> loveReply(request, addReply(request, request.number("reply_to_lover", 0) == 1)));
        server.route("/lovetrack/v1/reply/do_delete", request -> {
            deleteReply(request);
            return null;
        });
        server.route("/lovetrack/v1/reply/get_new", HomeRoutes::newReplies);
        server.route("/lovetrack/v1/reply/get_list", HomeRoutes::replyNotices);
        server.route("/lovetrack/v1/reply/remove_notice", HomeRoutes::removeNotice);
        server.route("/lovetrack/v1/reply/clear_notice", HomeRoutes::clearNotices);

        server.route("/trends/v1/track/do_detail_track", request -> feedTrack(request, visibleTrack(request)));
        server.route("/trends/v1/track/do_delete_track", request -> {
            deleteTrack(request);
            // the news anchor after the delete: the newest news left
            List<HomeState.Reply> news = notices(request);
            return StubServer.object("opt_info", StubServer.object("opt_id", news.isEmpty() ? 0 : news.get(0).id));
        });
        server.route("/trends/v1/reply/do_add_reply", request -> StubServer.object("reply_info",
                feedReply(request, addReply(request, request.number("reply_to_lover", 0) == 1))));
        server.route("/trends/v1/reply/do_delete_reply", request -> StubServer.object("reply_id", deleteReply(request).id));
        server.route("/trends/v1/reply/get_new_reply", HomeRoutes::newsReplies);
        server.route("/trends/v1/list/do_list", HomeRoutes::feedList);
        server.route("/trends/v1/list/get_my_list", HomeRoutes::myFeedList);
        server.route("/trends/v1/list/get_news", HomeRoutes::newsCounts);

        server.route("/home_page/v1/sleep/awake", HomeRoutes::awake);
        server.route("/college/v1/lesson/get_lesson_info_by_id", HomeRoutes::lesson);

        server.route("/dasset/v1/coin_sku/all_goods", HomeRoutes::coinPackages);
        server.route("/dasset/v1/assets/get", request -> StubServer.object("coin", home(request).coins(request.requireUser().uid)));
        server.route("/asset/v1/assets/get_lover_info", request -> StubServer.object("coin", home(request).coins(lover(request))));
        server.route("/asset/v1/assets/consume_coin", HomeRoutes::consumeCoin);
        server.route("/dasset/v1/bill/list", HomeRoutes::bills);
        server.route("/game_center/v1/invite/check_lover_ver", HomeRoutes::checkLoverVersion);

        server.route("/dpay/v1/pay", HomeRoutes::payOrder);
        server.route("/dpay/v1/paid_notify", HomeRoutes::paidNotify);
        server.route("/dpay/v1/query", HomeRoutes::payQuery);
    }

    static HomeState home(Request request) {
        return HomeState.of(request.state());
    }

    private static String nickname(Request request, int uid) {
        State.User user = request.state().usersById.get(uid);
        return user == null ? "" : user.nickname;
    }

    private static String avatar(Request request, int uid) {
        State.User user = request.state().usersById.get(uid);
        return user == null ? "" : user.avatar;
    }

    /** The lover of the logged-in user; 603006 without one. */
    private static int lover(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.Couple couple = request.state().couples.get(user.uid);
        if (couple == null) {
            throw new ApiError(NO_LOVER, "你还没有另一半");
        }
        return couple.other(user.uid);
    }

    // ------------------------------------------------------------------ tracks and replies

    private static HomeState.Track visibleTrack(Request request) throws ApiError {
        State.User user = request.requireUser();
        HomeState.Track track = home(request).track(request.number("track_id", 0));
        if (track == null || !track.visibleTo(user.uid)) {
            throw new ApiError(TRACK_NOT_FOUND, "动态不存在或已被删除");
        }
        return track;
    }

    private static Map<String, Object> trackData(HomeState.Track track) {
        Map<String, Object> data = new LinkedHashMap<>(track.extra);
        data.put("action", track.action);
        data.put("content", track.content);
        data.put("image_list", new ArrayList<>(track.images));
        data.put("image", track.images.isEmpty() ? null : track.images.get(0));
        return data;
    }

    private static int deleteStatus(HomeState.Track track, int viewer) {
        return track.authorDeleted && viewer != track.uid ? 2 : 0;
    }

    private static Object loveTrack(Request request, HomeState.Track track) throws ApiError {
        int viewer = request.requireUser().uid;
        List<Object> replies = new ArrayList<>();
        for (HomeState.Reply reply : track.replies) {
            if (!reply.deleted) {
                replies.add(loveReply(request, reply));
            }
        }
        return StubServer.object(
                "track_id", track.id, "track_type", track.trackType, "data_type", track.dataType,
                "icon_url", avatar(request, track.uid), "title", nickname(request, track.uid),
                "source", track.source, "created_ts", track.createdTs, "jump_protocol", track.jumpProtocol,
                "allow_comment", track.allowReply, "is_new", viewer != track.uid && !track.readBy.contains(viewer),
                "delete_status", deleteStatus(track, viewer), "content_deleted", track.contentDeleted,
                "data", trackData(track), "reply_list", replies);
    }

    private static Map<String, Object> loveReply(Request request, HomeState.Reply reply) throws ApiError {
        int viewer = request.requireUser().uid;
        HomeState.Track track = home(request).track(reply.trackId);
        int other = track == null ? 0 : (reply.uid == track.uid ? track.loverUid : track.uid);
        return StubServer.object(
                "reply_id", reply.id, "track_id", reply.trackId, "data_type", track == null ? 0 : track.dataType,
                "content", reply.content, "created_ts", reply.createdTs,
                "sender_name", nickname(request, reply.uid), "sender_icon_url", avatar(request, reply.uid),
                "receiver_name", reply.replyToLover ? nickname(request, other) : "",
                "source", track == null ? "" : track.source, "is_mine", reply.uid == viewer,
                "reply_to_lover", reply.replyToLover, "delete_status", reply.deleted ? 1 : 0);
    }

    private static Object feedTrack(Request request, HomeState.Track track) throws ApiError {
        int viewer = request.requireUser().uid;
        List<Object> replies = new ArrayList<>();
        for (HomeState.Reply reply : track.replies) {
            if (!reply.deleted) {
                replies.add(feedReply(request, reply));
            }
        }
        return StubServer.object(
                "id", track.id, "track_type", track.trackType, "data_type", track.dataType,
                "created_ts", track.createdTs, "icon_url", avatar(request, track.uid), "title", nickname(request, track.uid),
                "jump_protocol", track.jumpProtocol, "is_mine", track.uid == viewer, "allow_reply", track.allowReply,
                "content_deleted", track.contentDeleted, "delete_status", deleteStatus(track, viewer),
                "data", trackData(track), "reply_list", replies);
    }

    private static Map<String, Object> feedReply(Request request, HomeState.Reply reply) throws ApiError {
        return StubServer.object("id", reply.id, "track_id", reply.trackId, "content", reply.content,
                "created_ts", reply.createdTs, "delete_status", reply.deleted ? 1 : 0,
                "is_mine", reply.uid == request.requireUser().uid, "reply_to_lover", reply.replyToLover);
    }

    private static Object loveTrackList(Request request) throws ApiError {
        int viewer = request.requireUser().uid;
        long end = request.number("end_track_id", 0);
        long limit = request.number("limit", 20);
        List<Object> list = new ArrayList<>();
        for (HomeState.Track track : home(request).tracks) {
            if (list.size() < limit && track.visibleTo(viewer) && (end <= 0 || track.id < end)) {
                list.add(loveTrack(request, track));
            }
        }
        return list;
    }

    /** The author deletes it for both (the lover sees it was deleted), the lover only for themselves. */
    private static Object deleteTrack(Request request) throws ApiError {
        HomeState.Track track = visibleTrack(request);
        int viewer = request.requireUser().uid;
        if (viewer == track.uid) {
            track.authorDeleted = true;
        } else {
            track.hiddenFor.add(viewer);
        }
        return null;
    }

    private static Object markRead(Request request) throws ApiError {
        visibleTrack(request).readBy.add(request.requireUser().uid);
        return null;
    }

    private static Object newTrackCount(Request request) throws ApiError {
        int viewer = request.requireUser().uid;
        int count = 0;
        for (HomeState.Track track : home(request).tracks) {
            if (track.uid != viewer && track.visibleTo(viewer) && !track.authorDeleted && !track.readBy.contains(viewer)) {
                count++;
            }
        }
        return count;
    }

    private static HomeState.Reply addReply(Request request, boolean replyToLover) throws ApiError {
        HomeState.Track track = visibleTrack(request);
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAMETER, "评论内容不能为空");
        }
        if (content.length() > REPLY_MAX_LENGTH) {
            throw new ApiError(ApiError.BAD_PARAMETER, "评论最多" + REPLY_MAX_LENGTH + "个字");
        }
        if (track.authorDeleted || track.contentDeleted) {
            throw new ApiError(TRACK_DELETED, "该内容已被对方删除");
        }
        if (!track.allowReply) {
            throw new ApiError(REPLY_NOT_ALLOWED, "该动态不能评论");
        }
        return home(request).addReply(track, request.requireUser().uid, content, replyToLover);
    }

    /** Only the writer deletes a reply. */
    private static HomeState.Reply deleteReply(Request request) throws ApiError {
        HomeState.Track track = visibleTrack(request);
        long replyId = request.number("reply_id", 0);
        for (HomeState.Reply reply : track.replies) {
            if (reply.id == replyId && !reply.deleted) {
                if (reply.uid != request.requireUser().uid) {
                    throw new ApiError(NOT_OWN_REPLY, "只能删除自己的评论");
                }
                reply.deleted = true;
                return reply;
            }
        }
        throw new ApiError(NOT_OWN_REPLY, "评论不存在");
    }

    /** The lover's replies on tracks the user sees, newest first, that the user did not remove. */
    private static List<HomeState.Reply> notices(Request request) throws ApiError {
        int viewer = request.requireUser().uid;
        List<HomeState.Reply> notices = new ArrayList<>();
        for (HomeState.Track track : home(request).tracks) {
            if (track.visibleTo(viewer)) {
                for (HomeState.Reply reply : track.replies) {
                    if (reply.uid != viewer && !reply.noticeRemovedBy.contains(viewer)) {
                        notices.add(reply);
                    }
                }
            }
        }
        notices.sort((a, b) -> Long.compare(b.id, a.id));
        return notices;
    }

    private static Object newReplies(Request request) throws ApiError {
        int viewer = request.requireUser().uid;
        List<Object> list = new ArrayList<>();
        for (HomeState.Reply reply : notices(request)) {
            if (!reply.deleted && !reply.noticeSeenBy.contains(viewer)) {
                reply.noticeSeenBy.add(viewer);
                list.add(loveReply(request, reply));
            }
        }
        return list;
    }

    private static Object replyNotices(Request request) throws ApiError {
        long before = request.number("reply_id", 0);
        long limit = request.number("limit", 20);
        List<Object> list = new ArrayList<>();
        for (HomeState.Reply reply : notices(request)) {
            if (list.size() < limit && (before <= 0 || reply.id < before)) {
                list.add(loveReply(request, reply));
            }
        }
        return list;
    }

    private static Object removeNotice(Request request) throws ApiError {
        long replyId = request.number("reply_id", 0);
        for (HomeState.Reply reply : notices(request)) {
            if (reply.id == replyId) {
                reply.noticeRemovedBy.add(request.requireUser().uid);
            }
        }
        return null;
    }

    private static Object clearNotices(Request request) throws ApiError {
        int viewer = request.requireUser().uid;
        for (HomeState.Reply reply : notices(request)) {
            reply.noticeRemovedBy.add(viewer);
        }
        return null;
    }

    /** The news of the home: the lover's replies newer than opt_id. */
    private static Object newsReplies(Request request) throws ApiError {
        long optId = request.number("opt_id", 0);
        List<Object> list = new ArrayList<>();
        for (HomeState.Reply reply : notices(request)) {
            if (!reply.deleted && reply.id > optId) {
                list.add(loveReply(request, reply));
            }
        }
        return list;
    }

    private static Object feedPage(Request request, boolean mineOnly, long after) throws ApiError {
        int viewer = request.requireUser().uid;
        List<Object> list = new ArrayList<>();
        long newest = 0;
        for (HomeState.Track track : home(request).tracks) {
            if (track.visibleTo(viewer) && (!mineOnly || track.uid == viewer) && track.id > after && list.size() < 20) {
                list.add(feedTrack(request, track));
                newest = Math.max(newest, track.id);
            }
        }
        return StubServer.object("track_list", list, "opt_info", StubServer.object("opt_id", newest), "retry_track_id", 0);
    }

    private static Object feedList(Request request) throws ApiError {
        return feedPage(request, false, request.number("start_track_id", 0));
    }

    private static Object myFeedList(Request request) throws ApiError {
        return feedPage(request, true, request.number("track_id", 0));
    }

    private static Object newsCounts(Request request) throws ApiError {
        int viewer = request.requireUser().uid;
        long listOptId = request.number("list_opt_id", 0);
        long replyOptId = request.number("reply_opt_id", 0);
        int tracks = 0;
        for (HomeState.Track track : home(request).tracks) {
            if (track.uid != viewer && track.visibleTo(viewer) && track.id > listOptId) {
                tracks++;
            }
        }
        int replies = 0;
        for (HomeState.Reply reply : notices(request)) {
            if (!reply.deleted && reply.id > replyOptId) {
                replies++;
            }
        }
        return StubServer.object("track_count", tracks, "reply_count", replies);
    }

    // ------------------------------------------------------------------ sleep mode, college

    private static Object awake(Request request) throws ApiError {
        Long since = home(request).sleepingSince.remove(request.requireUser().uid);
        return StubServer.object("sleep_ts", since == null ? 0 : since, "awake_ts", State.now());
    }

    private static Object lesson(Request request) throws ApiError {
        State.User user = request.requireUser();
        HomeState.Lesson lesson = home(request).lessons.get(request.number("lesson_id", 0));
        if (lesson == null) {
            throw new ApiError(LESSON_NOT_FOUND, "课程不存在");
        }
        State.Couple couple = request.state().couples.get(user.uid);
        return StubServer.object("id", lesson.id, "title", lesson.title, "url", lesson.url, "status", lesson.status,
                "user_learned", lesson.learnedBy.contains(user.uid),
                "lover_learned", couple != null && lesson.learnedBy.contains(couple.other(user.uid)));
    }

    // ------------------------------------------------------------------ coins

    /** target 1: for the user, 2: to give the lover. */
    private static Object coinPackages(Request request) throws ApiError {
        request.requireUser();
        String module = request.number("target", 1) == 2 ? "coin_lover" : "coin";
        List<Object> list = new ArrayList<>();
        for (HomeState.CoinPackage coinPackage : home(request).coinPackages) {
            list.add(StubServer.object("price", coinPackage.price, "count", coinPackage.count, "desc", coinPackage.desc,
                    "module", module, "product", coinPackage.product));
        }
        return StubServer.object("list", list);
    }

    private static Object consumeCoin(Request request) throws ApiError {
        State.User user = request.requireUser();
        int billType = (int) request.number("bill_type", 0);
        HomeState home = home(request);
        Integer cost = home.consumeCosts.get(billType);
        if (cost == null) {
            throw new ApiError(ApiError.BAD_PARAMETER, "未知的消费类型");
        }
        synchronized (home) {
            if (home.coins(user.uid) < cost) {
                throw new ApiError(COIN_NOT_ENOUGH, "单身币余额不足");
            }
            home.addCoins(user.uid, -cost, home.consumeTitles.get(billType), "消费");
        }
        return StubServer.object("coin", home.coins(user.uid));
    }

    private static Object bills(Request request) throws ApiError {
        State.User user = request.requireUser();
        long limit = request.number("limit", 20);
        long offset = request.number("offset", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<Object> list = new ArrayList<>();
        List<HomeState.Bill> bills = home(request).bills(user.uid);
        for (int i = (int) offset; i < bills.size() && list.size() < limit; i++) {
            HomeState.Bill bill = bills.get(i);
            list.add(StubServer.object("id", bill.id, "title", bill.title, "source", bill.source,
                    "create_at", format.format(new Date(bill.ts * 1000)), "delta", bill.delta,
                    "delta_str", (bill.delta > 0 ? "+" : "") + bill.delta));
        }
        return StubServer.object("list", list);
    }

    private static Object checkLoverVersion(Request request) throws ApiError {
        State.User user = request.requireUser();
        boolean hasLover = request.state().couples.get(user.uid) != null;
        return StubServer.object("is_ok", hasLover, "tip", hasLover ? "" : "你还没有另一半，不能发送游戏邀请");
    }

    // ------------------------------------------------------------------ pay orders

    private static Object payOrder(Request request) throws ApiError {
        State.User user = request.requireUser();
        String module = request.require("module");
        String product = request.require("product");
        String channel = request.require("pay_channel");
        int count = (int) Math.max(1, request.number("count", 1));
        HomeState home = home(request);
        HomeState.Order order = home.addOrder(user.uid, module, product, count, channel);
        HomeState.CoinPackage coinPackage = module.startsWith("coin") ? home.coinPackage(product) : null;
        long amount = coinPackage == null ? 0 : Math.round(Double.parseDouble(coinPackage.price) * 100) * count;
        String charge = StubServer.GSON.toJson(StubServer.object("id", order.chargeId, "order_no", order.orderId,
                "channel", channel, "amount", amount, "paid", false));
        return StubServer.object("order_id", order.orderId, "charge", charge, "task_id", order.taskId);
    }

    /** The app says it paid; the order counts once the payment channel confirmed it. */
    private static Object paidNotify(Request request) throws ApiError {
        request.requireUser();
        HomeState.Order order = home(request).orders.get(request.param("order_id", ""));
        if (order == null) {
            throw new ApiError(ORDER_NOT_FOUND, "订单不存在");
        }
        if (!order.paid) {
            throw new ApiError(ORDER_UNPAID, "订单未支付");
        }
        return null;
    }

    private static Object payQuery(Request request) throws ApiError {
        request.requireUser();
        long taskId = request.number("task_id", 0);
        for (HomeState.Order order : home(request).orders.values()) {
            if (order.taskId == taskId) {
                return StubServer.object("charge_id", order.chargeId, "status", order.paid ? 1 : 0);
            }
        }
        throw new ApiError(ORDER_NOT_FOUND, "订单不存在");
    }
}
