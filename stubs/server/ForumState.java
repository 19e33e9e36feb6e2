/*
 * Stand-in server (see StubServer): the state of the forum (its authors, topics, replies,
 * collections, follows, reports, shares, reply notifications) and of the random red packets,
 * kept by the stand-in for the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per server state ({@link #of}). The forum starts with a few topics of two forum authors
 * (uids from {@link #FIRST_AUTHOR_UID}, not app accounts) so that a new user finds something to
 * read; the app's users reply, collect, follow and report.
 */
public final class ForumState {

    private static final Map<State, ForumState> STATES = new WeakHashMap<>();

    /** Uids of the forum's own authors start here (far above the app's accounts). */
    public static final int FIRST_AUTHOR_UID = 900001;
    /** Random red packets a user may open a day. */
    public static final int PACKETS_A_DAY = 3;

    /** An author of the forum who is no app account. */
    public static final class Author {
        public final int uid;
        public final String nickname;
        public final int gender;

        Author(int uid, String nickname, int gender) {
            this.uid = uid;
            this.nickname = nickname;
            this.gender = gender;
        }
    }

    public static final class Topic {
        public final long id;
        public final int ownerId;
        public final long createdTs;
        public String title = "";
        public String content = "";
        /** {url, width, height} each. */
        public final List<Map<String, Object>> images = new CopyOnWriteArrayList<>();
        /** Shown in the recommended category. */
        public boolean recommended;
        /** The last reply (or the creation), epoch milliseconds. */
        public long lastUpdatedMs;
        public boolean deleted;
        public final Set<Integer> collectedBy = new HashSet<>();
        public final List<Reply> replies = new CopyOnWriteArrayList<>();

        Topic(long id, int ownerId, long createdTs) {
            this.id = id;
            this.ownerId = ownerId;
            this.createdTs = createdTs;
            this.lastUpdatedMs = createdTs * 1000;
        }

        public int replyCount() {
            int count = 0;
            for (Reply reply : replies) {
                count += reply.deleted ? 0 : 1;
            }
            return count;
        }
    }

    public static final class Reply {
        public final long id;
        public final long topicId;
        public final int uid;
        public final String content;
        public final long createdTs;
        /** The user answered, 0 for the topic itself. */
        public final int replyToId;
        /** The author's lover to tell of it, 0 for none. */
        public final int loverId;
        public boolean deleted;

        Reply(long id, long topicId, int uid, String content, long createdTs, int replyToId, int loverId) {
            this.id = id;
            this.topicId = topicId;
            this.uid = uid;
            this.content = content;
            this.createdTs = createdTs;
            this.replyToId = replyToId;
            this.loverId = loverId;
        }
    }

    /** A report of a topic (replyId 0) or of one of its replies. */
    public static final class Report {
        public final int uid;
        public final long topicId;
        public final long replyId;
        public final String reason;

        Report(int uid, long topicId, long replyId, String reason) {
            this.uid = uid;
            this.topicId = topicId;
            this.replyId = replyId;
            this.reason = reason;
        }
    }

    /** Tells uid of a reply (to their topic, or to them). */
    public static final class Notification {
        public final long id;
        public final int uid;
        public final long replyId;

        Notification(long id, int uid, long replyId) {
            this.id = id;
            this.uid = uid;
            this.replyId = replyId;
        }
    }

    public static final class Share {
        public final int uid;
        public final long shareId;
        public final int shareType;
        public final int channel;

        Share(int uid, long shareId, int shareType, int channel) {
            this.uid = uid;
            this.shareId = shareId;
            this.shareType = shareType;
            this.channel = channel;
        }
    }

    public final Map<Integer, Author> authors = new ConcurrentHashMap<>();
    /** Newest first. */
    public final List<Topic> topics = new CopyOnWriteArrayList<>();
    /** Who each user follows. */
    public final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    public final List<Notification> notifications = new CopyOnWriteArrayList<>();
    public final List<Share> shares = new CopyOnWriteArrayList<>();
    /** Random red packets opened, by user: the day (epoch days) and how many that day. */
    public final Map<Integer, long[]> packetsOpened = new ConcurrentHashMap<>();
    /** Users who watched the video that unlocks the college on the home page. */
    public final Set<Integer> collegeUnlockedBy = ConcurrentHashMap.newKeySet();
    final Random random = new Random();

    private long nextTopicId = 301;
    private long nextReplyId = 7001;
    private long nextNotificationId = 1;
    private long nextPacketId = 1;

    private ForumState() {
        authors.put(FIRST_AUTHOR_UID, new Author(FIRST_AUTHOR_UID, "小鹿", 2));
        authors.put(FIRST_AUTHOR_UID + 1, new Author(FIRST_AUTHOR_UID + 1, "阿木", 1));
        long now = State.now();
        Topic first = addTopic(FIRST_AUTHOR_UID, now - 5 * 3600, "第一次约会去哪里好？", "想给她一个难忘的第一次约会，大家有什么推荐吗？", true);
        addTopic(FIRST_AUTHOR_UID + 1, now - 4 * 3600, "异地恋怎么保持新鲜感", "在一起两年，异地一年，每天视频也会没话说。", true);
        Topic photo = addTopic(FIRST_AUTHOR_UID, now - 3 * 3600, "晒晒我们的纪念日", "三周年啦，一起去看了海。", false);
        photo.images.add(StubServer.object("url", "https://app.example/forum/sea.jpg", "width", 1080, "height", 720));
        addTopic(FIRST_AUTHOR_UID + 1, now - 2 * 3600, "吵架之后谁先道歉？", "每次都是我先低头，这样好吗？", true);
        addTopic(FIRST_AUTHOR_UID, now - 3600, "情侣间的小惊喜清单", "收集一些不花钱的小惊喜。", false);
        addReply(first, FIRST_AUTHOR_UID + 1, "去看一场露天电影吧", 0, 0, now - 4 * 3600 - 1800);
        addReply(first, FIRST_AUTHOR_UID, "谢谢，记下了", FIRST_AUTHOR_UID + 1, 0, now - 4 * 3600);
    }

    public static synchronized ForumState of(State state) {
        return STATES.computeIfAbsent(state, key -> new ForumState());
    }

    /** A new topic of ownerId, made at createdTs (epoch seconds). */
    public synchronized Topic addTopic(int ownerId, long createdTs, String title, String content, boolean recommended) {
        Topic topic = new Topic(nextTopicId++, ownerId, createdTs);
        topic.title = title;
        topic.content = content;
        topic.recommended = recommended;
        topics.add(0, topic);
        return topic;
    }

    public Topic topic(long id) {
        for (Topic topic : topics) {
            if (topic.id == id) {
                return topic;
            }
        }
        return null;
    }

    public Reply reply(long id) {
        for (Topic topic : topics) {
            for (Reply reply : topic.replies) {
                if (reply.id == id) {
                    return reply;
                }
            }
        }
        return null;
    }

    /**
     * A reply made at createdTs; the topic counts as updated then, and its owner and the user
     * answered (when others) are told.
     */
    public synchronized Reply addReply(Topic topic, int uid, String content, int replyToId, int loverId, long createdTs) {
        Reply reply = new Reply(nextReplyId++, topic.id, uid, content, createdTs, replyToId, loverId);
        topic.replies.add(reply);
        topic.lastUpdatedMs = Math.max(topic.lastUpdatedMs, createdTs * 1000);
        Set<Integer> told = new HashSet<>();
        for (int receiver : new int[]{topic.ownerId, replyToId}) {
            if (receiver != 0 && receiver != uid && told.add(receiver)) {
                notifications.add(new Notification(nextNotificationId++, receiver, reply.id));
            }
        }
        return reply;
    }

    public Set<Integer> followsOf(int uid) {
        return follows.computeIfAbsent(uid, key -> ConcurrentHashMap.newKeySet());
    }

    /** How many random red packets uid opened on day (epoch days). */
    public int packetsOpenedOn(int uid, long day) {
        long[] opened = packetsOpened.get(uid);
        return opened == null || opened[0] != day ? 0 : (int) opened[1];
    }

    synchronized long openPacket(int uid, long day) {
        packetsOpened.put(uid, new long[]{day, packetsOpenedOn(uid, day) + 1});
        return nextPacketId++;
    }

    /** The topics in the order of the list: newest first. */
    List<Topic> visibleTopics() {
        List<Topic> list = new ArrayList<>();
        for (Topic topic : topics) {
            if (!topic.deleted) {
                list.add(topic);
            }
        }
        return list;
    }
}
