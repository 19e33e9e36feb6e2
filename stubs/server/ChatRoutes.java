/*
 * Stand-in server (see StubServer): endpoints of the stand-in for the app's backend.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The chat part's HTTP endpoints (its messages go over the TCP relay, XTcpRelay): the web
 * stickers of the chat input, saving a chat photo to the couple album, and the love bank's
 * confession (a call phrase answered by a reply phrase on the same day gives the day's packet).
 */
final class ChatRoutes {
    /** The web stickers: each word of the white list has three. */
    static final List<String> STICKER_WORDS = Arrays.asList("哈哈", "爱你", "晚安", "抱抱", "开心");
    static final int STICKERS_PER_WORD = 3;
    static final List<String> LOVE_CALLS = Arrays.asList("我爱你", "爱你", "i love you", "love you");
    static final List<String> LOVE_REPLIES = Arrays.asList("我也爱你", "也爱你", "me too", "love you too");
    static final List<String> LOVE_IGNORE = Arrays.asList("!", "！", "~", "～", ".", "。");
    /** A 1x1 PNG, the picture of every web sticker. */
    private static final byte[] STICKER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private ChatRoutes() {
    }

    static void register(StubServer server) {
        ChatStore store = server.relay().store();
        for (int i = 0; i < STICKER_WORDS.size() * STICKERS_PER_WORD; i++) {
            String key = "web_sticker/" + i + ".png";
            server.state().uploads.put(key, new State.Upload(key, "web-sticker-" + i, "image/png", STICKER_PNG));
        }
        server.route("/expression/v1/white_list/get", request -> StubServer.object("white_list", STICKER_WORDS));
        server.route("/expression/v1/material/get", request -> stickers(request, matching(request.require("phrase"), true)));
        server.route("/expression/v1/realtime/search", request -> stickers(request, matching(request.require("phrase"), false)));
        server.route("/expression/v1/trending/search", request -> stickers(request, allStickers()));
        server.route("/album/v1/photo/add_from_chat", request -> addPhotoFromChat(request, store));
        server.route("/bank/v3/confess/phrase", request -> StubServer.object(
                "love_phrase_call", LOVE_CALLS, "love_phrase_reply", LOVE_REPLIES, "love_phrase_ignore", LOVE_IGNORE));
        server.route("/bank/v3/confess/check_today", request -> StubServer.object(
                "has_love", store.confessedOn(couple(request), today()) != null));
        server.route("/bank/v3/confess/say_love", request -> sayLove(request, store));
    }

    /** The sticker numbers of the words equal to (or, for a search, containing or contained in) the phrase. */
    private static List<Integer> matching(String phrase, boolean exact) {
        List<Integer> list = new ArrayList<>();
        String lower = phrase.trim().toLowerCase();
        for (int w = 0; w < STICKER_WORDS.size(); w++) {
            String word = STICKER_WORDS.get(w);
            boolean match = exact ? word.equals(lower) : !lower.isEmpty() && (word.contains(lower) || lower.contains(word));
            for (int i = 0; match && i < STICKERS_PER_WORD; i++) {
                list.add(w * STICKERS_PER_WORD + i);
            }
        }
        return list;
    }

    private static List<Integer> allStickers() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < STICKER_WORDS.size() * STICKERS_PER_WORD; i++) {
            list.add(i);
        }
        return list;
    }

    /** {"stickers": [...]} from item "offset", at most "limit" (default 10). */
    private static Object stickers(Request request, List<Integer> numbers) throws ApiError {
        int offset = (int) request.number("offset", 0);
        int limit = (int) request.number("limit", 10);
        List<Map<String, Object>> stickers = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < numbers.size() && stickers.size() < limit; i++) {
            String url = request.baseUrl() + "/web_sticker/" + numbers.get(i) + ".png";
            stickers.add(StubServer.object("main", url, "thumb", url, "gif_thumb", url, "width", 120, "height", 120));
        }
        return StubServer.object("stickers", stickers);
    }

    private static State.Couple couple(Request request) throws ApiError {
        State.User user = request.requireUser();
        State.Couple couple = request.state().couples.get(user.uid);
        if (couple == null) {
            throw new ApiError(1409, "你们还不是情侣");
        }
        return couple;
    }

    /** data: {"url", "width", "height", "is_origin", "fsize"}; the url must be a stored upload. */
    private static Object addPhotoFromChat(Request request, ChatStore store) throws ApiError {
        State.Couple couple = couple(request);
        JsonObject data;
        try {
            data = JsonParser.parseString(request.require("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "参数错误");
        }
        String url = data.has("url") ? data.get("url").getAsString() : "";
        if (!request.state().uploads.containsKey(url)) {
            throw new ApiError(404, "图片不存在");
        }
        store.addAlbumPhoto(ChatStore.groupId(couple), request.requireUser().uid, url,
                data.has("width") ? data.get("width").getAsInt() : 0, data.has("height") ? data.get("height").getAsInt() : 0);
        return StubServer.object("url", url);
    }

    /**
     * messages: [{"id": seq of the reply, "content"}, {"id": seq of the call, "content"}]; both
     * must be today's texts of the couple's chat from different partners, the first a reply and
     * the second a call, and the couple must not have confessed yet today.
     */
    private static Object sayLove(Request request, ChatStore store) throws ApiError {
        State.Couple couple = couple(request);
        String day = today();
        if (store.confessedOn(couple, day) != null) {
            throw new ApiError(3001, "今天已经表白过了");
        }
        JsonArray messages;
        try {
            messages = JsonParser.parseString(request.require("messages")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAMETER, "参数错误");
        }
        if (messages.size() != 2) {
            throw new ApiError(ApiError.BAD_PARAMETER, "参数错误");
        }
        long groupId = ChatStore.groupId(couple);
        ChatStore.ChatMessage reply = store.find(groupId, messages.get(0).getAsJsonObject().get("id").getAsLong());
        ChatStore.ChatMessage call = store.find(groupId, messages.get(1).getAsJsonObject().get("id").getAsLong());
        if (reply == null || call == null || reply.sendId == call.sendId || !day.equals(day(reply.nts)) || !day.equals(day(call.nts))
                || !contains(reply.data, LOVE_REPLIES) || !contains(call.data, LOVE_CALLS)) {
            throw new ApiError(3002, "没有找到表白");
        }
        long packetId = store.confess(couple, day);
        return StubServer.object("packet_id", packetId, "type", "confess", "title", "表白红包", "supplement", "你们今天互相表白了",
                "explain", "每天表白一次就能领取", "note", "打开看看", "result_title", "表白成功", "amount", "0.52");
    }

    private static boolean contains(String data, List<String> phrases) {
        String text = data.toLowerCase().replace(" ", "");
        for (String phrase : phrases) {
            if (text.contains(phrase.replace(" ", ""))) {
                return true;
            }
        }
        return false;
    }

    private static String today() {
        return day(System.currentTimeMillis());
    }

    private static String day(long millis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
