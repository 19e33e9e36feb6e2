/*
 * Stand-in server (see StubServer): the record-love state kept by the stand-in for the app's
 * backend: who opened the feature with which answers, and each user's recorded days.
 */
package server;

import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One per server state ({@link #of}). Days are keyed by their local midnight in epoch seconds.
 */
public final class RecordState {

    private static final Map<State, RecordState> STATES = new WeakHashMap<>();

    /** One user's feature. */
    public static final class Book {
        public final long openTs;
        /** The seven answers given when opening (sex, age, feeling, relation, love, angry, wangle). */
        public final Map<String, Integer> conditions;
        /** day -> (pid -> status) */
        public final TreeMap<Long, Map<Integer, Integer>> days = new TreeMap<>();
        /** day -> when it last changed (epoch seconds) */
        public final Map<Long, Long> changedAt = new ConcurrentHashMap<>();

        Book(long openTs, Map<String, Integer> conditions) {
            this.openTs = openTs;
            this.conditions = conditions;
        }
    }

    /** uid -> book; absent while the user has not opened the feature. */
    public final Map<Integer, Book> books = new ConcurrentHashMap<>();

    private RecordState() {
    }

    public static synchronized RecordState of(State state) {
        return STATES.computeIfAbsent(state, key -> new RecordState());
    }
}
