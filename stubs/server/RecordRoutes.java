/*
 * Stand-in server (see StubServer): the record-love (forecast) endpoints of the stand-in for the
 * app's backend: opening the feature with seven answers, the recorded days, the emotional state of
 * each day, tomorrow's prediction and the analysis of the last 30 days.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State in {@link RecordState}. A day's actions (pid -> status 1 marked, 0 not) score it: each
 * good habit (pids 101..108) +1, love (201) +2, a bad attitude (301) -2, a quarrel (302) -3; the
 * score gives the day's emotional state (love_status, the app's CalendarStateColor). Tomorrow's
 * prediction and the recent expression come from the mean score of the recorded days of the last
 * seven (-1 "computing" while there are none). Days are keyed by local midnight, epoch seconds.
 */
final class RecordRoutes {
    static final int NOT_OPEN = 617001;
    static final int[] HABIT_PIDS = {101, 102, 103, 104, 105, 106, 107, 108};
    static final int LOVE_PID = 201;
    static final int[] RISK_PIDS = {301, 302};
    private static final int DAY = 24 * 3600;
    private static final int ANALYSE_DAYS = 30;
    private static final int RECENT_DAYS = 7;

    private RecordRoutes() {
    }

    static void register(StubServer server) {
        server.route("/forecast/v1/open/check", RecordRoutes::check);
        server.route("/forecast/v1/open/do", RecordRoutes::open);
        server.route("/forecast/v1/record/report", RecordRoutes::report);
        server.route("/forecast/v1/record/list", RecordRoutes::list);
        server.route("/forecast/v1/record/sync", RecordRoutes::sync);
        server.route("/forecast/v1/state/lately", RecordRoutes::lately);
        server.route("/forecast/v1/analyse/get_data", RecordRoutes::analyse);
    }

    private static Map<Integer, RecordState.Book> books(Request request) {
        return RecordState.of(request.state()).books;
    }

    private static RecordState.Book book(Request request) throws ApiError {
        RecordState.Book book = books(request).get(request.requireUser().uid);
        if (book == null) {
            throw new ApiError(NOT_OPEN, "还没有开启记录爱情");
        }
        return book;
    }

    private static Map<String, Object> openState(RecordState.Book book) {
        return StubServer.object("is_open", book == null ? 0 : 1, "open_ts", book == null ? 0 : book.openTs);
    }

    private static Object check(Request request) throws ApiError {
        return openState(books(request).get(request.requireUser().uid));
    }

    /** The seven answers, each in its range; opening again keeps the first answers. */
    private static Object open(Request request) throws ApiError {
        State.User user = request.requireUser();
        Map<String, Integer> conditions = new LinkedHashMap<>();
        condition(request, conditions, "sex", 1, 2);
        condition(request, conditions, "age", 16, 100);
        condition(request, conditions, "feeling", 1, 3);
        condition(request, conditions, "relation", 1, 3);
        condition(request, conditions, "love", 1, 2);
        condition(request, conditions, "angry", 0, 4);
        condition(request, conditions, "wangle", 0, 4);
        RecordState.Book book = books(request).computeIfAbsent(user.uid, uid -> new RecordState.Book(State.now(), conditions));
        return openState(book);
    }

    private static void condition(Request request, Map<String, Integer> conditions, String name, int min, int max) throws ApiError {
        request.require(name);
        long value = request.number(name, -1);
        if (value < min || value > max) {
            throw new ApiError(ApiError.BAD_PARAMETER, "参数错误: " + name);
        }
        conditions.put(name, (int) value);
    }

    /** Stores the reports; those of an unknown pid, a status other than 0/1, a time that is not a
     * day's midnight or a day after today come back in failed_datas. */
    private static Object report(Request request) throws ApiError {
        RecordState.Book book = book(request);
        JsonArray datas;
        try {
            JsonElement parsed = JsonParser.parseString(request.require("datas"));
            if (!parsed.isJsonArray()) {
                throw new ApiError(ApiError.BAD_PARAMETER, "参数格式错误: datas");
            }
            datas = parsed.getAsJsonArray();
        } catch (JsonParseException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "参数格式错误: datas");
        }
        long today = midnight(State.now());
        List<Object> failed = new ArrayList<>();
        synchronized (book) {
            for (JsonElement element : datas) {
                JsonObject report = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                int pid = intOf(report, "pid");
                int status = intOf(report, "status");
                long ts = report.has("ts") ? report.get("ts").getAsLong() : -1;
                if (!knownPid(pid) || (status != 0 && status != 1) || ts <= 0 || midnight(ts) != ts || ts > today) {
                    failed.add(StubServer.object("pid", pid, "status", status, "ts", ts));
                    continue;
                }
                Map<Integer, Integer> day = book.days.computeIfAbsent(ts, key -> new LinkedHashMap<>());
                Integer old = day.put(pid, status);
                if (old == null || old != status) {
                    book.changedAt.put(ts, State.now());
                }
            }
        }
        return StubServer.object("failed_datas", failed);
    }

    private static int intOf(JsonObject object, String name) {
        try {
            return object.has(name) ? object.get(name).getAsInt() : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean knownPid(int pid) {
        if (pid == LOVE_PID) {
            return true;
        }
        for (int known : HABIT_PIDS) {
            if (known == pid) return true;
        }
        for (int known : RISK_PIDS) {
            if (known == pid) return true;
        }
        return false;
    }

    /** The recorded days of the month that holds ts. */
    private static Object list(Request request) throws ApiError {
        RecordState.Book book = book(request);
        long ts = request.number("ts", State.now());
        Calendar start = calendar(ts);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        List<Object> list = new ArrayList<>();
        synchronized (book) {
            for (Map.Entry<Long, Map<Integer, Integer>> day
                    : book.days.subMap(start.getTimeInMillis() / 1000, end.getTimeInMillis() / 1000).entrySet()) {
                list.add(day(day.getKey(), day.getValue()));
            }
        }
        return StubServer.object("list", list);
    }

    /** The days changed after ts. */
    private static Object sync(Request request) throws ApiError {
        RecordState.Book book = book(request);
        long ts = request.number("ts", 0);
        List<Object> list = new ArrayList<>();
        synchronized (book) {
            for (Map.Entry<Long, Map<Integer, Integer>> day : book.days.entrySet()) {
                Long changed = book.changedAt.get(day.getKey());
                if (changed != null && changed > ts) {
                    list.add(day(day.getKey(), day.getValue()));
                }
            }
        }
        return StubServer.object("need_sync", !list.isEmpty(), "list", list);
    }

    private static Map<String, Object> day(long ts, Map<Integer, Integer> actions) {
        List<Object> records = new ArrayList<>();
        for (Map.Entry<Integer, Integer> action : actions.entrySet()) {
            records.add(StubServer.object("pid", action.getKey(), "status", action.getValue()));
        }
        return StubServer.object("ts", ts, "love_status", status(score(actions)), "records", records);
    }

    /** The state of the recorded days of the last seven, tomorrow's prediction, the seconds to the
     * next computation (midnight) and the recent expression. */
    private static Object lately(Request request) throws ApiError {
        RecordState.Book book = book(request);
        long now = State.now();
        long today = midnight(now);
        long tomorrow = next(today);
        List<Object> states = new ArrayList<>();
        Double mean;
        synchronized (book) {
            for (Map.Entry<Long, Map<Integer, Integer>> day : recent(book, today).entrySet()) {
                states.add(StubServer.object("ts", day.getKey(), "status", status(score(day.getValue()))));
            }
            mean = meanScore(book, today);
        }
        states.add(StubServer.object("ts", tomorrow, "status", mean == null ? -1 : status((int) Math.round(mean))));
        return StubServer.object("count_down", (int) (tomorrow - now), "expression", expression(mean), "states", states);
    }

    private static Map<Long, Map<Integer, Integer>> recent(RecordState.Book book, long today) {
        long from = today - (RECENT_DAYS - 1) * (long) DAY;
        return book.days.subMap(midnight(from), true, today, true);
    }

    /** Mean score of the recorded days of the last seven; null when none. */
    private static Double meanScore(RecordState.Book book, long today) {
        Map<Long, Map<Integer, Integer>> recent = recent(book, today);
        if (recent.isEmpty()) {
            return null;
        }
        int sum = 0;
        for (Map<Integer, Integer> actions : recent.values()) {
            sum += score(actions);
        }
        return sum / (double) recent.size();
    }

    static int score(Map<Integer, Integer> actions) {
        int score = 0;
        for (Map.Entry<Integer, Integer> action : actions.entrySet()) {
            if (action.getValue() != 1) {
                continue;
            }
            int pid = action.getKey();
            if (pid == LOVE_PID) {
                score += 2;
            } else if (pid == 301) {
                score -= 2;
            } else if (pid == 302) {
                score -= 3;
            } else {
                score += 1;
            }
        }
        return score;
    }

    /** 1 intimate, 2 sweet, 7 happy, 3 dull, 4 running in, 5 cold, 6 crisis. */
    static int status(int score) {
        if (score >= 5) return 1;
        if (score >= 3) return 2;
        if (score >= 1) return 7;
        if (score == 0) return 3;
        if (score >= -2) return 4;
        if (score >= -4) return 5;
        return 6;
    }

    private static String expression(Double mean) {
        if (mean == null) return "普通恋人";
        if (mean >= 3) return "热恋情侣";
        if (mean >= 1) return "甜蜜恋人";
        if (mean >= 0) return "普通恋人";
        if (mean >= -2) return "磨合中的恋人";
        return "危机中的恋人";
    }

    /** The analysis of the last 30 days (today included). */
    private static Object analyse(Request request) throws ApiError {
        RecordState.Book book = book(request);
        long today = midnight(State.now());
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        int streak = 0;
        synchronized (book) {
            for (Map<Integer, Integer> actions
                    : book.days.subMap(midnight(today - (ANALYSE_DAYS - 1) * (long) DAY), true, today, true).values()) {
                for (Map.Entry<Integer, Integer> action : actions.entrySet()) {
                    if (action.getValue() == 1) {
                        counts.merge(action.getKey(), 1, Integer::sum);
                    }
                }
            }
            // days recorded in a row up to today (or up to yesterday while today is not recorded)
            long day = book.days.containsKey(today) ? today : midnight(today - DAY / 2);
            while (book.days.containsKey(day)) {
                streak++;
                day = midnight(day - DAY / 2);
            }
        }
        int habit = sum(counts, HABIT_PIDS);
        int love = counts.getOrDefault(LOVE_PID, 0);
        int risk = sum(counts, RISK_PIDS);
        int habitLevel = habit >= 30 ? 3 : habit >= 10 ? 2 : 1;
        int loveLevel = love >= 8 ? 3 : love >= 3 ? 2 : 1;
        int riskLevel = risk >= 6 ? 3 : risk >= 2 ? 2 : 1;
        int streakLevel = streak >= 7 ? 3 : streak >= 3 ? 2 : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("habit", section(habitLevel, habit, 30, stat(counts, HABIT_PIDS),
                new String[]{"多为ta做些小事，好习惯会让感情升温", "好习惯还不错，再多关心ta一点", "你们的恋爱好习惯很棒，继续保持"}));
        data.put("love", section(loveLevel, love, 8, stat(counts, LOVE_PID),
                new String[]{"亲密偏少，多陪陪ta", "亲密刚刚好", "你们很亲密"}));
        data.put("risk", section(riskLevel, risk, 6, stat(counts, RISK_PIDS), null));
        data.put("expression", section(streakLevel, streak, RECENT_DAYS, null, null));
        return data;
    }

    private static Map<String, Object> section(int level, int total, int full, List<Object> stat, String[] tips) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("level", level);
        section.put("level_str", level == 3 ? "高" : level == 2 ? "中" : "低");
        section.put("percent", Math.min(100, total * 100 / full));
        section.put("total", total);
        if (tips != null) {
            section.put("analyse_tip", tips[level - 1]);
        }
        if (stat != null) {
            section.put("stat", stat);
        }
        return section;
    }

    private static int sum(Map<Integer, Integer> counts, int... pids) {
        int sum = 0;
        for (int pid : pids) {
            sum += counts.getOrDefault(pid, 0);
        }
        return sum;
    }

    private static List<Object> stat(Map<Integer, Integer> counts, int... pids) {
        List<Object> stat = new ArrayList<>();
        for (int pid : pids) {
            stat.add(StubServer.object("pid", pid, "num", counts.getOrDefault(pid, 0)));
        }
        return stat;
    }

    private static Calendar calendar(long ts) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Local midnight of the day holding ts. */
    static long midnight(long ts) {
        return calendar(ts).getTimeInMillis() / 1000;
    }

    private static long next(long midnight) {
        Calendar calendar = calendar(midnight);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis() / 1000;
    }
}
