/*
 * Names the keys under which app-level settings are kept in SharedPreferences: startup counting,
 * device and push identity, server-delivered switches and intervals, login options, forum and ad
 * settings, and page addresses. Most fields are key names, but the SP_APP_DEFAULT_VALUE_ fields
 * hold an address paired with the key just above them. All keys share one namespace, so two
 * constants with the same string read and write one entry; some strings, such as charge_agreement,
 * also appear in DsjSpAppConstant.
 */
package com.dorrotro.common.constant;

/**
 * @file SPAppConstant.java
 * @brief SharedPreferences当前APP数据的配置项,不随账号切换
 */
public final class SPAppConstant {

    /**
     * 能够连续打开APP的最大时间间隔
     */
    public static final String MAX_STARTUP_INTERVAL = "max_startup_interval";
    /**
     * 连续打开APP最大次数
     */
    public static final String MAX_CONTINUE_STARTUP_TIME = "max_continue_startup_time";
    /**
     * 清理SP记录的最大连续启动次数的时间
     */
    public static final String CLEAR_MAX_CONTINUE_STARTUP_TS = "clear_max_continue_startup_ts";

    //// -------- APP基本配置 -------- /////////////////////////////////////////////////////

    public static final String SP_APP_KEY_LAST_ADJUST_TIME = "app_last_adjust_time";

    /**
     * This is stored as app_adjust_ts, a different string from the app_last_adjust_time key above,
     * so the two constants address separate entries even though their names look alike.
     */
    public static final String SP_APP_KEY_ADJUST = "app_adjust_ts";

    /**
     * APP标识
     */
    public static final String SP_APP_KEY_APP_ID = "app_id";

    /**
     * The stored name lacks the app_ prefix that its neighbors carry, so match on the string
     * value, not the constant's prefix, when tracing it.
     */
    public static final String SP_APP_KEY_MOB_REGISTER_ID = "mob_register_id";

    /**
     * MainPageActivity默认TAB页面
     */
    public static final String SP_APP_KEY_MAIN_PAGE_TAB_INDEX = "main_page_index";

    /**
     * APP推送Token
     */
    public static final String SP_APP_KEY_PUSH_TOKEN = "app_push_token";

    /**
     * APP登录过的最后一个账号
     */
    public static final String SP_APP_KEY_LAST_USERNAME = "app_last_username";

    /**
     * APP设备ID
     */
    public static final String SP_APP_KEY_UUID = "app_uuid";

    /**
     * APP服务进程的ID
     */
    public static final String SP_APP_KEY_DAEMON_ID = "daemon_id";

    /**
     * 反馈页地址
     */
    public static final String SP_APP_SINGLE_HELP = "xfeedback_url";

    /**
     * AdHoc开关
     */
    public static final String CONFIG_ADHOC_SWITCH = "adhoc_switch";

    /**
     * 调试WebView
     */
    public static final String CONFIG_WEBVIEW_DEBUG = "webview_debug";

    /**
     * The constant's CONFIG_ prefix is no rule for the stored name: this key keeps config_ in its
     * string, while CONFIG_ADHOC_SWITCH is stored as adhoc_switch, so search by the string when
     * following a value.
     */
    public static final String CONFIG_ADHOC_GAPTIME_GET = "config_adhoc_gaptime_get";

    /**
     * This differs from the key above only in its final word, so the two values are kept and read
     * independently.
     */
    public static final String CONFIG_ADHOC_GAPTIME_SEND = "config_adhoc_gaptime_send";

    //是否开启https
    public static final String CONFIG_ADHOC_HTTPS_TOGGLE = "https_toggle";
    //设备信息
    public static final String DEVICE_INFO = "device_info";

    /**
     * 自动启动
     */
    public static final String SP_APP_KEY_AUTOMATIC_STARTUP = "automatic_startup";

    //// -------- APP相关配置 -------- //////////////////////////////////////////////////////

    /**
     * 是否允许消息引擎常驻后台
     */
    public static final String FLAG_KEEP_ALIVE = "keep_alive";
    /**
     * 配置变化数据
     */
    public static final String CONFIG_CHANGED_DATA = "config_changed_data";

    /**
     * 聊天中撤回功能开关
     */
    public static final String CONFIG_CHAT_RECALL_ENABLE = "chat_recall_enable";

    /**
     * 服务器配置变化接口调用间隔
     */
    public static final String CONFIG_CONFIG_CHANGE_INTERVAL = "config_change_interval";

    /**
     * 统计上传时间间隔
     */
    public static final String STAT_UPLOAD_TS = "stat_upload_interval";

    /**
     * 最后一次检查更新
     */
    public static final String LAST_CHECK_UPDATE = "last_check_update";

    /**
     * 最后一次检查的版本
     */
    public static final String LAST_CHECK_VERSION = "last_check_version";

    /**
     * 取消本次更新提示，忽略此版本，下个版本依然提醒
     */
    public static final String LAST_CANCEL_UPDATE = "last_cancel_update";

    /**
     * 注册提前调研开关
     */
    public static final String REGISTER_IS_REMIND = "register_is_remind";

    /**
     * 注册页停留时间
     */
    public static final String CONFIG_REGIST_STAY_TIME = "config_regist_stay_time";

    /**
     * The constant doubles CONFIG in its name, but the stored string has config_ only once.
     */
    public static final String CONFIG_CONFIG_NON_WIFI_RATE = "config_non_wifi_rate";

    /**
     * 隐藏聊天GIF
     */
    public static final String CONFIG_HIDE_CHAT_GIF = "hide_chat_gif";

    public static final String CONFIG_STREET_EVENT_NEW_TEXT = "street_event_new_text";

    /**
     * 登录失败说明
     */
    public static final String LOGIN_FAILD_EXPLAIN = "login_failed_explain";

    /**
     * 登录相关设置
     */
    public static final String QQ_LOGIN = "qq_login";
    /**
     * Each login option has its own key, so one switch can change without touching the others; all
     * of these stored names are lowercase.
     */
    public static final String WEIBO_LOGIN = "weibo_login";
    public static final String WECHAT_LOGIN = "wechat_login";
    public static final String XIAOMI_LOGIN = "xiaomi_login";
    public static final String PWD_LOGIN = "pwd_login";
    /**
     * This is stored under a name ending in _callback, unlike the _login names above, so it is a
     * separate entry from the matching login switch.
     */
    public static final String CONFIG_LOGIN_XIAOMI = "xiaomi_callback";

    public static final String CONFIG_VIP_RIGHT_NUM = "vip_right_num";
    /**
     * The _new suffix gives this address its own entry, so a value saved under an older name is
     * not picked up here.
     */
    public static final String CONFIG_VIP_H5_URL = "vip_h5_url_new";

    // ---------------------------------------- 幂萌计划 ----------------------------------------------

    /**
     * 标记幂萌入口是否已经点击过
     */
    public static final String SP_APP_KEY_ENDTER_MILLION = "enter_million";

    // ---------------------------------------- 大姨妈 ----------------------------------------------
    /**
     * 信息校验间隔
     */
    public static final String CONFIG_INFO_VERIFY_INTERVAL = "info_verify_interval";

    /**
     * This is stored as feedback_icon, a different entry from the other feedback icon key further
     * down.
     */
    public static final String CONFIG_FEEDBACK_ICON = "feedback_icon";

    /**
     * 经期预测说明地址
     */
    public static final String CONFIG_FORECAST_EXPLAIN_URL = "forecast_explain_url_v2";

    // ---------------------------------------- APP缓存URL约定 ----------------------------------------------
    /**
     * 首页动态限制
     */
    public static final String HOME_TRACK_LIMIT = "home_tracks_limit";

    // ---------------------------------------- APP缓存key ----------------------------------------------
    /**
     * 图片上传压缩质量
     */
    public static final String SP_APP_KEY_IMAGE_UPLOAD_QUALITY = "image_upload_quality";

    /**
     * 图片下载压缩质量
     */
    public static final String SP_APP_KEY_IMAGE_DOWNLOAD_QUALITY = "image_download_quality";

    /*
    抢单功能是否隐藏
     */
    public static final String SP_APP_KEY_HIDE_SWORDFISH = "hide_swordfish";

    /*
    是否隐藏开关界面入口，true隐藏，false不隐藏
     */
    public static final String SP_APP_KEY_HIDE_SWITCH = "hide_switch_config";

    /*
    是否隐藏游戏中心
     */
    public static final String SP_APP_KEY_HIE_GAME_CENTER = "hide_game_center";

    /*
    美洽自定义的无客服提示文本
     */
    public static final String CONFIG_MEIQIA_NO_FREE_AGENT_MSG = "config_meiqia_no_free_agent_msg";
    /**
     * 美洽反馈入口的icon
     */
    public static final String CONFIG_MEIQIA_FEEDBACK_ICON = "meiqia_feedback_icon";

    // ---------------------------------------- 幂萌计划URL约定 ----------------------------------------------
    /**
     * 幂萌——规则介绍H5的动态地址
     */
    public static final String CONFIG_MILLCP_LOGIC_RULE = "millcp_logic_rule_v2";
    /**
     * 幂萌——获奖人
     */
    public static final String CONFIG_MILLCP_NOTICE_URL = "millcp_notice_url";
    /**
     * 幂萌——规则
     */
    public static final String CONFIG_MILLCP_RESTART_RULE = "millcp_restart_rule_v2";

    /**
     * 幂萌——从服务器获取回答问题界面底部的文字
     */
    public static final String CONFIG_MILLCP_ANSWER_TIPS = "millcp_answer_tips";
    /**
     * 幂萌——从服务器获取邀请好友界面底部的文字
     */
    public static final String CONFIG_MILLCP_INVITE_TIPS = "millcp_invite_tips";

    /**
     * 发现页tab的排列顺序
     */
    public static final String CONFIG_MOMENT_TAB_ORDER = "feed_tabs_v2";

    /**
     * Four tab-layout keys live side by side, and the v3 and v4 suffixes make each version its own
     * entry, so a value stored in an older format is never read through a newer key.
     */
    public static final String CONFIG_FORUM_TABS = "forum_tabs";
    public static final String CONFIG_FORUM_TABS_V4 = "forum_tabs_v4";
    public static final String CONFIG_NEW_FORUM_TABS = "new_forum_tabs";
    public static final String CONFIG_NEW_FORUM_TABS_V3 = "new_forum_tabs_v3";

    /**
     * 幂萌——风云榜
     */
    public static final String CONFIG_MILLCP_WIND_TIPS = "millcp_wind_tips_v2";
    /**
     * 幂萌——提现
     */
    public static final String CONFIG_MILLCP_WITHDRAW = "millcp_withdraw";
    /**
     * 幂萌——排名
     */
    public static final String CONFIG_MILLCP_RANK = "millcp_rank";

    // ---------------------------------------- 论坛分享地址 ----------------------------------------------
    /**
     * 论坛刮刮卡活动分享地址
     */
    public static final String SP_APP_KEY_URL_FORUM_SHARE_SCRATCH_CARD_EVENT = "forum_share_scratch_card_event_url";
    /**
     * 论坛活动分享地址
     */
    public static final String SP_APP_KEY_URL_FORUM_SHARE_EVENT = "forum_share_event_url";
    /**
     * 论坛排行榜地址
     */
    public static final String SP_APP_KEY_URL_FORUM_RANKING = "config_url_forum_ranking";

    // ---------------------------------------- aboutpage URL约定 ----------------------------------------------
    public static final String SP_APP_KEY_URL_ABOUT_HELP = "config_url_about_help";
    /**
     * Each SP_APP_DEFAULT_VALUE_ field follows the key it pairs with and holds a page address
     * itself rather than a key name; the pairs run help, protocol, policy, notice, upgrade and
     * forum rule.
     */
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_HELP   = "https://statics.app.example/about/help_android_zh_3.0.html";
    public static final String SP_APP_KEY_URL_ABOUT_PROTO = "config_url_about_protocol";
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_PROTO =  "http://statics.app.example/about_modify/user_agreement.html";
    public static final String SP_APP_KEY_URL_ABOUT_POLICY = "config_url_privacy_protocol";
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_POLICY =  "http://statics.app.example/about_modify/privacy_policy.html";
    public static final String SP_APP_KEY_URL_ABOUT_NOTICE = "config_url_about_notice";
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_NOTICE =  "https://statics.app.example/about/notification_iphone.html";
    public static final String SP_APP_KEY_URL_ABOUT_UPGRADE = "config_url_about_upgrade";
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_UPGRADE =  "https://statics.app.example/about/upgradelist/android.html";
    public static final String SP_APP_KEY_URL_ABOUT_FORUM_RULE = "config_url_about_forum_rule";
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_FORUM_RULE = "https://h5.app.example/lovetalk/rule.html";

    /**
     * 秀恩爱排行榜地址
     */
    public static final String CONFIG_LOVE_SHOW_RANGKING_URL = "love_show_ranking_url";

    /**
     * The ad toggles are stored under names beginning with afp_ rather than the AD wording of the
     * constants, so a search for the stored string must use that prefix.
     */
    public static final String SP_APP_KEY_AD_TRACK_TOGGLE = "afp_ad_home_feed_request";

    public static final String SP_APP_KEY_AD_LAUNCHER_TOGGLE =  "afp_ad_launcher_request";

    /**
     * This key ends in _toggle while the two keys above end in _request; each is still a separate
     * entry.
     */
    public static final String SP_APP_KEY_AD_TOPIC_TOGGLE = "afp_ad_forum_topic_toggle";

    /**
     * 秀恩爱提现地址
     */
    public static final String CONFIG_SHOW_LOVE_MONEY_URL = "love_show_cash_url";

    /**
     * help_page is a different string from the about-page help key config_url_about_help, so the
     * two are separate entries.
     */
    public static final String CONFIG_HELP_PAGE = "help_page";

    /**
     * 游戏中心帮助地址
     */
    public static final String CONFIG_GAME_CENTER_HELP_URL = "game_center_help";

    /**
     * 恩爱攻略地址
     */
    public static final String CONFIG_ENAI_RAIDERS_URL = "enai_raiders";

    /**
     * 幂萌历史跳转路径
     */
    public static final String CONFIG_MILLCP_HISTORY_URL = "millcp_history_url";

    /**
     * 是否显示任务奖励
     */
    public static final String CONFIG_HOME_STREET_SHOW_REWARD = "show_assignment_reward";

    /**
     * Another afp_ ad toggle, kept apart from the forum-topic one by its recommend wording.
     */
    public static final String SP_APP_KEY_AD_RECOMMENT_TOGGLE =  "afp_recommend_forum_topic_toggle";

    /**
     * This holds an address, while SP_APP_KEY_HIDE_SWORDFISH is the separate switch stored as
     * hide_swordfish.
     */
    public static final String CONFIG_SWORDFISH = "swordfish_url";

    // 话题列表广告位的偏移话题列表id,
    public static final String CONFIG_FORUM_LIST_AD_OFFSET = "forum_topic_list_ad_offset_mmu";

    /**
     *  开关控制v1配置接口调用
     */
    public static final String SP_APP_KEY_V1_CONF_GET = "sp_app_key_v1_conf_get";

    // 话题列表广告位的间隔，单位都是话题id,比如间隔为15表示每15个话题插入一个广告
    public static final String CONFIG_FORUM_LIST_AD_SPACE = "forum_topic_list_ad_space_mmu";

    /**
     * One of three forum alert-format keys, with attend and activity further down; each uses its
     * own entry, so changing one leaves the others as stored.
     */
    public static final String CONFIG_FORUM_REPLY_ALERT_FORMAT= "forum_reply_alert_format";

    // 新话题列表广告位的偏移话题列表id,
    public static final String CONFIG_FORUM_NEW_LIST_AD_OFFSET = "forum_new_topics_ad_offset_mmu";

    /**
     * 激励视频地址
     */
    public static final String SP_APP_KEY_URL_REWARD_VIDEO_URL = "http://ecmb.bdimg.com/cae-legoup-video-target/ff8056ab-7409-479c-a025-fce7b94d2ca4.mp4";

    // ---------------------------------------- 论坛H5地址相关--------------------------------------------------------
    /**
     * 论坛分享帖子h5地址
     */
    public static final String SP_APP_KEY_URL_FORUM_SHARE_TOPIC = "forum_share_topic_url";

    /**
     * 商城首页
     */
    public static final String CONFIG_MARKET_INDEX_PAGE = "market_index_page";

    public static final String CONFIG_FORUM_ATTEND_ALERT_FORMAT = "forum_attend_alert_format";

    public static final String CONFIG_FORUM_ACTIVITY_ALERT_FORMAT = "forum_activity_alert_format";

    /**
     * 论坛通知数刷新间隔
     */
    public static final String CONFIG_FORUM_NOTIFICATION_COUNT_INTERVAL = "forum_notification_count_interval";

    /**
     * 论坛热门刷新间隔
     */
    public static final String CONFIG_FORUM_HOT_REFRESH_GAP_TIME = "forum_hot_refresh_gap_time";

    /**
     * 论坛发帖、回复加经验的时间(秒)
     */
    public static final String CONFIG_FORUM_TOPIC_ADD_LEVEL_SECONDS = "topic_add_level_seconds";
    /**
     * Like the topic key above, these three store a time in seconds per content kind (topic
     * replies, event replies and article replies), each in its own entry, so one can change
     * without the others.
     */
    public static final String CONFIG_FORUM_TOPIC_REPLY_ADD_LEVEL_SECONDS = "topic_reply_add_level_seconds";
    public static final String CONFIG_FORUM_EVENT_REPLY_ADD_LEVEL_SECONDS = "event_reply_add_level_seconds";
    public static final String CONFIG_FORUM_KOL_ARTICLE_REPLY_ADD_LEVEL_SECONDS = "kol_article_reply_add_level_seconds";

    /**
     * The school key lacks the _url suffix that its two neighbors carry, though all three are
     * separate entries.
     */
    public static final String CONFIG_HOME_TASK_URL = "home_task_url";
    public static final String CONFIG_HOME_TASK_SCHOOL_URL = "home_task_school";
    public static final String CONFIG_HOME_LEVEL_URL = "home_level_url";

    /**
     * This is stored under home_tracks_subscribe, not under topic wording, and it pairs with the
     * toggle on the next line, so search for the stored string rather than the constant's name.
     */
    public static final String CONFIG_HOME_TOPIC_URL = "home_tracks_subscribe_url";
    public static final String CONFIG_HOME_TOPIC_ENABLED = "home_tracks_subscribe_toggle";

    /**
     * 论坛审核地址
     */
    public static final String CONFIG_FORUM_REVIEW_URL = "config_url_snapper_check";

    /**
     * 阿里原生广告开关
     */
    public static final String CONFIG_ALI_NATIVE_TOGGLE = "ali_native_toggle";

    /**
     * 挑战规则
     */
    public static final String CONFIG_CHALLENGE_RULE_CONTENT = "challenge_rule_content";

    /**
     * 充值协议地址
     */
    public static final String CONFIG_CHARGE_AGREEMENT_URL = "charge_agreement";

    /**
     * 补签卡使用说明页面
     */
    public static final String CONFIG_REPAIRCARD_URL = "repaircard_url";

    /**
     * 隐私协议是否已显示
     */
    public static final String SP_APP_PRIVACY_PROTOCOL_SHOW = "privacy_protocol_show";

    /**
     * The private constructor stops instantiation; with the final class, this leaves the type as a
     * holder of static keys only.
     */
    private SPAppConstant() {
    }
}
