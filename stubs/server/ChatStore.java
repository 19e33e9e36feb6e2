/*
 * Stand-in server (see StubServer): the chat's state, the messages of each couple and each
 * user's inbox of pushes.
 */
package server;

import com.ixvirio.app.domain.protocolBuffer.Msg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each couple has one chat group; its messages are numbered 1, 2, ... (the group seq). Each user
 * has an inbox of the pushes meant for them, numbered 1, 2, ... (the recv seq), and the highest
 * recv seq their app reported (the local seq). Used from the relay's connection threads, so every
 * method is synchronized.
 */
public final class ChatStore {
    /** How long after sending a message may still be recalled, in seconds. */
    static final long RECALL_SECONDS = 120;

    public static final class ChatMessage {
        public final long seq;
        public final long groupId;
        public final int sendId;
        public final String data;
        public final long nts;
        public final String pushUri;
        /** Server time of arrival, epoch seconds. */
        public final long at;
        public boolean recalled;

        ChatMessage(long seq, long groupId, int sendId, String data, long nts, String pushUri, long at) {
            this.seq = seq;
            this.groupId = groupId;
            this.sendId = sendId;
            this.data = data;
            this.nts = nts;
            this.pushUri = pushUri;
            this.at = at;
        }

        public Msg toMsg() {
            return Msg.newBuilder().setSeq(seq).setGroupId(groupId).setSendId(sendId)
                    .setData(data).setNts(nts).setPushUri(pushUri).build();
        }
    }

    /** One push kept in a user's inbox. */
    public static final class InboxEntry {
        public final long recvSeq;
        public final String uri;
        public final Msg msg;

        InboxEntry(long recvSeq, String uri, Msg msg) {
            this.recvSeq = recvSeq;
            this.uri = uri;
            this.msg = msg;
        }
    }

    /** A chat photo saved to the couple album. */
    public static final class AlbumPhoto {
        public final int uid;
        public final String url;
        public final int width;
        public final int height;

        AlbumPhoto(int uid, String url, int width, int height) {
            this.uid = uid;
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    private final Map<Long, List<ChatMessage>> groups = new HashMap<>();
    private final Map<Long, List<AlbumPhoto>> albums = new HashMap<>();
    /** The love bank's confession packet of each couple, by day. */
    private final Map<String, Long> confessions = new HashMap<>();
    private long nextPacketId = 1;
    private final Map<Integer, List<InboxEntry>> inboxes = new HashMap<>();
    private final Map<Integer, Long> localSeqs = new HashMap<>();

    /** The couple's group id: both uids, the smaller first. */
    public static long groupId(State.Couple couple) {
        int low = Math.min(couple.first, couple.second);
        int high = Math.max(couple.first, couple.second);
        return low * 1000000L + high;
    }

    public synchronized ChatMessage add(long groupId, int sendId, String data, long nts, String pushUri) {
        List<ChatMessage> list = group(groupId);
        ChatMessage message = new ChatMessage(list.size() + 1, groupId, sendId, data, nts, pushUri, State.now());
        list.add(message);
        return message;
    }

    public synchronized ChatMessage find(long groupId, long seq) {
        List<ChatMessage> list = group(groupId);
        return seq >= 1 && seq <= list.size() ? list.get((int) seq - 1) : null;
    }

    /** The messages not recalled, oldest first. */
    public synchronized List<ChatMessage> messages(long groupId) {
        List<ChatMessage> result = new ArrayList<>();
        for (ChatMessage message : group(groupId)) {
            if (!message.recalled) {
                result.add(message);
            }
        }
        return result;
    }

    /** Adds a push to the user's inbox and gives it the next recv seq. */
    public synchronized InboxEntry deliver(int uid, String uri, Msg msg) {
        List<InboxEntry> inbox = inbox(uid);
        InboxEntry entry = new InboxEntry(inbox.size() + 1, uri, msg);
        inbox.add(entry);
        return entry;
    }

    /** The pushes after the given recv seq, at most limit of them, in order. */
    public synchronized List<InboxEntry> inboxAfter(int uid, long offset, int limit) {
        List<InboxEntry> result = new ArrayList<>();
        for (InboxEntry entry : inbox(uid)) {
            if (entry.recvSeq > offset && result.size() < limit) {
                result.add(entry);
            }
        }
        return result;
    }

    public synchronized long maxRecvSeq(int uid) {
        return inbox(uid).size();
    }

    public synchronized long localSeq(int uid) {
        Long seq = localSeqs.get(uid);
        return seq == null ? 0 : seq;
    }

    public synchronized void setLocalSeq(int uid, long seq) {
        localSeqs.put(uid, seq);
    }

    public synchronized void addAlbumPhoto(long groupId, int uid, String url, int width, int height) {
        albums.computeIfAbsent(groupId, id -> new ArrayList<>()).add(new AlbumPhoto(uid, url, width, height));
    }

    public synchronized List<AlbumPhoto> albumPhotos(long groupId) {
        return new ArrayList<>(albums.computeIfAbsent(groupId, id -> new ArrayList<>()));
    }

    /** The packet id of the couple's confession on that day, null when none. */
    public synchronized Long confessedOn(State.Couple couple, String day) {
        return confessions.get(groupId(couple) + "/" + day);
    }

    public synchronized long confess(State.Couple couple, String day) {
        long id = nextPacketId++;
        confessions.put(groupId(couple) + "/" + day, id);
        return id;
    }

    private List<ChatMessage> group(long groupId) {
        return groups.computeIfAbsent(groupId, id -> new ArrayList<>());
    }

    private List<InboxEntry> inbox(int uid) {
        return inboxes.computeIfAbsent(uid, id -> new ArrayList<>());
    }
}
