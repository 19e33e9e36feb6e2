/*
 * Defines the URI scheme and the path strings that name the actions invoked through the JavaScript
 * bridge. The paths are grouped by prefix: api/v1 for login and location, event for page and
 * account events, utils for helpers, app for app control, ads for ad handling and game for game
 * actions.
 */
package com.dorrotro.common.constant;

public class JsBridgeConstant {

    /**
     * SCHEME already ends in two slashes and no path has a leading slash, so SCHEME + PATH_LOGIN
     * gives a URI whose path is api/v1/login with no doubled separator.
     */
    public static final String SCHEME = "xiaoenaisdk://";

    /**
     * 登录， 路径:api/v1/login
     */
    public static final String PATH_LOGIN = "api/v1/login";

    /**
     * This differs from PATH_LOGIN only by the async suffix, so the two are separate actions.
     */
    public static final String PATH_LOGINASYNC = "api/v1/loginasync";

    public static final String PATH_LOCATION = "api/v1/location";

    public static final String PATH_BINDPHONE = "event/bindPhone";

    public static final String PATH_OPENSUCCESS = "event/openSuccess";

    public static final String PATH_GETADSPARAMS = "utils/ads/params";
    public static final String PATH_CACHE = "utils/cache";
    public static final String PATH_RECEIVEPACKET = "event/receivePacket";
    public static final String PATH_SIGNATURE = "utils/signature";
    public static final String PATH_SIGNATURE_BODY = "utils/signatureJsonBody";

    public static final String PATH_CLEAR_APP = "app/clearCache";

    public static final String PATH_CLOSE_APP = "app/close";

    public static final String PATH_APP_THEME = "event/config";

    /**
     * The constant's name says finish, but the path it carries is utils/setBackBtnBackRoot, so
     * match on the string.
     */
    public static final String PATH_FINSH_WEB = "utils/setBackBtnBackRoot";

    public static final String PATH_GETIMAGEINFO = "utils/getImageInfo";

    public static final String PATH_GETDNS = "utils/getDns";
    //获取图片base64
    public static final String PATH_GETIMAGEBASE64 = "utils/getImageBase64";

    public static final String PATH_SAVE_IMAGE = "utils/download";

    public static final String PATH_APPSTORE = "event/score";

    /**
     * PATH_ROUTER is the only path with no prefix segment.
     */
    public static final String PATH_ROUTER = "router";

    public static final String PATH_TITLE = "utils/changeTitle";

    public static final String PATH_SHARE = "utils/share";

    public static final String PATH_CLOSEACTIVITY = "event/closeCurrentPage";

    public static final String PATH_GETACCOUNT = "event/getAccount";      // 获取用户信息

    public static final String PATH_OPENBANK = "event/bank/open";   //开通银行

    /**
     * The ads paths cover an ad instance from creation through preloading, showing and status
     * queries to freeing.
     */
    public static final String PATH_CRETEADSINSTANCE = "ads/createAdsInstance";
    public static final String PATH_SHOWADS = "ads/showAds";
    public static final String PATH_PRELOADADS = "ads/preLoadAds";
    public static final String PATH_ADSTATUS = "ads/queryAdsStatus";
    public static final String PATH_FREEDADS = "ads/freedAds";

    // 显示右侧按钮
    public static final String PATH_SHOW_TOP_RIGHT_BUTTON = "event/showTopRightBtn";

    // 上传图片
    public static final String PATH_UPLOADPHOTO = "utils/uploadPhoto";

    public static final String PATH_OPENPHOTO = "utils/openPhoto";

    // 游戏邀请
    public static final String PATH_GAME_INVITE = "game/invite";
    // 发送短信
    public static final String PATH_SEND_SMS = "utils/sendSms";

    // 获取资源
    public static final String PATH_GET_IMAGE_RES = "utils/getRes";

    // 游戏充值页面
    public static final String PATH_GAME_RECHARGE_COIN    = "game/buyCoin";
    // 播放奖励视频
    public static final String PATH_SHOWREWARDVIDEOAD    = "event/showRewardVideoAd";
}
