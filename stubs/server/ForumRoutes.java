/*
 * Stand-in server (see StubServer): the forum endpoints of the stand-in for the app's backend,
 * with the random red packets of the forum and the college's unlock video.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State in {@link ForumState}. Shapes of {@code data}, taken from the app's entities:
 * <ul>
 * <li>topic (ForumTopic): topic_id, category_id, owner_id, title, content, image [{url, width,
 * height}], reply_count, is_favor (the user collected it), created_ts (seconds), last_updated_ts
 * (the last reply, milliseconds), author;</li>
 * <li>reply (ForumReply): reply_id, topic_id, content, created_ts, reply_to_id, reply_to_name,
 * noti_lover, author;</li>
 * <li>author / user (ForumUserInfo): uid, nickname, avatar, gender, level, lover_id;</li>
 * <li>lists: {"list": [...]}; checks: {"can_post"} / {"can_share"}; follows: {"is_follow"};</li>
 * <li>random red packets: {"count"} left today, an opened one {packet_id, type, title, amount}.</li>
 * </ul>
 * Categories: 1 recommended and 2 new (by last reply, paged by its second), 5 the topics of the
 * users followed (by creation, paged by its second); import_ts 0 asks for the first page.
 */
final class ForumRoutes {
    static final int TOPIC_NOT_FOUND = 608001;
    static final int REPLY_EMPTY = 608002;
    static final int REPLY_TOO_LONG = 608003;
    static final int NOT_OWN_REPLY = 608004;
    static final int NOT_OWN_TOPIC = 608005;
    static final int TOPIC_TOO_OLD = 608006;
    static final int FOLLOW_SELF = 608007;
    static final int REPORT_NO_REASON = 608008;
    static final int PACKETS_USED_UP = 608009;
    static final int USER_NOT_FOUND = 608010;
    static final int CATEGORY_UNKNOWN = 608011;
    static final int FORBIDDEN = 608012;
    static final int NOTIFICATION_NOT_FOUND = 608013;
    /** Longest reply the forum takes. */
    static final int REPLY_MAX_LENGTH = 1000;
    /** How long (seconds) after posting its owner may delete a topic. */
    static final long TOPIC_DELETE_SECONDS = 2 * 24 * 3600;
    /** The random red packet type the forum opens. */
    static final int PACKET_TYPE = 3;

    private ForumRoutes() {
    }

    static void register(StubServer server) {
        server.route("/xforum/v2/topic/get_list", ForumRoutes::topicList);
        server.route("/xforum/v2/topic/get_detail", request -> topic(request, visibleTopic(request)));
        server.route("/xforum/v2/topic/do_delete", ForumRoutes::deleteTopic);
        server.route("/xforum/v2/topic/do_collect", ForumRoutes::collect);
        server.route("/xforum/v2/topic/do_report", ForumRoutes::report);
        server.route("/xforum/v2/topic/check_add", request -> StubServer.object("can_post", mayAct(request)));
        server.route("/xforum/v2/reply/get_list", ForumRoutes::replyList);
        server.route("/xforum/v2/reply/get_user_list", ForumRoutes::userReplyList);
        server.route("/xforum/v2/reply/do_add", ForumRoutes::addReply);
        server.route("/xforum/v2/reply/do_delete", ForumRoutes::deleteReply);
        server.route("/xforum/v2/notification/get_replies", ForumRoutes::notificationReplies);
        server.route("/xforum/v2/share/do_statics", ForumRoutes::share);
        server.route("/xforum/v2/share/check_topic", request -> StubServer.object("can_share", mayAct(request)));
        server.route("/xforum/v2/user/get_info", request -> {
            request.requireUser();
            return author(request, (int) request.number("uid", 0));
        });
        server.route("/xforum/v2/user/do_follow", ForumRoutes::follow);
        server.route("/xforum/v2/user/is_follow", request -> StubServer.object("is_follow",
                forum(request).followsOf(request.requireUser().uid).contains((int) request.number("user_id", 0))));
        server.route("/bank/v3/packet/random_open_count", request -> StubServer.object("count",
                ForumState.PACKETS_A_DAY - forum(request).packetsOpenedOn(request.requireUser().uid, today())));
        server.route("/bank/v3/packet/random_open", ForumRoutes::openRandomPacket);
        server.route("/college/v1/ad/post_home", request -> {
            forum(request).collegeUnlockedBy.add(request.requireUser().uid);
            return StubServer.object("unlocked", true);
        });
    }

    private static ForumState forum(Request request) {
        return ForumState.of(request.state());
    }

    private static long today() {
        return State.now() / (24 * 3600);
    }

    /** The user may post and share while the account is not forbidden. */
    private static boolean mayAct(Request request) throws ApiError {
        if (request.requireUser().status != 0) {
            throw new ApiError(FORBIDDEN, "你的账号已被禁言");
        }
        return true;
    }

    private static ForumState.Topic visibleTopic(Request request) throws ApiError {
        request.requireUser();
        ForumState.Topic topic = forum(request).topic(request.number("topic_id", 0));
        if (topic == null || topic.deleted) {
            throw new ApiError(TOPIC_NOT_FOUND, "帖子不存在或已删除");
        }
        return topic;
    }

    // ------------------------------------------------------------------ json

    /** ForumUserInfo of an app account or of a forum author. */
    private static Map<String, Object> author(Request request, int uid) throws ApiError {
        State.User user = request.state().byUid(uid);
        if (user != null) {
            State.User lover = request.state().loverOf(user);
            return StubServer.object("uid", user.uid, "nickname", user.nickname, "avatar", user.avatar,
                    "gender", user.sex, "level", 1, "lover_id", lover == null ? 0 : lover.uid);
        }
        ForumState.Author author = forum(request).authors.get(uid);
        if (author == null) {
            throw new ApiError(USER_NOT_FOUND, "用户不存在");
        }
        return StubServer.object("uid", author.uid, "nickname", author.nickname, "avatar", "",
                "gender", author.gender, "level", 1, "lover_id", 0);
    }

    private static Map<String, Object> topic(Request request, ForumState.Topic topic) throws ApiError {
        int viewer = request.requireUser().uid;
        return StubServer.object(
                "topic_id", topic.id,
                "category_id", topic.recommended ? 1 : 2,
                "owner_id", topic.ownerId,
                "title", topic.title,
                "content", topic.content,
                "image", new ArrayList<>(topic.images),
                "reply_count", topic.replyCount(),
                "is_favor", topic.collectedBy.contains(viewer),
                "created_ts", topic.createdTs,
                "last_updated_ts", topic.lastUpdatedMs,
                "author", author(request, topic.ownerId));
    }

    private static Map<String, Object> reply(Request request, ForumState.Reply reply) throws ApiError {
        String replyToName = "";
        if (reply.replyToId != 0) {
            replyToName = String.valueOf(author(request, reply.replyToId).get("nickname"));
        }
        return StubServer.object(
                "reply_id", reply.id,
                "topic_id", reply.topicId,
                "content", reply.content,
                "created_ts", reply.createdTs,
                "reply_to_id", reply.replyToId,
                "reply_to_name", replyToName,
                "noti_lover", reply.loverId != 0,
                "author", author(request, reply.uid));
    }

    private static Map<String, Object> replies(Request request, List<ForumState.Reply> replies) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (ForumState.Reply reply : replies) {
            list.add(reply(request, reply));
        }
        return StubServer.object("list", list);
    }

    // ------------------------------------------------------------------ topics

    private static Object topicList(Request request) throws ApiError {
        State.User user = request.requireUser();
        ForumState forum = forum(request);
        int category = (int) request.number("category_id", 0);
        long importTs = request.number("import_ts", 0);
        long limit = Math.max(1, request.number("limit", 20));
        List<ForumState.Topic> topics = new ArrayList<>();
        for (ForumState.Topic topic : forum.visibleTopics()) {
            boolean inCategory;
            if (category == 1) {
                inCategory = topic.recommended;
            } else if (category == 2) {
                inCategory = true;
            } else if (category == 5) {
                inCategory = forum.followsOf(user.uid).contains(topic.ownerId);
            } else {
                throw new ApiError(CATEGORY_UNKNOWN, "分类不存在");
            }
            long ts = category == 5 ? topic.createdTs : topic.lastUpdatedMs / 1000;
            if (inCategory && (importTs <= 0 || ts < importTs)) {
                topics.add(topic);
            }
        }
        Comparator<ForumState.Topic> newest = category == 5
                ? Comparator.comparingLong((ForumState.Topic topic) -> topic.createdTs)
                : Comparator.comparingLong((ForumState.Topic topic) -> topic.lastUpdatedMs);
        topics.sort(newest.thenComparingLong(topic -> topic.id).reversed());
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < topics.size() && i < limit; i++) {
            list.add(topic(request, topics.get(i)));
        }
        return StubServer.object("list", list);
    }

    /** The owner deletes a topic in its first two days. */
    private static Object deleteTopic(Request request) throws ApiError {
        State.User user = request.requireUser();
        ForumState.Topic topic = visibleTopic(request);
        if (topic.ownerId != user.uid) {
            throw new ApiError(NOT_OWN_TOPIC, "只能删除自己的帖子");
        }
        if (State.now() - topic.createdTs >= TOPIC_DELETE_SECONDS) {
            throw new ApiError(TOPIC_TOO_OLD, "发帖超过两天，不能删除了");
        }
        topic.deleted = true;
        return null;
    }

    /** collect 1 puts the topic in the user's collection, 0 takes it out. */
    private static Object collect(Request request) throws ApiError {
        State.User user = request.requireUser();
        ForumState.Topic topic = visibleTopic(request);
        if (request.number("collect", 1) == 1) {
            topic.collectedBy.add(user.uid);
        } else {
            topic.collectedBy.remove(user.uid);
        }
        return null;
    }

    private static Object report(Request request) throws ApiError {
        State.User user = request.requireUser();
        ForumState.Topic topic = visibleTopic(request);
        long replyId = request.number("reply_id", 0);
        if (replyId != 0) {
            ForumState.Reply reply = forum(request).reply(replyId);
            if (reply == null || reply.topicId != topic.id || reply.deleted) {
                throw new ApiError(TOPIC_NOT_FOUND, "回复不存在或已删除");
            }
        }
        String reason = request.param("content", "").trim();
        if (reason.isEmpty()) {
            throw new ApiError(REPORT_NO_REASON, "请选择举报原因");
        }
        forum(request).reports.add(new ForumState.Report(user.uid, topic.id, replyId, reason));
        return null;
    }

    private static Object share(Request request) throws ApiError {
        State.User user = request.requireUser();
        long shareId = request.number("share_id", 0);
        if (request.number("share_type", 0) == 0 && forum(request).topic(shareId) == null) {
            throw new ApiError(TOPIC_NOT_FOUND, "帖子不存在或已删除");
        }
        forum(request).shares.add(new ForumState.Share(user.uid, shareId, (int) request.number("share_type", 0),
                (int) request.number("share_channel", 0)));
        return null;
    }

    // ------------------------------------------------------------------ replies

    /** order 1 oldest first (after reply_from), 0 newest first (before reply_from). */
    private static Object replyList(Request request) throws ApiError {
        ForumState.Topic topic = visibleTopic(request);
        long from = request.number("reply_from", 0);
        boolean oldestFirst = request.number("order", 1) == 1;
        long limit = Math.max(1, request.number("limit", 20));
        List<ForumState.Reply> page = new ArrayList<>();
        for (ForumState.Reply reply : topic.replies) {
            if (!reply.deleted && (from <= 0 || (oldestFirst ? reply.id > from : reply.id < from))) {
                page.add(reply);
            }
        }
        page.sort(oldestFirst ? Comparator.comparingLong(reply -> reply.id)
                : Comparator.comparingLong((ForumState.Reply reply) -> reply.id).reversed());
        return replies(request, page.size() > limit ? page.subList(0, (int) limit) : page);
    }

    private static Object userReplyList(Request request) throws ApiError {
        ForumState.Topic topic = visibleTopic(request);
        int uid = (int) request.number("user_id", 0);
        List<ForumState.Reply> page = new ArrayList<>();
        for (ForumState.Reply reply : topic.replies) {
            if (!reply.deleted && reply.uid == uid) {
                page.add(reply);
            }
        }
        return replies(request, page);
    }

    private static Object addReply(Request request) throws ApiError {
        State.User user = request.requireUser();
        ForumState.Topic topic = visibleTopic(request);
        String content = request.param("reply_content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(REPLY_EMPTY, "回复内容不能为空");
        }
        if (content.length() > REPLY_MAX_LENGTH) {
            throw new ApiError(REPLY_TOO_LONG, "回复内容太长了");
        }
        int replyToId = (int) request.number("reply_to_id", 0);
        if (replyToId != 0) {
            author(request, replyToId);
        }
        State.User lover = request.state().loverOf(user);
        int loverId = (int) request.number("lover_id", 0);
        if (loverId != 0 && (lover == null || lover.uid != loverId)) {
            loverId = 0;
        }
        return reply(request, forum(request).addReply(topic, user.uid, content, replyToId, loverId, State.now()));
    }

    private static Object deleteReply(Request request) throws ApiError {
        State.User user = request.requireUser();
        ForumState.Reply reply = forum(request).reply(request.number("reply_id", 0));
        if (reply == null || reply.deleted) {
            throw new ApiError(TOPIC_NOT_FOUND, "回复不存在或已删除");
        }
        if (reply.uid != user.uid) {
            throw new ApiError(NOT_OWN_REPLY, "只能删除自己的回复");
        }
        reply.deleted = true;
        return null;
    }

    private static Object notificationReplies(Request request) throws ApiError {
        State.User user = request.requireUser();
        long id = request.number("notification_id", 0);
        for (ForumState.Notification notification : forum(request).notifications) {
            if (notification.id == id && notification.uid == user.uid) {
                ForumState.Reply reply = forum(request).reply(notification.replyId);
                List<ForumState.Reply> list = new ArrayList<>();
                if (reply != null && !reply.deleted) {
                    list.add(reply);
                }
                return replies(request, list);
            }
        }
        throw new ApiError(NOTIFICATION_NOT_FOUND, "通知不存在");
    }

    // ------------------------------------------------------------------ users, packets

    /** follow 1 follows user_id, 0 stops following; answers whether the user follows now. */
    private static Object follow(Request request) throws ApiError {
        State.User user = request.requireUser();
        int target = (int) request.number("user_id", 0);
        if (target == user.uid) {
            throw new ApiError(FOLLOW_SELF, "不能关注自己");
        }
        author(request, target);
        if (request.number("follow", 1) == 1) {
            forum(request).followsOf(user.uid).add(target);
        } else {
            forum(request).followsOf(user.uid).remove(target);
        }
        return StubServer.object("is_follow", forum(request).followsOf(user.uid).contains(target));
    }

    /** Opens one of the day's random red packets: an amount from 0.01 to 1.00. */
    private static Object openRandomPacket(Request request) throws ApiError {
        State.User user = request.requireUser();
        if (request.number("type", PACKET_TYPE) != PACKET_TYPE) {
            throw new ApiError(ApiError.BAD_PARAMETER, "红包类型错误");
        }
        ForumState forum = forum(request);
        long day = today();
        if (forum.packetsOpenedOn(user.uid, day) >= ForumState.PACKETS_A_DAY) {
            throw new ApiError(PACKETS_USED_UP, "今天的红包已经领完了");
        }
        long id = forum.openPacket(user.uid, day);
        int cents = 1 + forum.random.nextInt(100);
        return StubServer.object("packet_id", id, "type", PACKET_TYPE, "title", "恋爱红包",
                "amount", String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100));
    }
}
