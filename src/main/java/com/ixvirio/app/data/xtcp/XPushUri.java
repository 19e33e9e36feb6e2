/*
 * Path constants for the push and request URIs exchanged over the TCP channel. XTcpPush.parsePush
 * compares a header URI with MULTI_LOGON to decide whether a message body is decoded at all. The
 * nested annotation has no members and source-only retention, so it is discarded at compile time
 * and can only mark values in source.
 */
package com.ixvirio.app.data.xtcp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XPushUri {

    public static final String LOGIN = "/xtcp_auth/user";//用户网络交互登录

    /**
     * XTcpPush.parsePush compares this with the whole header URI, query included, so only a header
     * URI equal to exactly "/multi_logon" leaves the body undecoded and pushMsg null;
     * "/multi_logon?a=1" would still be decoded.
     */
    public static final String MULTI_LOGON = "/multi_logon";//多地登录

    public static final String SERVICE_NOTIFICATION = "/server/notification"; // 系统通知

    public static final String ACCOUNT_BLOCKED = "/single/report/new"; // 单身被举报，被封杀

    public static final String SINGLE_CHAT_RECALL = "/single/chat/recall";

    public static final String SINGLE_CHAT_NEW = "/single/chat/new";

    public static final String COUPLE_MILLCP_ENTER = "/couple/millcp/enter";

    public static final String COUPLE_MILLCP_LEAVE = "/couple/millcp/leave";

    public static final String COUPLE_MILLCP_OPEN = "/couple/millcp/open";

    public static final String COUPLE_MILLCP_GET_RESTAT_CARD = "/couple/millcp/get_restart_card";

    public static final String COUPLE_COIN_PAY = "/couple/coin/pay";

    public static final String COUPLE_COIN_LOVE_PAY = "/couple/coin/lover_pay";

    public static final String COUPLE_BANK_OPENED = "/couple/bank/opened";

    public static final String COUPLE_BANK_CONFESS = "/couple/bank/confess";

    public static final String COUPLE_TRENDS_ADD_REPLY = "/couple/trends/add_reply";

    public static final String COUPLE_TRENDS_TRACK_ADD = "/couple/trends/add_track";

    public static final String COUPLE_VIP_OPENED = "/couple/vip/opened";

    public static final String COUPLE_VIP_CLOSED = "/couple/vip/closed";

    public static final String COUPLE_GAME_ONLINE = "/couple/game/online";

    public static final String COUPLE_COLLEGE_LEARN_PLAY = "/couple/college/learn/play"; // 微课推送

    public static final String COUPLE_RELATION_INVITE = "/couple/relation/invite";

    public static final String COUPLE_RELATION_INVITE_ACCEPT = "/couple/relation/invite_accept";

    public static final String COUPLE_COLLEAGE_LEARN = "/couple/college/learn/playing";

    public static final String COUPLE_COLLEAGE_DYNAMIC = "/couple/college/learn/played";

    public static final String DSJ_PAY_COIN = "/pay/coin";

    public static final String DSJ_FEEDBACK_REPLY = "/feedback/reply";

    public static final String DSJ_OPEN_SUCCESS = "/clock/index";

    public static final String COUPLE_GARDEN_UPDATE_INFO = "/couple/garden/update_info";

    public static final String SINGLE_RELATION_SLIDE_MATCH = "/single/relation/slide_match"; // 滑动缘分

    public static final String SINGLE_RELATION_ADD_FRIEND = "/single/relation/add_friend"; // 加好友

    public static final String SINGLE_RELATION_ACCEPT_FRIEND = "/single/relation/accept_friend"; // 同意好友

    public static final String SINGLE_RELATION_DEL_FRIEND = "/single/relation/del_friend"; // 删除好友

    /**
     * SOURCE retention keeps this annotation out of class files, so nothing can read it by
     * reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushUri {
    }
}
