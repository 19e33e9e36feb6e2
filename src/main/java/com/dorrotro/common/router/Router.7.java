package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.home.HomeIconSortStation;
import com.dorrotro.common.router.home.HomeNewsListStation;
import com.dorrotro.common.router.home.HomeReplyListStation;
import com.dorrotro.common.router.home.VideoPreviewStation;
import com.dorrotro.common.router.settings.SettingTheOtherAvatarPreviewStation;
import com.dorrotro.common.router.settings.SettingWebPageStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 每个模块的路由枚举
 */
public class Router {

    /**
     * Route table for the Flutter module. Each route is a scheme, a path list and an activity
     * class name, and the factory methods below combine them into a station.
     */
    public static class Flutter {
        /**
         * Not final, so an assignment here changes the module name on every station built
         * afterwards, because set() reads the field at each call.
         */
        public static String MODULE_NAME = "Flutter";

        public static final String SCHEME_ENAIGARDEN = "ixvirio://";
        /**
         * Only element 0 is used by the no-argument factory. Other entries added to the array are
         * reached only when a caller passes them to the Uri overload as the path. The final
         * modifier fixes the array reference but not its elements.
         */
        public static final String[] PATH_ENAIGARDEN = new String[]{
                "ixvirio.garden.index1"
        };
        /**
         * Target held as a fully qualified class name string. Renaming or moving that activity is
         * not caught by the compiler, so this string must be updated with it.
         */
        public static final String ACTIVITY_ENAIGARDEN = "com.ixvirio.app.presentation.home.view.flutter.GardenFlutterActivity";


        /**
         * Builds a station for the canonical route: scheme, first path and activity, with no
         * parameters attached.
         */
        public static BaseStation createEnaiGardenStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ENAIGARDEN, PATH_ENAIGARDEN[0], ACTIVITY_ENAIGARDEN);
            return station;
        }

        /**
         * Package-private, so only code in com.dorrotro.common.router can call it. The path comes from
         * the caller rather than PATH_ENAIGARDEN, so the station records whichever path was
         * matched. Route fields are set before the Uri data is applied.
         */
        static BaseStation createEnaiGardenStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ENAIGARDEN, path, ACTIVITY_ENAIGARDEN);
            station.setDataFromUri(uri, parser);
            return station;
        }

        /**
         * Never calls set(), so module, scheme, path and activity are not filled here. The station
         * holds only what setDataFromIntent reads from the intent. The body is identical to the
         * other BaseStation getters in this file, so the result does not show which route it came
         * from.
         */
        public static BaseStation getEnaiGardenStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    /**
     * Only a module name is declared; this class has no routes or factory methods.
     */
    public static class Store {
        public static String MODULE_NAME = "Store";

    }

    /**
     * Route table for the Home module. Unlike Flutter and Settings, the scheme and activity names
     * are written inline in each factory, so changing the scheme means editing every set() call in
     * this class.
     */
    public static class Home {
        public static String MODULE_NAME = "Home";

        public static final String[] PATH_HOMEREPLYLIST = new String[]{
                "ixvirio.home.HomeReplyList"
        };
        public static final String[] PATH_HOMENEWSLIST = new String[]{
                "ixvirio.home.HomeNewsList"
        };
        /**
         * Uses a slash-separated form, unlike the dotted paths around it. The value is passed to
         * set() unchanged, so keep it exactly as written.
         */
        public static final String[] PATH_VIDEOPREVIEW = new String[]{
                "/router/video"
        };
        /**
         * 首页图标排序
         */
        public static final String[] PATH_HOMEICONSORT = new String[]{
                "ixvirio.home.IconSort"
        };
        /**
         * 首页某一部分交易记录明细
         */
        public static final String[] PATH_TRANSACTIONRECORDS = new String[]{
                "ixvirio.trans"
        };

        /**
         * Home reply list route with path element 0. The returned type is the dedicated
         * HomeReplyListStation, so callers get its extra members.
         */
        public static HomeReplyListStation createHomeReplyListStation() {
            HomeReplyListStation station = new HomeReplyListStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_HOMEREPLYLIST[0],
                    "com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity");
            return station;
        }

        /**
         * Package-private Uri overload. Same target activity as the no-argument factory, but the
         * caller supplies the path. The activity string is repeated here and must match the one
         * above.
         */
        static HomeReplyListStation createHomeReplyListStation(Uri uri, String path, UriParamsParser parser) {
            HomeReplyListStation station = new HomeReplyListStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        /**
         * Only copies intent data into a fresh HomeReplyListStation. Route fields stay unset, as
         * in every get*Station method.
         */
        public static HomeReplyListStation getHomeReplyListStation(Intent intent) {
            HomeReplyListStation station = new HomeReplyListStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static HomeNewsListStation createHomeNewsListStation() {
            HomeNewsListStation station = new HomeNewsListStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_HOMENEWSLIST[0],
                    "com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity");
            return station;
        }

        static HomeNewsListStation createHomeNewsListStation(Uri uri, String path, UriParamsParser parser) {
            HomeNewsListStation station = new HomeNewsListStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static HomeNewsListStation getHomeNewsListStation(Intent intent) {
            HomeNewsListStation station = new HomeNewsListStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Targets an activity in a different package from the other Home routes, while still using
         * the module name "Home".
         */
        public static VideoPreviewStation createVideoPreviewStation() {
            VideoPreviewStation station = new VideoPreviewStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_VIDEOPREVIEW[0],
                    "com.peldavio.app.view.activity.VideoPreviewActivity");
            return station;
        }

        static VideoPreviewStation createVideoPreviewStation(Uri uri, String path, UriParamsParser parser) {
            VideoPreviewStation station = new VideoPreviewStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.peldavio.app.view.activity.VideoPreviewActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static VideoPreviewStation getVideoPreviewStation(Intent intent) {
            VideoPreviewStation station = new VideoPreviewStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 首页图标排序
         */
        public static HomeIconSortStation createHomeIconSortStation() {
            HomeIconSortStation station = new HomeIconSortStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_HOMEICONSORT[0],
                    "com.ixvirio.app.presentation.home.view.activity.HomeIconSortActivity");
            return station;
        }

        /**
         * Uri overload for icon sorting. The activity string is duplicated from the no-argument
         * factory, so both must change together.
         */
        static HomeIconSortStation createHomeIconSortStation(Uri uri, String path, UriParamsParser parser) {
            HomeIconSortStation station = new HomeIconSortStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.ixvirio.app.presentation.home.view.activity.HomeIconSortActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static HomeIconSortStation getHomeIconSortStation(Intent intent) {
            HomeIconSortStation station = new HomeIconSortStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * 首页某一部分交易记录明细
         */
        public static BaseStation createTransactionRecordsStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_TRANSACTIONRECORDS[0],
                    "com.ixvirio.app.presentation.home.view.activity.TransactionRecordsActivity");
            return station;
        }

        static BaseStation createTransactionRecordsStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.ixvirio.app.presentation.home.view.activity.TransactionRecordsActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        /**
         * Same body as the other BaseStation getters. The route is not recorded on the returned
         * station.
         */
        public static BaseStation getTransactionRecordsStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    /**
     * Route table for the Settings module. Every route keeps its own SCHEME_, PATH_ and ACTIVITY_
     * constants, and each factory reads only its own triple.
     */
    public static class Settings {
        public static String MODULE_NAME = "Settings";

        /**
         * All SCHEME_ constants in this class hold the same value but are separate fields.
         * Changing one moves only that route.
         */
        public static final String SCHEME_SETTINGS = "ixvirio://";
        public static final String[] PATH_SETTINGS = new String[]{
                "ixvirio.setting.Settings"
        };
        /**
         * Targets an activity outside the com.ixvirio.app.classes.settings package used by most
         * other Settings routes.
         */
        public static final String ACTIVITY_SETTINGS = "com.peldavio.app.view.activity.DsjSettingsActivity";
        public static final String SCHEME_ABOUT = "ixvirio://";
        public static final String[] PATH_ABOUT = new String[]{
                "ixvirio.setting.About"
        };
        public static final String ACTIVITY_ABOUT = "com.ixvirio.app.classes.settings.AboutActivity";
        public static final String SCHEME_UPDATE = "ixvirio://";
        public static final String[] PATH_UPDATE = new String[]{
                "ixvirio.setting.Update"
        };
        public static final String ACTIVITY_UPDATE = "com.ixvirio.app.classes.settings.UpdateActivity";
        public static final String SCHEME_SETTINGTHEOTHER = "ixvirio://";
        public static final String[] PATH_SETTINGTHEOTHER = new String[]{
                "ixvirio.setting.SettingTheOther"
        };
        public static final String ACTIVITY_SETTINGTHEOTHER = "com.ixvirio.app.classes.settings.SettingTheOtherActivity";
        public static final String SCHEME_SETTINGTHEOTHERAVATARPREVIEW = "ixvirio://";
        public static final String[] PATH_SETTINGTHEOTHERAVATARPREVIEW = new String[]{
                "ixvirio.setting.SettingTheOtherAvatarPreview"
        };
        public static final String ACTIVITY_SETTINGTHEOTHERAVATARPREVIEW = "com.ixvirio.app.classes.settings.SettingTheOtherAvatarPreviewActivity";
        public static final String SCHEME_SETTINGRELEASE = "ixvirio://";
        public static final String[] PATH_SETTINGRELEASE = new String[]{
                "ixvirio.setting.SettingRelease"
        };
        public static final String ACTIVITY_SETTINGRELEASE = "com.ixvirio.app.classes.settings.SettingReleaseActivity";
        public static final String SCHEME_SETTINGFEEDBACK = "ixvirio://";
        public static final String[] PATH_SETTINGFEEDBACK = new String[]{
                "ixvirio.feedback"
        };
        public static final String ACTIVITY_SETTINGFEEDBACK = "com.ixvirio.app.classes.settings.SettingFeedbackActivity";
        public static final String SCHEME_SETTINGHELP = "ixvirio://";
        /**
         * Does not share the ixvirio.setting prefix of the other Settings paths.
         * createSettingHelpStation() passes it to set() as written.
         */
        public static final String[] PATH_SETTINGHELP = new String[]{
                "ixvirio.street.SettingHelp"
        };
        public static final String ACTIVITY_SETTINGHELP = "com.ixvirio.app.classes.settings.SettingHelpActivity";
        public static final String SCHEME_SETTINGNEWS = "ixvirio://";
        /**
         * Path is a single segment with no module prefix. It is passed to set() as written.
         */
        public static final String[] PATH_SETTINGNEWS = new String[]{
                "ixvirio.announcement"
        };
        public static final String ACTIVITY_SETTINGNEWS = "com.ixvirio.app.classes.settings.SettingNewsActivity";
        public static final String SCHEME_SETTINGAPPCONFIG = "ixvirio://";
        public static final String[] PATH_SETTINGAPPCONFIG = new String[]{
                "ixvirio.setting.SettingAppConfig"
        };
        public static final String ACTIVITY_SETTINGAPPCONFIG = "com.ixvirio.app.classes.settings.SettingAppConfigActivity";
        public static final String SCHEME_SETTINGALERT = "ixvirio://";
        public static final String[] PATH_SETTINGALERT = new String[]{
                "ixvirio.setting.SettingAlert"
        };
        public static final String ACTIVITY_SETTINGALERT = "com.ixvirio.app.classes.settings.SettingAlertActivity";
        public static final String SCHEME_SETTINGPERSONAL = "ixvirio://";
        public static final String[] PATH_SETTINGPERSONAL = new String[]{
                "ixvirio.setting.SettingPersonal"
        };
        public static final String ACTIVITY_SETTINGPERSONAL = "com.ixvirio.app.classes.settings.account.SettingPersonalActivity";
        public static final String SCHEME_SETTINGWEBPAGE = "ixvirio://";
        public static final String[] PATH_SETTINGWEBPAGE = new String[]{
                "ixvirio.setting.SettingWebPage"
        };
        public static final String ACTIVITY_SETTINGWEBPAGE = "com.ixvirio.app.classes.settings.SettingWebPage";
        public static final String SCHEME_SETTINGACCOUNT = "ixvirio://";
        /**
         * Slash-separated, like PATH_VIDEOPREVIEW in Home. It is passed to set() unchanged.
         */
        public static final String[] PATH_SETTINGACCOUNT = new String[]{
                "/router/setting/account"
        };
        public static final String ACTIVITY_SETTINGACCOUNT = "com.ixvirio.app.classes.settings.account.SettingAccountActivity";

        /**
         * Settings entry route. Scheme, path element 0 and activity are all taken from the
         * constants above, so editing a constant changes every station built afterwards.
         */
        public static BaseStation createSettingsStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGS, PATH_SETTINGS[0], ACTIVITY_SETTINGS);
            return station;
        }

        /**
         * Package-private Uri overload. Scheme and activity are fixed, and the path is whatever
         * the caller matched. set() runs before setDataFromUri.
         */
        static BaseStation createSettingsStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGS, path, ACTIVITY_SETTINGS);
            station.setDataFromUri(uri, parser);
            return station;
        }

        /**
         * Returns a BaseStation carrying only intent data. Any other BaseStation getter in this
         * class would produce the same result for the same intent.
         */
        public static BaseStation getSettingsStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createAboutStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ABOUT, PATH_ABOUT[0], ACTIVITY_ABOUT);
            return station;
        }

        static BaseStation createAboutStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ABOUT, path, ACTIVITY_ABOUT);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getAboutStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createUpdateStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_UPDATE, PATH_UPDATE[0], ACTIVITY_UPDATE);
            return station;
        }

        static BaseStation createUpdateStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_UPDATE, path, ACTIVITY_UPDATE);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getUpdateStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingTheOtherStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGTHEOTHER, PATH_SETTINGTHEOTHER[0], ACTIVITY_SETTINGTHEOTHER);
            return station;
        }

        static BaseStation createSettingTheOtherStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGTHEOTHER, path, ACTIVITY_SETTINGTHEOTHER);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingTheOtherStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Returns the dedicated SettingTheOtherAvatarPreviewStation type rather than BaseStation,
         * so callers get that subclass's members.
         */
        public static SettingTheOtherAvatarPreviewStation createSettingTheOtherAvatarPreviewStation() {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.set(MODULE_NAME, SCHEME_SETTINGTHEOTHERAVATARPREVIEW, PATH_SETTINGTHEOTHERAVATARPREVIEW[0], ACTIVITY_SETTINGTHEOTHERAVATARPREVIEW);
            return station;
        }

        /**
         * Same construction order as the other Uri overloads: route fields first, then Uri data
         * through the parser.
         */
        static SettingTheOtherAvatarPreviewStation createSettingTheOtherAvatarPreviewStation(Uri uri, String path, UriParamsParser parser) {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.set(MODULE_NAME, SCHEME_SETTINGTHEOTHERAVATARPREVIEW, path, ACTIVITY_SETTINGTHEOTHERAVATARPREVIEW);
            station.setDataFromUri(uri, parser);
            return station;
        }

        /**
         * The getter must build the same subclass as the factories, or its extra members would be
         * lost on the receiving side.
         */
        public static SettingTheOtherAvatarPreviewStation getSettingTheOtherAvatarPreviewStation(Intent intent) {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingReleaseStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGRELEASE, PATH_SETTINGRELEASE[0], ACTIVITY_SETTINGRELEASE);
            return station;
        }

        static BaseStation createSettingReleaseStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGRELEASE, path, ACTIVITY_SETTINGRELEASE);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingReleaseStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingFeedbackStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGFEEDBACK, PATH_SETTINGFEEDBACK[0], ACTIVITY_SETTINGFEEDBACK);
            return station;
        }

        static BaseStation createSettingFeedbackStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGFEEDBACK, path, ACTIVITY_SETTINGFEEDBACK);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingFeedbackStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingHelpStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGHELP, PATH_SETTINGHELP[0], ACTIVITY_SETTINGHELP);
            return station;
        }

        static BaseStation createSettingHelpStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGHELP, path, ACTIVITY_SETTINGHELP);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingHelpStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingNewsStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGNEWS, PATH_SETTINGNEWS[0], ACTIVITY_SETTINGNEWS);
            return station;
        }

        static BaseStation createSettingNewsStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGNEWS, path, ACTIVITY_SETTINGNEWS);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingNewsStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingAppConfigStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGAPPCONFIG, PATH_SETTINGAPPCONFIG[0], ACTIVITY_SETTINGAPPCONFIG);
            return station;
        }

        static BaseStation createSettingAppConfigStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGAPPCONFIG, path, ACTIVITY_SETTINGAPPCONFIG);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingAppConfigStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingAlertStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGALERT, PATH_SETTINGALERT[0], ACTIVITY_SETTINGALERT);
            return station;
        }

        static BaseStation createSettingAlertStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGALERT, path, ACTIVITY_SETTINGALERT);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingAlertStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static BaseStation createSettingPersonalStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGPERSONAL, PATH_SETTINGPERSONAL[0], ACTIVITY_SETTINGPERSONAL);
            return station;
        }

        static BaseStation createSettingPersonalStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGPERSONAL, path, ACTIVITY_SETTINGPERSONAL);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingPersonalStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Typed as SettingWebPageStation, one of the two Settings routes with a dedicated station
         * class.
         */
        public static SettingWebPageStation createSettingWebPageStation() {
            SettingWebPageStation station = new SettingWebPageStation();
            station.set(MODULE_NAME, SCHEME_SETTINGWEBPAGE, PATH_SETTINGWEBPAGE[0], ACTIVITY_SETTINGWEBPAGE);
            return station;
        }

        /**
         * Package-private Uri overload. The path argument replaces PATH_SETTINGWEBPAGE[0], while
         * scheme and activity stay fixed.
         */
        static SettingWebPageStation createSettingWebPageStation(Uri uri, String path, UriParamsParser parser) {
            SettingWebPageStation station = new SettingWebPageStation();
            station.set(MODULE_NAME, SCHEME_SETTINGWEBPAGE, path, ACTIVITY_SETTINGWEBPAGE);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static SettingWebPageStation getSettingWebPageStation(Intent intent) {
            SettingWebPageStation station = new SettingWebPageStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Account route. The path is PATH_SETTINGACCOUNT[0], the slash-separated value.
         */
        public static BaseStation createSettingAccountStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGACCOUNT, PATH_SETTINGACCOUNT[0], ACTIVITY_SETTINGACCOUNT);
            return station;
        }

        static BaseStation createSettingAccountStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGACCOUNT, path, ACTIVITY_SETTINGACCOUNT);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingAccountStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

}
