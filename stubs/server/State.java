/*
 * Stand-in server (see StubServer): the in-memory state of the stand-in for the app's backend.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Users (by id and phone), sessions (by token), couples, bind invites, SMS codes and the sids a
 * checked code gives, uploads, and the configuration the app fetches at start. Parts keep their
 * own state here or in their own class.
 */
public final class State {
    static final long SMS_CODE_SECONDS = 300;
    static final long SID_SECONDS = 600;

    public static final class User {
        public final int uid;
        public final long registTs;
        public String phone = "";
        public String password = "";
        public String nickname = "";
        public String avatar = "";
        public String email = "";
        public int sex;
        public long birthday;
        public String apnsToken = "";
        /** The third platform (login type 2..5) the account was made with, 0 for a phone account. */
        public int thirdType;
        /** Third accounts bound, by third type. */
        public final Map<Integer, Third> thirds = new LinkedHashMap<>();
        /** The open condition (single label) of the sign-in home; -1 while not set. */
        public int singleLabel = -1;
        /** 0 normal, 1 forbidden. */
        public int status;
        public int agreementCode;
        public String inviteCode = "";
        public long inviteCodeExpiresAt;
        public int invitedBy;
        public int formerLoverUid;
        public long releasedAt;

        User(int uid, long registTs) {
            this.uid = uid;
            this.registTs = registTs;
        }

        /** An account is finished once it has a nickname (SubmitFragment asks for the rest). */
        public boolean finished() {
            return !nickname.isEmpty();
        }
    }

    public static final class Third {
        public String openId = "";
        public String token = "";
        public String nickname = "";
        public String unionId = "";
    }

    public static final class Session {
        public final String token;
        public final String sigSecret;
        public final int uid;

        Session(String token, String sigSecret, int uid) {
            this.token = token;
            this.sigSecret = sigSecret;
            this.uid = uid;
        }
    }

    public static final class Couple {
        public final int first;
        public final int second;
        /** When they became a couple (their love time; the anniversary page may change it), epoch seconds. */
        public long since;
        public String photo = "";
        /** Until when the couple is a VIP member, epoch seconds (0: never). */
        public long vipExpireTs;

        Couple(int first, int second, long since) {
            this.first = first;
            this.second = second;
            this.since = since;
        }

        public int other(int uid) {
            return uid == first ? second : first;
        }
    }

    public static final class Invite {
        public final int from;
        public final int to;
        public final long at;

        Invite(int from, int to, long at) {
            this.from = from;
            this.to = to;
            this.at = at;
        }
    }

    public static final class UploadToken {
        public final String token;
        public final String type;
        public final int uid;
        public final long expiresAt;

        UploadToken(String token, String type, int uid, long expiresAt) {
            this.token = token;
            this.type = type;
            this.uid = uid;
            this.expiresAt = expiresAt;
        }
    }

    public static final class Upload {
        public final String key;
        public final String hash;
        public final String contentType;
        public final byte[] bytes;

        Upload(String key, String hash, String contentType, byte[] bytes) {
            this.key = key;
            this.hash = hash;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** The newest app version the server offers; null while none is published. */
    public static final class AppVersion {
        public int code;
        public String name = "";
        public String url = "";
        public String content = "";
        public boolean force;
    }

    /**
     * A love-bank red packet for user {@code owner}: what the closed packet shows, and the result
     * title and amount it reveals once opened.
     */
    public static final class Packet {
        public final long id;
        public final int owner;
        public String type = "";
        public String title = "";
        public String supplement = "";
        public String explain = "";
        public String note = "";
        public String resultTitle = "";
        public String amount = "";
        public boolean opened;

        Packet(long id, int owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    private static final class Proof {
        final String phone;
        final int verifyType;
        final String value;
        final long expiresAt;

        Proof(String phone, int verifyType, String value, long expiresAt) {
            this.phone = phone;
            this.verifyType = verifyType;
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    public final Map<Integer, User> usersById = new ConcurrentHashMap<>();
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Each couple is stored under both uids. */
    public final Map<Integer, Couple> couples = new ConcurrentHashMap<>();
    public final List<Invite> invites = new CopyOnWriteArrayList<>();
    public final Map<String, UploadToken> uploadTokens = new ConcurrentHashMap<>();
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Love-bank red packets by id. */
    public final Map<Long, Packet> packets = new ConcurrentHashMap<>();

    /** SDK ad tactics the server hands out ({"platform", "appid", "unitid"} each); none by default. */
    public final List<Map<String, Object>> sdkTactics = new CopyOnWriteArrayList<>();
    public int homeScreenInterval = 300;
    public int sdkTacticsInDate = 3600;
    /** The agreement version in force and its text; 0 means none was ever published. */
    public int agreementCode;
    public String agreementContent = "";
    public AppVersion latestVersion;
    /** The feature switches of /register/v3/hide_switch (true hides the row). */
    public final Map<String, Object> hideSwitch = new ConcurrentHashMap<>();
    /** The reasons offered when an account is deleted ({"type", "content"} each). */
    public final List<Map<String, Object>> logoffReasons = new CopyOnWriteArrayList<>();
    /** The ads part's ads, deletions, tactics and reports. */
    public final AdState ads = new AdState();

    private final Map<String, Proof> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Proof> sids = new ConcurrentHashMap<>();
    private final Map<String, String> lastSmsCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100001;
    private long nextPacketId = 1;

    State() {
        hideSwitch.put("hide_help", false);
        hideSwitch.put("hide_feedback", false);
        hideSwitch.put("hide_logoff", false);
        String[] reasons = {"不想用了", "有其他账号", "隐私顾虑", "其他原因"};
        for (int i = 0; i < reasons.length; i++) {
            logoffReasons.add(StubServer.object("type", i + 1, "content", reasons[i]));
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A red packet put in the user's love bank (the bank that fills it is not on this server). */
    public synchronized Packet addPacket(int owner) {
        Packet packet = new Packet(packets.size() + 1, owner);
        packets.put(packet.id, packet);
        return packet;
    }

    public synchronized User createUser(String phone) {
        User user = new User(nextUid++, now());
        user.phone = phone == null ? "" : phone;
        usersById.put(user.uid, user);
        if (!user.phone.isEmpty()) {
            usersByPhone.put(user.phone, user);
        }
        return user;
    }

    /** Removes the user, its sessions, invites and couple (account deleted). */
    public void deleteUser(User user) {
        Couple couple = couples.get(user.uid);
        if (couple != null) {
            release(couple);
        }
        invites.removeIf(invite -> invite.from == user.uid || invite.to == user.uid);
        sessions.values().removeIf(session -> session.uid == user.uid);
        usersByPhone.remove(user.phone, user);
        usersById.remove(user.uid);
    }

    public void setPhone(User user, String phone) {
        usersByPhone.remove(user.phone, user);
        user.phone = phone;
        usersByPhone.put(phone, user);
    }

    public Session newSession(User user) {
        Session session = new Session(randomHex(16), randomHex(16), user.uid);
        sessions.put(session.token, session);
        return session;
    }

    public User byUid(int uid) {
        return usersById.get(uid);
    }

    public User loverOf(User user) {
        Couple couple = couples.get(user.uid);
        return couple == null ? null : usersById.get(couple.other(user.uid));
    }

    public Couple makeCouple(User first, User second) {
        Couple couple = new Couple(first.uid, second.uid, now());
        couples.put(first.uid, couple);
        couples.put(second.uid, couple);
        invites.removeIf(invite -> invite.from == first.uid || invite.to == first.uid
                || invite.from == second.uid || invite.to == second.uid);
        return couple;
    }

    public void release(Couple couple) {
        couples.remove(couple.first, couple);
        couples.remove(couple.second, couple);
        long at = now();
        for (int uid : new int[]{couple.first, couple.second}) {
            User user = usersById.get(uid);
            if (user != null) {
                user.formerLoverUid = couple.other(uid);
                user.releasedAt = at;
            }
        }
    }

    /**
     * The SMS gateway stand-in: makes a 4-digit code (the app's code page has four boxes), writes
     * it to the server log and keeps it.
     */
    public String sendSmsCode(String phone, int verifyType) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "/" + verifyType, new Proof(phone, verifyType, code, now() + SMS_CODE_SECONDS));
        lastSmsCodes.put(phone, code);
        StubServer.log("SMS to " + phone + ": verify code " + code + " (verify_type " + verifyType + ")");
        return code;
    }

    public String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** Checks a code sent to the phone for this verify type and trades it for a one-time sid. */
    public String checkSmsCode(String phone, int verifyType, String code) throws ApiError {
        Proof sent = smsCodes.get(phone + "/" + verifyType);
        if (sent == null || sent.expiresAt < now()) {
            throw ApiError.shown(602030, "验证码已失效", "验证码已过期，请重新获取");
        }
        if (!sent.value.equals(code)) {
            throw ApiError.shown(602024, "验证码错误", "验证码错误，请重新输入");
        }
        smsCodes.remove(phone + "/" + verifyType);
        String sid = randomHex(12);
        sids.put(sid, new Proof(phone, verifyType, sid, now() + SID_SECONDS));
        return sid;
    }

    /**
     * Takes the proof that the phone was verified for one of the verify types: a sid from
     * {@link #checkSmsCode} or the code itself. Each proof is good once.
     */
    public void redeem(String phone, String proof, int... verifyTypes) throws ApiError {
        Proof sid = proof == null ? null : sids.get(proof);
        for (int verifyType : verifyTypes) {
            if (sid != null && sid.phone.equals(phone) && sid.verifyType == verifyType && sid.expiresAt >= now()) {
                sids.remove(proof);
                return;
            }
        }
        for (int verifyType : verifyTypes) {
            Proof sent = smsCodes.get(phone + "/" + verifyType);
            if (sent != null && sent.value.equals(proof) && sent.expiresAt >= now()) {
                smsCodes.remove(phone + "/" + verifyType);
                return;
            }
        }
        throw ApiError.shown(602024, "验证失败", "验证码错误或已过期，请重新获取");
    }

    /** The user's bind invite code, made anew once the old one has expired. */
    public String inviteCode(User user) {
        if (user.inviteCode.isEmpty() || user.inviteCodeExpiresAt <= now()) {
            String code;
            do {
                code = String.format("%06d", random.nextInt(1000000));
            } while (byInviteCode(code) != null);
            user.inviteCode = code;
            user.inviteCodeExpiresAt = now() + 24 * 3600;
        }
        return user.inviteCode;
    }

    public User byInviteCode(String code) {
        for (User user : usersById.values()) {
            if (!user.inviteCode.isEmpty() && user.inviteCode.equals(code) && user.inviteCodeExpiresAt > now()) {
                return user;
            }
        }
        return null;
    }

    public String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder text = new StringBuilder();
        for (byte b : value) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    public List<Invite> invitesTo(int uid) {
        List<Invite> list = new ArrayList<>();
        for (Invite invite : invites) {
            if (invite.to == uid) {
                list.add(invite);
            }
        }
        return list;
    }
}
