package com.ixvirio.app.presentation.record.model;

/**
 * One day as the calendar draws it (month 1-based).
 */
public class CalendarViewModel {
    public int year;
    public int month;
    public int day;
    /**
     * Slots: 0 any zan, 1 aiai, 2 angry, 3 quarrel, 4 photo, 5 diary; 1 = marked.
     */
    public int[] action = new int[6];
    /**
     * Tomorrow's state is a prediction (drawn as a dot).
     */
    public boolean isPrediction;
    /**
     * ARGB of the day's emotional state (CalendarStateColor).
     */
    public int color;
}
