/*
 * Holds the int and String constants that the forum feature compares and passes around: share
 * types, click-type codes, activity request codes and result actions, extra keys, list and reply
 * markers, click action types, and collection flags. The numeric groups are separate value ranges,
 * so the same number can mean different things in different groups.
 */
package com.ixvirio.app.feature.forum.constant;

public class ForumConstant {

    /**
     * 分享类型
     */
    public static final int SHARE_FORUM_TYPE_TOPIC = 0;
    /**
     * Share types run 0 to 2 in order, and each must stay distinct to be told apart.
     */
    public static final int SHARE_FORUM_TYPE_EVENT = 1;
    public static final int SHARE_FORUM_TYPE_KOL = 2;



    /**
     * Click types run 0 through 19 with no gaps, and each value is unique, so reusing one would
     * make two actions indistinguishable wherever they are compared.
     */
    public static final int CLICK_TYPE_ENTER_GROUP = 0;// 进入小组
    public static final int CLICK_TYPE_IMAGE_PREVIEW = 1;// 预览图片
    public static final int CLICK_TYPE_ENTER_IN_AD = 2;// 点进广告帖子
    public static final int CLICK_TYPE_CLOSE_AD = 3;// 关闭广告帖子
    public static final int CLICK_TYPE_ENTER_TO_DISCUSS = 4;// 进入讨论页
    public static final int CLICK_TYPE_REPORT_WINDOW = 5;// 弹出举报框
    public static final int CLICK_TYPE_CHANGE_ORDER = 6;// 改变排序
    public static final int CLICK_TYPE_REPLY_EDIT = 7;// 回复帖子
    public static final int CLICK_TYPE_REPORT = 8;// 举报帖子
    public static final int CLICK_TYPE_DELETE_REPLY = 9;// 删除回复
    public static final int CLICK_TYPE_SET_AUTOLOAD = 10;// 设置自动加载
    public static final int CLICK_TYPE_SET_FAVOR = 11;// 赞同帖子
    public static final int CLICK_TYPE_HOT_REPLY = 12;// 热门回复
    public static final int CLICK_TYPE_REPLY_ALL = 13;// 查看全部回复
    public static final int CLICK_TYPE_AVATAR = 14;// 点击头像
    public static final int CLICK_TYPE_FOLLOW = 15;// 关注用户
    public static final int CLICK_TYPE_RECOMMEND_TOPIC = 16;// 推荐帖子卡片
    public static final int CLICK_TYPE_PACKET = 17;// 红包
    public static final int CLICK_TYPE_NO_RECOMMEND = 18;// 不推荐
    public static final int CLICK_TYPE_RECOMMEND = 19;// 推荐


    public static final String ACTIVITY_RESULT_ACTION_DELETE = "action_delete";
    public static final String ACTIVITY_RESULT_ACTION_UPDATE = "action_update";
    /**
     * Request codes are offsets from this private base, for example POST is 16 + 1 = 17 and FOLLOW
     * is 16 + 6 = 22, so changing the base shifts all six codes together.
     */
    private static final int ACTIVITY_REQUEST_BASE_CODE = 16;

    public static final int ACTIVITY_REQUEST_POST_CODE = ACTIVITY_REQUEST_BASE_CODE + 1;
    public static final int ACTIVITY_REQUEST_TOPIC_CODE = ACTIVITY_REQUEST_BASE_CODE + 2;
    public static final int ACTIVITY_REQUEST_REPLY_CODE = ACTIVITY_REQUEST_BASE_CODE + 3;
    public static final int ACTIVITY_REQUEST_REPORT_CODE = ACTIVITY_REQUEST_BASE_CODE + 4;
    public static final int ACTIVITY_REQUEST_GROUP_CODE = ACTIVITY_REQUEST_BASE_CODE + 5;
    public static final int ACTIVITY_REQUEST_FOLLOW_CODE = ACTIVITY_REQUEST_BASE_CODE + 6;

    public static final int LIST_LIMIT = 20;
    public static final int REPLY_FIRST_POSITION = 1;
    /**
     * A negative marker, kept different from INVALID_ID (-1), so a hidden reply is not mistaken
     * for a missing id.
     */
    public static final int REPLY_INVISIABLE  = -2;//隐藏回复
    /**
     * Each key string is unique, so values stored under different keys do not overwrite each
     * other.
     */
    public static final String EXTRA_KEY_GROUP_ID = "extra_group_id";
    public static final String EXTRA_KEY_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_KEY_EVENT_HOT_REPLY_IDS = "extra_event_hot_reply_ids";
    public static final String EXTRA_KEY_TOPIC_ID = "extra_topic_id";
    public static final String EXTRA_KEY_TOPIC = "extra_topic";
    public static final String EXTRA_KEY_REPLY = "extra_reply";
    public static final String EXTRA_KEY_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_KEY_CATEGORY_NAME = "extra_category_name";
    public static final String EXTRA_KEY_CATEGORY_TIPS = "extra_category_tips";
    public static final String REPLY_EVENT_USE_CASE = "reply_event_use_case";
    public static final String REPLY_USE_CASE = "replyUseCase";
    public static final String FROM = "from";
    public static final int INVALID_ID = -1;
    /**
     * These reuse 0 to 2, which are also CLICK_TYPE and share-type values, so the groups must not
     * be mixed in one comparison.
     */
    public static final int CLICK_ACTION_TYPE_OPEN = 0;
    public static final int CLICK_ACTION_TYPE_CLOSE = 1;
    public static final int CLICK_ACTION_TYPE_CUSTOM = 2;

    /**
     * 收藏标记
     */
    public static final int COLLECTION_FLAG_COLLECTION = 1;
    /**
     * Collection flags start at 1, so 0 matches neither flag.
     */
    public static final int COLLECTION_FLAG_MY_TOPIC = 2;

    /**
     * Values 35 to 37 lie outside the click-type range 0 to 19 and the request codes 17 to 22, so
     * they do not collide with either.
     */
    public static final int CLICK_COLLEGE_INTRODUCTION = 35;
    public static final int CLICK_COLLEGE_PLAY = 36;
    public static final int CLICK_COLLEGE_SORT = 37;

}
