/*
 * Pairs each answer state with a sub value, distinct across all constants, and a main value that
 * groups several states into one phase. Lookups scan values() in declaration order and fall back
 * to ACTIVITY_UNKNOWN when nothing matches, so an unknown number never yields null. The two
 * boolean helpers resolve a sub value first and then compare its phase group.
 */
package com.ixvirio.app.presentation.million.view.activity;

public enum AnswerState {

    /** 未知 */
    ACTIVITY_UNKNOWN(0, 0),
    /** 服务器时间未到，可先答题 */
    READY(1, 1),
    /** 可答题入口动画 */
    READY_ANIMATION(2, 1),

    /** 进入答题 */
    ANSWER(3, 2),
    /** 答题倒计时-在这期间是可以答题的 */
    ANSWER_PUBLISH_COUNT_DOWN(4, 2),
    /** 显示本题结果 */
    ANSWER_RESULT(5, 2),
    /** 用户成功进入答题环节页面 */
    ANSWER_SUCCESS(6, 2),
    /** 完成答题-显示排名等信息 */
    ANSWER_END(7, 3),
    /** 活动结束 */
    ACTIVITY_END(8, 4),
    /** 用户没权限-比如用户没成功进入本次活动-这个用户看到全员都是显示默认头像-显示“失败”等UI */
    ANSWER_FAILED(-5, 3),
    /** 错过本期-不能发言；不能挑战；不提示 */
    LATE(-55, 5),

    ;

    /**
     * Sub value: the only number getValue exposes and the key findBySubValue matches on.
     */
    private int sub_value;
    /**
     * Main value: shared by states in one phase, e.g. 2 for ANSWER, ANSWER_PUBLISH_COUNT_DOWN,
     * ANSWER_RESULT and ANSWER_SUCCESS.
     */
    private int main_value;

    AnswerState(int sub_value, int main_value){
        this.sub_value = sub_value;
        this.main_value = main_value;
    }

    public int getValue(){
        return sub_value;
    }

    public static AnswerState findBySubValue(int sub_value){
        AnswerState[] answerStates = AnswerState.values();
        for (AnswerState state: answerStates) {
            if(state.sub_value == sub_value){
                return state;
            }
        }
        return AnswerState.ACTIVITY_UNKNOWN;
    }

    /**
     * Main values repeat, so the first declared match wins: 1 returns READY, 2 returns ANSWER, and
     * 3 returns ANSWER_END rather than ANSWER_FAILED.
     */
    public static AnswerState findByMainValue(int main_value){
        AnswerState[] answerStates = AnswerState.values();
        for (AnswerState state: answerStates) {
            if(state.main_value == main_value){
                return state;
            }
        }
        return AnswerState.ACTIVITY_UNKNOWN;
    }

    /**
     * True for sub values 3, 4, 5 and 6, the states whose main value is 2.
     */
    public static boolean isAnsweringBySubValue(int sub_value){
        AnswerState answerState = findBySubValue(sub_value);

        return answerState.main_value == ANSWER.main_value;
    }

    /**
     * Only sub value -55 has main value 5, so this is true for LATE alone.
     */
    public static boolean isLate(int sub_value){
        AnswerState answerState = findBySubValue(sub_value);

        return answerState.main_value == LATE.main_value;

    }

}
