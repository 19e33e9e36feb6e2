/*
 * Keeps the answer state and two countdown counters for a presenter. The current answer state is
 * stored in the user preference store under one key and read back on each get, while the previous
 * state lives only in memory. Each countdown pairs a total with a tick count: setting the total
 * resets the count, each increment adds one tick, and the time left is the total minus the ticks.
 */
package com.ixvirio.app.presentation.million.presenter;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.presentation.million.view.activity.AnswerState;

public abstract class AbsMillionCouplePresenter {

    // 当前答题状态
    private int curAnswerState = AnswerState.ACTIVITY_UNKNOWN.getValue();
    // 前一状态
    private int preAnswerState = AnswerState.ACTIVITY_UNKNOWN.getValue();

    // 10分钟倒计时
    private int _10MinuteCountDownCount = 0;
    /**
     * The time left is this total minus the count; for example, a total of 600 after 45 increments
     * gives 555.
     */
    private long _10MinuteCountDownTime = 0;
    // 发布5秒倒计时
    private int _publish5SecondCountDownCount = 0;
    private long _publish5SecondCountDownTime = 0;

    public int getPreAnswerState() {
        return preAnswerState;
    }

    public void setPreAnswerState(int preAnswerState) {
        this.preAnswerState = preAnswerState;
    }

    public int getCurAnswerState() {
        // Reads the stored value and caches it, so the copy that setCurAnswerState moves into
        // preAnswerState is whatever was last read or set.
        curAnswerState = SPTools.getUserSP().getInt("key_million_couple_answer_state", AnswerState.ACTIVITY_UNKNOWN.getValue());
        return curAnswerState;
    }

    public void setCurAnswerState(int state) {
        // Writes to storage first, then shifts the cached current state into the previous slot
        // before replacing it.
        SPTools.getUserSP().put("key_million_couple_answer_state", state);

        preAnswerState = curAnswerState;
        curAnswerState = state;
    }

    public int get10MinuteCountDownCount() {
        return _10MinuteCountDownCount;
    }

    public int get10MinuteCountdownRemainTime() {
        LogUtil.d("get10MinuteCountdownRemainTime : get10MinuteCountDownTime={},get10MinuteCountDownCount={}", get10MinuteCountDownTime(), get10MinuteCountDownCount());
        // The long difference is narrowed to int here.
        return (int) (get10MinuteCountDownTime() - get10MinuteCountDownCount());
    }

    public void reset10MinuteCountDownCount() {
        _10MinuteCountDownCount = 0;
    }

    public void increment10MinuteCountDownCount() {
        _10MinuteCountDownCount++;
    }


    public void set10MinuteCountDownTime(long timeSecond) {
        LogUtil.d("set10MinuteCountDownTime({})", timeSecond);

        _10MinuteCountDownTime = timeSecond;
        // Because of this reset, a new total always restarts the countdown from zero ticks.
        reset10MinuteCountDownCount();
    }

    private long get10MinuteCountDownTime() {
        LogUtil.d("get10MinuteCountDownTime({})", _10MinuteCountDownTime);

        return _10MinuteCountDownTime;
    }

    private int getPublish5SecondCountDownCount() {
        return _publish5SecondCountDownCount;
    }

    public int getPublish5SecondCountdownRemainTime() {
        LogUtil.d("getPublish5SecondCountdownRemainTime : getPublish5SecondCountDownTime={},getPublish5SecondCountDownCount={}", getPublish5SecondCountDownTime(), getPublish5SecondCountDownCount());
        return (int) (getPublish5SecondCountDownTime() - getPublish5SecondCountDownCount());
    }

    private void resetPublish5SecondCountDownCount() {
        _publish5SecondCountDownCount = 0;
    }

    public void incrementPublish5SecondCountDownCount() {
        _publish5SecondCountDownCount++;
    }


    public void setPublish5SecondCountDownTime(long time) {
        LogUtil.d("setPublish5SecondCountDownTime({})", time);

        _publish5SecondCountDownTime = time;
        // The same reset rule applies to the publish countdown: a total of 5 followed by 2
        // increments leaves 3.
        resetPublish5SecondCountDownCount();
    }

    private long getPublish5SecondCountDownTime() {
        return _publish5SecondCountDownTime;
    }


}
