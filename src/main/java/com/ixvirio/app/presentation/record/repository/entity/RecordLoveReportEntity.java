package com.ixvirio.app.presentation.record.repository.entity;

import java.util.List;

/**
 * The day actions sent to the server.
 */
public class RecordLoveReportEntity {
    public List<RecordLoveReport> datas;

    /**
     * One action of one day: the action's pid (ActionState.pid), its status (1 marked) and the
     * day's local midnight in epoch seconds.
     */
    public static class RecordLoveReport {
        public int pid;
        public int status;
        public long ts;

        /**
         * The request sends the list as text (String.valueOf), so each report writes itself as a
         * JSON object and the list as a JSON array.
         */
        @Override
        public String toString() {
            return "{\"pid\":" + pid + ",\"status\":" + status + ",\"ts\":" + ts + "}";
        }
    }
}
