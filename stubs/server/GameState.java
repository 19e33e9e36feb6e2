/*
 * Stand-in server (see StubServer): the state of the games part: the game center's games and the
 * couple game's combats.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameState {
    private static final Map<State, GameState> STATES = new WeakHashMap<>();

    /** A game of the game center; web games open their page, the native game its route. */
    public static final class Game {
        public final String id;
        public final String name;
        public final boolean web;

        Game(String id, String name, boolean web) {
            this.id = id;
            this.name = name;
            this.web = web;
        }
    }

    /** One finished round of the couple game: result 1 won, 0 lost. */
    public static final class Combat {
        public final int uid;
        public final int loverUid;
        public final int beatCount;
        public final int deadCount;
        public final int result;
        public final int reward;
        public final long ts;

        Combat(int uid, int loverUid, int beatCount, int deadCount, int result, int reward, long ts) {
            this.uid = uid;
            this.loverUid = loverUid;
            this.beatCount = beatCount;
            this.deadCount = deadCount;
            this.result = result;
            this.reward = reward;
            this.ts = ts;
        }
    }

    public final List<Game> games = new CopyOnWriteArrayList<>();
    public final List<Combat> combats = new CopyOnWriteArrayList<>();

    private GameState() {
        games.add(new Game("couple", "情侣大作战", false));
        games.add(new Game("tank", "坦克对战", true));
        games.add(new Game("gomoku", "五子棋", true));
    }

    public static synchronized GameState of(State state) {
        return STATES.computeIfAbsent(state, key -> new GameState());
    }

    public Combat addCombat(int uid, int loverUid, int beatCount, int deadCount, int result, int reward) {
        Combat combat = new Combat(uid, loverUid, beatCount, deadCount, result, reward, State.now());
        combats.add(0, combat);
        return combat;
    }

    /** The combats uid played, newest first. */
    public List<Combat> combats(int uid) {
        List<Combat> list = new ArrayList<>();
        for (Combat combat : combats) {
            if (combat.uid == uid || combat.loverUid == uid) {
                list.add(combat);
            }
        }
        return list;
    }
}
