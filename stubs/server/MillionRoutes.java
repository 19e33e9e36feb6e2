/*
 * Stand-in server (see StubServer): endpoints of the million-couple quiz (/millcp/*), answered by
 * the stand-in for the app's backend.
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
 * State in {@link MillionState}. A session runs on the server clock: before the start the members
 * enter the room (READY), then the rocket animation, then per question the answer time, the
 * publish countdown and the result. A team (a couple, or a user alone) stays in while one member
 * answers right; a wrong answer costs a rebirth card if the team has one (not on the last
 * question), else the team is out and watches on. Teams still in at the end share the bonus.
 */
final class MillionRoutes {
    /** AnswerState sub values the sync answers. */
    static final int READY = 1;
    static final int READY_ANIMATION = 2;
    static final int ANSWER = 3;
    static final int ANSWER_PUBLISH_COUNT_DOWN = 4;
    static final int ANSWER_RESULT = 5;
    static final int ANSWER_SUCCESS = 6;
    static final int ACTIVITY_END = 8;
    static final int ANSWER_FAILED = -5;
    /** Error codes the app tells apart. */
    static final int FINISHED = 662810;
    static final int LOVER_LATE = 662813;
    static final int COINS_SHORT = 662819;
    static final int NO_ACTIVITY = 662801;
    static final int ANSWER_CLOSED = 662811;
    static final int STARTED = 662812;
    static final int OUT = 662814;
    static final int PASS_CODE_WRONG = 662820;
    static final int CARD_GONE = 662830;

    private MillionRoutes() {
    }

    static void register(StubServer server) {
        server.route("/millcp/v2/home/services", request -> StubServer.object("list", ms(request).banners));
        server.route("/millcp/v2/home/index", MillionRoutes::homeIndex);
        server.route("/millcp/v1/home/check_lover_ver", MillionRoutes::checkLoverVersion);
        server.route("/millcp/v2/home/open", MillionRoutes::openWithCoins);
        server.route("/millcp/v1/pass_code/submit", MillionRoutes::submitPassCode);
        server.route("/millcp/v1/restart_card/check", MillionRoutes::checkCard);
        server.route("/millcp/v1/restart_card/draw", MillionRoutes::drawCard);
        server.route("/millcp/v1/invite/check", MillionRoutes::inviteCheck);
        server.route("/millcp/v2/activity/get", request -> {
            request.requireUser();
            return StubServer.object("list", activityList(ms(request)));
        });
        server.route("/millcp/v1/activity/check", MillionRoutes::check);
        server.route("/millcp/v1/activity/get_online_user", MillionRoutes::onlineUser);
        server.route("/millcp/v1/activity/enter", MillionRoutes::enter);
        server.route("/millcp/v1/activity/plan_do", MillionRoutes::planDo);
        server.route("/millcp/v1/activity/leave", MillionRoutes::leave);
        server.route("/millcp/v2/activity/start", MillionRoutes::start);
        server.route("/millcp/v1/activity/answer", MillionRoutes::answer);
        server.route("/millcp/v1/activity/sync", MillionRoutes::sync);
        server.route("/millcp/v1/activity/wind", MillionRoutes::wind);
    }

    static MillionState ms(Request request) {
        return MillionState.of(request.state());
    }

    /** The team of a user: the smaller uid of the couple, or the user's own. */
    static int teamId(State state, State.User user) {
        State.User lover = state.loverOf(user);
        return lover == null ? user.uid : Math.min(user.uid, lover.uid);
    }

    private static State.User user(Request request) throws ApiError {
        State.User user = request.requireUser();
        String version = request.param("xea_app_ver");
        if (version != null && !version.isEmpty()) {
            ms(request).versions.put(user.uid, version);
        }
        return user;
    }

    private static MillionState.Activity activity(Request request, String name) throws ApiError {
        MillionState ms = ms(request);
        MillionState.Activity activity = ms.byId((int) request.number(name, 0));
        if (activity == null) {
            activity = ms.current();
        }
        if (activity == null) {
            throw ApiError.shown(NO_ACTIVITY, "", "暂无场次");
        }
        return activity;
    }

    // ------------------------------------------------------------------ home

    private static Object homeIndex(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        int teamId = teamId(request.state(), user);
        MillionState.Team team = ms.team(teamId);
        State.User lover = request.state().loverOf(user);
        return StubServer.object(
                "status", team.unlocked ? 1 : 0,
                "assets", StubServer.object(
                        "rank", rank(ms, teamId),
                        "balance", money(team.balance),
                        "restart_card", String.valueOf(team.restartCards),
                        "user_total", money(ms.winnings.getOrDefault(user.uid, 0d)),
                        "lover_total", money(lover == null ? 0d : ms.winnings.getOrDefault(lover.uid, 0d))),
                "activity", activityList(ms),
                "rule_info", StubServer.object("date", ms.ruleDate, "url", ms.ruleUrl));
    }

    /** 1-based place by prize money among teams that won any, "-" for a team that won none. */
    private static String rank(MillionState ms, int teamId) {
        double balance = ms.team(teamId).balance;
        if (balance <= 0) {
            return "-";
        }
        int place = 1;
        for (MillionState.Team other : ms.teams.values()) {
            if (other.balance > balance) {
                place++;
            }
        }
        return String.valueOf(place);
    }

    private static List<Map<String, Object>> activityList(MillionState ms) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = ms.nowMillis();
        int index = 1;
        for (MillionState.Activity activity : ms.activities) {
            if (activity.endMillis() <= now) {
                index++;
                continue;
            }
            long planSeconds = activity.planMillis / 1000L;
            list.add(StubServer.object(
                    "id", activity.id,
                    "flag", "第" + index++ + "场",
                    "start_str", new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(activity.planMillis)),
                    "bons", activity.bonus,
                    "status", activity.planMillis <= now ? 1 : 0,
                    "count_down_start", planSeconds - 600,
                    "plan_ts", planSeconds,
                    "count_down", Math.max(0, (activity.planMillis - now) / 1000L)));
        }
        return list;
    }

    private static Object checkLoverVersion(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        State.User lover = request.state().loverOf(user);
        String loverVersion = lover == null ? null : ms.versions.get(lover.uid);
        boolean ok = lover == null || loverVersion == null || compareVersions(loverVersion, ms.minVersion) >= 0;
        return StubServer.object("is_ok", ok, "tip", ok ? "" : "另一半的版本过低，提醒TA升级到" + ms.minVersion + "以上才能一起挑战");
    }

    static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Unlocks the quiz for the team with the user's coins. */
    private static Object openWithCoins(Request request) throws ApiError {
        State.User user = user(request);
        MillionState.Team team = ms(request).team(teamId(request.state(), user));
        if (!team.unlocked) {
            HomeState home = HomeState.of(request.state());
            if (home.coins(user.uid) < MillionState.OPEN_COINS) {
                throw ApiError.shown(COINS_SHORT, "", "恩爱币不足");
            }
            home.addCoins(user.uid, -MillionState.OPEN_COINS, "解锁百万情侣", "millcp");
            team.unlocked = true;
        }
        return "";
    }

    private static Object submitPassCode(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        MillionState.Team team = ms.team(teamId(request.state(), user));
        String code = request.param("code", "").trim();
        if (code.isEmpty()) {
            throw ApiError.shown(PASS_CODE_WRONG, "", "请输入口令");
        }
        if (!team.unlocked) {
            if (!ms.passCodes.remove(code)) {
                throw ApiError.shown(PASS_CODE_WRONG, "", "口令不正确，请重新输入");
            }
            team.unlocked = true;
        }
        return "";
    }

    private static Object checkCard(Request request) throws ApiError {
        State.User user = user(request);
        MillionState.Team team = ms(request).team(teamId(request.state(), user));
        return StubServer.object("id", team.pendingCardId, "tips", team.pendingCardTips);
    }

    private static Object drawCard(Request request) throws ApiError {
        State.User user = user(request);
        MillionState.Team team = ms(request).team(teamId(request.state(), user));
        int id = (int) request.number("id", 0);
        if (id == 0 || id != team.pendingCardId) {
            throw ApiError.shown(CARD_GONE, "", "重生卡已领取");
        }
        team.pendingCardId = 0;
        team.pendingCardTips = "";
        team.restartCards++;
        return StubServer.object("total", team.restartCards);
    }

    /** The first invite of a team grants it a rebirth card to draw. */
    private static Object inviteCheck(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        MillionState.Team team = ms.team(teamId(request.state(), user));
        if (team.invited) {
            return StubServer.object("card", 0);
        }
        team.invited = true;
        team.pendingCardId = ms.nextCardId();
        team.pendingCardTips = "邀请成功，获得1张重生卡";
        return StubServer.object("card", 1);
    }

    // ------------------------------------------------------------------ the session

    /** Where the session stands: phase (a sub value), question index, milliseconds left. */
    static final class Phase {
        final int status;
        final int index;
        final long countDown;

        Phase(int status, int index, long countDown) {
            this.status = status;
            this.index = index;
            this.countDown = countDown;
        }
    }

    static Phase phase(MillionState.Activity activity, long now) {
        long elapsed = now - activity.planMillis;
        if (elapsed < 0) {
            return new Phase(READY, -1, -elapsed);
        }
        long animation = MillionState.ANIMATION_SECONDS * 1000L;
        if (elapsed < animation) {
            return new Phase(READY_ANIMATION, -1, animation - elapsed);
        }
        long answer = MillionState.ANSWER_SECONDS * 1000L;
        long publish = MillionState.PUBLISH_SECONDS * 1000L;
        long period = answer + publish + MillionState.RESULT_SECONDS * 1000L;
        long inQuestions = elapsed - animation;
        int index = (int) (inQuestions / period);
        if (index >= activity.questions.size()) {
            return new Phase(ACTIVITY_END, activity.questions.size(), 0);
        }
        long at = inQuestions % period;
        if (at < answer) {
            return new Phase(ANSWER, index, answer - at);
        }
        if (at < answer + publish) {
            return new Phase(ANSWER_PUBLISH_COUNT_DOWN, index, answer + publish - at);
        }
        return new Phase(ANSWER_RESULT, index, period - at);
    }

    /** The members of a team who entered the session. */
    private static List<Integer> members(State state, MillionState.Activity activity, State.User user) {
        List<Integer> members = new ArrayList<>();
        if (activity.entered.contains(user.uid)) {
            members.add(user.uid);
        }
        State.User lover = state.loverOf(user);
        if (lover != null && activity.entered.contains(lover.uid)) {
            members.add(lover.uid);
        }
        return members;
    }

    /** The option a team stands by: a right one if a member chose it, else the user's, else the partner's, 0 for none. */
    private static int teamElect(MillionState.Activity activity, MillionState.Question question, List<Integer> members, int uid) {
        Map<Integer, Integer> answers = activity.answers.getOrDefault(question.id, new LinkedHashMap<>());
        int elect = 0;
        for (int member : members) {
            Integer option = answers.get(member);
            if (option != null && option == question.right) {
                return option;
            }
        }
        if (answers.containsKey(uid)) {
            elect = answers.get(uid);
        } else {
            for (int member : members) {
                if (answers.containsKey(member)) {
                    elect = answers.get(member);
                }
            }
        }
        return elect;
    }

    /**
     * Judges the team on every question whose answer time is over: a wrong answer costs a
     * rebirth card (not on the last question) or puts the team out.
     */
    private static void settle(State state, MillionState ms, MillionState.Activity activity, State.User user, Phase phase) {
        int teamId = teamId(state, user);
        List<Integer> members = members(state, activity, user);
        if (members.isEmpty()) {
            return;
        }
        int judged = phase.status == ANSWER ? phase.index : Math.min(phase.index + 1, activity.questions.size());
        if (phase.status == READY || phase.status == READY_ANIMATION) {
            judged = 0;
        }
        MillionState.Team team = ms.team(teamId);
        for (int i = activity.settled.getOrDefault(teamId, 0); i < judged; i++) {
            activity.settled.put(teamId, i + 1);
            if (activity.eliminated.containsKey(teamId)) {
                continue;
            }
            MillionState.Question question = activity.questions.get(i);
            if (teamElect(activity, question, members, user.uid) == question.right) {
                continue;
            }
            if (team.restartCards > 0 && i < activity.questions.size() - 1) {
                team.restartCards--;
                activity.rebirths.computeIfAbsent(teamId, key -> new java.util.LinkedHashSet<>()).add(i);
            } else {
                activity.eliminated.put(teamId, i);
            }
        }
    }

    /** Teams still in at the end of a session. */
    private static List<Integer> winners(State state, MillionState ms, MillionState.Activity activity) {
        List<Integer> winners = new ArrayList<>();
        Phase end = new Phase(ACTIVITY_END, activity.questions.size(), 0);
        for (int uid : new ArrayList<>(activity.entered)) {
            State.User user = state.byUid(uid);
            int teamId = teamId(state, user);
            settle(state, ms, activity, user, end);
            if (!activity.eliminated.containsKey(teamId) && !winners.contains(teamId)) {
                winners.add(teamId);
            }
        }
        return winners;
    }

    private static String share(State state, MillionState ms, MillionState.Activity activity) {
        int count = winners(state, ms, activity).size();
        return count == 0 ? "0.00" : money(parseMoney(activity.bonus) / count);
    }

    private static Object check(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        MillionState.Activity activity = ms.current();
        if (activity == null) {
            throw ApiError.shown(NO_ACTIVITY, "", "暂无场次");
        }
        Phase phase = phase(activity, ms.nowMillis());
        boolean in = !members(request.state(), activity, user).isEmpty();
        int status;
        if (phase.status == READY) {
            status = 1;
        } else if (!in) {
            status = phase.status == ACTIVITY_END ? 4 : 5;
        } else if (activity.wound.contains(teamId(request.state(), user))) {
            status = 3;
        } else {
            status = 2;
        }
        return StubServer.object("aid", activity.id, "status", status);
    }

    private static Object onlineUser(Request request) throws ApiError {
        State.User user = user(request);
        MillionState.Activity activity = ms(request).current();
        int total = 0;
        boolean loverJoin = false;
        if (activity != null) {
            List<Integer> teams = new ArrayList<>();
            for (int uid : activity.entered) {
                int teamId = teamId(request.state(), request.state().byUid(uid));
                if (!teams.contains(teamId)) {
                    teams.add(teamId);
                }
            }
            total = teams.size();
            State.User lover = request.state().loverOf(user);
            loverJoin = lover != null && activity.entered.contains(lover.uid);
        }
        return StubServer.object("total", total, "lover_join", loverJoin);
    }

    private static Object enter(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        MillionState.Activity activity = ms.current();
        if (activity == null) {
            throw ApiError.shown(NO_ACTIVITY, "", "暂无场次");
        }
        long left = activity.planMillis - ms.nowMillis();
        if (left <= 0) {
            throw ApiError.shown(STARTED, "", "本场已开始");
        }
        activity.entered.add(user.uid);
        State.User lover = request.state().loverOf(user);
        return StubServer.object("surp_ts", (left + 999) / 1000,
                "lover_join", lover != null && activity.entered.contains(lover.uid));
    }

    private static Object planDo(Request request) throws ApiError {
        State.User user = user(request);
        MillionState.Activity activity = activity(request, "aid");
        if (!activity.entered.contains(user.uid)) {
            throw ApiError.shown(OUT, "", "你还没有进入答题");
        }
        return "";
    }

    private static Object leave(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        MillionState.Activity activity = ms.current();
        if (activity != null && phase(activity, ms.nowMillis()).status == READY) {
            activity.entered.remove(user.uid);
        }
        return "";
    }

    /** The start at the end of the countdown: a couple plays only when both entered. */
    private static Object start(Request request) throws ApiError {
        State.User user = user(request);
        MillionState.Activity activity = activity(request, "aid");
        if (!activity.entered.contains(user.uid)) {
            throw ApiError.shown(OUT, "", "你还没有进入答题");
        }
        State.User lover = request.state().loverOf(user);
        if (lover != null && !activity.entered.contains(lover.uid)) {
            throw ApiError.shown(LOVER_LATE, "", "另一半没有赶上本场");
        }
        return "";
    }

    private static Object answer(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        MillionState.Activity activity = ms.current();
        if (activity == null) {
            throw ApiError.shown(NO_ACTIVITY, "", "暂无场次");
        }
        Phase phase = phase(activity, ms.nowMillis());
        int questionId = (int) request.number("qid", 0);
        int option = (int) request.number("oid", 0);
        if (phase.status != ANSWER || activity.questions.get(phase.index).id != questionId) {
            throw ApiError.shown(ANSWER_CLOSED, "", "答题时间已过");
        }
        settle(request.state(), ms, activity, user, phase);
        if (!activity.entered.contains(user.uid) || activity.eliminated.containsKey(teamId(request.state(), user))) {
            throw ApiError.shown(OUT, "", "你已不能答题，可以继续围观");
        }
        if (!activity.questions.get(phase.index).options.containsKey(option)) {
            throw new ApiError(ApiError.BAD_PARAMETER, "bad option");
        }
        activity.answers.computeIfAbsent(questionId, key -> new LinkedHashMap<>()).putIfAbsent(user.uid, option);
        return "";
    }

    private static Object sync(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        State state = request.state();
        MillionState.Activity activity = activity(request, "aid");
        Phase phase = phase(activity, ms.nowMillis());
        int teamId = teamId(state, user);
        MillionState.Team team = ms.team(teamId);
        if (activity.wound.contains(teamId)) {
            throw ApiError.shown(FINISHED, "", "本场答题已完成");
        }
        settle(state, ms, activity, user, phase);
        List<Integer> members = members(state, activity, user);
        Integer failedAt = activity.eliminated.get(teamId);
        boolean visit = members.isEmpty() || (failedAt != null && failedAt < phase.index);
        Map<String, Object> data = new LinkedHashMap<>();
        int status = phase.status;
        if (status == ACTIVITY_END && !members.isEmpty()) {
            status = failedAt == null ? ANSWER_SUCCESS : ANSWER_FAILED;
        }
        data.put("status", status);
        data.put("count_down", phase.countDown);
        data.put("is_visit", visit);
        data.put("is_single", state.loverOf(user) == null || members.size() < 2);
        Map<String, Object> pub = new LinkedHashMap<>();
        pub.put("is_next", phase.index < activity.questions.size() - 1);
        pub.put("card", team.restartCards);
        boolean rebirth = phase.status == ANSWER_RESULT
                && activity.rebirths.getOrDefault(teamId, new java.util.HashSet<>()).contains(phase.index);
        pub.put("update_card", rebirth);
        pub.put("tips", rebirth ? "答错了，已用掉1张重生卡，继续挑战" : "");
        data.put("pub_info", pub);
        if (phase.index >= 0 && phase.index < activity.questions.size()) {
            data.put("exam_info", exam(activity, activity.questions.get(phase.index), phase, members, user.uid));
        }
        if (status == ANSWER_SUCCESS) {
            data.put("wind_info", StubServer.object("assets", share(state, ms, activity)));
        }
        return data;
    }

    private static Map<String, Object> exam(MillionState.Activity activity, MillionState.Question question, Phase phase, List<Integer> members, int uid) {
        boolean shown = phase.status == ANSWER_RESULT;
        Map<Integer, Integer> answers = activity.answers.getOrDefault(question.id, new LinkedHashMap<>());
        List<Map<String, Object>> options = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : question.options.entrySet()) {
            int total = 0;
            for (int chosen : answers.values()) {
                if (chosen == entry.getKey()) {
                    total++;
                }
            }
            options.add(StubServer.object(
                    "id", entry.getKey(),
                    "option", entry.getValue(),
                    "percent", shown && !answers.isEmpty() ? total * 100 / answers.size() : 0,
                    "total", shown ? total : 0));
        }
        return StubServer.object(
                "id", question.id,
                "question", question.text,
                "elect", teamElect(activity, question, members, uid),
                "right", shown ? question.right : 0,
                "is_last", question == activity.questions.get(activity.questions.size() - 1),
                "options", options);
    }

    /** The prize of a team still in at the end: its share of the bonus, split between the members who played. */
    private static Object wind(Request request) throws ApiError {
        State.User user = user(request);
        MillionState ms = ms(request);
        State state = request.state();
        MillionState.Activity activity = activity(request, "aid");
        if (phase(activity, ms.nowMillis()).status != ACTIVITY_END) {
            throw ApiError.shown(ANSWER_CLOSED, "", "本场还没有结束");
        }
        int teamId = teamId(state, user);
        List<Integer> winners = winners(state, ms, activity);
        if (!winners.contains(teamId)) {
            throw ApiError.shown(OUT, "", "本场挑战没有成功");
        }
        String share = money(parseMoney(activity.bonus) / winners.size());
        if (activity.wound.add(teamId)) {
            double amount = parseMoney(share);
            ms.team(teamId).balance += amount;
            List<Integer> members = members(state, activity, user);
            for (int member : members) {
                ms.winnings.merge(member, amount / members.size(), Double::sum);
            }
        }
        MillionState.Activity next = ms.after(activity);
        return StubServer.object(
                "wind_cnt", winners.size(),
                "average", share,
                "next_activity", StubServer.object(
                        "start_str", next == null ? "" : new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(next.planMillis)),
                        "bons", next == null ? "" : next.bonus));
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static double parseMoney(String text) {
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
