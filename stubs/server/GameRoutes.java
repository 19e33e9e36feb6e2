/*
 * Stand-in server (see StubServer): the games endpoints of the stand-in for the app's backend:
 * the game center (games, assets, the couple game's combats), the web game invite links and the
 * couple game's requests over the long connection (the lover's version check is HomeRoutes').
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ixvirio.app.domain.protocolBuffer.BizError;
import com.ixvirio.app.domain.protocolBuffer.ReplyJson;
import com.ixvirio.app.domain.protocolBuffer.ReplyPb;
import com.ixvirio.app.domain.protocolBuffer.Text;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * State in {@link GameState}. Shapes of {@code data}, taken from the app's models:
 * <ul>
 * <li>game center (GameCenterModel): banner_list [{icon_url {url, width, height}, jump_url}];</li>
 * <li>game asset: coin (the coin balance), combat_cnt, win_cnt;</li>
 * <li>combats (GameCombatModel): list [{reward, beat_cnt, dead_cnt, result, ts, avatars}];</li>
 * <li>invite links (GameUrlModel): lover_url, match_url.</li>
 * </ul>
 * Over the long connection the couple game sends {@code /game/v1/combat/finish} (body: a Text whose
 * content is the JSON {beat_cnt, dead_cnt, result}, result 1 won) and {@code /game/v1/asset}; the
 * replies carry a ReplyJson whose data is the asset.
 */
final class GameRoutes {
    static final int NO_LOVER = 603006;
    static final int GAME_NOT_FOUND = 607001;
    static final int REWARD_WIN = 10;
    static final int REWARD_LOSE = 2;

    private GameRoutes() {
    }

    static void register(StubServer server) {
        server.route("/game_center/v1/service/list", GameRoutes::gameCenter);
        server.route("/game_center/v1/service/game_asset", request -> asset(request.state(), request.requireUser().uid));
        server.route("/game_center/v1/service/game_combat_list", GameRoutes::combats);
        server.route("/game_center/v1/invite/get_game_url", GameRoutes::inviteUrls);
    }

    private static GameState game(Request request) {
        return GameState.of(request.state());
    }

    private static Map<String, Object> gameCenter(Request request) throws ApiError {
        request.requireUser();
        List<Object> banners = new ArrayList<>();
        for (GameState.Game game : game(request).games) {
            banners.add(StubServer.object(
                    "icon_url", StubServer.object("url", request.baseUrl() + "/games/" + game.id + "/icon.png", "width", 320, "height", 180),
                    "jump_url", jumpUrl(request.baseUrl(), game)));
        }
        return StubServer.object("banner_list", banners);
    }

    private static String jumpUrl(String baseUrl, GameState.Game game) {
        if (!game.web) {
            return "ixvirio://ixvirio.entertainment.index";
        }
        return "ixvirio://ixvirio.game?url=" + encode(gamePage(baseUrl, game.id, "single"));
    }

    private static String gamePage(String baseUrl, String gameId, String mode) {
        return baseUrl + "/games/" + gameId + "/index.html?mode=" + mode;
    }

    static Map<String, Object> asset(State state, int uid) {
        int wins = 0;
        List<GameState.Combat> combats = GameState.of(state).combats(uid);
        for (GameState.Combat combat : combats) {
            if (combat.uid == uid && combat.result == 1) {
                wins++;
            }
        }
        return StubServer.object("coin", HomeState.of(state).coins(uid), "combat_cnt", combats.size(), "win_cnt", wins);
    }

    private static Map<String, Object> combats(Request request) throws ApiError {
        State.User user = request.requireUser();
        List<Object> list = new ArrayList<>();
        for (GameState.Combat combat : game(request).combats(user.uid)) {
            List<String> avatars = new ArrayList<>();
            for (int uid : new int[]{combat.uid, combat.loverUid}) {
                State.User player = request.state().byUid(uid);
                if (player != null) {
                    avatars.add(player.avatar);
                }
            }
            list.add(StubServer.object("reward", combat.uid == user.uid ? combat.reward : 0,
                    "beat_cnt", combat.beatCount, "dead_cnt", combat.deadCount, "result", combat.result,
                    "ts", combat.ts, "avatars", avatars));
        }
        return StubServer.object("list", list);
    }

    /** The lover and match links of the game named by types (its id). */
    private static Map<String, Object> inviteUrls(Request request) throws ApiError {
        State.User user = request.requireUser();
        String gameId = request.require("types");
        for (GameState.Game game : game(request).games) {
            if (game.id.equals(gameId) && game.web) {
                return StubServer.object(
                        "lover_url", gamePage(request.baseUrl(), game.id, "lover") + "&inviter=" + user.uid,
                        "match_url", gamePage(request.baseUrl(), game.id, "match"));
            }
        }
        throw new ApiError(GAME_NOT_FOUND, "游戏不存在");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A couple game request over the long connection of uid; null when the path is not the game's.
     */
    static ReplyPb tcp(State state, int uid, String path, byte[] body) throws InvalidProtocolBufferException {
        switch (path) {
            case "/game/v1/asset":
                return replyJson(asset(state, uid));
            case "/game/v1/combat/finish": {
                State.Couple couple = state.couples.get(uid);
                if (couple == null) {
                    return ReplyPb.newBuilder().setSuccess(false)
                            .setError(BizError.newBuilder().setCode(NO_LOVER).setType(1).setMessage("你还没有另一半").setMsg("你还没有另一半"))
                            .build();
                }
                JsonObject round = parseRound(Text.parseFrom(body).getContent());
                int result = number(round, "result") == 1 ? 1 : 0;
                int reward = result == 1 ? REWARD_WIN : REWARD_LOSE;
                GameState.of(state).addCombat(uid, couple.other(uid), number(round, "beat_cnt"),
                        number(round, "dead_cnt"), result, reward);
                HomeState.of(state).addCoins(uid, reward, result == 1 ? "游戏胜利奖励" : "游戏参与奖励", "game");
                return replyJson(asset(state, uid));
            }
            default:
                return null;
        }
    }

    private static JsonObject parseRound(String json) throws InvalidProtocolBufferException {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new InvalidProtocolBufferException("not a round: " + json);
        }
    }

    private static int number(JsonObject round, String key) {
        return round.has(key) && round.get(key).isJsonPrimitive() ? round.get(key).getAsInt() : 0;
    }

    private static ReplyPb replyJson(Object data) {
        ReplyJson json = ReplyJson.newBuilder().setSuccess(true).setData(StubServer.GSON.toJson(data)).build();
        return ReplyPb.newBuilder().setSuccess(true).setPb(ByteString.copyFrom(json.toByteArray())).build();
    }
}
