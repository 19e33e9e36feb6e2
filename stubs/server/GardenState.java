/*
 * Stand-in server (see StubServer): the state of the couples' love gardens, kept by the stand-in
 * for the app's backend.
 */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The couple's garden: how far the tree has grown and, per partner, the garden news not yet seen.
 * One per server state ({@link #of}), one garden per couple.
 */
public final class GardenState {
    /** Growth at which the tree has grown and its fruit can be picked. */
    static final int TREE_GROWN = 100;

    private static final Map<State, GardenState> STATES = new WeakHashMap<>();

    private final State state;
    private final Map<State.Couple, Garden> gardens = new HashMap<>();

    private GardenState(State state) {
        this.state = state;
    }

    public static synchronized GardenState of(State state) {
        return STATES.computeIfAbsent(state, GardenState::new);
    }

    /** uid tends the tree: it grows by amount and the partner has news. */
    public synchronized void water(int uid, int amount) throws ApiError {
        State.Couple couple = state.couples.get(uid);
        if (couple == null) {
            throw new ApiError(HomeRoutes.NO_LOVER, "还没有另一半");
        }
        Garden garden = gardens.computeIfAbsent(couple, key -> new Garden());
        garden.growth += amount;
        garden.news.merge(couple.other(uid), 1, Integer::sum);
    }

    synchronized int news(int uid) {
        Garden garden = gardenOf(uid);
        return garden == null ? 0 : garden.news.getOrDefault(uid, 0);
    }

    synchronized boolean isGrown(int uid) {
        Garden garden = gardenOf(uid);
        return garden != null && garden.growth >= TREE_GROWN;
    }

    private Garden gardenOf(int uid) {
        State.Couple couple = state.couples.get(uid);
        return couple == null ? null : gardens.get(couple);
    }

    private static final class Garden {
        int growth;
        final Map<Integer, Integer> news = new HashMap<>();
    }
}
