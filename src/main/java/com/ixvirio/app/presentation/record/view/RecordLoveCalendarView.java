package com.ixvirio.app.presentation.record.view;

import com.dorrotro.common.db.entity.RecordLoveData;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;

/**
 * The record-love calendar (month/week calendar or day card). Months are 1-based.
 */
public interface RecordLoveCalendarView {

    /**
     * Draws the days on the calendar.
     */
    void updateCalendarViewData(CalendarViewModel... values);

    void updateCardViewData(CalendarViewModel value);

    void updateCardViewPredictionState(CalendarViewModel value);

    /**
     * Shows the actions of a day.
     */
    void updateActionViewData(RecordLoveData recordLoveData);

    void switchToActionView(int year, int month, int day);

    void showZanTipView(RecordLoveData recordLoveData);

    void updateToolbarReturnTodayView(int year, int month, int day);

    void updateCalendarTitle(int year, int month, int day);

    void updateCardTitle(int year, int month, int day);

    /**
     * @param stringTime "HH:mm:ss" left until the next computation
     * @param progress   part of the day gone, 0..1
     */
    void updateCountDown(String stringTime, float progress);

    void updateRecentLoveState(String emotionalState);

    void updateCardRecentLoveState(String emotionalState);

    void updateFutureLoveState(String emotionalState);

    boolean isCalendarView();

    int getSelectedYear();

    int getSelectedMonth();

    int getSelectedDay();
}
