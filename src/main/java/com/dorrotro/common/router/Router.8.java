package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.forum.ForumEventDetailStation;
import com.dorrotro.common.router.forum.ForumGroupDetailStation;
import com.dorrotro.common.router.forum.ForumGroupSelectStation;
import com.dorrotro.common.router.forum.ForumPostStation;
import com.dorrotro.common.router.forum.ForumRepliesStation;
import com.dorrotro.common.router.forum.ForumReplyStation;
import com.dorrotro.common.router.forum.ReviewStation;
import com.dorrotro.common.router.forum.TopicStation;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.router.game.WebGameStation;
import com.dorrotro.common.router.menses.MensesSettingStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Route constants and station factories; the nested holders create and read the
 * station objects for their screens.
 */
public class Router {


    /**
     * Game
     **/
    public static class Game {

        /**
         * Every station this holder creates receives this module name. It is read at each call, so
         * reassigning it affects only stations built afterwards.
         */
        public static String MODULE_NAME = "Game";

        // NativeGame
        public static final String SCHEME_NATIVEGAME = "ixvirio://";
        /**
         * This is a string, not a class literal, so the compiler will not catch a renamed or moved
         * activity. It must match the activity's fully qualified class name exactly, and the same
         * holds for every ACTIVITY_ constant in this class.
         */
        public static final String ACTIVITY_NATIVEGAME = "com.ixvirio.app.feature.game.AppGameActivity";

        /**
         * createNativeGameStation() records entry 0 as its path. The array must keep at least one
         * entry, or that factory throws ArrayIndexOutOfBoundsException. The same holds for every
         * PATH_ array that has a no-argument factory.
         */
        public static final String[] PATH_NATIVEGAME = {
                "ixvirio.entertainment.index",
        };

        /**
         * Builds an outgoing station that carries the canonical path, for code that opens the
         * screen directly rather than by following a link.
         */
        public static NativeGameStation createNativeGameStation() {
            NativeGameStation station = new NativeGameStation();
            // The arguments are module, scheme, path, activity, and every factory in this class
            // passes them in that order. A swap still compiles, because all four are strings.
            station.set(MODULE_NAME, SCHEME_NATIVEGAME, PATH_NATIVEGAME[0], ACTIVITY_NATIVEGAME);
            return station;
        }

        /**
         * Package-private: this runs once an incoming uri has matched this route. captureParams
         * goes into the path slot in place of PATH_NATIVEGAME[0], so the station records what the
         * uri supplied rather than the canonical path.
         */
        static NativeGameStation createNativeGameStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            NativeGameStation station = new NativeGameStation();
            station.set(MODULE_NAME, SCHEME_NATIVEGAME, captureParams, ACTIVITY_NATIVEGAME);
            // The uri's data is read only after set() has filled the identity fields. Every uri
            // factory here keeps this order.
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        /**
         * Reading side, used on the target screen. This method never calls set(), so any module,
         * scheme, path or activity on the result comes from setDataFromIntent alone.
         */
        public static NativeGameStation getNativeGameStation(Intent intent) {
            NativeGameStation station = new NativeGameStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // WebGame
        public static final String SCHEME_WEBGAME = "ixvirio://";
        public static final String ACTIVITY_WEBGAME = "com.ixvirio.app.classes.common.webview.WebGameActivity";

        public static final String[] PATH_WEBGAME = {
                "ixvirio.game",
        };

        /**
         * Same pattern as the native game factories. Both routes share the scheme and module name,
         * so the activity and path constants are what tell them apart.
         */
        public static WebGameStation createWebGameStation() {
            WebGameStation station = new WebGameStation();
            station.set(MODULE_NAME, SCHEME_WEBGAME, PATH_WEBGAME[0], ACTIVITY_WEBGAME);
            return station;
        }

        /**
         * As with the native game route, captureParams replaces PATH_WEBGAME[0] in the path slot.
         */
        static WebGameStation createWebGameStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            WebGameStation station = new WebGameStation();
            station.set(MODULE_NAME, SCHEME_WEBGAME, captureParams, ACTIVITY_WEBGAME);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        /**
         * No set() call here either. The result holds only what the intent carried.
         */
        public static WebGameStation getWebGameStation(Intent intent) {
            WebGameStation station = new WebGameStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }


    /**
     * Menses
     **/
    public static class Menses {

        /**
         * Every station built by the Menses holder receives this value, and it is read at each
         * factory call.
         */
        public static String MODULE_NAME = "Menses";

        // Menses
        public static final String SCHEME_MENSES = "ixvirio://";
        public static final String ACTIVITY_MENSES = "com.ixvirio.app.classes.extentions.menses.MensesActivity";

        /**
         * Both paths lead to MensesActivity. createMensesStation() uses only "ixvirio.mens", so
         * reordering these entries changes the path that outgoing stations carry.
         */
        public static final String[] PATH_MENSES = {
                "ixvirio.mens",
                "ixvirio.menses",
        };

        /**
         * A plain BaseStation, because this screen has no station subclass with extra fields of
         * its own.
         */
        public static BaseStation createMensesStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MENSES, PATH_MENSES[0], ACTIVITY_MENSES);
            return station;
        }

        /**
         * captureParams fills the path slot, so a station built from a "ixvirio.menses" link
         * records that form rather than entry 0.
         */
        static BaseStation createMensesStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MENSES, captureParams, ACTIVITY_MENSES);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        /**
         * Counterpart to the two factories above: it loads the intent's data into a fresh
         * BaseStation without setting module, scheme, path or activity.
         */
        public static BaseStation getMensesStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // MensesSetting
        public static final String SCHEME_MENSESSETTING = "ixvirio://";
        public static final String ACTIVITY_MENSESSETTING = "com.ixvirio.app.classes.extentions.menses.MensesSettingActivity";

        public static final String[] PATH_MENSESSETTING = {
                "ixvirio.menses.MensesSetting",
        };

        /**
         * Unlike the main menses screen, this one has its own station type, MensesSettingStation.
         */
        public static MensesSettingStation createMensesSettingStation() {
            MensesSettingStation station = new MensesSettingStation();
            station.set(MODULE_NAME, SCHEME_MENSESSETTING, PATH_MENSESSETTING[0], ACTIVITY_MENSESSETTING);
            return station;
        }

        static MensesSettingStation createMensesSettingStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            MensesSettingStation station = new MensesSettingStation();
            station.set(MODULE_NAME, SCHEME_MENSESSETTING, captureParams, ACTIVITY_MENSESSETTING);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static MensesSettingStation getMensesSettingStation(Intent intent) {
            MensesSettingStation station = new MensesSettingStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // MensesEditSex
        public static final String SCHEME_MENSESEDITSEX = "ixvirio://";
        public static final String ACTIVITY_MENSESEDITSEX = "com.ixvirio.app.classes.extentions.menses.MensesEditSexActivity";

        public static final String[] PATH_MENSESEDITSEX = {
                "ixvirio.menses.MensesEditSex",
        };

        /**
         * Edit-sex also uses a plain BaseStation, so it carries no fields beyond what BaseStation
         * offers.
         */
        public static BaseStation createMensesEditSexStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MENSESEDITSEX, PATH_MENSESEDITSEX[0], ACTIVITY_MENSESEDITSEX);
            return station;
        }

        static BaseStation createMensesEditSexStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MENSESEDITSEX, captureParams, ACTIVITY_MENSESEDITSEX);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static BaseStation getMensesEditSexStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }


    /**
     * Million
     **/
    public static class Million {

        /**
         * Every station built by the Million holder receives this value.
         */
        public static String MODULE_NAME = "Million";

        // MillionCouple
        public static final String SCHEME_MILLIONCOUPLE = "ixvirio://";
        /**
         * The activity name does not follow the route name, so the route cannot be found by
         * searching for the activity's name.
         */
        public static final String ACTIVITY_MILLIONCOUPLE = "com.ixvirio.app.presentation.million.view.activity.MillionAnswerActivity";

        public static final String[] PATH_MILLIONCOUPLE = {
                "ixvirio.millionCouple",
        };

        public static BaseStation createMillionCoupleStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MILLIONCOUPLE, PATH_MILLIONCOUPLE[0], ACTIVITY_MILLIONCOUPLE);
            return station;
        }

        static BaseStation createMillionCoupleStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MILLIONCOUPLE, captureParams, ACTIVITY_MILLIONCOUPLE);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static BaseStation getMillionCoupleStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }


    /**
     * Forum
     **/
    public static class Forum {

        /**
         * Every station built by the Forum holder receives this value. Only the entries down to
         * ForumReply have factories that pass it.
         */
        public static String MODULE_NAME = "Forum";

        // ForumGroupDetail
        public static final String SCHEME_FORUMGROUPDETAIL = "ixvirio://";
        public static final String ACTIVITY_FORUMGROUPDETAIL = "com.ixvirio.app.feature.forum.view.activity.ForumGroupDetailActivity";

        public static final String[] PATH_FORUMGROUPDETAIL = {
                "ixvirio.forum.topic.list",
        };

        public static ForumGroupDetailStation createForumGroupDetailStation() {
            ForumGroupDetailStation station = new ForumGroupDetailStation();
            station.set(MODULE_NAME, SCHEME_FORUMGROUPDETAIL, PATH_FORUMGROUPDETAIL[0], ACTIVITY_FORUMGROUPDETAIL);
            return station;
        }

        static ForumGroupDetailStation createForumGroupDetailStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ForumGroupDetailStation station = new ForumGroupDetailStation();
            station.set(MODULE_NAME, SCHEME_FORUMGROUPDETAIL, captureParams, ACTIVITY_FORUMGROUPDETAIL);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ForumGroupDetailStation getForumGroupDetailStation(Intent intent) {
            ForumGroupDetailStation station = new ForumGroupDetailStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumNotification
        public static final String SCHEME_FORUMNOTIFICATION = "ixvirio://";
        public static final String ACTIVITY_FORUMNOTIFICATION = "com.ixvirio.app.feature.forum.view.activity.ForumNotificationActivity";

        /**
         * Both paths open the notification screen. Entry 0 is the shorter "ixvirio.forum", so
         * outgoing stations carry that form.
         */
        public static final String[] PATH_FORUMNOTIFICATION = {
                "ixvirio.forum",
                "ixvirio.forum.notification",
        };

        /**
         * Built as a plain BaseStation, unlike the neighbouring forum screens that have their own
         * station classes.
         */
        public static BaseStation createForumNotificationStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FORUMNOTIFICATION, PATH_FORUMNOTIFICATION[0], ACTIVITY_FORUMNOTIFICATION);
            return station;
        }

        static BaseStation createForumNotificationStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FORUMNOTIFICATION, captureParams, ACTIVITY_FORUMNOTIFICATION);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static BaseStation getForumNotificationStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumPost
        public static final String SCHEME_FORUMPOST = "ixvirio://";
        public static final String ACTIVITY_FORUMPOST = "com.ixvirio.app.feature.forum.view.activity.ForumPostActivity";

        public static final String[] PATH_FORUMPOST = {
                "ixvirio.forum.ForumPost",
        };

        public static ForumPostStation createForumPostStation() {
            ForumPostStation station = new ForumPostStation();
            station.set(MODULE_NAME, SCHEME_FORUMPOST, PATH_FORUMPOST[0], ACTIVITY_FORUMPOST);
            return station;
        }

        static ForumPostStation createForumPostStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ForumPostStation station = new ForumPostStation();
            station.set(MODULE_NAME, SCHEME_FORUMPOST, captureParams, ACTIVITY_FORUMPOST);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ForumPostStation getForumPostStation(Intent intent) {
            ForumPostStation station = new ForumPostStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumGroupSelect
        public static final String SCHEME_FORUMGROUPSELECT = "ixvirio://";
        public static final String ACTIVITY_FORUMGROUPSELECT = "com.ixvirio.app.feature.forum.view.activity.ForumGroupSelectActivity";

        public static final String[] PATH_FORUMGROUPSELECT = {
                "ixvirio.forum.ForumGroupSelect",
        };

        public static ForumGroupSelectStation createForumGroupSelectStation() {
            ForumGroupSelectStation station = new ForumGroupSelectStation();
            station.set(MODULE_NAME, SCHEME_FORUMGROUPSELECT, PATH_FORUMGROUPSELECT[0], ACTIVITY_FORUMGROUPSELECT);
            return station;
        }

        static ForumGroupSelectStation createForumGroupSelectStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ForumGroupSelectStation station = new ForumGroupSelectStation();
            station.set(MODULE_NAME, SCHEME_FORUMGROUPSELECT, captureParams, ACTIVITY_FORUMGROUPSELECT);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ForumGroupSelectStation getForumGroupSelectStation(Intent intent) {
            ForumGroupSelectStation station = new ForumGroupSelectStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // Topic
        public static final String SCHEME_TOPIC = "ixvirio://";
        public static final String ACTIVITY_TOPIC = "com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity";

        /**
         * createTopicStation() records "ixvirio.forum.topic" as its path, and the uri factory
         * below it records captureParams instead.
         */
        public static final String[] PATH_TOPIC = {
                "ixvirio.forum.topic",
        };

        public static TopicStation createTopicStation() {
            TopicStation station = new TopicStation();
            station.set(MODULE_NAME, SCHEME_TOPIC, PATH_TOPIC[0], ACTIVITY_TOPIC);
            return station;
        }

        static TopicStation createTopicStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            TopicStation station = new TopicStation();
            station.set(MODULE_NAME, SCHEME_TOPIC, captureParams, ACTIVITY_TOPIC);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static TopicStation getTopicStation(Intent intent) {
            TopicStation station = new TopicStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // Review
        public static final String SCHEME_REVIEW = "ixvirio://";
        public static final String ACTIVITY_REVIEW = "com.ixvirio.app.feature.forum.view.activity.ForumReviewActivity";

        public static final String[] PATH_REVIEW = {
                "ixvirio.forum.topic",
        };

        public static ReviewStation createReviewStation() {
            ReviewStation station = new ReviewStation();
            station.set(MODULE_NAME, SCHEME_REVIEW, PATH_REVIEW[0], ACTIVITY_REVIEW);
            return station;
        }

        static ReviewStation createReviewStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ReviewStation station = new ReviewStation();
            station.set(MODULE_NAME, SCHEME_REVIEW, captureParams, ACTIVITY_REVIEW);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ReviewStation getReviewStation(Intent intent) {
            ReviewStation station = new ReviewStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumReplies
        public static final String SCHEME_FORUMREPLIES = "ixvirio://";
        public static final String ACTIVITY_FORUMREPLIES = "com.ixvirio.app.feature.forum.view.activity.ForumRepliesActivity";

        /**
         * Entry 0 is the only path, so outgoing and incoming stations agree unless captureParams
         * differs.
         */
        public static final String[] PATH_FORUMREPLIES = {
                "ixvirio.forum.ForumReplies",
        };

        public static ForumRepliesStation createForumRepliesStation() {
            ForumRepliesStation station = new ForumRepliesStation();
            station.set(MODULE_NAME, SCHEME_FORUMREPLIES, PATH_FORUMREPLIES[0], ACTIVITY_FORUMREPLIES);
            return station;
        }

        static ForumRepliesStation createForumRepliesStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ForumRepliesStation station = new ForumRepliesStation();
            station.set(MODULE_NAME, SCHEME_FORUMREPLIES, captureParams, ACTIVITY_FORUMREPLIES);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ForumRepliesStation getForumRepliesStation(Intent intent) {
            ForumRepliesStation station = new ForumRepliesStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumEventDetail
        public static final String SCHEME_FORUMEVENTDETAIL = "ixvirio://";
        public static final String ACTIVITY_FORUMEVENTDETAIL = "com.ixvirio.app.feature.forum.view.activity.ForumEventDetailActivity";

        /**
         * "ixvirio.forum.event" is a separate string from "ixvirio.forum.event.list" in
         * PATH_FORUMEVENTLIST, so each reaches its own activity.
         */
        public static final String[] PATH_FORUMEVENTDETAIL = {
                "ixvirio.forum.event",
        };

        public static ForumEventDetailStation createForumEventDetailStation() {
            ForumEventDetailStation station = new ForumEventDetailStation();
            station.set(MODULE_NAME, SCHEME_FORUMEVENTDETAIL, PATH_FORUMEVENTDETAIL[0], ACTIVITY_FORUMEVENTDETAIL);
            return station;
        }

        static ForumEventDetailStation createForumEventDetailStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ForumEventDetailStation station = new ForumEventDetailStation();
            station.set(MODULE_NAME, SCHEME_FORUMEVENTDETAIL, captureParams, ACTIVITY_FORUMEVENTDETAIL);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ForumEventDetailStation getForumEventDetailStation(Intent intent) {
            ForumEventDetailStation station = new ForumEventDetailStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumEventList
        public static final String SCHEME_FORUMEVENTLIST = "ixvirio://";
        public static final String ACTIVITY_FORUMEVENTLIST = "com.ixvirio.app.feature.forum.view.activity.ForumEventListActivity";

        public static final String[] PATH_FORUMEVENTLIST = {
                "ixvirio.forum.event.list",
        };

        /**
         * The event list uses a plain BaseStation, while the event detail screen uses
         * ForumEventDetailStation.
         */
        public static BaseStation createForumEventListStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FORUMEVENTLIST, PATH_FORUMEVENTLIST[0], ACTIVITY_FORUMEVENTLIST);
            return station;
        }

        static BaseStation createForumEventListStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FORUMEVENTLIST, captureParams, ACTIVITY_FORUMEVENTLIST);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static BaseStation getForumEventListStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumReply
        public static final String SCHEME_FORUMREPLY = "ixvirio://";
        public static final String ACTIVITY_FORUMREPLY = "com.ixvirio.app.feature.forum.view.activity.ForumReplyActivity";

        public static final String[] PATH_FORUMREPLY = {
                "ixvirio.forum.ForumReply",
        };

        public static ForumReplyStation createForumReplyStation() {
            ForumReplyStation station = new ForumReplyStation();
            station.set(MODULE_NAME, SCHEME_FORUMREPLY, PATH_FORUMREPLY[0], ACTIVITY_FORUMREPLY);
            return station;
        }

        static ForumReplyStation createForumReplyStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            ForumReplyStation station = new ForumReplyStation();
            station.set(MODULE_NAME, SCHEME_FORUMREPLY, captureParams, ACTIVITY_FORUMREPLY);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static ForumReplyStation getForumReplyStation(Intent intent) {
            ForumReplyStation station = new ForumReplyStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // ForumSetting
        public static final String SCHEME_FORUMSETTING = "ixvirio://";
        public static final String ACTIVITY_FORUMSETTING = "com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity";

        public static final String[] PATH_FORUMSETTING = {
                "ixvirio.forum.setting",
        };

        // ForumRegister
        public static final String SCHEME_FORUMREGISTER = "ixvirio://";
        public static final String ACTIVITY_FORUMREGISTER = "com.ixvirio.app.feature.forum.view.activity.ForumRegisterActivity";

        public static final String[] PATH_FORUMREGISTER = {
                "ixvirio.forum.register",
        };

        // ForumEditUserInfo
        public static final String SCHEME_FORUMEDITUSERINFO = "ixvirio://";
        public static final String ACTIVITY_FORUMEDITUSERINFO = "com.ixvirio.app.feature.forum.view.activity.ForumEditUserInfoActivity";

        public static final String[] PATH_FORUMEDITUSERINFO = {
                "ixvirio.forum.ForumEditUserInfo",
        };

        // ForumCollection
        public static final String SCHEME_FORUMCOLLECTION = "ixvirio://";
        public static final String ACTIVITY_FORUMCOLLECTION = "com.ixvirio.app.feature.forum.view.activity.ForumCollectionActivity";

        public static final String[] PATH_FORUMCOLLECTION = {
                "ixvirio.forum.ForumCollection",
        };

        // ForumEditNickname
        public static final String SCHEME_FORUMEDITNICKNAME = "ixvirio://";
        public static final String ACTIVITY_FORUMEDITNICKNAME = "com.ixvirio.app.feature.forum.view.activity.ForumEditNicknameActivity";

        public static final String[] PATH_FORUMEDITNICKNAME = {
                "ixvirio.forum.ForumEditNickname",
        };

        // Forum
        public static final String SCHEME_FORUM = "ixvirio://";
        public static final String ACTIVITY_FORUM = "com.ixvirio.app.feature.forum.view.activity.ForumActivity";

        /**
         * This is distinct from the "ixvirio.forum" entry in PATH_FORUMNOTIFICATION. A bare
         * "ixvirio.forum" path belongs to notifications, not to this index screen.
         */
        public static final String[] PATH_FORUM = {
                "ixvirio.forum.index",
        };

        // ForumUser
        public static final String SCHEME_FORUMUSER = "ixvirio://";
        public static final String ACTIVITY_FORUMUSER = "com.ixvirio.app.feature.forum.view.activity.ForumUserActivity";

        public static final String[] PATH_FORUMUSER = {
                "ixvirio.forum.ForumUser",
        };

        // ForumCollege
        public static final String SCHEME_FORUMCOLLEGE = "ixvirio://";
        public static final String ACTIVITY_FORUMCOLLEGE = "com.ixvirio.app.feature.forum.view.activity.ForumCollegeActivity";

        /**
         * This path does not use the "ixvirio.forum" prefix even though the activity lives in the
         * forum package, so prefix-based grouping of forum routes leaves it out.
         */
        public static final String[] PATH_FORUMCOLLEGE = {
                "ixvirio.university",
        };

        // ShowLoveActivity
        public static final String SCHEME_SHOWLOVEACTIVITY = "ixvirio://";
        public static final String ACTIVITY_SHOWLOVEACTIVITY = "com.ixvirio.app.feature.forum.view.activity.ShowLoveActivity";

        /**
         * This path also falls outside the "ixvirio.forum" prefix.
         */
        public static final String[] PATH_SHOWLOVEACTIVITY = {
                "ixvirio.loveshow",
        };

    }

}
