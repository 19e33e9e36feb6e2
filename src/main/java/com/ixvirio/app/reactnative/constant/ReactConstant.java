/*
 * Holds string constants only: an event name, two field keys and four method values. Changing a
 * value changes the exact string sent or matched wherever it is used.
 */
package com.ixvirio.app.reactnative.constant;

public final class ReactConstant {

    public static final String EVENT_NAME = "nativeToRNNotification";
    public static final String EVENT_METHOD = "method";
    public static final String EVENT_PARAMS = "params";

    //更改主页颜色
    public static final String METHOD_SET_THEME = "setTheme";
    //银行数据刷新
    public static final String METHOD_BANK_REFRESH = "bankRefresh";
    //银行开通成功
    public static final String METHOD_BANK_OPEN_SUCCESS = "bankOpenSuccess";
    //表白目标
    public static final String METHOD_CONFESS_GOAL = "confessGoal";

}
