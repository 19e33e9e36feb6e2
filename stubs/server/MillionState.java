/*
 * Stand-in server (see StubServer): the state of the million-couple quiz, kept by the stand-in for
 * the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One per server state ({@link #of}). A team is a couple (or a user without a lover), named by
 * its smaller uid. The quiz runs on the server clock ({@link #nowMillis}); tests stop it with
 * {@link #freeze} and move it with {@link #advance}.
 */
public final class MillionState {
    /** Seconds of the rocket animation after the start, then of each question's phases. */
    public static final int ANIMATION_SECONDS = 3;
    public static final int ANSWER_SECONDS = 10;
    public static final int PUBLISH_SECONDS = 2;
    public static final int RESULT_SECONDS = 5;
    /** Coins the quiz costs when unlocked with coins instead of a pass code. */
    public static final int OPEN_COINS = 60;

    private static final Map<State, MillionState> STATES = new WeakHashMap<>();

    /** One question: options by id, the right option's id. */
    public static final class Question {
        public final int id;
        public final String text;
        public final Map<Integer, String> options = new LinkedHashMap<>();
        public final int right;

        public Question(int id, String text, int right, String... options) {
            this.id = id;
            this.text = text;
            this.right = right;
            for (int i = 0; i < options.length; i++) {
                this.options.put(id * 10 + i + 1, options[i]);
            }
        }
    }

    /** One session of the quiz. */
    public static final class Activity {
        public final int id;
        /** Start, epoch milliseconds of the server clock. */
        public final long planMillis;
        public final String bonus;
        public final List<Question> questions = new ArrayList<>();
        /** Members who entered the room before the start (uid). */
        public final Set<Integer> entered = new LinkedHashSet<>();
        /** Answers: question id -> (uid -> option id). */
        public final Map<Integer, Map<Integer, Integer>> answers = new LinkedHashMap<>();
        /** Teams out of the challenge -> index of the question they failed. */
        public final Map<Integer, Integer> eliminated = new LinkedHashMap<>();
        /** Teams that used a rebirth card -> indexes of the questions it covered. */
        public final Map<Integer, Set<Integer>> rebirths = new LinkedHashMap<>();
        /** Questions judged for each team (how many, from the first). */
        public final Map<Integer, Integer> settled = new LinkedHashMap<>();
        /** Teams that claimed the prize. */
        public final Set<Integer> wound = new LinkedHashSet<>();

        Activity(int id, long planMillis, String bonus) {
            this.id = id;
            this.planMillis = planMillis;
            this.bonus = bonus;
        }

        public long endMillis() {
            return planMillis + (ANIMATION_SECONDS + (long) questions.size() * (ANSWER_SECONDS + PUBLISH_SECONDS + RESULT_SECONDS)) * 1000L;
        }
    }

    /** What a team holds. */
    public static final class Team {
        public boolean unlocked;
        public int restartCards;
        /** A card granted and not drawn yet (its id; 0 = none). */
        public int pendingCardId;
        public String pendingCardTips = "";
        public boolean invited;
        /** Prize money won, in yuan (text). */
        public double balance;
    }

    public final List<Activity> activities = new ArrayList<>();
    public final Map<Integer, Team> teams = new LinkedHashMap<>();
    /** Pass codes that unlock the quiz, not used yet. */
    public final Set<String> passCodes = new LinkedHashSet<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Prize money each user won, in yuan. */
    public final Map<Integer, Double> winnings = new LinkedHashMap<>();
    /** App version each user last called with (the "version" parameter). */
    public final Map<Integer, String> versions = new LinkedHashMap<>();
    public String minVersion = "7.2.2";
    public String ruleDate = "每周六 20:00";
    public String ruleUrl = StubServer.webView("https://app.example/millcp/rule", "规则说明");
    private long offsetMillis;
    private long frozenMillis;
    private int nextId = 1;

    public static synchronized MillionState of(State state) {
        return STATES.computeIfAbsent(state, key -> new MillionState());
    }

    public synchronized long nowMillis() {
        return (frozenMillis != 0 ? frozenMillis : System.currentTimeMillis()) + offsetMillis;
    }

    /** Moves the quiz clock on. */
    public synchronized void advance(long seconds) {
        offsetMillis += seconds * 1000L;
    }

    /** Stops the quiz clock where it is; from then on only {@link #advance} moves it. */
    public synchronized void freeze() {
        if (frozenMillis == 0) {
            frozenMillis = System.currentTimeMillis();
        }
    }

    /** Schedules a session starting in the given seconds, with its questions. */
    public synchronized Activity schedule(long startsInSeconds, String bonus, Question... questions) {
        Activity activity = new Activity(nextId++, nowMillis() + startsInSeconds * 1000L, bonus);
        for (Question question : questions) {
            activity.questions.add(question);
        }
        activities.add(activity);
        return activity;
    }

    public synchronized int nextCardId() {
        return nextId++;
    }

    /** The session on now or the next one; null when there is none. */
    public synchronized Activity current() {
        long now = nowMillis();
        Activity found = null;
        for (Activity activity : activities) {
            if (activity.endMillis() + RESULT_SECONDS * 1000L > now && (found == null || activity.planMillis < found.planMillis)) {
                found = activity;
            }
        }
        if (found == null && !activities.isEmpty()) {
            found = activities.get(activities.size() - 1);
        }
        return found;
    }

    public synchronized Activity byId(int id) {
        for (Activity activity : activities) {
            if (activity.id == id) {
                return activity;
            }
        }
        return null;
    }

    /** The session after the given one; null when none is planned. */
    public synchronized Activity after(Activity activity) {
        Activity next = null;
        for (Activity other : activities) {
            if (other.planMillis > activity.planMillis && (next == null || other.planMillis < next.planMillis)) {
                next = other;
            }
        }
        return next;
    }

    public synchronized Team team(int teamId) {
        return teams.computeIfAbsent(teamId, key -> new Team());
    }
}
