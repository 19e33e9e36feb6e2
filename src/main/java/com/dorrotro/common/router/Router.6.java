package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.home.AdStation;
import com.dorrotro.common.router.home.LauncherStation;
import com.dorrotro.common.router.home.MusicStation;
import com.dorrotro.common.router.home.NewsDetailStation;
import com.dorrotro.common.router.home.RewardVideoAdStation;
import com.dorrotro.common.router.home.SearchContentStation;
import com.dorrotro.common.router.home.SearchStation;
import com.dorrotro.common.router.home.SettingAvatarPreviewActivityStation;
import com.dorrotro.common.router.home.ShopDetailStation;
import com.dorrotro.common.router.home.TrackDetailStation;
import com.dorrotro.common.router.home.TuiAAdStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Static route table: for each screen it holds a scheme, a target activity class name and the
 * paths it answers to, plus factories that build the matching station object.
 */
public class Router {

    /**
     * Routes owned by the Home module. Every station built here is tagged with MODULE_NAME, so
     * stations from other modules can be told apart by that tag.
     */
    public static class Home {
        /**
         * Not final, so it can be reassigned at runtime. Each factory reads it at call time, so a
         * new value only affects stations created afterwards, not ones already built.
         */
        public static String MODULE_NAME = "Home";
        /**
         * Each route is a SCHEME_/ACTIVITY_/PATH_ triple sharing one suffix, and every scheme in
         * this class is the same literal. The activity is named by a string rather than a class
         * reference, so renaming or moving that activity compiles cleanly but leaves this string
         * stale; it has to be updated by hand.
         */
        public static final String SCHEME_LAUNCHER = "ixvirio://";
        public static final String ACTIVITY_LAUNCHER = "com.dorrotro.feature.launcher.view.activity.LauncherActivity";
        /**
         * Declared as an array so one route can list several paths, but only element 0 is read by
         * the no-argument factory. Emptying the array makes createLauncherStation() throw
         * ArrayIndexOutOfBoundsException.
         */
        public static final String PATH_LAUNCHER[] = {"ixvirio.launcher"};
        public static final String SCHEME_AD = "ixvirio://";
        public static final String ACTIVITY_AD = "com.dorrotro.feature.ads.view.activity.AdActivity";
        public static final String PATH_AD[] = {"ixvirio.home.ad"};
        public static final String SCHEME_REWARDVIDEOAD = "ixvirio://";
        public static final String ACTIVITY_REWARDVIDEOAD = "com.dorrotro.feature.ads.view.activity.RewardVideoAdActivity";
        /**
         * Paths come in two shapes, dotted names like "ixvirio.home.ad" and slash paths like this
         * one. Both are passed to set() as the action unchanged, so whichever shape is stored here
         * is what the station carries.
         */
        public static final String PATH_REWARDVIDEOAD[] = {"/router/ad/reward"};
        public static final String SCHEME_TUIAAD = "ixvirio://";
        public static final String ACTIVITY_TUIAAD = "com.ixvirio.app.classes.common.webview.TuiaAdActivity";
        public static final String PATH_TUIAAD[] = {"/router/ad/tuiaad"};
        public static final String SCHEME_MUSIC = "ixvirio://";
        public static final String ACTIVITY_MUSIC = "com.ixvirio.app.presentation.home.view.activity.MusicPlayActivity";
        public static final String PATH_MUSIC[] = {"ixvirio.home.music"};
        public static final String SCHEME_SHOPDETAIL = "ixvirio://";
        public static final String ACTIVITY_SHOPDETAIL = "com.peldavio.app.view.activity.ShopDetailActivity";
        public static final String PATH_SHOPDETAIL[] = {"ixvirio.home.shopDetail"};
        public static final String SCHEME_SEARCH = "ixvirio://";
        public static final String ACTIVITY_SEARCH = "com.peldavio.app.view.activity.SearchActivity";
        public static final String PATH_SEARCH[] = {"ixvirio.home.search"};
        public static final String SCHEME_SEARCHCONTENT = "ixvirio://";
        public static final String ACTIVITY_SEARCHCONTENT = "com.peldavio.app.view.activity.SearchContentActivity";
        public static final String PATH_SEARCHCONTENT[] = {"ixvirio.home.searchContnet"};
        public static final String SCHEME_ANALYSIS = "ixvirio://";
        public static final String ACTIVITY_ANALYSIS = "com.ixvirio.app.presentation.home.view.activity.AnalysisActivity";
        public static final String PATH_ANALYSIS[] = {"ixvirio.home.analysis"};
        public static final String SCHEME_MODEWAKE = "ixvirio://";
        public static final String ACTIVITY_MODEWAKE = "com.ixvirio.app.classes.home.mode.ModeWakeActivity";
        public static final String PATH_MODEWAKE[] = {"ixvirio.home.ModeWake"};
        public static final String SCHEME_MODESLEEP = "ixvirio://";
        public static final String ACTIVITY_MODESLEEP = "com.ixvirio.app.classes.home.mode.ModeSleepActivity";
        public static final String PATH_MODESLEEP[] = {"ixvirio.modeSleep"};
        public static final String SCHEME_LOCKSCREEN = "ixvirio://";
        public static final String ACTIVITY_LOCKSCREEN = "com.ixvirio.app.classes.lock.LockScreenActivity";
        public static final String PATH_LOCKSCREEN[] = {"ixvirio.home.LockScreen"};
        public static final String SCHEME_LOCKSETTINGOPEN = "ixvirio://";
        public static final String ACTIVITY_LOCKSETTINGOPEN = "com.ixvirio.app.classes.lock.LockSettingOpenActivity";
        public static final String PATH_LOCKSETTINGOPEN[] = {"ixvirio.home.LockSettingOpen"};
        public static final String SCHEME_LOCKSETTINGCLOSE = "ixvirio://";
        public static final String ACTIVITY_LOCKSETTINGCLOSE = "com.ixvirio.app.classes.lock.LockSettingCloseActivity";
        public static final String PATH_LOCKSETTINGCLOSE[] = {"ixvirio.home.LockSettingClose"};
        public static final String SCHEME_SETTINGAVATARPREVIEWACTIVITY = "ixvirio://";
        public static final String ACTIVITY_SETTINGAVATARPREVIEWACTIVITY = "com.ixvirio.app.classes.settings.account.SettingAvatarPreviewActivity";
        public static final String PATH_SETTINGAVATARPREVIEWACTIVITY[] = {"ixvirio.home.SettingAvatarPreview"};
        public static final String SCHEME_THEME = "ixvirio://";
        public static final String ACTIVITY_THEME = "com.ixvirio.app.presentation.settings.view.activity.ThemeActivity";
        public static final String PATH_THEME[] = {"ixvirio.home.Theme"};
        public static final String SCHEME_TRACKDETAIL = "ixvirio://";
        public static final String ACTIVITY_TRACKDETAIL = "com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity";
        public static final String PATH_TRACKDETAIL[] = {"ixvirio.home.TrackDetail"};
        public static final String SCHEME_NEWSDETAIL = "ixvirio://";
        public static final String ACTIVITY_NEWSDETAIL = "com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity";
        public static final String PATH_NEWSDETAIL[] = {"ixvirio.home.NewsDetail"};
        public static final String SCHEME_HOMEREPLYLIST = "ixvirio://";
        public static final String ACTIVITY_HOMEREPLYLIST = "com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity";
        public static final String PATH_HOMEREPLYLIST[] = {"ixvirio.home.HomeReplyList"};
        public static final String SCHEME_HOMENEWSLIST = "ixvirio://";
        public static final String ACTIVITY_HOMENEWSLIST = "com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity";
        public static final String PATH_HOMENEWSLIST[] = {"ixvirio.home.HomeNewsList"};
        public static final String SCHEME_VIDEOPREVIEW = "ixvirio://";
        public static final String ACTIVITY_VIDEOPREVIEW = "com.peldavio.app.view.activity.VideoPreviewActivity";
        public static final String PATH_VIDEOPREVIEW[] = {"/router/video"};
        public static final String SCHEME_HOMEICONSORT = "ixvirio://";
        public static final String ACTIVITY_HOMEICONSORT = "com.ixvirio.app.presentation.home.view.activity.HomeIconSortActivity";
        public static final String PATH_HOMEICONSORT[] = {"ixvirio.home.IconSort"};
        public static final String SCHEME_TRANSACTIONRECORDS = "ixvirio://";
        public static final String ACTIVITY_TRANSACTIONRECORDS = "com.ixvirio.app.presentation.home.view.activity.TransactionRecordsActivity";

        public static final String PATH_TRANSACTIONRECORDS[] = {"ixvirio.trans"};


        /**
         * Builds a station from an incoming URI. It is package-private, so only code in this
         * package can call it. The action is whatever the caller supplies, not PATH_LAUNCHER, so
         * the station records the path that actually matched. set() runs before setDataFromUri(),
         * which means any field the URI data writes is applied on top of the route fields.
         */
        static LauncherStation createLauncherStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            LauncherStation launcherStation = new LauncherStation();
            launcherStation.set(MODULE_NAME, SCHEME_LAUNCHER, action, ACTIVITY_LAUNCHER);
            launcherStation.setDataFromUri(uri, uriParamsParser);

            return launcherStation;
        }

        /**
         * Builds a station for navigating to this screen from code. PATH_LAUNCHER[0] is used as
         * the action, so this station's action always equals the first declared path. No URI data
         * is applied; parameters have to be set on the returned station.
         */
        public static LauncherStation createLauncherStation() {
            LauncherStation launcherStation = new LauncherStation();
            launcherStation.set(MODULE_NAME, SCHEME_LAUNCHER, PATH_LAUNCHER[0], ACTIVITY_LAUNCHER);

            return launcherStation;
        }

        /**
         * Rebuilds a station on the receiving side from the intent that started the activity.
         * set() is never called here, so this code does not fill the module, scheme, action or
         * activity; only what setDataFromIntent() reads from the intent is available.
         */
        public static LauncherStation getLauncherStation(Intent intent) {
            LauncherStation launcherStation = new LauncherStation();
            launcherStation.setDataFromIntent(intent);

            return launcherStation;
        }

        /**
         * Same three-factory pattern as the launcher route, using the AD constants and AdStation.
         */
        static AdStation createAdStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            AdStation adStation = new AdStation();
            adStation.set(MODULE_NAME, SCHEME_AD, action, ACTIVITY_AD);
            adStation.setDataFromUri(uri, uriParamsParser);

            return adStation;
        }

        public static AdStation createAdStation() {
            AdStation adStation = new AdStation();
            adStation.set(MODULE_NAME, SCHEME_AD, PATH_AD[0], ACTIVITY_AD);

            return adStation;
        }

        public static AdStation getAdStation(Intent intent) {
            AdStation adStation = new AdStation();
            adStation.setDataFromIntent(intent);

            return adStation;
        }

        /**
         * The no-argument factory below uses the slash-style path "/router/ad/reward" as its
         * action, unlike the dotted paths of the neighbouring routes.
         */
        static RewardVideoAdStation createRewardVideoAdStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            RewardVideoAdStation rewardVideoAdStation = new RewardVideoAdStation();
            rewardVideoAdStation.set(MODULE_NAME, SCHEME_REWARDVIDEOAD, action, ACTIVITY_REWARDVIDEOAD);
            rewardVideoAdStation.setDataFromUri(uri, uriParamsParser);

            return rewardVideoAdStation;
        }

        public static RewardVideoAdStation createRewardVideoAdStation() {
            RewardVideoAdStation rewardVideoAdStation = new RewardVideoAdStation();
            rewardVideoAdStation.set(MODULE_NAME, SCHEME_REWARDVIDEOAD, PATH_REWARDVIDEOAD[0], ACTIVITY_REWARDVIDEOAD);

            return rewardVideoAdStation;
        }

        public static RewardVideoAdStation getRewardVideoAdStation(Intent intent) {
            RewardVideoAdStation rewardVideoAdStation = new RewardVideoAdStation();
            rewardVideoAdStation.setDataFromIntent(intent);

            return rewardVideoAdStation;
        }

        /**
         * Same three-factory pattern, using the TUIAAD constants and TuiAAdStation. Its
         * no-argument action is the slash path "/router/ad/tuiaad".
         */
        static TuiAAdStation createTuiAAdStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            TuiAAdStation tuiAAdStation = new TuiAAdStation();
            tuiAAdStation.set(MODULE_NAME, SCHEME_TUIAAD, action, ACTIVITY_TUIAAD);
            tuiAAdStation.setDataFromUri(uri, uriParamsParser);

            return tuiAAdStation;
        }

        public static TuiAAdStation createTuiAAdStation() {
            TuiAAdStation tuiAAdStation = new TuiAAdStation();
            tuiAAdStation.set(MODULE_NAME, SCHEME_TUIAAD, PATH_TUIAAD[0], ACTIVITY_TUIAAD);

            return tuiAAdStation;
        }

        public static TuiAAdStation getTuiAAdStation(Intent intent) {
            TuiAAdStation tuiAAdStation = new TuiAAdStation();
            tuiAAdStation.setDataFromIntent(intent);

            return tuiAAdStation;
        }

        /**
         * Same pattern for MusicStation; the no-argument action is PATH_MUSIC[0].
         */
        static MusicStation createMusicStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            MusicStation musicStation = new MusicStation();
            musicStation.set(MODULE_NAME, SCHEME_MUSIC, action, ACTIVITY_MUSIC);
            musicStation.setDataFromUri(uri, uriParamsParser);

            return musicStation;
        }

        public static MusicStation createMusicStation() {
            MusicStation musicStation = new MusicStation();
            musicStation.set(MODULE_NAME, SCHEME_MUSIC, PATH_MUSIC[0], ACTIVITY_MUSIC);

            return musicStation;
        }

        public static MusicStation getMusicStation(Intent intent) {
            MusicStation musicStation = new MusicStation();
            musicStation.setDataFromIntent(intent);

            return musicStation;
        }

        /**
         * Same pattern for ShopDetailStation; the no-argument action is PATH_SHOPDETAIL[0].
         */
        static ShopDetailStation createShopDetailStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            ShopDetailStation shopDetailStation = new ShopDetailStation();
            shopDetailStation.set(MODULE_NAME, SCHEME_SHOPDETAIL, action, ACTIVITY_SHOPDETAIL);
            shopDetailStation.setDataFromUri(uri, uriParamsParser);

            return shopDetailStation;
        }

        public static ShopDetailStation createShopDetailStation() {
            ShopDetailStation shopDetailStation = new ShopDetailStation();
            shopDetailStation.set(MODULE_NAME, SCHEME_SHOPDETAIL, PATH_SHOPDETAIL[0], ACTIVITY_SHOPDETAIL);

            return shopDetailStation;
        }

        public static ShopDetailStation getShopDetailStation(Intent intent) {
            ShopDetailStation shopDetailStation = new ShopDetailStation();
            shopDetailStation.setDataFromIntent(intent);

            return shopDetailStation;
        }

        /**
         * Same pattern for SearchStation; the no-argument action is PATH_SEARCH[0].
         */
        static SearchStation createSearchStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            SearchStation searchStation = new SearchStation();
            searchStation.set(MODULE_NAME, SCHEME_SEARCH, action, ACTIVITY_SEARCH);
            searchStation.setDataFromUri(uri, uriParamsParser);

            return searchStation;
        }

        public static SearchStation createSearchStation() {
            SearchStation searchStation = new SearchStation();
            searchStation.set(MODULE_NAME, SCHEME_SEARCH, PATH_SEARCH[0], ACTIVITY_SEARCH);

            return searchStation;
        }

        public static SearchStation getSearchStation(Intent intent) {
            SearchStation searchStation = new SearchStation();
            searchStation.setDataFromIntent(intent);

            return searchStation;
        }

        /**
         * Same pattern for SearchContentStation. The no-argument action is PATH_SEARCHCONTENT[0],
         * spelled exactly as declared above.
         */
        static SearchContentStation createSearchContentStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            SearchContentStation searchContentStation = new SearchContentStation();
            searchContentStation.set(MODULE_NAME, SCHEME_SEARCHCONTENT, action, ACTIVITY_SEARCHCONTENT);
            searchContentStation.setDataFromUri(uri, uriParamsParser);

            return searchContentStation;
        }

        public static SearchContentStation createSearchContentStation() {
            SearchContentStation searchContentStation = new SearchContentStation();
            searchContentStation.set(MODULE_NAME, SCHEME_SEARCHCONTENT, PATH_SEARCHCONTENT[0], ACTIVITY_SEARCHCONTENT);

            return searchContentStation;
        }

        public static SearchContentStation getSearchContentStation(Intent intent) {
            SearchContentStation searchContentStation = new SearchContentStation();
            searchContentStation.setDataFromIntent(intent);

            return searchContentStation;
        }

        /**
         * From here, routes without their own station subclass use a plain BaseStation. Callers
         * therefore get no route-specific accessors and must work with whatever BaseStation itself
         * exposes.
         */
        static BaseStation createAnalysisStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation analysisStation = new BaseStation();
            analysisStation.set(MODULE_NAME, SCHEME_ANALYSIS, action, ACTIVITY_ANALYSIS);
            analysisStation.setDataFromUri(uri, uriParamsParser);

            return analysisStation;
        }

        /**
         * Every no-argument BaseStation factory below follows this shape: the action is element 0
         * of the route's PATH_ array, and that array must not be empty.
         */
        public static BaseStation createAnalysisStation() {
            BaseStation analysisStation = new BaseStation();
            analysisStation.set(MODULE_NAME, SCHEME_ANALYSIS, PATH_ANALYSIS[0], ACTIVITY_ANALYSIS);

            return analysisStation;
        }

        /**
         * Every getXStation(Intent) below returns a fresh BaseStation filled only from the intent.
         * Because each one builds the same type, the method name is the only thing that ties the
         * result to its route.
         */
        public static BaseStation getAnalysisStation(Intent intent) {
            BaseStation analysisStation = new BaseStation();
            analysisStation.setDataFromIntent(intent);

            return analysisStation;
        }

        /**
         * ModeWake route; same BaseStation pattern as the analysis route.
         */
        static BaseStation createModeWakeStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation modeWakeStation = new BaseStation();
            modeWakeStation.set(MODULE_NAME, SCHEME_MODEWAKE, action, ACTIVITY_MODEWAKE);
            modeWakeStation.setDataFromUri(uri, uriParamsParser);

            return modeWakeStation;
        }

        public static BaseStation createModeWakeStation() {
            BaseStation modeWakeStation = new BaseStation();
            modeWakeStation.set(MODULE_NAME, SCHEME_MODEWAKE, PATH_MODEWAKE[0], ACTIVITY_MODEWAKE);

            return modeWakeStation;
        }

        public static BaseStation getModeWakeStation(Intent intent) {
            BaseStation modeWakeStation = new BaseStation();
            modeWakeStation.setDataFromIntent(intent);

            return modeWakeStation;
        }

        /**
         * ModeSleep route. Its path "ixvirio.modeSleep" has no ".home." segment, unlike most
         * paths in this class, and is used as the action as written.
         */
        static BaseStation createModeSleepStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation modeSleepStation = new BaseStation();
            modeSleepStation.set(MODULE_NAME, SCHEME_MODESLEEP, action, ACTIVITY_MODESLEEP);
            modeSleepStation.setDataFromUri(uri, uriParamsParser);

            return modeSleepStation;
        }

        public static BaseStation createModeSleepStation() {
            BaseStation modeSleepStation = new BaseStation();
            modeSleepStation.set(MODULE_NAME, SCHEME_MODESLEEP, PATH_MODESLEEP[0], ACTIVITY_MODESLEEP);

            return modeSleepStation;
        }

        public static BaseStation getModeSleepStation(Intent intent) {
            BaseStation modeSleepStation = new BaseStation();
            modeSleepStation.setDataFromIntent(intent);

            return modeSleepStation;
        }

        /**
         * LockScreen route; same BaseStation pattern.
         */
        static BaseStation createLockScreenStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation lockScreenStation = new BaseStation();
            lockScreenStation.set(MODULE_NAME, SCHEME_LOCKSCREEN, action, ACTIVITY_LOCKSCREEN);
            lockScreenStation.setDataFromUri(uri, uriParamsParser);

            return lockScreenStation;
        }

        public static BaseStation createLockScreenStation() {
            BaseStation lockScreenStation = new BaseStation();
            lockScreenStation.set(MODULE_NAME, SCHEME_LOCKSCREEN, PATH_LOCKSCREEN[0], ACTIVITY_LOCKSCREEN);

            return lockScreenStation;
        }

        public static BaseStation getLockScreenStation(Intent intent) {
            BaseStation lockScreenStation = new BaseStation();
            lockScreenStation.setDataFromIntent(intent);

            return lockScreenStation;
        }

        /**
         * LockSettingOpen route; same BaseStation pattern.
         */
        static BaseStation createLockSettingOpenStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation lockSettingOpenStation = new BaseStation();
            lockSettingOpenStation.set(MODULE_NAME, SCHEME_LOCKSETTINGOPEN, action, ACTIVITY_LOCKSETTINGOPEN);
            lockSettingOpenStation.setDataFromUri(uri, uriParamsParser);

            return lockSettingOpenStation;
        }

        public static BaseStation createLockSettingOpenStation() {
            BaseStation lockSettingOpenStation = new BaseStation();
            lockSettingOpenStation.set(MODULE_NAME, SCHEME_LOCKSETTINGOPEN, PATH_LOCKSETTINGOPEN[0], ACTIVITY_LOCKSETTINGOPEN);

            return lockSettingOpenStation;
        }

        public static BaseStation getLockSettingOpenStation(Intent intent) {
            BaseStation lockSettingOpenStation = new BaseStation();
            lockSettingOpenStation.setDataFromIntent(intent);

            return lockSettingOpenStation;
        }

        /**
         * LockSettingClose route; same BaseStation pattern.
         */
        static BaseStation createLockSettingCloseStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation lockSettingCloseStation = new BaseStation();
            lockSettingCloseStation.set(MODULE_NAME, SCHEME_LOCKSETTINGCLOSE, action, ACTIVITY_LOCKSETTINGCLOSE);
            lockSettingCloseStation.setDataFromUri(uri, uriParamsParser);

            return lockSettingCloseStation;
        }

        public static BaseStation createLockSettingCloseStation() {
            BaseStation lockSettingCloseStation = new BaseStation();
            lockSettingCloseStation.set(MODULE_NAME, SCHEME_LOCKSETTINGCLOSE, PATH_LOCKSETTINGCLOSE[0], ACTIVITY_LOCKSETTINGCLOSE);

            return lockSettingCloseStation;
        }

        public static BaseStation getLockSettingCloseStation(Intent intent) {
            BaseStation lockSettingCloseStation = new BaseStation();
            lockSettingCloseStation.setDataFromIntent(intent);

            return lockSettingCloseStation;
        }

        /**
         * Uses a dedicated SettingAvatarPreviewActivityStation rather than BaseStation, so this
         * route carries its own typed data.
         */
        static SettingAvatarPreviewActivityStation createSettingAvatarPreviewActivityStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            SettingAvatarPreviewActivityStation settingAvatarPreviewActivityStation = new SettingAvatarPreviewActivityStation();
            settingAvatarPreviewActivityStation.set(MODULE_NAME, SCHEME_SETTINGAVATARPREVIEWACTIVITY, action, ACTIVITY_SETTINGAVATARPREVIEWACTIVITY);
            settingAvatarPreviewActivityStation.setDataFromUri(uri, uriParamsParser);

            return settingAvatarPreviewActivityStation;
        }

        public static SettingAvatarPreviewActivityStation createSettingAvatarPreviewActivityStation() {
            SettingAvatarPreviewActivityStation settingAvatarPreviewActivityStation = new SettingAvatarPreviewActivityStation();
            settingAvatarPreviewActivityStation.set(MODULE_NAME, SCHEME_SETTINGAVATARPREVIEWACTIVITY, PATH_SETTINGAVATARPREVIEWACTIVITY[0], ACTIVITY_SETTINGAVATARPREVIEWACTIVITY);

            return settingAvatarPreviewActivityStation;
        }

        public static SettingAvatarPreviewActivityStation getSettingAvatarPreviewActivityStation(Intent intent) {
            SettingAvatarPreviewActivityStation settingAvatarPreviewActivityStation = new SettingAvatarPreviewActivityStation();
            settingAvatarPreviewActivityStation.setDataFromIntent(intent);

            return settingAvatarPreviewActivityStation;
        }

        /**
         * Theme route; same BaseStation pattern.
         */
        static BaseStation createThemeStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation themeStation = new BaseStation();
            themeStation.set(MODULE_NAME, SCHEME_THEME, action, ACTIVITY_THEME);
            themeStation.setDataFromUri(uri, uriParamsParser);

            return themeStation;
        }

        public static BaseStation createThemeStation() {
            BaseStation themeStation = new BaseStation();
            themeStation.set(MODULE_NAME, SCHEME_THEME, PATH_THEME[0], ACTIVITY_THEME);

            return themeStation;
        }

        public static BaseStation getThemeStation(Intent intent) {
            BaseStation themeStation = new BaseStation();
            themeStation.setDataFromIntent(intent);

            return themeStation;
        }

        /**
         * TrackDetail route, built with TrackDetailStation.
         */
        static TrackDetailStation createTrackDetailStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            TrackDetailStation trackDetailStation = new TrackDetailStation();
            trackDetailStation.set(MODULE_NAME, SCHEME_TRACKDETAIL, action, ACTIVITY_TRACKDETAIL);
            trackDetailStation.setDataFromUri(uri, uriParamsParser);

            return trackDetailStation;
        }

        public static TrackDetailStation createTrackDetailStation() {
            TrackDetailStation trackDetailStation = new TrackDetailStation();
            trackDetailStation.set(MODULE_NAME, SCHEME_TRACKDETAIL, PATH_TRACKDETAIL[0], ACTIVITY_TRACKDETAIL);

            return trackDetailStation;
        }

        public static TrackDetailStation getTrackDetailStation(Intent intent) {
            TrackDetailStation trackDetailStation = new TrackDetailStation();
            trackDetailStation.setDataFromIntent(intent);

            return trackDetailStation;
        }

        /**
         * NewsDetail route, built with NewsDetailStation. Like every other route here, the
         * URI-based factory takes its action from the caller and the no-argument factory takes it
         * from PATH_NEWSDETAIL[0].
         */
        static NewsDetailStation createNewsDetailStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            NewsDetailStation newsDetailStation = new NewsDetailStation();
            newsDetailStation.set(MODULE_NAME, SCHEME_NEWSDETAIL, action, ACTIVITY_NEWSDETAIL);
            newsDetailStation.setDataFromUri(uri, uriParamsParser);

            return newsDetailStation;
        }

        public static NewsDetailStation createNewsDetailStation() {
            NewsDetailStation newsDetailStation = new NewsDetailStation();
            newsDetailStation.set(MODULE_NAME, SCHEME_NEWSDETAIL, PATH_NEWSDETAIL[0], ACTIVITY_NEWSDETAIL);

            return newsDetailStation;
        }

        public static NewsDetailStation getNewsDetailStation(Intent intent) {
            NewsDetailStation newsDetailStation = new NewsDetailStation();
            newsDetailStation.setDataFromIntent(intent);

            return newsDetailStation;
        }

    }

}
