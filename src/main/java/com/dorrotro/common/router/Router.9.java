package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.forum.ForumCollectionStation;
import com.dorrotro.common.router.forum.ForumEditNicknameStation;
import com.dorrotro.common.router.forum.ForumSettingStation;
import com.dorrotro.common.router.forum.ForumStation;
import com.dorrotro.common.router.forum.ForumUserStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Groups route definitions by module. Each page has three factories: a public no-argument one for
 * navigating from code, a package-private one built from an incoming link, and one that rebuilds
 * the station from an Intent.
 */
public class Router {

    /**
     * 论坛模块数据桩
     */
    public static class Forum {
        /**
         * Not final, so an assignment anywhere changes the module name of every Forum station
         * created after it.
         */
        public static String MODULE_NAME = "Forum";

        // 恋爱论坛设置
        public static final String[] PATH_FORUMSETTING = new String[]{"ixvirio.forum.setting"};

        // 论坛登记个人信息
        public static final String[] PATH_FORUMREGISTER = new String[]{"ixvirio.forum.register"};

        // 论坛修改个人信息
        public static final String[] PATH_FORUMEDITUSERINFO = new String[]{"ixvirio.forum.ForumEditUserInfo"};

        // 论坛个人收藏
        public static final String[] PATH_FORUMCOLLECTION = new String[]{"ixvirio.forum.ForumCollection"};

        // 论坛修改昵称
        public static final String[] PATH_FORUMEDITNICKNAME = new String[]{"ixvirio.forum.ForumEditNickname"};

        // 恋爱论坛
        public static final String[] PATH_FORUM = new String[]{"ixvirio.forum.index"};

        // 论坛个人信息
        public static final String[] PATH_FORUMUSER = new String[]{"ixvirio.forum.ForumUser"};

        // 论坛大学
        public static final String[] PATH_FORUMCOLLEGE = new String[]{"ixvirio.university"};

        // 秀恩爱
        public static final String[] PATH_SHOWLOVEACTIVITY = new String[]{"ixvirio.loveshow"};

        /**
         * 恋爱论坛设置
         * @return Station
         */
        public static ForumSettingStation createForumSettingStation() {
            ForumSettingStation station = new ForumSettingStation();
            // The activity is named as a string, so renaming or moving the activity class is not
            // caught at compile time. This string and the one in the Uri overload must change
            // together.
            station.set(MODULE_NAME, "ixvirio://", PATH_FORUMSETTING[0], "com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity");
            return station;
        }

        /**
         * Unlike the no-argument factory, the path comes from linkPath rather than
         * PATH_FORUMSETTING[0], so the station keeps whatever path the link used. set runs before
         * setDataFromUri, so the link's parameters go onto a station that already has its module,
         * scheme and activity.
         */
        static ForumSettingStation createForumSettingStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            ForumSettingStation station = new ForumSettingStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Only setDataFromIntent is called here. This method never sets module, scheme, path or
         * activity, unlike the two create factories above.
         */
        public static ForumSettingStation getForumSettingStation(Intent intent) {
            ForumSettingStation station = new ForumSettingStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 论坛登记个人信息
         * @return Station
         */
         public static BaseStation createForumRegisterStation(){
             // Returns a plain BaseStation rather than a page-specific subclass. The same type is
             // used in all three factories for this page.
             BaseStation station = new BaseStation();
             station.set(MODULE_NAME, "ixvirio://", PATH_FORUMREGISTER[0], "com.ixvirio.app.feature.forum.view.activity.ForumRegisterActivity");
             return  station;
         }

         static BaseStation createForumRegisterStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
             BaseStation station = new BaseStation();
             station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumRegisterActivity");
             station.setDataFromUri(uri, uriParamsParser);
             return station;
         }

         public static BaseStation getForumRegisterStation(Intent intent) {
             BaseStation station = new BaseStation();
             station.setDataFromIntent(intent);
             return station;
         }

         /**
          * 论坛修改个人信息
          * @return Station
          */
         public static BaseStation createForumEditUserInfoStation(){
             BaseStation station = new BaseStation();
             station.set(MODULE_NAME, "ixvirio://", PATH_FORUMEDITUSERINFO[0], "com.ixvirio.app.feature.forum.view.activity.ForumEditUserInfoActivity");
             return  station;
         }

         static BaseStation createForumEditUserInfoStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
             BaseStation station = new BaseStation();
             station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumEditUserInfoActivity");
             station.setDataFromUri(uri, uriParamsParser);
             return station;
         }

         public static BaseStation getForumEditUserInfoStation(Intent intent) {
             BaseStation station = new BaseStation();
             station.setDataFromIntent(intent);
             return station;
         }

         /**
          * 论坛个人收藏
          * @return Station
          */
         public static ForumCollectionStation createForumCollectionStation() {
             ForumCollectionStation station = new ForumCollectionStation();
             station.set(MODULE_NAME, "ixvirio://", PATH_FORUMCOLLECTION[0],"com.ixvirio.app.feature.forum.view.activity.ForumCollectionActivity");
             return station;
         }

         static ForumCollectionStation createForumCollectionStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
             ForumCollectionStation station = new ForumCollectionStation();
             station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumCollectionActivity");
             station.setDataFromUri(uri, uriParamsParser);
             return station;
         }

        public static ForumCollectionStation getForumCollectionStation(Intent intent) {
            ForumCollectionStation station = new ForumCollectionStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 论坛编辑昵称
         * @return Station
         */
        public static ForumEditNicknameStation createForumEditNicknameStation() {
            ForumEditNicknameStation station = new ForumEditNicknameStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_FORUMEDITNICKNAME[0],"com.ixvirio.app.feature.forum.view.activity.ForumEditNicknameActivity");
            return station;
        }

        static ForumEditNicknameStation createForumEditNicknameStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            ForumEditNicknameStation station = new ForumEditNicknameStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumEditNicknameActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        public static ForumEditNicknameStation getForumEditNicknameStation(Intent intent) {
            ForumEditNicknameStation station = new ForumEditNicknameStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 恋爱论坛创建Station
         *
         * @return Station
         */
        public static ForumStation createForumStation() {
            ForumStation station = new ForumStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_FORUM[0], "com.ixvirio.app.feature.forum.view.activity.ForumActivity");
            return station;
        }

        /**
         * 恋爱论坛Station
         */
        static ForumStation createForumStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            ForumStation station = new ForumStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        public static ForumStation getForumStation(Intent intent) {
            ForumStation station = new ForumStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 论坛指定个人信息
         * @return Station
         */
        public static ForumUserStation createForumUserStation(){
            ForumUserStation station = new ForumUserStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_FORUMUSER[0], "com.ixvirio.app.feature.forum.view.activity.ForumUserActivity");
            return  station;
        }

        static ForumUserStation createForumUserStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            ForumUserStation station = new ForumUserStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumUserActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        public static ForumUserStation getForumUserStation(Intent intent) {
            ForumUserStation station = new ForumUserStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 论坛大学
         * @return Station
         */
        public static BaseStation createForumCollegeStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_FORUMCOLLEGE[0], "com.ixvirio.app.feature.forum.view.activity.ForumCollegeActivity");
            return station;
        }

        static BaseStation createForumCollegeStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumCollegeActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        public static BaseStation getForumCollegeStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 秀恩爱
         * @return Station
         */
        public static BaseStation createShowLoveActivityStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_SHOWLOVEACTIVITY[0], "com.ixvirio.app.feature.forum.view.activity.ShowLoveActivity");
            return station;
        }

        static BaseStation createShowLoveActivityStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ShowLoveActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        public static BaseStation getShowLoveActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    /**
     * 恋爱值模块数据桩
     */
    public static class Record {

        /**
         * Not final, like Forum.MODULE_NAME. Reassigning it affects every Record station built
         * afterwards.
         */
        public static String MODULE_NAME = "Record";

        /**
         * Scheme and activity are kept in constants here, so both create methods share one value
         * instead of repeating literals as the Forum factories do.
         */
        public static final String SCHEME_RECORDLOVE = "ixvirio://";
        // 恋爱值开通页面
        public static final String[] PATH_RECORDLOVE = new String[]{"ixvirio.record_love"};
        public static final String ACTIVITY_RECORDLOVE = "com.ixvirio.app.presentation.record.view.activity.RecordLoveOpenConditionActivity";

        /**
         * Path: ixvirio.record_love
         * Description: 恋爱值开通页面
         *
         * @return BaseStation
         */
        public static BaseStation createRecordLoveStation() {
            // 创建BaseStation
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_RECORDLOVE, PATH_RECORDLOVE[0], ACTIVITY_RECORDLOVE);
            return baseStation;
        }

        /**
         * Same contract as the Forum link overloads: the path comes from linkPath, then the
         * parameters come from the Uri.
         */
        static BaseStation createRecordLoveStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_RECORDLOVE, linkPath, ACTIVITY_RECORDLOVE);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Like the Forum Intent readers, this never calls set.
         */
        public static BaseStation getRecordLoveStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    /**
     * Holds only a module name. No paths or factories are defined for Ads in this class.
     */
    public static class Ads {
        public static String MODULE_NAME = "Ads";
    }
}
