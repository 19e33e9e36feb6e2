/*
 * Stand-in server (see StubServer): the couples' diaries and their trash, kept by the stand-in for
 * the app's backend.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One per server state ({@link #of}). A diary belongs to the couple its author was in when it was
 * written; both partners read, change and delete it.
 */
public final class DiaryState {

    private static final Map<State, DiaryState> STATES = new WeakHashMap<>();

    public static final class Diary {
        public final long id;
        public final State.Couple couple;
        public final int author;
        public int updatedBy;
        public String content = "";
        /** {"image_list": [{"url", "width", "height"}]} */
        public String extInfo = "";
        public long updatedTs;
        /** Order of the last change, newest highest (several changes can share a second). */
        public long changeSeq;
        public boolean deleted;
        public long deletedSeq;

        Diary(long id, State.Couple couple, int author) {
            this.id = id;
            this.couple = couple;
            this.author = author;
        }
    }

    private final List<Diary> diaries = new ArrayList<>();
    private long nextId = 1;
    private long nextSeq = 1;

    public static synchronized DiaryState of(State state) {
        return STATES.computeIfAbsent(state, key -> new DiaryState());
    }

    public synchronized Diary add(State.Couple couple, int uid, String content, String extInfo) {
        Diary diary = new Diary(nextId++, couple, uid);
        diaries.add(diary);
        change(diary, uid, content, extInfo);
        return diary;
    }

    public synchronized void change(Diary diary, int uid, String content, String extInfo) {
        diary.updatedBy = uid;
        diary.content = content;
        diary.extInfo = extInfo;
        diary.updatedTs = State.now();
        diary.changeSeq = nextSeq++;
    }

    public synchronized void delete(Diary diary) {
        diary.deleted = true;
        diary.deletedSeq = nextSeq++;
    }

    public synchronized void restore(Diary diary) {
        diary.deleted = false;
    }

    public synchronized void remove(Diary diary) {
        diaries.remove(diary);
    }

    public synchronized Diary find(State.Couple couple, long id, boolean deleted) {
        for (Diary diary : diaries) {
            if (diary.id == id && diary.couple == couple && diary.deleted == deleted) {
                return diary;
            }
        }
        return null;
    }

    /** The couple's diaries (or deleted ones), last changed (or deleted) first. */
    public synchronized List<Diary> list(State.Couple couple, boolean deleted) {
        List<Diary> list = new ArrayList<>();
        for (Diary diary : diaries) {
            if (diary.couple == couple && diary.deleted == deleted) {
                list.add(diary);
            }
        }
        list.sort((a, b) -> Long.compare(deleted ? b.deletedSeq : b.changeSeq, deleted ? a.deletedSeq : a.changeSeq));
        return list;
    }
}
