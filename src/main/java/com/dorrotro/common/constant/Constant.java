/*
 * Gathers app-wide settings: HTTP timeouts and retry count, environment and progress bounds,
 * preference keys for server addresses, and notification ids. A few fields are not final, so they
 * act as mutable state shared by the whole process rather than as constants. The notification ids
 * must stay distinct, since posting a notification with an id already in use replaces the earlier
 * one.
 */
package com.dorrotro.common.constant;

/**
 * @file Constant.java
 * @brief App
 */
public final class Constant {
    /**
     * HTTP请求的超时时间(单位: 秒)及重试次数
     */
    public static final int HTTP_TIMEOUT_CONNECT = 5;
    /**
     * These timeouts are in seconds, so a client that expects milliseconds needs them scaled,
     * which turns the read limit of 10 into 10000.
     */
    public static final int HTTP_TIMEOUT_READ = 10;
    public static final int HTTP_TIMEOUT_WRITE = 10;
    public static final int HTTP_TIMES_RETRY = 3;

    public static final int APP_BACKGROUN_RESUME_ID = 0;
    /**
     * This field is not final, so any class can reassign it; it starts at APP_BACKGROUN_RESUME_ID,
     * which is 0, and keeps its last value for as long as the process lives. Unlike the final
     * fields, it is read at run time rather than copied into callers at compile time.
     */
    public static int mSelectedPos = APP_BACKGROUN_RESUME_ID;

    /**
     * Both flags start false and, like mSelectedPos, are global mutable state rather than
     * constants.
     */
    public static boolean isMove = false;
    public static boolean isCurrentMusic = false;

    /**
     * Also non-final, so the tag string itself can be replaced at run time.
     */
    public static String SORT_TAG = "sort_tag";

    /**
     * 正式环境
     */
    public static final int PRODUCTION = 0;

    /**
     * 测试环境
     */
    public static final int TEST = 1;

    /**
     * Progress最大值
     */
    public static final int PROGRESS_MAX = 100;

    /**
     * 服务器地址相关Key，用作SharedPreferences的key
     */
    public static final String SERVER_ADDRESS_KEY_BASE = "baseURL";
    /**
     * Preference keys are case-sensitive and their casing here is mixed, as with forumUrl beside
     * forumImageURL, so go through these constants rather than retyping the strings.
     */
    public static final String SERVER_ADDRESS_KEY_IMAGE_BASE = "imageBaseURL";
    public static final String SERVER_ADDRESS_KEY_STREET = "streetURL";
    public static final String SERVER_ADDRESS_KEY_VIDEO = "shortVideoURL";
    public static final String SERVER_ADDRESS_KEY_TASK = "taskURL";
    public static final String SERVER_ADDRESS_KEY_QINIU = "qiniuURL";
    public static final String SERVER_ADDRESS_KEY_OPEN = "openURL";
    public static final String SERVER_ADDRESS_KEY_GAME = "gameURL";
    public static final String SERVER_ADDRESS_KEY_PUSH = "pushURL";
    public static final String SERVER_ADDRESS_KEY_NOTIFICATION = "notificationURL";
    public static final String SERVER_ADDRESS_KEY_FORUM = "forumUrl";
    public static final String SERVER_ADDRESS_KEY_AUTH_SDK = "authSdkUrl";
    public static final String SERVER_ADDRESS_KEY_FORUM_IMAGE = "forumImageURL";
    public static final String SERVER_ADDRESS_KEY_ADS = "adsURL";
    public static final String SERVER_ADDRESS_KEY_APPS = "appsURL";
    public static final String SERVER_ADDRESS_KEY_CONFIG = "configURL";
    public static final String SERVER_ADDRESS_KEY_MESSAGE = "messageUrl";
    public static final String SERVER_ADDRESS_KEY_LOVETRACK = "loveTrackURL";
    public static final String SERVER_ADDRESS_KEY_FORUM_SHARE = "forumShareURL";
    public static final String SERVER_ADDRESS_KEY_FORUM_USER_SHARE = "forumUserShareURL";
    public static final String SERVER_ADDRESS_KEY_COMMUNITY = "communityHotUserURL";
    public static final String SERVER_ADDRESS_KEY_VERIFY = "verifyUrl";
    public static final String SERVER_ADDRESS_KEY_SOCKET = "socketURL";
    public static final String SERVER_ADDRESS_KEY_LAUNCHER = "launchCustomURL";
    public static final String SERVER_ADDRESS_KEY_LAUNCHER_WEB = "launchCustomWebsiteURL";
    /**
     * 新的长链
     */
    public static final String SERVER_ADDRESS_KEY_SOCKER2 = "socketURL2";
    /**
     * 服务端新api路径
     */
    public static final String SERVER_ADDRESS_KEY_SERVER_API = "serverApiURL";

    /**
     * 默认服务器地址Key
     */
    public static final String SERVER_ADDRESS_KEY_DEFAULT = "default";

    //// ------- 通知栏模块 ------- ///////////////////////////////////////////////////////
    // 聊天消息提醒
    public static final int NOTIFICATION_ID_MESSAGE = 1000;
    // 睡前提醒
    public static final int NOTIFICATION_ID_SLEEP = 1001;
    // 闹钟提醒
    public static final int NOTIFICATION_ID_ALARM = 1002;
    // 配对绑定成功通知
    public static final int NOTIFICATION_ID_ADD_FRIEND_SUCCESS = 1003;
    // 添加伴侣消息提醒
    public static final int NOTIFICATION_ID_ADDFRIEND = 1004;
    // 开通消息提醒
    public static final int NOTIFICATION_ID_OPEN = 1005;
    // 新消息提醒
    public static final int NOTIFICATION_ID_NEW = 1007;
    // 收到推送
    public static final int NOTIFICATION_ID_PUSH = 1008;
    /**
     * 升级APP的通知任务ID
     */
    public static final int NOTIFICATION_ID_DOWNLOAD = 10001;

    // 【大姨妈】待绑定提示栏id
    public static final int NOTIFICATION_ID_BINDING_REQUEST = 2000;
    // 【大姨妈】月经通知栏提点id
    public static final int NOTIFICATION_ID_MENSES  = 3000;

    /**
     * The private constructor blocks instantiation; together with the final class, this leaves
     * only static access.
     */
    private Constant() {
    }
}
