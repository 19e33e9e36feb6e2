package com.ixvirio.app.presentation.record.repository.entity;

import java.util.List;

/**
 * The recorded days of a month.
 */
public class RecordLoveGetListResultEntity {
    public List<RecordLove> list;

    /**
     * One day: local midnight in epoch seconds, its emotional state and its actions.
     */
    public static class RecordLove {
        public long ts;
        public int love_status;
        public List<RecordLoveAction> records;
    }

    public static class RecordLoveAction {
        public int pid;
        public int status;
    }
}
