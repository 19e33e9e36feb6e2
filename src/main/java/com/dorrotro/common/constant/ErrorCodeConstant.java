/*
 * Names server error codes for auth failure, unregistered third-party accounts and live-game
 * errors; AUTH_FAIL is a compile-time sum that evaluates to 1409.
 */
package com.dorrotro.common.constant;

public class ErrorCodeConstant {
    // 请求认证失败
    public static final int AUTH_FAIL = 401 + 1008;

    // 第三方账号未注册
    public static final int ERROR_CODE_QQ_UNREGIST    = 602014;
    /**
     * The codes for unregistered third-party accounts run consecutively from 602014 to 602017.
     */
    public static final int ERROR_CODE_SINA_UNREGIST  = 602015;
    public static final int ERROR_CODE_WX_UNREGIST    = 602016;
    public static final int ERROR_CODE_XIAOMI_UNREGIST    = 602017;

    public static final int ERROR_CODE_FLIRTING_ASSISTANT_LIMIT        = 662401;
    //游戏直播——活动已结束
    public static final int ERROR_CODE_MILLION_COUPLE_ACTIVITY_END     = 662810;
    //游戏直播——爱情币不足
    public static final int ERROR_CODE_MILLION_COUPLE_ENAI_COIN_NOT_ENOUGH = 662819;
    //游戏直播——伴侣来晚了
    public static final int ERROR_CODE_MILLION_COUPLE_LOVER_LATE = 662813;
}
