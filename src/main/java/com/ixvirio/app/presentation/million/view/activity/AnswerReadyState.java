/*
 * Sorts a remaining time count into a ready-state bucket using fixed thresholds.
 */
package com.ixvirio.app.presentation.million.view.activity;

import com.dorrotro.lib.log.LogUtil;

public enum AnswerReadyState {


    _MORE_10_MINUTE, _10_MINUTE, _10_SECOND, _5_SECOND, _LESS_5_SECOND, _ZERO_SECOND,


    UNKNOWN;

    ;

    /**
     * Every long lands in one bucket: above 600 gives _MORE_10_MINUTE, 11 to 600 gives _10_MINUTE,
     * 6 to 10 give _10_SECOND, exactly 5 gives _5_SECOND, 1 to 4 give _LESS_5_SECOND, 0 gives
     * _ZERO_SECOND, and negatives stay UNKNOWN; for example 7 returns _10_SECOND.
     */
    public static AnswerReadyState findByTime(long time) {

        AnswerReadyState state = UNKNOWN;

        LogUtil.d("AnswerReadyState findByTime({})", time);

        if (time > 600) {
            state = _MORE_10_MINUTE;
        } else if (time <= 600 && time > 10) {
            state = _10_MINUTE;
        } else if (time == 10) {
            state = _10_SECOND;
        } else if (time < 10 && time > 5) {
            state = _10_SECOND;
        } else if (time == 5) {
            state = _5_SECOND;
        } else if (time >= 1 && time < 5) {
            state = _LESS_5_SECOND;
        } else if (time == 0) {
            state = _ZERO_SECOND;
        }
        return state;
    }
}
