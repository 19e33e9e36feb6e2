package com.ixvirio.app.presentation.record.repository.entity;

import java.util.List;

/**
 * The recent state: seconds until the next daily computation, the couple's recent expression
 * and the emotional state of the recent days (tomorrow's is the prediction).
 */
public class RecordLoveLatelyStateResultEntity {
    public int count_down;
    public String expression;
    public List<State> states;

    public static class State {
        public long ts;
        public int status;
    }
}
