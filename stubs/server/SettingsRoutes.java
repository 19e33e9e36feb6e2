/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The settings part: the feedback thread with support (support answers through the admin path
 * {@code /admin/feedback/reply}), log upload, app share text, task reports, app packages, and the
 * couple's period tracker. State in {@link SettingsState}.
 */
final class SettingsRoutes {
    static final long DAY = 24 * 3600;

    private SettingsRoutes() {
    }

    static void register(StubServer server) {
        server.route("/dfeedback/v1/feedback/list", SettingsRoutes::feedbackList);
        server.route("/dfeedback/v1/feedback/add", SettingsRoutes::feedbackAdd);
        server.route("/admin/feedback/reply", SettingsRoutes::feedbackReply);
        server.route("/dfeedback/v1/log/save", SettingsRoutes::logSave);
        server.route("/mixer/v2/base/app_share_info", SettingsRoutes::appShareInfo);
        server.route("/task/v1/index/task_complete", SettingsRoutes::taskComplete);
        server.route("/dmixer/v1/app_ver/download", SettingsRoutes::download);
        server.route("/mixer/v1/menses/get_sex", SettingsRoutes::mensesGetSex);
        server.route("/mixer/v1/menses/set_sex", SettingsRoutes::mensesSetSex);
        server.route("/mixer/v1/menses/get_info", request -> info(request, menses(request)));
        server.route("/mixer/v1/menses/update_info", SettingsRoutes::mensesUpdate);
        server.route("/mixer/v1/menses/close", SettingsRoutes::mensesClose);
        server.route("/mixer/v1/menses/send_notify", SettingsRoutes::mensesNotify);
    }

    /** Support's answers the app has not fetched yet (fetched now); {"fb_name", "fb_url", "list"}. */
    private static Object feedbackList(Request request) throws ApiError {
        State.User user = request.requireUser();
        SettingsState settings = SettingsState.of(request.state());
        List<Map<String, Object>> list = new ArrayList<>();
        for (SettingsState.FeedbackItem item : settings.thread(user.uid)) {
            if (item.fromSupport && !item.delivered) {
                item.delivered = true;
                list.add(StubServer.object("id", item.id, "content", item.content, "ts", item.ts));
            }
        }
        return StubServer.object("fb_name", settings.supportName, "fb_url", settings.supportAvatar, "list", list);
    }

    /** A message of the user: "type" text, or image with the picture's {"url", "width", "height"}. */
    private static Object feedbackAdd(Request request) throws ApiError {
        State.User user = request.requireUser();
        String type = request.param("type", "text");
        if (!"text".equals(type) && !"image".equals(type)) {
            throw new ApiError(ApiError.BAD_PARAMETER, "不支持的反馈类型");
        }
        String content = request.require("content");
        if ("text".equals(type) && content.length() > 300) {
            throw new ApiError(ApiError.BAD_PARAMETER, "反馈内容太长");
        }
        SettingsState settings = SettingsState.of(request.state());
        SettingsState.FeedbackItem item = new SettingsState.FeedbackItem(settings.nextId(), false, type, content, State.now());
        settings.thread(user.uid).add(item);
        StubServer.log("feedback from " + user.uid + " (" + type + "): " + content);
        return StubServer.object("id", item.id, "ts", item.ts);
    }

    /** Support answers a user ("uid" or "phone", "content"). */
    private static Object feedbackReply(Request request) throws ApiError {
        State state = request.state();
        State.User user = request.has("uid") ? state.byUid((int) request.number("uid", 0))
                : state.usersByPhone.get(request.param("phone", ""));
        if (user == null) {
            throw new ApiError(ApiError.BAD_PARAMETER, "用户不存在");
        }
        String content = request.require("content");
        SettingsState settings = SettingsState.of(state);
        SettingsState.FeedbackItem item = new SettingsState.FeedbackItem(settings.nextId(), true, "text", content, State.now());
        settings.thread(user.uid).add(item);
        return StubServer.object("id", item.id, "uid", user.uid);
    }

    private static Object logSave(Request request) throws ApiError {
        State.User user = request.requireUser();
        String content = request.require("content");
        SettingsState settings = SettingsState.of(request.state());
        List<String> logs = settings.logs.computeIfAbsent(user.uid, key -> new ArrayList<>());
        logs.add(content);
        return StubServer.object("id", user.uid + "-" + logs.size());
    }

    private static Object appShareInfo(Request request) {
        SettingsState settings = SettingsState.of(request.state());
        return StubServer.object("title", settings.shareTitle, "content", settings.shareContent,
                "short_content", settings.shareShortContent, "image_url", settings.shareImageUrl,
                "thumb_image_url", settings.shareThumbUrl);
    }

    private static Object taskComplete(Request request) throws ApiError {
        State.User user = request.requireUser();
        int taskId = (int) request.number("task_id", 0);
        if (taskId <= 0) {
            throw new ApiError(ApiError.BAD_PARAMETER, "任务不存在");
        }
        List<Integer> done = SettingsState.of(request.state()).doneTasks.computeIfAbsent(user.uid, key -> new ArrayList<>());
        boolean first = !done.contains(taskId);
        if (first && request.number("task_done", 1) == 1) {
            done.add(taskId);
        }
        return StubServer.object("task_id", taskId, "first", first);
    }

    private static Object download(Request request) throws ApiError {
        SettingsState.AppPackage pack = SettingsState.of(request.state()).packages.get((int) request.number("code", 0));
        if (pack == null) {
            return new StubServer.Raw(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
        }
        return new StubServer.Raw(200, "application/vnd.android.package-archive", pack.bytes);
    }

    /** {"sex"}: "0" female, "1" male; no "sex" while not chosen yet. */
    private static Object mensesGetSex(Request request) throws ApiError {
        State.User user = request.requireUser();
        Integer sex = SettingsState.of(request.state()).mensesSex.get(user.uid);
        return sex == null ? StubServer.object() : StubServer.object("sex", String.valueOf(sex));
    }

    private static Object mensesSetSex(Request request) throws ApiError {
        State.User user = request.requireUser();
        int sex = (int) request.number("sex", -1);
        if (sex != 0 && sex != 1) {
            throw new ApiError(ApiError.BAD_PARAMETER, "性别不正确");
        }
        SettingsState.of(request.state()).mensesSex.put(user.uid, sex);
        return StubServer.object("sex", String.valueOf(sex));
    }

    /** The tracker of the user's couple; 1409 without a lover. */
    private static SettingsState.Menses menses(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.Couple couple = request.state().couples.get(user.uid);
        if (couple == null) {
            throw new ApiError(1409, "还没有另一半，不能使用该功能");
        }
        return SettingsState.of(request.state()).menses.computeIfAbsent(couple, key -> new SettingsState.Menses());
    }

    /** The tracker's data with the help text. */
    private static Map<String, Object> info(Request request, SettingsState.Menses menses) {
        return StubServer.object(
                "last_menstruation_ts", menses.lastMenstruationTs,
                "internal_day", menses.internalDay,
                "cycle_day", menses.cycleDay,
                "noti_ts", menses.notiTs,
                "leave_ts", menses.leaveTs,
                "is_open", menses.open ? 1 : 0,
                "mens_help", SettingsState.of(request.state()).mensesHelp);
    }

    private static Object mensesUpdate(Request request) throws ApiError {
        SettingsState.Menses menses = menses(request);
        long last = request.number("last_menstruation_ts", 0);
        int interval = (int) request.number("internal_day", 0);
        int cycle = (int) request.number("cycle_day", 0);
        if (last <= 0 || last > State.now() + DAY) {
            throw new ApiError(ApiError.BAD_PARAMETER, "日期不正确");
        }
        if (interval < 15 || interval > 90 || cycle < 1 || cycle > 15) {
            throw new ApiError(ApiError.BAD_PARAMETER, "天数不正确");
        }
        menses.lastMenstruationTs = last;
        menses.internalDay = interval;
        menses.cycleDay = cycle;
        menses.open = true;
        return info(request, menses);
    }

    private static Object mensesClose(Request request) throws ApiError {
        SettingsState.Menses menses = menses(request);
        menses.open = request.number("type", 0) == 1;
        return info(request, menses);
    }

    /** "comming": the period started now; "leaving": it ended now. The partner is told. */
    private static Object mensesNotify(Request request) throws ApiError {
        SettingsState.Menses menses = menses(request);
        String type = request.require("type");
        long now = State.now();
        if ("comming".equals(type)) {
            menses.notiTs = now;
            menses.lastMenstruationTs = now;
        } else if ("leaving".equals(type)) {
            menses.leaveTs = now;
        } else {
            throw new ApiError(ApiError.BAD_PARAMETER, "类型不正确");
        }
        State.User user = request.requireUser();
        State.User lover = request.state().loverOf(user);
        menses.notices.add(StubServer.object("from", user.uid, "to", lover == null ? 0 : lover.uid, "type", type, "ts", now));
        return info(request, menses);
    }
}
