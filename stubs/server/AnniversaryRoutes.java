/*
 * Stand-in server (see StubServer): the anniversary endpoints of the stand-in for the app's
 * backend: the couple's anniversaries, their own day and the preset backgrounds.
 */
package server;

import android.icu.util.ChineseCalendar;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Shape of an anniversary (the app's AnniversaryData): id, type (0 own, 1 the couple's own day,
 * 2 suggested), content, remind_ts (epoch seconds), calendar_type (0 lunar, 1 solar), repeat_type
 * (0 none, 1 week, 2 month, 3 year), background_url, remain_day (days to the next time it comes,
 * 0 today; negative: days since a date that does not come again, and for the couple's own day the
 * days together). Id 0 is the couple's own day: its date is the couple's love time. Days are
 * calendar days in the server's time zone; lunar dates repeat on their lunar month and day.
 */
final class AnniversaryRoutes {
    static final int NOT_FOUND = 740004;
    static final int CONTENT_EMPTY = 740001;
    static final int CONTENT_TOO_LONG = 740002;
    static final int BAD_DATE = 740003;
    static final int OWN_DAY_NOT_DELETABLE = 740005;
    static final int NO_LOVER = 603006;
    /** Longest name, counting a character above U+00FF as two (as the app does). */
    static final int CONTENT_MAX_LENGTH = 40;
    static final String OWN_DAY_CONTENT = "我们在一起";
    static final String SUGGESTED_CONTENT = "在一起一周年";
    /** The preset backgrounds, stored as uploads under these keys. */
    static final String[] PRESET_KEYS = {"anniversary/background_1.png", "anniversary/background_2.png", "anniversary/background_3.png"};
    private static final Color[] PRESET_COLORS = {new Color(0xF8B4C4), new Color(0xA8D8EA), new Color(0xFFE3A3)};

    /** One anniversary of a couple. */
    static final class Anniversary {
        final long id;
        int type;
        String content = "";
        long remindTs;
        int calendarType = 1;
        int repeatType;
        String backgroundUrl = "";

        Anniversary(long id) {
            this.id = id;
        }
    }

    /** The anniversaries of each couple and the background of its own day. */
    static final class Anniversaries {
        final List<Anniversary> list = new ArrayList<>();
        String ownDayBackground = "";
    }

    private static final Map<State, Map<State.Couple, Anniversaries>> STATES = new WeakHashMap<>();
    private static long nextId = 1;

    private AnniversaryRoutes() {
    }

    static void register(StubServer server) {
        seedPresets(server.state());
        server.route("/anniversary/v1/anniversary/get_list", AnniversaryRoutes::list);
        server.route("/anniversary/v1/anniversary/get_detail", request -> {
            State.Couple couple = couple(request);
            long id = request.number("id", 0);
            return id == 0 ? ownDay(request, couple) : json(find(request, couple, id));
        });
        server.route("/anniversary/v1/anniversary/do_add", AnniversaryRoutes::add);
        server.route("/anniversary/v1/anniversary/do_update", AnniversaryRoutes::update);
        server.route("/anniversary/v1/anniversary/do_delete", AnniversaryRoutes::delete);
        server.route("/anniversary/v1/background/get_list", request -> {
            request.requireUser();
            List<Object> presets = new ArrayList<>();
            for (String key : PRESET_KEYS) {
                presets.add(StubServer.object("url", request.baseUrl() + "/" + key));
            }
            return presets;
        });
    }

    /** The preset backgrounds: small pictures of one colour each, served like uploads. */
    private static void seedPresets(State state) {
        for (int i = 0; i < PRESET_KEYS.length; i++) {
            BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, PRESET_COLORS[i].getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            state.uploads.put(PRESET_KEYS[i], new State.Upload(PRESET_KEYS[i], "", "image/png", png.toByteArray()));
        }
    }

    static synchronized Anniversaries of(State state, State.Couple couple) {
        return STATES.computeIfAbsent(state, key -> new WeakHashMap<>()).computeIfAbsent(couple, AnniversaryRoutes::create);
    }

    /** A couple's list starts with one suggestion (type 2): their first year together, a year after their love time. */
    private static Anniversaries create(State.Couple couple) {
        Anniversaries anniversaries = new Anniversaries();
        Anniversary suggested = new Anniversary(nextId++);
        suggested.type = 2;
        suggested.content = SUGGESTED_CONTENT;
        suggested.remindTs = Instant.ofEpochSecond(couple.since).atZone(ZoneId.systemDefault()).plusYears(1).toEpochSecond();
        anniversaries.list.add(suggested);
        return anniversaries;
    }

    /** The couple of the logged-in user; 603006 without one. */
    private static State.Couple couple(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.Couple couple = request.state().couples.get(user.uid);
        if (couple == null) {
            throw new ApiError(NO_LOVER, "你还没有另一半");
        }
        return couple;
    }

    private static Anniversary find(Request request, State.Couple couple, long id) throws ApiError {
        for (Anniversary anniversary : of(request.state(), couple).list) {
            if (anniversary.id == id) {
                return anniversary;
            }
        }
        throw new ApiError(NOT_FOUND, "纪念日不存在或已被删除");
    }

    private static Object list(Request request) throws ApiError {
        State.Couple couple = couple(request);
        List<Object> list = new ArrayList<>();
        list.add(ownDay(request, couple));
        for (Anniversary anniversary : of(request.state(), couple).list) {
            list.add(json(anniversary));
        }
        return list;
    }

    private static Object add(Request request) throws ApiError {
        State.Couple couple = couple(request);
        Anniversary anniversary;
        synchronized (AnniversaryRoutes.class) {
            anniversary = new Anniversary(nextId++);
        }
        fill(request, anniversary);
        anniversary.type = 0;
        of(request.state(), couple).list.add(anniversary);
        return json(anniversary);
    }

    /** Id 0 or type 1 changes the couple's own day: its date (the love time) and background. */
    private static Object update(Request request) throws ApiError {
        State.Couple couple = couple(request);
        long id = request.number("id", 0);
        if (id == 0 || request.number("type", 0) == 1) {
            long remindTs = request.number("remind_ts", couple.since);
            if (remindTs <= 0 || remindTs > State.now()) {
                throw ApiError.shown(BAD_DATE, "日期不对", "在一起的日子不能晚于今天");
            }
            couple.since = remindTs;
            of(request.state(), couple).ownDayBackground = request.param("background_url", of(request.state(), couple).ownDayBackground);
            return ownDay(request, couple);
        }
        Anniversary anniversary = find(request, couple, id);
        fill(request, anniversary);
        // a suggested anniversary becomes the couple's own once saved
        anniversary.type = 0;
        return json(anniversary);
    }

    private static Object delete(Request request) throws ApiError {
        State.Couple couple = couple(request);
        long id = request.number("id", 0);
        if (id == 0) {
            throw ApiError.shown(OWN_DAY_NOT_DELETABLE, "不能删除", "在一起的日子不能删除");
        }
        of(request.state(), couple).list.remove(find(request, couple, id));
        return null;
    }

    /** Takes the name, date, calendar, repeat rule and background of the request. */
    private static void fill(Request request, Anniversary anniversary) throws ApiError {
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            throw ApiError.shown(CONTENT_EMPTY, "请填写名称", "纪念日名称不能为空");
        }
        int length = 0;
        for (char c : content.toCharArray()) {
            length += c > 255 ? 2 : 1;
        }
        if (length > CONTENT_MAX_LENGTH) {
            throw ApiError.shown(CONTENT_TOO_LONG, "名称太长", "纪念日名称最多20个汉字或40个字母");
        }
        long remindTs = request.number("remind_ts", 0);
        int calendarType = (int) request.number("calendar_type", 1);
        int repeatType = (int) request.number("repeat_type", 0);
        if (remindTs <= 0 || calendarType < 0 || calendarType > 1 || repeatType < 0 || repeatType > 3) {
            throw ApiError.shown(BAD_DATE, "日期不对", "请重新选择纪念日的日期和重复方式");
        }
        anniversary.content = content;
        anniversary.remindTs = remindTs;
        anniversary.calendarType = calendarType;
        anniversary.repeatType = repeatType;
        anniversary.backgroundUrl = request.param("background_url", anniversary.backgroundUrl);
    }

    private static Map<String, Object> ownDay(Request request, State.Couple couple) {
        long since = couple.since;
        return StubServer.object("id", 0, "type", 1, "content", OWN_DAY_CONTENT, "remind_ts", since,
                "calendar_type", 1, "repeat_type", 3, "background_url", of(request.state(), couple).ownDayBackground,
                "remain_day", -ChronoUnit.DAYS.between(day(since), day(State.now())));
    }

    private static Map<String, Object> json(Anniversary anniversary) {
        return StubServer.object("id", anniversary.id, "type", anniversary.type, "content", anniversary.content,
                "remind_ts", anniversary.remindTs, "calendar_type", anniversary.calendarType,
                "repeat_type", anniversary.repeatType, "background_url", anniversary.backgroundUrl,
                "remain_day", remainDay(anniversary.remindTs, anniversary.repeatType, anniversary.calendarType == 0, State.now()));
    }

    /** See the class comment. */
    static long remainDay(long remindTs, int repeatType, boolean lunar, long now) {
        LocalDate today = day(now);
        LocalDate date = day(remindTs);
        if (!date.isBefore(today) || repeatType == 0) {
            return ChronoUnit.DAYS.between(today, date);
        }
        if (repeatType == 1) {
            long days = ChronoUnit.DAYS.between(date, today);
            return (7 - days % 7) % 7;
        }
        // the k-th month or year after the date, counted from the date itself (a 31st stays a 31st)
        for (int k = 1; ; k++) {
            LocalDate next = lunar ? lunarPlus(remindTs, repeatType == 2 ? ChineseCalendar.MONTH : ChineseCalendar.EXTENDED_YEAR, k)
                    : repeatType == 2 ? date.plusMonths(k) : date.plusYears(k);
            if (!next.isBefore(today)) {
                return ChronoUnit.DAYS.between(today, next);
            }
        }
    }

    private static LocalDate lunarPlus(long remindTs, int field, int amount) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTimeInMillis(remindTs * 1000L);
        calendar.add(field, amount);
        return day(calendar.getTimeInMillis() / 1000L);
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
