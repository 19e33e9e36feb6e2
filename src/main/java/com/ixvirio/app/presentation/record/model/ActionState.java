/*
 * Lists the recordable actions. Each carries an ordinal-like index, a display label, a pid code
 * and a column name. The static lookups scan values() in declaration order and return the first
 * match, falling back to UNKNOWN. isZan tells whether an index belongs to a constant whose name
 * starts with ZAN_.
 */
package com.ixvirio.app.presentation.record.model;

/**
 * 动作状态枚举
 */

public enum ActionState {

    UNKNOWN(-1, "未知", -1, "-1"),

    ZAN_1(0, "逗ta乐", 101, "action0"),
    ZAN_2(1, "关心ta", 102, "action1"),
    ZAN_3(2, "谢谢ta", 103, "action2"),
    ZAN_4(3, "赞美ta", 104, "action3"),
    ZAN_5(4, "给ta惊喜", 105, "action4"),
    ZAN_6(5, "主动同步", 106, "action5"),
    AIAI(6, "爱爱", 201, "action6"),
    ANGRY(7, "对ta态度不好", 301, "action7"),
    CHAO(8, "争吵", 302, "action8"),
    AIBUM(9, "相册", 0, "action9"),
    DIARY(10, "日记", 0, "action10"),
    ZAN_7(11, "分享想法", 107, "action11"),
    ZAN_8(12, "拥吻ta", 108, "action12");

    public int index;
    public String text;
    public int pid;
    public String columnName;

    ActionState(int index, String text, int pid, String columnName) {
        this.index = index;
        this.text = text;
        this.pid = pid;
        this.columnName = columnName;
    }

    /**
     * AIBUM and DIARY share pid 0, so findByPid(0) returns AIBUM, the first in declaration order.
     * An unmatched pid returns UNKNOWN, as does -1.
     */
    public static ActionState findByPid(int pid) {
        for (ActionState actionState : ActionState.values()) {
            if (actionState.pid == pid) {
                return actionState;
            }
        }
        return UNKNOWN;
    }

    public static ActionState findByIndex(int index) {
        for (ActionState actionState : ActionState.values()) {
            if (actionState.index == index) {
                return actionState;
            }
        }
        return UNKNOWN;
    }

    /**
     * The check uses the constant name, so only indexes 0 to 5, 11 and 12 return true. Renaming a
     * constant changes the result.
     */
    public static boolean isZan(int index) {
        for (ActionState actionState : ActionState.values()) {
            if (actionState.index == index && actionState.toString().startsWith("ZAN_")) {
                return true;
            }
        }
        return false;
    }
}
