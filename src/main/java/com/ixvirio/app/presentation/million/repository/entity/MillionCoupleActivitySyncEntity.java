package com.ixvirio.app.presentation.million.repository.entity;

/**
 * The state of the running activity as /millcp/v1/activity/sync answers it: the answer state
 * (AnswerState sub value), the milliseconds left in that state, the question on screen and the
 * notices of the round.
 */
public class MillionCoupleActivitySyncEntity {

    public int status;
    public int count_down;
    public boolean is_visit;
    public boolean is_single;
    public _exam_info exam_info;
    public _wind_info wind_info;
    public _pub_info pub_info;

    /**
     * The question: elect is the option this couple chose (0 = none), right the right option.
     */
    public static class _exam_info {
        public int id;
        public String question;
        public int elect;
        public int right;
        public boolean is_last;
        public _option[] options;
    }

    public static class _option {
        public int id;
        public String option;
        public int percent;
        public int total;
    }

    /**
     * The prize of a won challenge.
     */
    public static class _wind_info {
        public String assets;
    }

    public static class _pub_info {
        public String tips;
        public boolean update_card;
        public int card;
        public boolean is_next;
    }

    @Override
    public String toString() {
        return "MillionCoupleActivitySyncEntity{status=" + status + ", count_down=" + count_down + ", is_visit=" + is_visit + "}";
    }
}
