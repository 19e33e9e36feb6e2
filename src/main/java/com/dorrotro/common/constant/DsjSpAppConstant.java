/*
 * Lists the preference key names for app data such as update timing, a digest, and the addresses
 * of agreement, help and rule pages; the fields hold names only, not the values stored under them.
 */
package com.dorrotro.common.constant;

public final class DsjSpAppConstant {

    public final static String DIGEST = "digest";
    //下次更新时间
    public final static String NEXT_UPDATE_TS = "next_update_ts";

    public static final String HT = "ht";

    public static final String CHANGE = "changed";

    //验证码获取失败说明地址
    public static final String SMS_CODE_FAILED_URL = "sms_code_failed_url";
    //服务协议
    public static final String AGREEMENT_URL = "agreement_url";
    //隐私政策
    public static final String PRICY_URL = "pricy_url";
    //补签卡使用说明页面
    public static final String REPAIRCARD_URL = "repaircard_url";
    /**
     * Several keys here share their string with SPAppConstant, such as charge_agreement and
     * repaircard_url, so if both classes point at the same preferences file they read and write
     * one entry.
     */
    public static final String TICKET_URL = "ticket_url";

    //充值协议
    public static final String CHARGE_AGREEMENT = "charge_agreement";
    //反馈地址
    public static final String FEEDBACK_URL = "feedback_url";
    //关于页面地址
    public static final String ABOUT_URL = "about_url";

    //打卡说明
    public static final String CLOCK_EXPLAIN_CONTENT = "clock_explain_content";

    //打卡开通协议
    public static final String CLOCK_OPEN_AGREEMENT = "clock_open_agreement";

    //csj广告appid
    public static final String CAJ_APPID = "csj_appid";
    //gdt广告appid
    public static final String GDT_APPID = "gdt_appid";
    //挑战规则
    public static final String CHALLENGE_RULE_CONTENT = "challenge_rule_content";
    public static final String CLOCK_TICKET_TIPS = "clock_ticket_tips";
}
