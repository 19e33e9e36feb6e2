/*
 * Stand-in server (see StubServer): the account and couple-relation endpoints of the stand-in for
 * the app's backend.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * SMS codes, register, login, profile, passwords, phone and third-platform binding, logoff, the
 * couple relation and the H5 login of outside apps' pages. Parameter names are those of AccountApi
 * and its entities. Shapes of {@code data} not visible in the tree, taken as the plainest:
 * <ul>
 * <li>Account: uid, access_token, sig_secret, nickname, avatar, sex, phone, hide_phone, email,
 * regist_ts, password_exist, third_type, account_status, is_finish, is_set, couple_info;</li>
 * <li>couple_info (CoupleInfo): nickname, avatar (own), lover_uid (0 when single), lover_nickname,
 * lover_avatar, lover_phone, lover_username, is_couple_username, couple_photo, love_time (s);</li>
 * <li>RegisterEntity: phone, verify_code (the sid of a checked 210 code), code (invite code),
 * nickname, password, sex, avatar; ThirdEntity: phone, sid, third_type, third_open_id,
 * third_token, third_nickname, union_id;</li>
 * <li>InviteUserEntity: uid, nickname, avatar, sex; InviteUserListEntity: requests_list;
 * LogoffResultEntity: reason_list [{type, content}]; UnbindTipEntity: tips.</li>
 * </ul>
 * Verify types: 110 bind, 210 register, 310 reset password, 410 login, 510 logoff, 610 change
 * phone, 10010 release the relation. Login types: 1 password, 2..5 third platforms, 6 token, 7
 * SMS (sms_code = the sid, or the code itself), 9 one-tap (sid).
 */
final class AccountRoutes {
    static final int WRONG_PASSWORD = 602002;
    static final int TOKEN_INVALID = 602003;
    static final int THIRD_TAKEN = 602026;
    static final int PHONE_REGISTERED = 602027;
    static final int PHONE_UNREGISTERED = 602028;
    static final int PHONE_TAKEN = 602029;
    static final int NOT_OWN_PHONE = 602031;
    static final int THIRD_NOT_BOUND = 602032;
    static final int INVITE_CODE_INVALID = 602040;
    static final int SEX_FIXED = 602041;
    static final int LOGOFF_REFUSED = 602050;
    static final int USER_NOT_FOUND = 603001;
    static final int INVITE_SELF = 603002;
    static final int HAS_LOVER = 603003;
    static final int OTHER_HAS_LOVER = 603004;
    static final int NO_INVITE = 603005;
    static final int NO_LOVER = 603006;
    static final int EMAIL_NOT_FOUND = 602033;
    static final int PACKET_NOT_FOUND = 604001;
    static final int PACKET_OPENED = 604002;
    /** Third platform not registered, by login type 2 WeChat, 3 QQ, 4 Weibo, 5 Xiaomi (ErrorCodeConstant). */
    private static final int[] THIRD_UNREGISTERED = {0, 0, 602016, 602014, 602015, 602017};

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.route("/userng/v3/base/check_phone", AccountRoutes::checkPhoneForThird);
        server.route("/duser/v1/login/check_phone", AccountRoutes::checkPhone);
        server.route("/duser/v1/sms/get_verify_code", AccountRoutes::sendCode);
        server.route("/userng/v4/sms/send_verify_code", AccountRoutes::sendCode);
        server.route("/duser/v1/sms/client_verify_code", AccountRoutes::checkCode);
        server.route("/duser/v2/register/do", AccountRoutes::register);
        server.route("/duser/v1/login/do", AccountRoutes::login);
        server.route("/duser/v1/logout/do", AccountRoutes::logout);
        server.route("/duser/v1/config/get_profile", request -> account(request.state(), request.requireUser(), request.session()));
        server.route("/duser/v1/config/update_profile", AccountRoutes::updateProfile);
        server.route("/userng/v3/config/base_update", AccountRoutes::baseUpdate);
        server.route("/userng/v3/config/check_pwd", AccountRoutes::checkPassword);
        server.route("/userng/v3/config/edit_pwd", AccountRoutes::changePassword);
        server.route("/userng/v4/config/reset_password", AccountRoutes::resetPassword);
        server.route("/userng/v3/config/send_email", AccountRoutes::sendResetEmail);
        server.route("/userng/v3/config/update_couple_photo", AccountRoutes::updateCouplePhoto);
        server.route("/userng/v4/config/bind_phone", AccountRoutes::bindPhone);
        server.route("/userng/v4/config/phone_bind_third", AccountRoutes::bindPhoneAndThird);
        server.route("/userng/v4/config/get_bind_info", AccountRoutes::bindInfo);
        server.route("/userng/v4/config/direct_bind_third", AccountRoutes::bindThird);
        server.route("/userng/v4/config/unbind_third", AccountRoutes::unbindThird);
        server.route("/userng/v3/logoff/tips", AccountRoutes::logoffTips);
        server.route("/userng/v3/logoff/check", AccountRoutes::logoffCheck);
        server.route("/userng/v4/logoff/do", AccountRoutes::logoff);
        server.route("/userng/v3/relation/invite_code", AccountRoutes::inviteCode);
        server.route("/userng/v3/relation/invite", request -> invite(server, request));
        server.route("/userng/v3/relation/invite_cancel", AccountRoutes::inviteCancel);
        server.route("/userng/v3/relation/invite_request", AccountRoutes::inviteRequests);
        server.route("/userng/v3/relation/invite_accept", AccountRoutes::inviteAccept);
        server.route("/userng/v3/relation/invite_reject", AccountRoutes::inviteReject);
        server.route("/userng/v4/relation/release", AccountRoutes::release);
        server.route("/userng/v4/relation/release_note", AccountRoutes::releaseNote);
        server.route("/register/v3/get_unbind_tips", AccountRoutes::unbindTips);
        server.route("/mixer/v2/base/share_invite_text", AccountRoutes::shareInviteText);
        server.route("/dtrends/v1/sign/invite_check", AccountRoutes::inviteCheck);
        server.route("/bank/v3/packet/open", AccountRoutes::openPacket);
        server.route("/dopenapi/v1/login/do", AccountRoutes::openLogin);
    }

    /** The Account the app stores, with the session's token and signing secret. */
    static Map<String, Object> account(State state, State.User user, State.Session session) {
        State.User lover = state.loverOf(user);
        State.Couple couple = state.couples.get(user.uid);
        Map<String, Object> coupleInfo = StubServer.object(
                "nickname", user.nickname,
                "avatar", user.avatar,
                "lover_uid", lover == null ? 0 : lover.uid,
                "lover_nickname", lover == null ? "" : lover.nickname,
                "lover_avatar", lover == null ? "" : lover.avatar,
                "lover_phone", lover == null ? "" : lover.phone,
                "lover_username", lover == null ? "" : String.valueOf(lover.uid),
                "is_couple_username", 0,
                "couple_photo", couple == null ? "" : couple.photo,
                "love_time", couple == null ? 0 : couple.since);
        return StubServer.object(
                "uid", user.uid,
                "access_token", session.token,
                "sig_secret", session.sigSecret,
                "nickname", user.nickname,
                "avatar", user.avatar,
                "sex", user.sex,
                "phone", user.phone,
                "hide_phone", user.phone.length() < 7 ? user.phone
                        : user.phone.substring(0, 3) + "****" + user.phone.substring(user.phone.length() - 4),
                "email", user.email,
                "regist_ts", user.registTs,
                "password_exist", !user.password.isEmpty(),
                "third_type", user.thirdType,
                "account_status", user.status,
                "is_finish", user.finished(),
                "is_set", user.singleLabel >= 0,
                "couple_info", coupleInfo);
    }

    // ------------------------------------------------------------------ phone and SMS code

    /** Phone check before binding a third account: free phones pass; 602026/602027 lead to binding. */
    private static Object checkPhoneForThird(Request request) throws ApiError {
        State.User user = request.state().usersByPhone.get(request.require("phone"));
        if (user != null && user.thirds.containsKey((int) request.number("third_type", 0))) {
            throw new ApiError(THIRD_TAKEN, "该手机号已绑定同类第三方账号");
        }
        if (user != null) {
            throw new ApiError(PHONE_REGISTERED, "该手机号已注册");
        }
        return null;
    }

    /** {"is_regist": registered?, "has_invite": bind invites waiting for that account?} */
    private static Object checkPhone(Request request) throws ApiError {
        State.User user = request.state().usersByPhone.get(request.require("phone"));
        return StubServer.object("is_regist", user != null,
                "has_invite", user != null && !request.state().invitesTo(user.uid).isEmpty());
    }

    /** Sends a code through the SMS gateway stand-in; {"platform": 0} (the server sent it). */
    private static Object sendCode(Request request) throws ApiError {
        State state = request.state();
        String phone = request.require("phone");
        int verifyType = (int) request.number("verify_type", 0);
        State.User owner = state.usersByPhone.get(phone);
        State.User user = request.user();
        if (verifyType == 210 && owner != null) {
            throw new ApiError(PHONE_REGISTERED, "该手机号已注册，请直接登录");
        }
        if ((verifyType == 410 || verifyType == 310) && owner == null) {
            throw new ApiError(PHONE_UNREGISTERED, "该手机号未注册");
        }
        if ((verifyType == 110 || verifyType == 610) && owner != null && user != null && owner != user) {
            throw new ApiError(PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        if (verifyType == 510 || verifyType == 10010) {
            if (request.requireUser() != owner) {
                throw new ApiError(NOT_OWN_PHONE, "请使用账号绑定的手机号");
            }
        }
        state.sendSmsCode(phone, verifyType);
        return StubServer.object("platform", 0, "expire", State.SMS_CODE_SECONDS);
    }

    /** Checks the code; {"sid": one-time proof that the phone was verified for this type}. */
    private static Object checkCode(Request request) throws ApiError {
        String sid = request.state().checkSmsCode(request.require("phone"),
                (int) request.number("verify_type", 0), request.require("verify_code"));
        return StubServer.object("sid", sid);
    }

    // ------------------------------------------------------------------ register, login, profile

    private static Object register(Request request) throws ApiError {
        State state = request.state();
        String phone = request.require("phone");
        if (state.usersByPhone.containsKey(phone)) {
            throw new ApiError(PHONE_REGISTERED, "该手机号已注册，请直接登录");
        }
        String nickname = request.require("nickname");
        int sex = (int) request.number("sex", 0);
        if (sex != 1 && sex != 2) {
            throw new ApiError(ApiError.BAD_PARAMETER, "请选择性别");
        }
        State.User inviter = null;
        String code = request.param("code", "").trim();
        if (!code.isEmpty() && (inviter = state.byInviteCode(code)) == null) {
            throw new ApiError(INVITE_CODE_INVALID, "邀请码无效");
        }
        state.redeem(phone, request.param("verify_code"), 210);
        State.User user = state.createUser(phone);
        user.nickname = nickname;
        user.sex = sex;
        user.password = request.param("password", "");
        user.avatar = request.param("avatar", "");
        user.invitedBy = inviter == null ? 0 : inviter.uid;
        return account(state, user, state.newSession(user));
    }

    private static Object login(Request request) throws ApiError {
        State state = request.state();
        int loginType = (int) request.number("login_type", 0);
        String name = request.require("phone");
        String secret = request.param("sms_code", "");
        State.User user;
        if (loginType == 1) {
            user = state.usersByPhone.get(name);
            if (user == null) {
                for (State.User candidate : state.usersById.values()) {
                    if (name.equalsIgnoreCase(candidate.email) || name.equals(String.valueOf(candidate.uid))) {
                        user = candidate;
                    }
                }
            }
            if (user == null || user.password.isEmpty() || !user.password.equals(secret)) {
                throw new ApiError(WRONG_PASSWORD, "账号或密码错误");
            }
        } else if (loginType == 7 || loginType == 9) {
            user = state.usersByPhone.get(name);
            if (user == null) {
                throw new ApiError(PHONE_UNREGISTERED, "该手机号未注册");
            }
            state.redeem(name, secret, 410);
        } else if (loginType == 6) {
            State.Session session = state.sessions.get(secret);
            user = session == null ? null : state.byUid(session.uid);
            if (user == null) {
                throw new ApiError(TOKEN_INVALID, "登录凭证已失效，请重新登录");
            }
        } else if (loginType >= 2 && loginType <= 5) {
            user = byThird(state, loginType, name);
            if (user == null) {
                throw new ApiError(THIRD_UNREGISTERED[loginType], "该账号尚未注册，请先绑定手机号");
            }
        } else {
            throw new ApiError(ApiError.BAD_PARAMETER, "不支持的登录方式");
        }
        return account(state, user, state.newSession(user));
    }

    private static Object logout(Request request) throws ApiError {
        request.requireUser();
        request.state().sessions.remove(request.session().token);
        return null;
    }

    /** DSJ profile update (nickname, password, avatar, single_label); answers the Account. */
    private static Object updateProfile(Request request) throws ApiError {
        State.User user = request.requireUser();
        apply(request, user, "nickname", "password", "avatar", "single_label");
        return account(request.state(), user, request.session());
    }

    private static Object baseUpdate(Request request) throws ApiError {
        apply(request, request.requireUser(), "apns_token", "nickname", "avatar", "birthday", "sex");
        return null;
    }

    /**
     * Sets each field that carries a value (not empty, not the app's -1 "unchanged" marker); when
     * update_fields names known fields, only those. Sex is fixed once chosen.
     */
    private static void apply(Request request, State.User user, String... known) throws ApiError {
        Set<String> named = new HashSet<>();
        for (String name : new String[]{"update_fields", "update_fields[]"}) {
            for (String value : request.params(name)) {
                for (String field : value.split("[\\[\\]\",\\s]+")) {
                    named.add(field);
                }
            }
        }
        boolean restricted = false;
        for (String field : known) {
            restricted |= named.contains(field);
        }
        for (String field : known) {
            String value = request.param(field);
            boolean numeric = field.equals("single_label") || field.equals("birthday") || field.equals("sex");
            if (value == null || value.isEmpty() || (restricted && !named.contains(field))
                    || (numeric && request.number(field, 0) == -1)) {
                continue;
            }
            switch (field) {
                case "nickname": user.nickname = value; break;
                case "password": user.password = value; break;
                case "avatar": user.avatar = value; break;
                case "apns_token": user.apnsToken = value; break;
                case "single_label": user.singleLabel = (int) request.number(field, 0); break;
                case "birthday": user.birthday = request.number(field, 0); break;
                default:
                    int sex = (int) request.number(field, 0);
                    if (user.sex != 0 && user.sex != sex) {
                        throw new ApiError(SEX_FIXED, "注册成功后性别不可更改");
                    }
                    user.sex = sex;
            }
        }
    }

    // ------------------------------------------------------------------ passwords and binding

    private static Object checkPassword(Request request) throws ApiError {
        State.User user = request.requireUser();
        if (user.password.isEmpty() || !user.password.equals(request.param("password"))) {
            throw new ApiError(WRONG_PASSWORD, "密码错误");
        }
        return null;
    }

    /** password = the new one, old_password = the current one (none needed while none is set). */
    private static Object changePassword(Request request) throws ApiError {
        State.User user = request.requireUser();
        if (!user.password.isEmpty() && !user.password.equals(request.param("old_password"))) {
            throw new ApiError(WRONG_PASSWORD, "原密码错误");
        }
        user.password = request.require("password");
        return null;
    }

    /** Reset by a checked 310 code; answers the Account with a new session. */
    private static Object resetPassword(Request request) throws ApiError {
        State state = request.state();
        String phone = request.require("phone");
        State.User user = state.usersByPhone.get(phone);
        if (user == null) {
            throw new ApiError(PHONE_UNREGISTERED, "该手机号未注册");
        }
        String password = request.require("password");
        state.redeem(phone, proof(request), 310);
        user.password = password;
        return account(state, user, state.newSession(user));
    }

    /** Mails a password reset to the account of that e-mail (written to the server log). */
    private static Object sendResetEmail(Request request) throws ApiError {
        String email = request.require("email").trim();
        for (State.User user : request.state().usersById.values()) {
            if (!user.email.isEmpty() && user.email.equalsIgnoreCase(email)) {
                StubServer.log("Mail to " + email + ": reset the password of account " + user.uid);
                return null;
            }
        }
        throw new ApiError(EMAIL_NOT_FOUND, "该邮箱未绑定账号");
    }

    /** The couple's photo (an uploaded key; empty clears it); {"couple_photo"}. */
    private static Object updateCouplePhoto(Request request) throws ApiError {
        State.Couple couple = request.state().couples.get(request.requireUser().uid);
        if (couple == null) {
            throw new ApiError(NO_LOVER, "你们还不是情侣");
        }
        couple.photo = request.param("couple_photo", "");
        return StubServer.object("couple_photo", couple.photo);
    }

    private static Object bindPhone(Request request) throws ApiError {
        State state = request.state();
        State.User user = request.requireUser();
        String phone = request.require("phone");
        State.User owner = state.usersByPhone.get(phone);
        if (owner != null && owner != user) {
            throw new ApiError(PHONE_TAKEN, "该手机号已绑定其他账号");
        }
        state.redeem(phone, request.param("sid"), 110, 610);
        state.setPhone(user, phone);
        return null;
    }

    /** Binds a third account to a verified phone (making the account if the phone is new) and logs in. */
    private static Object bindPhoneAndThird(Request request) throws ApiError {
        State state = request.state();
        String phone = request.require("phone");
        int thirdType = (int) request.number("third_type", 0);
        String openId = request.require("third_open_id");
        State.User holder = byThird(state, thirdType, openId);
        State.User user = state.usersByPhone.get(phone);
        if (holder != null && holder != user) {
            throw new ApiError(THIRD_TAKEN, "该第三方账号已绑定其他手机号");
        }
        state.redeem(phone, request.param("sid"), 110);
        if (user == null) {
            user = state.createUser(phone);
            user.nickname = request.param("third_nickname", "");
            user.thirdType = thirdType;
        }
        bind(request, user, thirdType, openId);
        return account(state, user, state.newSession(user));
    }

    /**
     * {"bind_list": [{"third_type", "third_nickname"}]}: every platform of the account screen, 1
     * e-mail (the address) and 2..5, an unbound one with an empty nickname.
     */
    private static Object bindInfo(Request request) throws ApiError {
        State.User user = request.requireUser();
        List<Object> list = new ArrayList<>();
        list.add(StubServer.object("third_type", 1, "third_nickname", user.email));
        for (int type = 2; type <= 5; type++) {
            State.Third third = user.thirds.get(type);
            list.add(StubServer.object("third_type", type, "third_nickname", third == null ? "" : third.nickname));
        }
        return StubServer.object("bind_list", list);
    }

    private static Object bindThird(Request request) throws ApiError {
        State.User user = request.requireUser();
        int thirdType = (int) request.number("third_type", 0);
        String openId = request.require("third_open_id");
        State.User holder = byThird(request.state(), thirdType, openId);
        if (holder != null && holder != user) {
            throw new ApiError(THIRD_TAKEN, "该第三方账号已绑定其他账号");
        }
        State.Third third = bind(request, user, thirdType, openId);
        return StubServer.object("third_type", thirdType, "third_nickname", third.nickname);
    }

    /** Type 1 unbinds the e-mail address. */
    private static Object unbindThird(Request request) throws ApiError {
        State.User user = request.requireUser();
        int thirdType = (int) request.number("third_type", 0);
        if (thirdType == 1 && !user.email.isEmpty()) {
            user.email = "";
            return null;
        }
        if (user.thirds.remove(thirdType) == null) {
            throw new ApiError(THIRD_NOT_BOUND, "未绑定该第三方账号");
        }
        return null;
    }

    private static State.Third bind(Request request, State.User user, int thirdType, String openId) {
        State.Third third = new State.Third();
        third.openId = openId;
        third.token = request.param("third_token", "");
        third.nickname = request.param("third_nickname", "");
        third.unionId = request.param("union_id", "");
        user.thirds.put(thirdType, third);
        return third;
    }

    private static State.User byThird(State state, int thirdType, String openId) {
        for (State.User user : state.usersById.values()) {
            State.Third third = user.thirds.get(thirdType);
            if (third != null && third.openId.equals(openId)) {
                return user;
            }
        }
        return null;
    }

    /** The sid of a checked code, else the code itself. */
    private static String proof(Request request) {
        String sid = request.param("sid", "");
        return sid.isEmpty() ? request.param("verify_code") : sid;
    }

    /**
     * H5 login of an outside app's page (WebAuthHttpHelper, openURL): the logged-in account as
     * that app sees it, {"openid" (fixed per app and account), "nickname", "avatar", "sex"}.
     */
    private static Object openLogin(Request request) throws ApiError {
        String appkey = request.require("appkey");
        request.require("appsig");
        State.User user = request.requireUser();
        String openId = UUID.nameUUIDFromBytes((appkey + ":" + user.uid).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return StubServer.object("openid", openId, "nickname", user.nickname, "avatar", user.avatar, "sex", user.sex);
    }

    // ------------------------------------------------------------------ logoff

    private static Object logoffTips(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.User lover = request.state().loverOf(user);
        return StubServer.object("tips", lover != null
                ? "注销前请先与" + lover.nickname + "解除情侣关系"
                : "注销后，账号" + (user.phone.isEmpty() ? String.valueOf(user.uid) : user.phone) + "的全部数据将被删除且无法恢复");
    }

    /** Refused while in a couple; else the reasons to choose from. */
    private static Object logoffCheck(Request request) throws ApiError {
        if (request.state().loverOf(request.requireUser()) != null) {
            throw new ApiError(LOGOFF_REFUSED, "请先解除情侣关系后再注销账号");
        }
        return StubServer.object("reason_list", request.state().logoffReasons);
    }

    /** Deletes the account, proven by a 510 sid, the password, or the third account. */
    private static Object logoff(Request request) throws ApiError {
        State state = request.state();
        State.User user = request.requireUser();
        if (state.loverOf(user) != null) {
            throw new ApiError(LOGOFF_REFUSED, "请先解除情侣关系后再注销账号");
        }
        if (request.has("sid")) {
            state.redeem(user.phone, request.param("sid"), 510);
        } else if (request.has("password")) {
            if (user.password.isEmpty() || !user.password.equals(request.param("password"))) {
                throw new ApiError(WRONG_PASSWORD, "密码错误");
            }
        } else {
            State.Third third = user.thirds.get((int) request.number("third_type", 0));
            if (third == null || !third.openId.equals(request.param("third_open_id"))) {
                throw new ApiError(THIRD_NOT_BOUND, "第三方账号验证失败");
            }
        }
        StubServer.log("account " + user.uid + " deleted, reason " + request.param("type", "") + " " + request.param("content", ""));
        state.deleteUser(user);
        return null;
    }

    // ------------------------------------------------------------------ couple relation

    /** {"invite_code", "expire": seconds it stays good} */
    private static Object inviteCode(Request request) throws ApiError {
        State.User user = request.requireUser();
        String code = request.state().inviteCode(user);
        return StubServer.object("invite_code", code, "expire", user.inviteCodeExpiresAt - State.now());
    }

    /** The user named by an invite code or a phone. */
    private static State.User target(Request request) throws ApiError {
        String keyword = request.require("invite_code");
        State.User target = request.state().byInviteCode(keyword);
        if (target == null) {
            target = request.state().usersByPhone.get(keyword);
        }
        if (target == null) {
            throw new ApiError(USER_NOT_FOUND, "没有找到该用户，请核对邀请码或手机号");
        }
        return target;
    }

    private static Map<String, Object> inviteUser(State.User user) {
        return StubServer.object("uid", user.uid, "nickname", user.nickname, "avatar", user.avatar, "sex", user.sex);
    }

    private static Object invite(StubServer server, Request request) throws ApiError {
        State state = request.state();
        State.User user = request.requireUser();
        State.User target = target(request);
        if (target == user) {
            throw new ApiError(INVITE_SELF, "不能邀请自己");
        }
        if (state.loverOf(user) != null) {
            throw new ApiError(HAS_LOVER, "你已经有另一半了");
        }
        if (state.loverOf(target) != null) {
            throw new ApiError(OTHER_HAS_LOVER, "对方已经有另一半了");
        }
        state.invites.removeIf(invite -> invite.from == user.uid && invite.to == target.uid);
        state.invites.add(new State.Invite(user.uid, target.uid, State.now()));
        // The invited user hears of it at once over the long connection.
        server.relay().pushEvent(target.uid, "/couple/relation/invite", StubServer.GSON.toJson(inviteUser(user)));
        return inviteUser(target);
    }

    private static Object inviteCancel(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.User target = target(request);
        if (!request.state().invites.removeIf(invite -> invite.from == user.uid && invite.to == target.uid)) {
            throw new ApiError(NO_INVITE, "没有待处理的邀请");
        }
        return null;
    }

    private static Object inviteRequests(Request request) throws ApiError {
        State state = request.state();
        List<Object> list = new ArrayList<>();
        for (State.Invite invite : state.invitesTo(request.requireUser().uid)) {
            State.User from = state.byUid(invite.from);
            if (from != null) {
                list.add(inviteUser(from));
            }
        }
        return StubServer.object("requests_list", list);
    }

    /** Accepting an invite from user_id makes the couple; answers the accepter's Account. */
    private static Object inviteAccept(Request request) throws ApiError {
        State state = request.state();
        State.User user = request.requireUser();
        int from = (int) request.number("user_id", 0);
        if (!state.invites.removeIf(invite -> invite.from == from && invite.to == user.uid)) {
            throw new ApiError(NO_INVITE, "邀请已失效");
        }
        State.User inviter = state.byUid(from);
        if (inviter == null) {
            throw new ApiError(USER_NOT_FOUND, "对方账号已不存在");
        }
        if (state.loverOf(user) != null) {
            throw new ApiError(HAS_LOVER, "你已经有另一半了");
        }
        if (state.loverOf(inviter) != null) {
            throw new ApiError(OTHER_HAS_LOVER, "对方已经有另一半了");
        }
        state.makeCouple(inviter, user);
        return account(state, user, request.session());
    }

    private static Object inviteReject(Request request) throws ApiError {
        State.User user = request.requireUser();
        int from = (int) request.number("user_id", 0);
        if (!request.state().invites.removeIf(invite -> invite.from == from && invite.to == user.uid)) {
            throw new ApiError(NO_INVITE, "邀请已失效");
        }
        return null;
    }

    /** Ends the couple, proven by a checked 10010 code of the account's phone; answers the Account. */
    private static Object release(Request request) throws ApiError {
        State state = request.state();
        State.User user = request.requireUser();
        State.Couple couple = state.couples.get(user.uid);
        if (couple == null) {
            throw new ApiError(NO_LOVER, "你们还不是情侣");
        }
        if (!user.phone.equals(request.param("phone"))) {
            throw new ApiError(NOT_OWN_PHONE, "请使用账号绑定的手机号");
        }
        state.redeem(user.phone, proof(request), 10010);
        state.release(couple);
        return account(state, user, request.session());
    }

    /** {"note", "regret_note"} for the release page. */
    private static Object releaseNote(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.Couple couple = request.state().couples.get(user.uid);
        State.User lover = request.state().loverOf(user);
        if (couple == null || lover == null) {
            throw new ApiError(NO_LOVER, "你们还不是情侣");
        }
        long days = (State.now() - couple.since) / 86400 + 1;
        return StubServer.object(
                "note", "你和" + lover.nickname + "已经在一起" + days + "天。解除关系后，对方会收到通知，双方共同的数据将不再共享。",
                "regret_note", "");
    }

    /** {"tips"}: the last release of this account, if any. */
    private static Object unbindTips(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.User former = request.state().byUid(user.formerLoverUid);
        String tips = "";
        if (former != null && user.releasedAt > 0) {
            tips = "你与" + former.nickname + "已于"
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(user.releasedAt * 1000)) + "解除情侣关系";
        }
        return StubServer.object("tips", tips);
    }

    /** The share text of the bind invite: {title, content, short_content, image_url, thumb_url}. */
    private static Object shareInviteText(Request request) throws ApiError {
        State.User user = request.requireUser();
        String code = request.state().inviteCode(user);
        return StubServer.object(
                "title", user.nickname + "邀请你成为情侣",
                "content", user.nickname + "邀请你一起使用，打开应用输入邀请码" + code + "即可绑定。",
                "short_content", "邀请码" + code,
                "image_url", user.avatar,
                "thumb_url", user.avatar);
    }

    /** The invite code typed at sign-up: {"uid", "nickname"} of its owner. */
    private static Object inviteCheck(Request request) throws ApiError {
        State.User owner = request.state().byInviteCode(request.require("code"));
        if (owner == null) {
            throw new ApiError(INVITE_CODE_INVALID, "邀请码无效");
        }
        return StubServer.object("uid", owner.uid, "nickname", owner.nickname);
    }

    // ------------------------------------------------------------------ love-bank packets

    /** Opens one of the user's packets: PacketEntity with its result title and amount. */
    private static Object openPacket(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.Packet packet = request.state().packets.get(request.number("packet_id", 0));
        if (packet == null || packet.owner != user.uid) {
            throw new ApiError(PACKET_NOT_FOUND, "红包不存在");
        }
        synchronized (packet) {
            if (packet.opened) {
                throw new ApiError(PACKET_OPENED, "红包已经领取过了");
            }
            packet.opened = true;
        }
        return StubServer.object(
                "packet_id", packet.id,
                "type", packet.type,
                "title", packet.title,
                "supplement", packet.supplement,
                "explain", packet.explain,
                "note", packet.note,
                "result_title", packet.resultTitle,
                "amount", packet.amount);
    }
}
