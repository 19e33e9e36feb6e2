/*
 * Stand-in server (see StubServer): the diary endpoints of the stand-in for the app's backend, and
 * the couple's VIP membership the diary trash asks for.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * State in {@link DiaryState}. A diary answers as {id, excerpt, ext_info, is_mine, updated_by_me,
 * updated_ts}, and with its content as well from get_detail; ext_info is the JSON text
 * {"image_list": [{"url", "width", "height"}]} the app sends. Bringing deleted diaries back and
 * deleting them for good are for VIP couples ({@link State.Couple#vipExpireTs}).
 */
final class DiaryRoutes {
    static final int DIARY_NOT_FOUND = 607001;
    static final int EMPTY_CONTENT = 607002;
    static final int VIP_ONLY = 607003;
    static final int EXCERPT_LENGTH = 100;
    static final int TRASH_PAGE_SIZE = 20;
    /** The love track's data type of a diary. */
    static final int TRACK_DIARY = 1;

    private DiaryRoutes() {
    }

    static void register(StubServer server) {
        server.route("/diary/v1/diary/get_list", DiaryRoutes::list);
        server.route("/diary/v1/diary/get_detail", request -> entity(request, diary(request, false), true));
        server.route("/diary/v1/diary/do_add", DiaryRoutes::add);
        server.route("/diary/v1/diary/do_update", DiaryRoutes::update);
        server.route("/diary/v1/diary/do_delete", request -> {
            DiaryState.of(request.state()).delete(diary(request, false));
            return null;
        });
        server.route("/diary/v1/trash/get_list", DiaryRoutes::trash);
        server.route("/diary/v1/trash/do_restore", DiaryRoutes::restore);
        server.route("/diary/v1/trash/do_delete", request -> {
            requireVip(request);
            DiaryState.of(request.state()).remove(diary(request, true));
            return null;
        });
        server.route("/xvip/v1/member/get_member_detail", request -> {
            State.User user = request.requireUser();
            State.Couple couple = request.state().couples.get(user.uid);
            long expireTs = couple == null ? 0 : couple.vipExpireTs;
            return StubServer.object("status", expireTs > State.now() ? 1 : 0, "expire_ts", expireTs);
        });
    }

    private static State.Couple couple(Request request) throws ApiError {
        State.Couple couple = request.state().couples.get(request.requireUser().uid);
        if (couple == null) {
            throw new ApiError(1409, "你们还不是情侣");
        }
        return couple;
    }

    /** The couple's diary (or deleted diary) of the parameter "id". */
    private static DiaryState.Diary diary(Request request, boolean deleted) throws ApiError {
        DiaryState.Diary diary = DiaryState.of(request.state()).find(couple(request), request.number("id", 0), deleted);
        if (diary == null) {
            throw new ApiError(DIARY_NOT_FOUND, "日记不存在或已被删除");
        }
        return diary;
    }

    private static Object list(Request request) throws ApiError {
        List<DiaryState.Diary> diaries = DiaryState.of(request.state()).list(couple(request), false);
        long offset = Math.max(0, request.number("offset", 0));
        long limit = Math.max(0, request.number("limit", 20));
        return page(request, diaries, offset, limit);
    }

    private static Object trash(Request request) throws ApiError {
        List<DiaryState.Diary> diaries = DiaryState.of(request.state()).list(couple(request), true);
        long pageIndex = Math.max(1, request.number("page_index", 1));
        return page(request, diaries, (pageIndex - 1) * TRASH_PAGE_SIZE, TRASH_PAGE_SIZE);
    }

    private static List<Object> page(Request request, List<DiaryState.Diary> diaries, long offset, long limit) throws ApiError {
        List<Object> page = new ArrayList<>();
        for (long i = offset; i < diaries.size() && i < offset + limit; i++) {
            page.add(entity(request, diaries.get((int) i), false));
        }
        return page;
    }

    private static Object add(Request request) throws ApiError {
        State.Couple couple = couple(request);
        int uid = request.requireUser().uid;
        DiaryState.Diary diary = DiaryState.of(request.state()).add(couple, uid, content(request), extInfo(request));
        HomeState.of(request.state()).addTrack(request.state(), uid, TRACK_DIARY, "日记", "写了一篇日记", excerpt(diary.content));
        return entity(request, diary, false);
    }

    private static Object update(Request request) throws ApiError {
        DiaryState.Diary diary = diary(request, false);
        DiaryState.of(request.state()).change(diary, request.requireUser().uid, content(request), extInfo(request));
        return entity(request, diary, false);
    }

    /** id -1 brings back all of the couple's deleted diaries. */
    private static Object restore(Request request) throws ApiError {
        requireVip(request);
        DiaryState state = DiaryState.of(request.state());
        if (request.number("id", 0) == -1) {
            for (DiaryState.Diary diary : state.list(couple(request), true)) {
                state.restore(diary);
            }
        } else {
            state.restore(diary(request, true));
        }
        return null;
    }

    private static void requireVip(Request request) throws ApiError {
        if (couple(request).vipExpireTs <= State.now()) {
            throw new ApiError(VIP_ONLY, "开通情侣会员后才能使用回收站");
        }
    }

    private static String content(Request request) throws ApiError {
        String content = request.param("content", "");
        if (content.trim().isEmpty()) {
            throw new ApiError(EMPTY_CONTENT, "日记内容不能为空");
        }
        return content;
    }

    /** The ext_info parameter checked and written again: {"image_list": [{"url", "width", "height"}]}. */
    private static String extInfo(Request request) throws ApiError {
        String text = request.param("ext_info", "");
        JsonArray images = new JsonArray();
        if (!text.trim().isEmpty()) {
            try {
                JsonElement list = JsonParser.parseString(text).getAsJsonObject().get("image_list");
                for (JsonElement element : list == null || list.isJsonNull() ? new JsonArray() : list.getAsJsonArray()) {
                    JsonObject from = element.getAsJsonObject();
                    JsonObject image = new JsonObject();
                    image.addProperty("url", from.get("url").getAsString());
                    image.addProperty("width", from.has("width") ? from.get("width").getAsInt() : 0);
                    image.addProperty("height", from.has("height") ? from.get("height").getAsInt() : 0);
                    images.add(image);
                }
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.BAD_PARAMETER, "参数格式错误: ext_info");
            }
        }
        JsonObject extInfo = new JsonObject();
        extInfo.add("image_list", images);
        return StubServer.GSON.toJson(extInfo);
    }

    private static String excerpt(String content) {
        return content.length() > EXCERPT_LENGTH ? content.substring(0, EXCERPT_LENGTH) : content;
    }

    private static Map<String, Object> entity(Request request, DiaryState.Diary diary, boolean withContent) throws ApiError {
        int uid = request.requireUser().uid;
        Map<String, Object> entity = StubServer.object("id", diary.id, "excerpt", excerpt(diary.content),
                "ext_info", diary.extInfo, "is_mine", diary.author == uid, "updated_by_me", diary.updatedBy == uid,
                "updated_ts", diary.updatedTs);
        if (withContent) {
            entity.put("content", diary.content);
        }
        return entity;
    }
}
