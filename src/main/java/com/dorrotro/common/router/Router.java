/*
 * Maps ixvirio links to station objects and builds stations for named screens. Router.init stores
 * a link transformer, a parameter parser factory and a fallback handler in static fields, and
 * passes the interpolator and the parser factory on to Jumper. createStationWithUri transforms and
 * parses a link, derives a router path, and walks an else-if chain that asks one nested group's
 * PATH array at a time whether it accepts that path; the first hit calls that group's
 * package-private Uri factory. Each nested group pairs scheme, path-array and activity-name
 * constants with a default builder, a Uri builder and an Intent reader for every screen.
 */
package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.router.account.AuthStation;
import com.dorrotro.common.router.account.CheckPasswdStation;
import com.dorrotro.common.router.account.ResetPasswdStation;
import com.dorrotro.common.router.album.PostPhotoStation;
import com.dorrotro.common.router.anniversary.AddAnniversaryActivityStation;
import com.dorrotro.common.router.anniversary.AnniversaryChangeBackgroundStation;
import com.dorrotro.common.router.anniversary.AnniversaryDetailStation;
import com.dorrotro.common.router.anniversary.AnniversaryRepeatStation;
import com.dorrotro.common.router.chat.ChatHisEditStation;
import com.dorrotro.common.router.chat.ChatStation;
import com.dorrotro.common.router.chat.DisposablePhotoPreviewStation;
import com.dorrotro.common.router.chat.GifPlayerStation;
import com.dorrotro.common.router.chat.ShortVideoPreviewStation;
import com.dorrotro.common.router.common.ColorPickerStation;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.router.common.PublicFragmentStation;
import com.dorrotro.common.router.common.WebViewStation;
import com.dorrotro.common.router.diary.DiaryDetailStation;
import com.dorrotro.common.router.facestore.StickerDetailStation;
import com.dorrotro.common.router.facestore.StickerDownloadStation;
import com.dorrotro.common.router.forum.ForumCollectionStation;
import com.dorrotro.common.router.forum.ForumEditNicknameStation;
import com.dorrotro.common.router.forum.ForumEventDetailStation;
import com.dorrotro.common.router.forum.ForumGroupDetailStation;
import com.dorrotro.common.router.forum.ForumGroupSelectStation;
import com.dorrotro.common.router.forum.ForumPostStation;
import com.dorrotro.common.router.forum.ForumRepliesStation;
import com.dorrotro.common.router.forum.ForumReplyStation;
import com.dorrotro.common.router.forum.ForumSettingStation;
import com.dorrotro.common.router.forum.ForumStation;
import com.dorrotro.common.router.forum.ForumUserStation;
import com.dorrotro.common.router.forum.ReviewStation;
import com.dorrotro.common.router.forum.TopicStation;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.router.game.WebGameStation;
import com.dorrotro.common.router.home.AdStation;
import com.dorrotro.common.router.home.HomeIconSortStation;
import com.dorrotro.common.router.home.HomeNewsListStation;
import com.dorrotro.common.router.home.HomeReplyListStation;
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
import com.dorrotro.common.router.home.VideoPreviewStation;
import com.dorrotro.common.router.localalbum.CropImageStation;
import com.dorrotro.common.router.localalbum.CropStation;
import com.dorrotro.common.router.localalbum.PickPhotoStation;
import com.dorrotro.common.router.menses.MensesSettingStation;
import com.dorrotro.common.router.react.ReactStation;
import com.dorrotro.common.router.settings.SettingTheOtherAvatarPreviewStation;
import com.dorrotro.common.router.settings.SettingWebPageStation;
import com.dorrotro.common.router.singleton.GuideVideoStation;
import com.dorrotro.common.router.third.MiniProgramStation;
import com.dorrotro.lib.router.Jumper;
import com.dorrotro.lib.router.StationInterpolator;
import com.dorrotro.lib.router.StationUnRegisterHandler;
import com.dorrotro.lib.router.UriTransformer;
import com.dorrotro.lib.router.Utils;
import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * Holds only static state and static nested groups, and no code here creates a Router instance.
 * The three static fields are written by init and read by createStationWithUri, so init has to run
 * before the first link is resolved. The nested no-argument and Intent factories read none of
 * those fields, so they work whether or not init has been called. Every nested group is public and
 * static, so callers reach a screen's factories as Router.Group.method without any Router object.
 */
public class Router {
    /**
     * Dereferenced by createStationWithUri with no null check, so resolving a link before init has
     * stored a factory fails at createUriParamsParser with a NullPointerException. init hands the
     * same object to Jumper, so both sides draw on one parser source.
     */
    private static UriParamsParserFactory staticUriParamsFactory;

    /**
     * Optional hook applied to the raw link string before Uri.parse. When it is null the string is
     * parsed as given. Matching runs on the transformer's output, not on the caller's input, so a
     * transformer can send one link to a different route or give a string the "ixvirio" scheme
     * before any test runs.
     */
    private static UriTransformer staticUriTransformer;

    /**
     * Optional fallback for URIs that match no branch below. That includes every URI whose scheme
     * is not "ixvirio". When it is null, such URIs produce a null result instead of an error.
     */
    private static StationUnRegisterHandler<BaseStation> staticUnRegisterStationHandler;

    /**
     * Stores the router configuration and passes the interpolator and the
     * URI params parser factory on to the jumper.
     */
    public static void init(UriTransformer uriTransformer, UriParamsParserFactory uriParamsParserFactory, StationInterpolator<BaseStation> stationInterpolator, StationUnRegisterHandler<BaseStation> stationUnRegisterHandler) {
        // The three assignments simply overwrite earlier values. Calling init a second time
        // replaces all of them, and passing null for the transformer or the handler turns that
        // step off for every later call of createStationWithUri.
        staticUriTransformer = uriTransformer;
        staticUnRegisterStationHandler = stationUnRegisterHandler;
        staticUriParamsFactory = uriParamsParserFactory;
        // The interpolator is not stored in Router; Jumper is its only holder here, and no Router
        // method reads it back.
        Jumper.setInterpolator(stationInterpolator);
        // Handing Jumper the same factory object that createStationWithUri uses keeps links parsed
        // here and parameters handled by Jumper on one parser implementation.
        Jumper.setUriParamsParserFactory(uriParamsParserFactory);
    }

    public static BaseStation createStationWithUri(String originUri) throws Exception {
        // 首先对Uri进行转换
        if (staticUriTransformer != null) originUri = staticUriTransformer.transform(originUri);
        // From here on only the transformed link is used. fullUri is also the object each chosen
        // factory later hands to setDataFromUri, so station parameters are read from the
        // transformed form, not from the string the caller passed.
        Uri fullUri = Uri.parse(originUri);

        // 解释得到path
        String path = Utils.getRouterPath(fullUri);
        String uriPrefix = fullUri.getScheme()+"://";

        // Stays null unless a branch or the fallback handler assigns it, so with no handler
        // installed an unmatched link yields null rather than an exception.
        BaseStation result = null;

        // Created once per call and before any test, so a parser exists even when nothing matches;
        // the same instance goes unchanged into whichever factory or handler runs. The chain tests
        // Record, then Forum, Million, Menses, Game, Settings, Flutter, Home, Account, Peldavio,
        // Anniversary, Diary, LocalAlbum, React, Album, FaceStore, Singleton, Common, Third and
        // Chat. Example: if Utils.contains rejects PATH_RECORDLOVE, PATH_FORUMGROUPDETAIL and
        // PATH_FORUMNOTIFICATION but accepts PATH_FORUMPOST, the fourth test calls
        // Forum.createForumPostStation. A new route needs its own branch there, because no other
        // code here reads the PATH arrays.
        UriParamsParser paramsParser = staticUriParamsFactory.createUriParamsParser(fullUri);

        // 匹配
        if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Record.PATH_RECORDLOVE, path))) result = Record.createRecordLoveStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMGROUPDETAIL,path))) result = Forum.createForumGroupDetailStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMNOTIFICATION,path))) result = Forum.createForumNotificationStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMPOST,path))) result = Forum.createForumPostStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMGROUPSELECT,path))) result = Forum.createForumGroupSelectStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_TOPIC,path))) result = Forum.createTopicStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_REVIEW,path))) result = Forum.createReviewStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMREPLIES,path))) result = Forum.createForumRepliesStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMEVENTDETAIL,path))) result = Forum.createForumEventDetailStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMEVENTLIST,path))) result = Forum.createForumEventListStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMREPLY,path))) result = Forum.createForumReplyStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMSETTING,path))) result = Forum.createForumSettingStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMREGISTER,path))) result = Forum.createForumRegisterStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMEDITUSERINFO,path))) result = Forum.createForumEditUserInfoStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMCOLLECTION,path))) result = Forum.createForumCollectionStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMEDITNICKNAME,path))) result = Forum.createForumEditNicknameStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUM,path))) result = Forum.createForumStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMUSER,path))) result = Forum.createForumUserStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_FORUMCOLLEGE,path))) result = Forum.createForumCollegeStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Forum.PATH_SHOWLOVEACTIVITY,path))) result = Forum.createShowLoveActivityStation(fullUri,path,paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Million.PATH_MILLIONCOUPLE, path))) result = Million.createMillionCoupleStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Menses.PATH_MENSES, path))) result = Menses.createMensesStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Menses.PATH_MENSESSETTING, path))) result = Menses.createMensesSettingStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Menses.PATH_MENSESEDITSEX, path))) result = Menses.createMensesEditSexStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Game.PATH_NATIVEGAME, path))) result = Game.createNativeGameStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Game.PATH_WEBGAME, path))) result = Game.createWebGameStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGS, path))) result = Settings.createSettingsStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_ABOUT, path))) result = Settings.createAboutStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_UPDATE, path))) result = Settings.createUpdateStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGTHEOTHER, path))) result = Settings.createSettingTheOtherStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGTHEOTHERAVATARPREVIEW, path))) result = Settings.createSettingTheOtherAvatarPreviewStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGRELEASE, path))) result = Settings.createSettingReleaseStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGFEEDBACK, path))) result = Settings.createSettingFeedbackStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGHELP, path))) result = Settings.createSettingHelpStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGNEWS, path))) result = Settings.createSettingNewsStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGAPPCONFIG, path))) result = Settings.createSettingAppConfigStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGALERT, path))) result = Settings.createSettingAlertStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGPERSONAL, path))) result = Settings.createSettingPersonalStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGWEBPAGE, path))) result = Settings.createSettingWebPageStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Settings.PATH_SETTINGACCOUNT, path))) result = Settings.createSettingAccountStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Flutter.PATH_ENAIGARDEN, path))) result = Flutter.createEnaiGardenStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_LAUNCHER, path))) result = Home.createLauncherStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_AD, path))) result = Home.createAdStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_REWARDVIDEOAD, path))) result = Home.createRewardVideoAdStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_TUIAAD, path))) result = Home.createTuiAAdStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_MUSIC, path))) result = Home.createMusicStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_SHOPDETAIL, path))) result = Home.createShopDetailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_SEARCH, path))) result = Home.createSearchStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_SEARCHCONTENT, path))) result = Home.createSearchContentStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_ANALYSIS, path))) result = Home.createAnalysisStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_MODEWAKE, path))) result = Home.createModeWakeStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_MODESLEEP, path))) result = Home.createModeSleepStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_LOCKSCREEN, path))) result = Home.createLockScreenStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_LOCKSETTINGOPEN, path))) result = Home.createLockSettingOpenStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_LOCKSETTINGCLOSE, path))) result = Home.createLockSettingCloseStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_SETTINGAVATARPREVIEWACTIVITY, path))) result = Home.createSettingAvatarPreviewActivityStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_THEME, path))) result = Home.createThemeStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_TRACKDETAIL, path))) result = Home.createTrackDetailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_NEWSDETAIL, path))) result = Home.createNewsDetailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_HOMEREPLYLIST, path))) result = Home.createHomeReplyListStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_HOMENEWSLIST, path))) result = Home.createHomeNewsListStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_VIDEOPREVIEW, path))) result = Home.createVideoPreviewStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_HOMEICONSORT, path))) result = Home.createHomeIconSortStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Home.PATH_TRANSACTIONRECORDS, path))) result = Home.createTransactionRecordsStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_ACCOUNT, path))) result = Account.createAccountStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_ONELOGIN, path))) result = Account.createOneLoginStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_LOGOUT, path))) result = Account.createLogoutStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_CHECKPASSWD, path))) result = Account.createCheckPasswdStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_RESETPASSWD, path))) result = Account.createResetPasswdStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_UPDATENICKNAME, path))) result = Account.createUpdateNicknameStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_RESETBYEMAIL, path))) result = Account.createResetByEmailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_AUTH, path))) result = Account.createAuthStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_LOGOFF, path))) result = Account.createLogoffStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_PHONELOGIN, path))) result = Account.createPhoneLoginStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Account.PATH_PWDLOGIN, path))) result = Account.createPwdLoginStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Peldavio.PATH_DSJOPENCONDITION, path))) result = Peldavio.createDsjOpenConditionStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Peldavio.PATH_DSJMAIN, path))) result = Peldavio.createDsjMainStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Peldavio.PATH_MEMORYLOVE, path))) result = Peldavio.createMemoryLoveStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Anniversary.PATH_ANNIVERSARY, path))) result = Anniversary.createAnniversaryStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Anniversary.PATH_ANNIVERSARYREPEAT, path))) result = Anniversary.createAnniversaryRepeatStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Anniversary.PATH_ANNIVERSARYDETAIL, path))) result = Anniversary.createAnniversaryDetailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Anniversary.PATH_ADDANNIVERSARYACTIVITY, path))) result = Anniversary.createAddAnniversaryActivityStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Anniversary.PATH_ANNIVERSARYCHANGEBACKGROUND, path))) result = Anniversary.createAnniversaryChangeBackgroundStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Diary.PATH_DIARYDETAIL, path))) result = Diary.createDiaryDetailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Diary.PATH_DIARYLIST, path))) result = Diary.createDiaryListStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Diary.PATH_DIARYRESTORE, path))) result = Diary.createDiaryRestoreStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(LocalAlbum.PATH_PICKPHOTO, path))) result = LocalAlbum.createPickPhotoStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(LocalAlbum.PATH_CROPIMAGE, path))) result = LocalAlbum.createCropImageStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(LocalAlbum.PATH_CROP, path))) result = LocalAlbum.createCropStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(React.PATH_REACT, path))) result = React.createReactStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Album.PATH_PHOTOALBUM, path))) result = Album.createPhotoAlbumStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Album.PATH_POSTPHOTO, path))) result = Album.createPostPhotoStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Album.PATH_PHOTORESTORE, path))) result = Album.createPhotoRestoreStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(FaceStore.PATH_STICKERLIST, path))) result = FaceStore.createStickerListStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(FaceStore.PATH_STICKERDETAIL, path))) result = FaceStore.createStickerDetailStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(FaceStore.PATH_STICKERDOWNLOAD, path))) result = FaceStore.createStickerDownloadStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(FaceStore.PATH_MINESTICKER, path))) result = FaceStore.createMineStickerStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Singleton.PATH_GUIDEVIDEO, path))) result = Singleton.createGuideVideoStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Common.PATH_WEBVIEW, path))) result = Common.createWebViewStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Common.PATH_COLORPICKER, path))) result = Common.createColorPickerStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Common.PATH_DEBUG, path))) result = Common.createDebugStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Common.PATH_PUBLICFRAGMENT, path))) result = Common.createPublicFragmentStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Common.PATH_NOTIFICATION, path))) result = Common.createNotificationStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Third.PATH_MINIPROGRAM, path))) result = Third.createMiniProgramStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_CHAT, path))) result = Chat.createChatStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_CHANGEBG, path))) result = Chat.createChangeBgStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_CHATCONNECTIONFAILED, path))) result = Chat.createChatConnectionFailedStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_DISPOSABLEPHOTOPREVIEW, path))) result = Chat.createDisposablePhotoPreviewStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_RECORD, path))) result = Chat.createRecordStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_SHORTVIDEOPREVIEW, path))) result = Chat.createShortVideoPreviewStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_CHATHISTORY, path))) result = Chat.createChatHistoryStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_CHATHISEDIT, path))) result = Chat.createChatHisEditStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_GIFPLAYER, path))) result = Chat.createGifPlayerStation(fullUri, path, paramsParser);
        else if (("ixvirio://".equals(uriPrefix))&&(Utils.contains(Chat.PATH_FACECOLLECTIONMANAGER, path))) result = Chat.createFaceCollectionManagerStation(fullUri, path, paramsParser);
        else {
            // handle unregister station
            if (staticUnRegisterStationHandler != null) result = staticUnRegisterStationHandler.handle(fullUri, paramsParser);
        }
        // Returns the station from the first matching branch, whatever the fallback handler
        // produced, or null. Callers have to check for null before launching anything, because
        // nothing here substitutes a default screen.
        return result;
    }

    /**
     * Wraps an Intent that a screen received in a plain BaseStation. No set() call is made here,
     * so the module name, scheme, path and activity the object ends up with depend only on what
     * setDataFromIntent reads. The groups' getXStation methods follow the same pattern but
     * construct their own station class, so a screen that works with a subclass should read its
     * Intent through its group's getter instead of this one.
     */
    public static BaseStation getBaseStationFromIntent(Intent intent) {
        BaseStation baseStation = new BaseStation();
        baseStation.setDataFromIntent(intent);
        return baseStation;
    }

    /**
     * Chat路由器
     */
    public static class Chat {
        /**
         * Passed as the module argument of set() by every Chat create method. It is public, static
         * and not final, so an assignment anywhere changes the module name of each Chat station
         * built afterwards. The group covers ten screens, from the chat view itself to the face
         * collection manager, and its tests are the last group tests in createStationWithUri.
         */
        public static String MODULE_NAME = "Chat";

        public static final String SCHEME_CHAT = "ixvirio://";

        /**
         * Fully qualified class name handed to set() as the last argument. It is a plain string,
         * so the compiler cannot check it; moving or renaming the activity class means updating
         * this text by hand, or stations will keep naming a class by its old location.
         */
        public static final String ACTIVITY_CHAT = "com.ixvirio.app.classes.chat.ChatActivity";

        /**
         * Index 0 is the path the no-argument factory always uses, so every PATH array must have
         * at least one element. Later entries are aliases that are never chosen here. A caller
         * reaches them by passing the matched path to the Uri overload. Here
         * "ixvirio.bank.confess" opens the same chat activity.
         */
        public static final String[] PATH_CHAT = {
                "ixvirio.chat",
                "ixvirio.bank.confess"
        };

        public static final String SCHEME_CHANGEBG = "ixvirio://";

        public static final String ACTIVITY_CHANGEBG = "com.ixvirio.app.classes.chat.ChangeBgActivity";

        /**
         * One entry, so index 0 is at once the path default stations carry and the only string
         * offered to the Chat.PATH_CHANGEBG dispatch test.
         */
        public static final String[] PATH_CHANGEBG = {
                "ixvirio.chat.ChangeBg"
        };

        public static final String SCHEME_CHATCONNECTIONFAILED = "ixvirio://";

        /**
         * Target of a plain BaseStation: the connection-failed screen has no dedicated station
         * class, so it receives only what BaseStation itself stores through set(), a Uri or an
         * Intent.
         */
        public static final String ACTIVITY_CHATCONNECTIONFAILED = "com.ixvirio.app.classes.chat.ChatConnectionFailedActivity";

        public static final String[] PATH_CHATCONNECTIONFAILED = {
                "ixvirio.chat.ChatConnectionFailed"
        };

        public static final String SCHEME_DISPOSABLEPHOTOPREVIEW = "ixvirio://";

        /**
         * Paired with DisposablePhotoPreviewStation, one of the five Chat screens that has its own
         * station subclass; the other four are chat, short video preview, history edit and GIF
         * player.
         */
        public static final String ACTIVITY_DISPOSABLEPHOTOPREVIEW = "com.ixvirio.app.classes.chat.DisposablePhotoPreviewActivity";

        public static final String[] PATH_DISPOSABLEPHOTOPREVIEW = {
                "ixvirio.chat.DisposablePhotoPreview"
        };

        public static final String SCHEME_RECORD = "ixvirio://";

        /**
         * Sits under chat.view.activity, a deeper package than most Chat activities. set() copies
         * the name verbatim, so the full package text has to match the real class or the station
         * names a class that cannot be found.
         */
        public static final String ACTIVITY_RECORD = "com.ixvirio.app.classes.chat.view.activity.RecordActivity";

        public static final String[] PATH_RECORD = {
                "ixvirio.chat.record"
        };

        public static final String SCHEME_SHORTVIDEOPREVIEW = "ixvirio://";

        /**
         * Same chat.view.activity package as ACTIVITY_RECORD; these two are the only Chat
         * activities there.
         */
        public static final String ACTIVITY_SHORTVIDEOPREVIEW = "com.ixvirio.app.classes.chat.view.activity.ShortVideoPreviewActivity";

        public static final String[] PATH_SHORTVIDEOPREVIEW = {
                "ixvirio.chat.ShortVideoPreview"
        };

        public static final String SCHEME_CHATHISTORY = "ixvirio://";

        public static final String ACTIVITY_CHATHISTORY = "com.ixvirio.app.classes.chat.history.ChatHistoryActivity";

        /**
         * This path has no ".chat." segment, unlike its neighbours, yet it belongs to the Chat
         * group and is tested in the Chat block near the end of the dispatch chain, after every
         * other group has been tried.
         */
        public static final String[] PATH_CHATHISTORY = {
                "ixvirio.history"
        };

        public static final String SCHEME_CHATHISEDIT = "ixvirio://";

        public static final String ACTIVITY_CHATHISEDIT = "com.ixvirio.app.classes.chat.history.ChatHisEditActivity";

        /**
         * Path for the history edit screen. Its activity shares the chat.history package with
         * ChatHistoryActivity, but the two routes have different paths and different station
         * classes.
         */
        public static final String[] PATH_CHATHISEDIT = {
                "ixvirio.chat.ChatHisEdit"
        };

        public static final String SCHEME_GIFPLAYER = "ixvirio://";

        public static final String ACTIVITY_GIFPLAYER = "com.ixvirio.app.classes.chat.GifPlayerActivity";

        /**
         * Path for the GIF player; GifPlayerStation is the class returned by all three GIF methods
         * below.
         */
        public static final String[] PATH_GIFPLAYER = {
                "ixvirio.chat.GifPlayer"
        };

        public static final String SCHEME_FACECOLLECTIONMANAGER = "ixvirio://";

        /**
         * The activity lives in a presentation.face package outside classes.chat, even though the
         * route is grouped, named and dispatched with the Chat screens.
         */
        public static final String ACTIVITY_FACECOLLECTIONMANAGER = "com.ixvirio.app.presentation.face.view.activity.FaceCollectionManagerActivity";

        /**
         * Last Chat path array, and the last array tested before createStationWithUri falls back
         * to the unregistered-station handler.
         */
        public static final String[] PATH_FACECOLLECTIONMANAGER = {
                "ixvirio.chat.FaceCollectionManager"
        };

        /**
         * Builds a station for the default path PATH_CHAT[0], "ixvirio.chat", carrying no extra
         * data.
         */
        public static ChatStation createChatStation() {
            ChatStation chatStation = new ChatStation();
            chatStation.set(MODULE_NAME, SCHEME_CHAT, PATH_CHAT[0], ACTIVITY_CHAT);
            return chatStation;
        }

        /**
         * Package-private, so only code in com.dorrotro.common.router can build a station from a Uri.
         * The path is stored exactly as passed, not looked up in PATH_CHAT, so an alias stays on
         * the station as given. set runs before the Uri data is read, so the route fields are
         * already in place when setDataFromUri is called.
         */
        static ChatStation createChatStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            ChatStation chatStation = new ChatStation();
            chatStation.set(MODULE_NAME, SCHEME_CHAT, path, ACTIVITY_CHAT);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Rebuilds a ChatStation from an Intent, such as the one a launched chat screen receives.
         * It never calls set(), so every field it ends with comes from setDataFromIntent. Each
         * call returns a new object, so two calls on the same Intent give two separate stations.
         */
        public static ChatStation getChatStation(Intent intent) {
            ChatStation chatStation = new ChatStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Returns a plain BaseStation. The local is named chatStation, but the object is not a
         * ChatStation, so casting the result to ChatStation throws ClassCastException.
         */
        public static BaseStation createChangeBgStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHANGEBG, PATH_CHANGEBG[0], ACTIVITY_CHANGEBG);
            return chatStation;
        }

        /**
         * Reached from the Chat.PATH_CHANGEBG branch of createStationWithUri. The path argument is
         * the router path extracted there, not a value picked from PATH_CHANGEBG, and this method
         * does not check it, so a direct caller inside the package can store any string.
         */
        static BaseStation createChangeBgStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHANGEBG, path, ACTIVITY_CHANGEBG);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Receiving-side counterpart of the two ChangeBg create methods. It yields a BaseStation,
         * matching the type those factories build, so sender and receiver handle the same class.
         */
        public static BaseStation getChangeBgStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Builds the connection-failed station with its single path and no link data, because
         * setDataFromUri is never called on this path.
         */
        public static BaseStation createChatConnectionFailedStation() {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_CHATCONNECTIONFAILED, PATH_CHATCONNECTIONFAILED[0], ACTIVITY_CHATCONNECTIONFAILED);
            return baseStation;
        }

        /**
         * Runs only when the Chat.PATH_CHATCONNECTIONFAILED test passes, which happens after every
         * earlier group and the two Chat tests before it have failed for the same link.
         */
        static BaseStation createChatConnectionFailedStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_CHATCONNECTIONFAILED, path, ACTIVITY_CHATCONNECTIONFAILED);
            baseStation.setDataFromUri(uri, uriParamsParser);
            return baseStation;
        }

        /**
         * Returns BaseStation like the create methods above, so Intent data is read through
         * BaseStation's own setDataFromIntent with no subclass involved.
         */
        public static BaseStation getChatConnectionFailedStation(Intent intent) {
            BaseStation baseStation = new BaseStation();
            baseStation.setDataFromIntent(intent);
            return baseStation;
        }

        /**
         * Declared to return DisposablePhotoPreviewStation rather than BaseStation, so callers get
         * the subclass type without a cast and can use whatever members that class adds.
         */
        public static DisposablePhotoPreviewStation createDisposablePhotoPreviewStation() {
            DisposablePhotoPreviewStation chatStation = new DisposablePhotoPreviewStation();
            chatStation.set(MODULE_NAME, SCHEME_DISPOSABLEPHOTOPREVIEW, PATH_DISPOSABLEPHOTOPREVIEW[0], ACTIVITY_DISPOSABLEPHOTOPREVIEW);
            return chatStation;
        }

        static DisposablePhotoPreviewStation createDisposablePhotoPreviewStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            DisposablePhotoPreviewStation chatStation = new DisposablePhotoPreviewStation();
            chatStation.set(MODULE_NAME, SCHEME_DISPOSABLEPHOTOPREVIEW, path, ACTIVITY_DISPOSABLEPHOTOPREVIEW);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Receiving-side mirror of the two factories above. It builds the same subclass, so the
         * preview screen reads its Intent through DisposablePhotoPreviewStation's
         * setDataFromIntent rather than BaseStation's.
         */
        public static DisposablePhotoPreviewStation getDisposablePhotoPreviewStation(Intent intent) {
            DisposablePhotoPreviewStation chatStation = new DisposablePhotoPreviewStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Chat.createRecordStation is unrelated to Record.createRecordLoveStation at the end of
         * Router: this one targets RecordActivity with the path "ixvirio.chat.record" and the
         * module name "Chat".
         */
        public static BaseStation createRecordStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_RECORD, PATH_RECORD[0], ACTIVITY_RECORD);
            return chatStation;
        }

        /**
         * The Chat.PATH_RECORD test sits after the disposable photo preview test and before the
         * short video preview test; its position matters only if another array also accepts the
         * same path.
         */
        static BaseStation createRecordStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_RECORD, path, ACTIVITY_RECORD);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Returns BaseStation, so the recording screen reads its Intent without any Chat-specific
         * subclass.
         */
        public static BaseStation getRecordStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Default short video preview station. The subclass is fixed by the constructor call here,
         * independent of MODULE_NAME or the path string.
         */
        public static ShortVideoPreviewStation createShortVideoPreviewStation() {
            ShortVideoPreviewStation chatStation = new ShortVideoPreviewStation();
            chatStation.set(MODULE_NAME, SCHEME_SHORTVIDEOPREVIEW, PATH_SHORTVIDEOPREVIEW[0], ACTIVITY_SHORTVIDEOPREVIEW);
            return chatStation;
        }

        /**
         * Uri form for the short video preview. The parser argument is the one
         * createStationWithUri made for this link, not a fresh parser, so every value read here
         * comes from the same parse.
         */
        static ShortVideoPreviewStation createShortVideoPreviewStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            ShortVideoPreviewStation chatStation = new ShortVideoPreviewStation();
            chatStation.set(MODULE_NAME, SCHEME_SHORTVIDEOPREVIEW, path, ACTIVITY_SHORTVIDEOPREVIEW);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Each call builds a new ShortVideoPreviewStation; nothing is cached, so reading the same
         * Intent twice costs two objects and two reads.
         */
        public static ShortVideoPreviewStation getShortVideoPreviewStation(Intent intent) {
            ShortVideoPreviewStation chatStation = new ShortVideoPreviewStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Default history station with path "ixvirio.history". It returns BaseStation, whereas the
         * history edit screen below has its own subclass.
         */
        public static BaseStation createChatHistoryStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISTORY, PATH_CHATHISTORY[0], ACTIVITY_CHATHISTORY);
            return chatStation;
        }

        /**
         * Built when the Chat.PATH_CHATHISTORY test passes. Because that array holds only
         * "ixvirio.history", the stored path is that string whenever Utils.contains matches by
         * exact equality.
         */
        static BaseStation createChatHistoryStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISTORY, path, ACTIVITY_CHATHISTORY);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * History getter; like the other plain getters it returns BaseStation and leaves every
         * field to setDataFromIntent.
         */
        public static BaseStation getChatHistoryStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Returns ChatHisEditStation. The edit screen has its own path,
         * "ixvirio.chat.ChatHisEdit", separate from the "ixvirio.history" path of the list it
         * edits from.
         */
        public static ChatHisEditStation createChatHisEditStation() {
            ChatHisEditStation chatStation = new ChatHisEditStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISEDIT, PATH_CHATHISEDIT[0], ACTIVITY_CHATHISEDIT);
            return chatStation;
        }

        /**
         * Uri form of the history edit factory; its test runs right after the history test in
         * createStationWithUri.
         */
        static ChatHisEditStation createChatHisEditStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            ChatHisEditStation chatStation = new ChatHisEditStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISEDIT, path, ACTIVITY_CHATHISEDIT);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Reads the history edit station back from an Intent, using the same subclass the two
         * factories build.
         */
        public static ChatHisEditStation getChatHisEditStation(Intent intent) {
            ChatHisEditStation chatStation = new ChatHisEditStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Default GIF player station. The class is GifPlayerStation in all three GIF methods, so a
         * station built here and one read back by getGifPlayerStation have the same type.
         */
        public static GifPlayerStation createGifPlayerStation() {
            GifPlayerStation chatStation = new GifPlayerStation();
            chatStation.set(MODULE_NAME, SCHEME_GIFPLAYER, PATH_GIFPLAYER[0], ACTIVITY_GIFPLAYER);
            return chatStation;
        }

        /**
         * Uri form for the GIF player, reached from the second-to-last test in the dispatch chain.
         */
        static GifPlayerStation createGifPlayerStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            GifPlayerStation chatStation = new GifPlayerStation();
            chatStation.set(MODULE_NAME, SCHEME_GIFPLAYER, path, ACTIVITY_GIFPLAYER);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        public static GifPlayerStation getGifPlayerStation(Intent intent) {
            GifPlayerStation chatStation = new GifPlayerStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * Returns a plain BaseStation for an activity outside the chat packages; set() still
         * stamps the Chat module name on it.
         */
        public static BaseStation createFaceCollectionManagerStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_FACECOLLECTIONMANAGER, PATH_FACECOLLECTIONMANAGER[0], ACTIVITY_FACECOLLECTIONMANAGER);
            return chatStation;
        }

        /**
         * Uri form for the face collection manager. Its test is the last group test in
         * createStationWithUri, so a link reaching it has failed every other branch first.
         */
        static BaseStation createFaceCollectionManagerStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_FACECOLLECTIONMANAGER, path, ACTIVITY_FACECOLLECTIONMANAGER);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        public static BaseStation getFaceCollectionManagerStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }
    }

    /**
     * 第三方路由器
     */
    public static class Third {
        /**
         * Third has a single route, the mini program screen; its dispatch test sits after the
         * Common tests and just before the Chat block.
         */
        public static String MODULE_NAME = "Third";

        public static final String SCHEME_MINIPROGRAM = "ixvirio://";

        /**
         * Names the same WebViewActivity as Common.ACTIVITY_WEBVIEW, so a mini program station
         * launches the web view screen while being a MiniProgramStation rather than a
         * WebViewStation.
         */
        public static final String ACTIVITY_MINIPROGRAM = "com.ixvirio.app.classes.common.webview.WebViewActivity";

        /**
         * The two path forms mean the same route: a dotted name and a slash-prefixed "/router/..."
         * form. The default factory uses the dotted one, "ixvirio.third.wechat.miniprogram". The
         * slash form is used only when passed into the Uri overload.
         */
        public static final String[] PATH_MINIPROGRAM = {
                "ixvirio.third.wechat.miniprogram",
                "/router/miniprogram"
        };

        /**
         * Default station with no link data, because setDataFromUri is not called here; any
         * parameters come only from what the caller sets on the returned object.
         */
        public static MiniProgramStation createMiniProgramStation() {
            MiniProgramStation miniProgramStation = new MiniProgramStation();
            miniProgramStation.set(MODULE_NAME, SCHEME_MINIPROGRAM, PATH_MINIPROGRAM[0], ACTIVITY_MINIPROGRAM);
            return miniProgramStation;
        }

        /**
         * Called from the Third.PATH_MINIPROGRAM branch. The path is stored without checking it
         * against PATH_MINIPROGRAM, so code elsewhere in the package that calls this directly can
         * record any string.
         */
        static MiniProgramStation createMiniProgramStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            MiniProgramStation miniProgramStation = new MiniProgramStation();
            miniProgramStation.set(MODULE_NAME, SCHEME_MINIPROGRAM, path, ACTIVITY_MINIPROGRAM);
            miniProgramStation.setDataFromUri(uri, uriParamsParser);
            return miniProgramStation;
        }

        /**
         * Intent reader for the mini program route; it returns the MiniProgramStation subtype the
         * create methods build.
         */
        public static MiniProgramStation getMiniProgramStation(Intent intent) {
            MiniProgramStation miniProgramStation = new MiniProgramStation();
            miniProgramStation.setDataFromIntent(intent);
            return miniProgramStation;
        }
    }

    /**
     * Feedback defines only a module name: it has no scheme, path, activity or factory, and
     * createStationWithUri has no Feedback branch, so no link resolves to a Feedback station
     * through this class. The "ixvirio.feedback" path is declared in Settings as
     * PATH_SETTINGFEEDBACK.
     */
    public static class Feedback {
        public static String MODULE_NAME = "Feedback";
    }

    /**
     * 公用路由器
     */
    public static class Common {
        /**
         * Common groups five screens: web view, color picker, debug, public fragment and
         * notification center. Its tests run after Singleton and before Third in
         * createStationWithUri, and within the block they follow the order of declaration here.
         */
        public static String MODULE_NAME = "Common";

        /**
         * Scheme for web view stations; all four PATH_WEBVIEW aliases share it.
         */
        public static final String SCHEME_WEBVIEW = "ixvirio://";

        /**
         * There are four aliases for one web view screen. The default factory always picks
         * "ixvirio.event.webview". The other three, including "/router/web", are kept on the
         * station only when given to the Uri overload.
         */
        public static final String[] PATH_WEBVIEW = {
                "ixvirio.event.webview",
                "ixvirio.forum.link",
                "ixvirio.extension.webview",
                "/router/web"
        };

        /**
         * Declared after PATH_WEBVIEW, unlike most groups. The order of these constants does not
         * matter, because each initializer is a literal with no reference to another field.
         */
        public static final String ACTIVITY_WEBVIEW = "com.ixvirio.app.classes.common.webview.WebViewActivity";

        public static final String SCHEME_COLORPICKER = "ixvirio://";

        /**
         * Color picker activity in classes.common, reached through ColorPickerStation.
         */
        public static final String ACTIVITY_COLORPICKER = "com.ixvirio.app.classes.common.ColorPickerActivity";

        public static final String[] PATH_COLORPICKER = {
                "ixvirio.common.ColorPicker"
        };

        public static final String SCHEME_DEBUG = "ixvirio://";

        /**
         * Plain string target for the debug screen, which is built into a BaseStation with no
         * dedicated subclass.
         */
        public static final String ACTIVITY_DEBUG = "com.ixvirio.app.classes.common.DebugActivity";

        public static final String[] PATH_DEBUG = {
                "ixvirio.common.Debug"
        };

        public static final String SCHEME_PUBLICFRAGMENT = "ixvirio://";

        /**
         * PublicFragmentActivity lives in an app.common.view.activity package, distinct from the
         * classes.common package of the web view, color picker and debug activities.
         */
        public static final String ACTIVITY_PUBLICFRAGMENT = "com.ixvirio.app.common.view.activity.PublicFragmentActivity";

        public static final String[] PATH_PUBLICFRAGMENT = {
                "ixvirio.common.PublicFragment"
        };

        public static final String SCHEME_NOTIFICATION = "ixvirio://";

        /**
         * The notification center activity sits in an app.service package rather than with the
         * other Common activities.
         */
        public static final String ACTIVITY_NOTIFICATION = "com.ixvirio.app.service.NotificationCenterActivity";

        /**
         * The notification route's only path is slash-style, unlike the dotted Common paths; both
         * forms go through the same Utils.contains test in createStationWithUri.
         */
        public static final String[] PATH_NOTIFICATION = {
                "/router/common/notification"
        };

        /**
         * Default web view station with path "ixvirio.event.webview" and no Uri data.
         */
        public static WebViewStation createWebViewStation() {
            WebViewStation webViewStation = new WebViewStation();
            webViewStation.set(MODULE_NAME, SCHEME_WEBVIEW, PATH_WEBVIEW[0], ACTIVITY_WEBVIEW);
            return webViewStation;
        }

        /**
         * Among the Common tests in createStationWithUri the web view branch runs first, ahead of
         * color picker, debug, public fragment and notification.
         */
        static WebViewStation createWebViewStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            WebViewStation webViewStation = new WebViewStation();
            webViewStation.set(MODULE_NAME, SCHEME_WEBVIEW, path, ACTIVITY_WEBVIEW);
            webViewStation.setDataFromUri(uri, uriParamsParser);
            return webViewStation;
        }

        /**
         * Reads a WebViewStation from an Intent. It does not look at PATH_WEBVIEW, so which alias
         * the sender used is known only if setDataFromIntent restores it.
         */
        public static WebViewStation getWebViewStation(Intent intent) {
            WebViewStation webViewStation = new WebViewStation();
            webViewStation.setDataFromIntent(intent);
            return webViewStation;
        }

        /**
         * Default color picker station; set() receives the single PATH_COLORPICKER entry.
         */
        public static ColorPickerStation createColorPickerStation() {
            ColorPickerStation colorPickerStation = new ColorPickerStation();
            colorPickerStation.set(MODULE_NAME, SCHEME_COLORPICKER, PATH_COLORPICKER[0], ACTIVITY_COLORPICKER);
            return colorPickerStation;
        }

        /**
         * Uri form for the color picker; the parser arrives from createStationWithUri and is
         * passed straight through to setDataFromUri.
         */
        static ColorPickerStation createColorPickerStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            ColorPickerStation colorPickerStation = new ColorPickerStation();
            colorPickerStation.set(MODULE_NAME, SCHEME_COLORPICKER, path, ACTIVITY_COLORPICKER);
            colorPickerStation.setDataFromUri(uri, uriParamsParser);
            return colorPickerStation;
        }

        public static ColorPickerStation getColorPickerStation(Intent intent) {
            ColorPickerStation colorPickerStation = new ColorPickerStation();
            colorPickerStation.setDataFromIntent(intent);
            return colorPickerStation;
        }

        /**
         * Default debug station, a plain BaseStation stamped with module "Common".
         */
        public static BaseStation createDebugStation() {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_DEBUG, PATH_DEBUG[0], ACTIVITY_DEBUG);
            return baseStation;
        }

        /**
         * Uri form for the debug screen, tested after the color picker branch.
         */
        static BaseStation createDebugStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_DEBUG, path, ACTIVITY_DEBUG);
            baseStation.setDataFromUri(uri, uriParamsParser);
            return baseStation;
        }

        public static BaseStation getDebugStation(Intent intent) {
            BaseStation baseStation = new BaseStation();
            baseStation.setDataFromIntent(intent);
            return baseStation;
        }

        /**
         * Default public fragment station. Which fragment the screen shows is not decided here;
         * only the four route fields are set.
         */
        public static PublicFragmentStation createPublicFragmentStation() {
            PublicFragmentStation publicFragmentStation = new PublicFragmentStation();
            publicFragmentStation.set(MODULE_NAME, SCHEME_PUBLICFRAGMENT, PATH_PUBLICFRAGMENT[0], ACTIVITY_PUBLICFRAGMENT);
            return publicFragmentStation;
        }

        /**
         * Uri form for the public fragment screen; link parameters reach the station only through
         * setDataFromUri and the shared parser.
         */
        static PublicFragmentStation createPublicFragmentStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            PublicFragmentStation publicFragmentStation = new PublicFragmentStation();
            publicFragmentStation.set(MODULE_NAME, SCHEME_PUBLICFRAGMENT, path, ACTIVITY_PUBLICFRAGMENT);
            publicFragmentStation.setDataFromUri(uri, uriParamsParser);
            return publicFragmentStation;
        }

        public static PublicFragmentStation getPublicFragmentStation(Intent intent) {
            PublicFragmentStation publicFragmentStation = new PublicFragmentStation();
            publicFragmentStation.setDataFromIntent(intent);
            return publicFragmentStation;
        }

        /**
         * Default notification center station, stamped with the slash path
         * "/router/common/notification".
         */
        public static NotificationStation createNotificationStation() {
            NotificationStation notificationStation = new NotificationStation();
            notificationStation.set(MODULE_NAME, SCHEME_NOTIFICATION, PATH_NOTIFICATION[0], ACTIVITY_NOTIFICATION);
            return notificationStation;
        }

        /**
         * Uri form for the notification center, the last Common test before the Third and Chat
         * tests.
         */
        static NotificationStation createNotificationStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            NotificationStation notificationStation = new NotificationStation();
            notificationStation.set(MODULE_NAME, SCHEME_NOTIFICATION, path, ACTIVITY_NOTIFICATION);
            notificationStation.setDataFromUri(uri, uriParamsParser);
            return notificationStation;
        }

        /**
         * Intent reader for the notification center; it returns the NotificationStation subclass
         * like both factories.
         */
        public static NotificationStation getNotificationStation(Intent intent) {
            NotificationStation notificationStation = new NotificationStation();
            notificationStation.setDataFromIntent(intent);
            return notificationStation;
        }
    }

    /**
     * 单身版路由器
     */
    public static class Singleton {
        /**
         * Singleton holds one route, the guide video screen, tested after the FaceStore block and
         * before Common in createStationWithUri.
         */
        public static String MODULE_NAME = "Singleton";

        public static final String SCHEME_GUIDEVIDEO = "ixvirio://";

        /**
         * The guide video activity lives in a singleton.home package, apart from the
         * com.ixvirio.app.classes and presentation packages most other targets use.
         */
        public static final String ACTIVITY_GUIDEVIDEO = "com.ixvirio.app.singleton.home.view.activity.GuideVideoActivity";

        public static final String[] PATH_GUIDEVIDEO = {
                "ixvirio.singleton.GuideVideo"
        };

        /**
         * Default guide video station, typed GuideVideoStation so callers need no cast.
         */
        public static GuideVideoStation createGuideVideoStation() {
            GuideVideoStation station = new GuideVideoStation();
            station.set(MODULE_NAME, SCHEME_GUIDEVIDEO, PATH_GUIDEVIDEO[0], ACTIVITY_GUIDEVIDEO);
            return station;
        }

        /**
         * Uri form for the guide video; the path is stored as received from the
         * Singleton.PATH_GUIDEVIDEO branch.
         */
        static GuideVideoStation createGuideVideoStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            GuideVideoStation station = new GuideVideoStation();
            station.set(MODULE_NAME, SCHEME_GUIDEVIDEO, path, ACTIVITY_GUIDEVIDEO);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Intent reader for the guide video route; no route fields are set here.
         */
        public static GuideVideoStation getGuideVideoStation(Intent intent) {
            GuideVideoStation station = new GuideVideoStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class FaceStore {
        /**
         * FaceStore covers four sticker screens: list, detail, download and the user's own
         * stickers. Unlike most groups it declares each screen's constants right before that
         * screen's factories, and it builds its arrays with the explicit new String[] form, which
         * gives the same arrays as the short form.
         */
        public static String MODULE_NAME = "FaceStore";

        public static final String SCHEME_STICKERLIST = "ixvirio://";

        /**
         * Target of the sticker list route; the list screen has no station subclass, only
         * BaseStation.
         */
        public static final String ACTIVITY_STICKERLIST = "com.ixvirio.app.presentation.store.view.activity.StickerListActivity";

        /**
         * Two paths lead to the sticker list. The no-argument factory always uses the first,
         * "ixvirio.store". The second is used only when a caller passes it into the Uri factory.
         */
        public static final String[] PATH_STICKERLIST = new String[]{"ixvirio.store", "ixvirio.facestore.StickerList"};

        /**
         * Returns BaseStation. With no Uri there is nothing to parse, so only the four route
         * fields are set.
         */
        public static BaseStation createStickerListStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_STICKERLIST, PATH_STICKERLIST[0], ACTIVITY_STICKERLIST);
            return station;
        }

        /**
         * Package-private, so only code in this package builds stations from a Uri. The path
         * argument is stored instead of PATH_STICKERLIST[0], so the station keeps whichever path
         * it is given, for example "ixvirio.facestore.StickerList".
         */
        static BaseStation createStickerListStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_STICKERLIST, path, ACTIVITY_STICKERLIST);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        /**
         * Reads a sticker list station from an Intent; the result is BaseStation, matching the
         * list factories.
         */
        public static BaseStation getStickerListStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //Sticker Detail
        public static final String SCHEME_STICKERDETAIL = "ixvirio://";

        /**
         * Sticker detail activity in the presentation.store package, which holds all four
         * FaceStore targets.
         */
        public static final String ACTIVITY_STICKERDETAIL = "com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity";

        /**
         * Single detail path; the FaceStore.PATH_STICKERDETAIL test runs second in the FaceStore
         * block, after the list test.
         */
        public static final String[] PATH_STICKERDETAIL = new String[]{"ixvirio.facestore.StickerDetail"};

        /**
         * Returns StickerDetailStation, the subclass used by all three detail methods.
         */
        public static StickerDetailStation createStickerDetailStation(){
            StickerDetailStation detailStation = new StickerDetailStation();
            detailStation.set(MODULE_NAME, SCHEME_STICKERDETAIL, PATH_STICKERDETAIL[0], ACTIVITY_STICKERDETAIL);
            return detailStation;
        }

        /**
         * Uri form for sticker detail; link values reach the station only through setDataFromUri,
         * since no other data is passed in.
         */
        static StickerDetailStation createStickerDetailStation(Uri uri, String path, UriParamsParser paramsParser){
            StickerDetailStation detailStation = new StickerDetailStation();
            detailStation.set(MODULE_NAME, SCHEME_STICKERDETAIL, path, ACTIVITY_STICKERDETAIL);
            detailStation.setDataFromUri(uri, paramsParser);
            return detailStation;
        }

        public static StickerDetailStation getStickerDetailStation(Intent intent){
            StickerDetailStation detailStation = new StickerDetailStation();
            detailStation.setDataFromIntent(intent);
            return detailStation;
        }

        //Sticker Download
        public static final String SCHEME_STICKERDOWNLOAD = "ixvirio://";

        public static final String ACTIVITY_STICKERDOWNLOAD = "com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity";

        /**
         * Download path, tested third in the FaceStore block.
         */
        public static final String[] PATH_STICKERDOWNLOAD = new String[]{"ixvirio.facestore.StickerDownload"};

        /**
         * Default download station, typed StickerDownloadStation.
         */
        public static StickerDownloadStation createStickerDownloadStation(){
            StickerDownloadStation downloadStation = new StickerDownloadStation();
            downloadStation.set(MODULE_NAME, SCHEME_STICKERDOWNLOAD, PATH_STICKERDOWNLOAD[0], ACTIVITY_STICKERDOWNLOAD);
            return downloadStation;
        }

        /**
         * Uri form for sticker download, called from the FaceStore.PATH_STICKERDOWNLOAD branch
         * with that link's parser.
         */
        static StickerDownloadStation createStickerDownloadStation(Uri uri, String path, UriParamsParser paramsParser){
            StickerDownloadStation downloadStation = new StickerDownloadStation();
            downloadStation.set(MODULE_NAME, SCHEME_STICKERDOWNLOAD, path, ACTIVITY_STICKERDOWNLOAD);
            downloadStation.setDataFromUri(uri, paramsParser);
            return downloadStation;
        }

        public static StickerDownloadStation getStickerDownloadStation(Intent intent){
            StickerDownloadStation downloadStation = new StickerDownloadStation();
            downloadStation.setDataFromIntent(intent);
            return downloadStation;
        }

        //Mine Sticker
        public static final String SCHEME_MINESTICKER = "ixvirio://";

        /**
         * Target for the user's own sticker list, again in the presentation.store package.
         */
        public static final String ACTIVITY_MINESTICKER = "com.ixvirio.app.presentation.store.view.activity.MineStickerActivity";

        /**
         * Path of the last FaceStore route; its test closes the FaceStore block before the
         * Singleton test.
         */
        public static final String[] PATH_MINESTICKER = new String[]{"ixvirio.facestore.MineSticker"};

        /**
         * Returns BaseStation; like the list screen, MineSticker has no station subclass.
         */
        public static BaseStation createMineStickerStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESTICKER, PATH_MINESTICKER[0], ACTIVITY_MINESTICKER);
            return station;
        }

        /**
         * Uri form for the user's stickers; the path argument is stored even if it differs from
         * PATH_MINESTICKER[0].
         */
        static BaseStation createMineStickerStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESTICKER, path, ACTIVITY_MINESTICKER);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getMineStickerStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Album {
        /**
         * Album covers the photo album, photo posting and restoring deleted photos. Its tests
         * follow React and precede FaceStore in createStationWithUri.
         */
        public static String MODULE_NAME = "Album";

        //相册
        public static final String SCHEME_PHOTOALBUM = "ixvirio://";

        /**
         * All three Album activities sit in feature.photoalbum.view.activity.
         */
        public static final String ACTIVITY_PHOTOALBUM = "com.ixvirio.app.feature.photoalbum.view.activity.PhotoAlbumActivity";

        /**
         * Path for the main album. The restore path "ixvirio.album.restore" begins with this text,
         * and the album test runs before the restore test.
         */
        public static final String[] PATH_PHOTOALBUM = new String[]{"ixvirio.album"};

        /**
         * Default album station, a plain BaseStation.
         */
        public static BaseStation createPhotoAlbumStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTOALBUM, PATH_PHOTOALBUM[0], ACTIVITY_PHOTOALBUM);
            return station;
        }

        /**
         * Uri form for the album. Whether a "ixvirio.album.restore" path is also accepted here
         * depends only on how Utils.contains compares, because this branch is tested before the
         * restore branch.
         */
        static BaseStation createPhotoAlbumStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTOALBUM, path, ACTIVITY_PHOTOALBUM);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getPhotoAlbumStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //发布照片
        public static final String SCHEME_POSTPHOTO = "ixvirio://";

        public static final String ACTIVITY_POSTPHOTO = "com.ixvirio.app.feature.photoalbum.view.activity.PostPhotoActivity";

        /**
         * Post photo uses a slash path, unlike the two dotted Album paths.
         */
        public static final String[] PATH_POSTPHOTO = new String[]{"/router/album/post"};

        /**
         * Returns PostPhotoStation, the only Album screen with its own subclass.
         */
        public static PostPhotoStation createPostPhotoStation(){
            PostPhotoStation station = new PostPhotoStation();
            station.set(MODULE_NAME, SCHEME_POSTPHOTO, PATH_POSTPHOTO[0], ACTIVITY_POSTPHOTO);
            return station;
        }

        /**
         * Uri form for posting a photo, reached from the second Album test.
         */
        static PostPhotoStation createPostPhotoStation(Uri uri, String path, UriParamsParser paramsParser){
            PostPhotoStation station = new PostPhotoStation();
            station.set(MODULE_NAME, SCHEME_POSTPHOTO, path, ACTIVITY_POSTPHOTO);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        /**
         * Intent reader for the post photo screen, returning the same subclass as both factories.
         */
        public static PostPhotoStation getPostPhotoStation(Intent intent){
            PostPhotoStation station = new PostPhotoStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //相册已删除
        public static final String SCHEME_PHOTORESTORE = "ixvirio://";

        public static final String ACTIVITY_PHOTORESTORE = "com.ixvirio.app.feature.photoalbum.view.activity.PhotoRestoreActivity";

        /**
         * Restore path, tested after the album and post photo branches.
         */
        public static final String[] PATH_PHOTORESTORE = new String[]{"ixvirio.album.restore"};

        /**
         * Default restore station, a plain BaseStation with module "Album".
         */
        public static BaseStation createPhotoRestoreStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTORESTORE, PATH_PHOTORESTORE[0], ACTIVITY_PHOTORESTORE);
            return station;
        }

        /**
         * Uri form for the restore screen, the last Album branch before FaceStore.
         */
        static BaseStation createPhotoRestoreStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PHOTORESTORE, path, ACTIVITY_PHOTORESTORE);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getPhotoRestoreStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class React {
        /**
         * React has one route. Its path is slash-style, and its test sits between LocalAlbum and
         * Album in createStationWithUri.
         */
        public static String MODULE_NAME = "React";

        public static final String SCHEME_REACT = "ixvirio://";

        /**
         * Activity in an app.reactnative package; the name is copied verbatim into each station
         * this group builds.
         */
        public static final String ACTIVITY_REACT = "com.ixvirio.app.reactnative.ReactActivity";

        public static final String[] PATH_REACT = new String[]{"/router/react"};

        /**
         * Default station, typed ReactStation, carrying "/router/react" as its path.
         */
        public static ReactStation createReactStation(){
            ReactStation station = new ReactStation();
            station.set(MODULE_NAME, SCHEME_REACT, PATH_REACT[0], ACTIVITY_REACT);
            return station;
        }

        /**
         * Uri form; the only route-specific value this method adds is the path string, and
         * everything else comes from the link through setDataFromUri.
         */
        static ReactStation createReactStation(Uri uri, String path, UriParamsParser paramsParser){
            ReactStation station = new ReactStation();
            station.set(MODULE_NAME, SCHEME_REACT, path, ACTIVITY_REACT);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static ReactStation getReactStation(Intent intent){
            ReactStation station = new ReactStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class LocalAlbum {
        /**
         * LocalAlbum covers picking a photo and two crop screens. Its activities live in a
         * com.ixvirio.localalbum package rather than under com.ixvirio.app.
         */
        public static String MODULE_NAME = "LocalAlbum";

        public static final String SCHEME_PICKPHOTO = "ixvirio://";

        public static final String ACTIVITY_PICKPHOTO = "com.ixvirio.localalbum.view.activity.LocalAlbumActivity";

        /**
         * Picker path; the three LocalAlbum paths share the "ixvirio.localalbum." prefix and
         * differ in the last segment.
         */
        public static final String[] PATH_PICKPHOTO = new String[]{"ixvirio.localalbum.localalbum"};

        /**
         * Default picker station, typed PickPhotoStation.
         */
        public static PickPhotoStation createPickPhotoStation(){
            PickPhotoStation station = new PickPhotoStation();
            station.set(MODULE_NAME, SCHEME_PICKPHOTO, PATH_PICKPHOTO[0], ACTIVITY_PICKPHOTO);
            return station;
        }

        /**
         * Uri form for the picker, called from the first LocalAlbum test.
         */
        static PickPhotoStation createPickPhotoStation(Uri uri, String path, UriParamsParser paramsParser){
            PickPhotoStation station = new PickPhotoStation();
            station.set(MODULE_NAME, SCHEME_PICKPHOTO, path, ACTIVITY_PICKPHOTO);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static PickPhotoStation getPickPhotoStation(Intent intent){
            PickPhotoStation station = new PickPhotoStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CROPIMAGE = "ixvirio://";

        /**
         * Crop activity in the cropper package; the other crop route targets UCropActivity in the
         * same package.
         */
        public static final String ACTIVITY_CROPIMAGE = "com.ixvirio.localalbum.cropper.CropImageActivity";

        /**
         * Path "ixvirio.localalbum.cropimage" is tested before "ixvirio.localalbum.crop" in
         * createStationWithUri; the strings differ, so under an exact comparison each reaches its
         * own activity.
         */
        public static final String[] PATH_CROPIMAGE = new String[]{"ixvirio.localalbum.cropimage"};

        /**
         * Default station for CropImageActivity, typed CropImageStation.
         */
        public static CropImageStation createCropImageStation(){
            CropImageStation station = new CropImageStation();
            station.set(MODULE_NAME, SCHEME_CROPIMAGE, PATH_CROPIMAGE[0], ACTIVITY_CROPIMAGE);
            return station;
        }

        /**
         * Uri form for CropImageActivity, the second LocalAlbum test.
         */
        static CropImageStation createCropImageStation(Uri uri, String path, UriParamsParser paramsParser){
            CropImageStation station = new CropImageStation();
            station.set(MODULE_NAME, SCHEME_CROPIMAGE, path, ACTIVITY_CROPIMAGE);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static CropImageStation getCropImageStation(Intent intent){
            CropImageStation station = new CropImageStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CROP = "ixvirio://";

        /**
         * Second crop target, UCropActivity. CropStation and CropImageStation are separate
         * classes, so a station from one crop route cannot be passed where the other's type is
         * declared.
         */
        public static final String ACTIVITY_CROP = "com.ixvirio.localalbum.cropper.UCropActivity";

        public static final String[] PATH_CROP = new String[]{"ixvirio.localalbum.crop"};

        /**
         * Default station for UCropActivity with path "ixvirio.localalbum.crop".
         */
        public static CropStation createCropStation(){
            CropStation station = new CropStation();
            station.set(MODULE_NAME, SCHEME_CROP, PATH_CROP[0], ACTIVITY_CROP);
            return station;
        }

        /**
         * Uri form for the second crop screen, the last LocalAlbum test before React.
         */
        static CropStation createCropStation(Uri uri, String path, UriParamsParser paramsParser){
            CropStation station = new CropStation();
            station.set(MODULE_NAME, SCHEME_CROP, path, ACTIVITY_CROP);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static CropStation getCropStation(Intent intent){
            CropStation station = new CropStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Diary {
        public static String MODULE_NAME = "Diary";

        public static final String SCHEME_DIARYDETAIL = "ixvirio://";

        public static final String ACTIVITY_DIARYDETAIL = "com.ixvirio.app.diary.controller.DiaryDetailActivity";

        public static final String[] PATH_DIARYDETAIL = new String[]{"ixvirio.todo.detail"};

        /**
         * Default detail station, typed DiaryDetailStation.
         */
        public static DiaryDetailStation createDiaryDetailStation(){
            DiaryDetailStation station = new DiaryDetailStation();
            station.set(MODULE_NAME, SCHEME_DIARYDETAIL, PATH_DIARYDETAIL[0], ACTIVITY_DIARYDETAIL);
            return station;
        }

        /**
         * Uri form for diary detail, the first Diary test, right after the last Anniversary test.
         */
        static DiaryDetailStation createDiaryDetailStation(Uri uri, String path, UriParamsParser paramsParser){
            DiaryDetailStation station = new DiaryDetailStation();
            station.set(MODULE_NAME, SCHEME_DIARYDETAIL, path, ACTIVITY_DIARYDETAIL);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static DiaryDetailStation getDiaryDetailStation(Intent intent){
            DiaryDetailStation station = new DiaryDetailStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_DIARYLIST = "ixvirio://";

        public static final String ACTIVITY_DIARYLIST = "com.ixvirio.app.diary.controller.DiaryListActivity";

        /**
         * List path, a prefix shared by the detail and delete paths in this group.
         */
        public static final String[] PATH_DIARYLIST = new String[]{"ixvirio.todo"};

        /**
         * Default list station, a plain BaseStation.
         */
        public static BaseStation createDiaryListStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYLIST, PATH_DIARYLIST[0], ACTIVITY_DIARYLIST);
            return station;
        }

        /**
         * Uri form for the list; it is tested after detail and before the deleted list.
         */
        static BaseStation createDiaryListStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYLIST, path, ACTIVITY_DIARYLIST);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getDiaryListStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        //已经删除的日记列表
        public static final String SCHEME_DIARYRESTORE = "ixvirio://";

        /**
         * The restore route targets DeleteDiaryListActivity; the route name and the class name
         * differ, so tracing it means searching for both.
         */
        public static final String ACTIVITY_DIARYRESTORE = "com.ixvirio.app.diary.controller.DeleteDiaryListActivity";

        public static final String[] PATH_DIARYRESTORE = new String[]{"ixvirio.todo.delete"};

        public static BaseStation createDiaryRestoreStation(){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYRESTORE, PATH_DIARYRESTORE[0], ACTIVITY_DIARYRESTORE);
            return station;
        }

        /**
         * Uri form for the restore screen, the last Diary test before LocalAlbum.
         */
        static BaseStation createDiaryRestoreStation(Uri uri, String path, UriParamsParser paramsParser){
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DIARYRESTORE, path, ACTIVITY_DIARYRESTORE);
            station.setDataFromUri(uri, paramsParser);
            return station;
        }

        public static BaseStation getDiaryRestoreStation(Intent intent){
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Anniversary {
        /**
         * Anniversary groups five screens and lays its constants out in blocks, all activity
         * names, then all schemes, then all paths, before the factories. Its tests follow Peldavio
         * and precede Diary.
         */
        public static String MODULE_NAME = "Anniversary";

        //Activity Name Constant Start
        public static final String ACTIVITY_ANNIVERSARY = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity";

        /**
         * Repeat screen activity; like the other four Anniversary targets it sits in
         * feature.anniversary.view.activity.
         */
        public static final String ACTIVITY_ANNIVERSARYREPEAT = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryRepeatActivity";

        public static final String ACTIVITY_ANNIVERSARYDETAIL = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryDetailActivity";

        public static final String ACTIVITY_ADDANNIVERSARYACTIVITY = "com.ixvirio.app.feature.anniversary.view.activity.AddAnniversaryActivity";

        public static final String ACTIVITY_ANNIVERSARYCHANGEBACKGROUND = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryChangeBackgroundActivity";

        //Activity Name Constant End

        public static final String SCHEME_ANNIVERSARY = "ixvirio://";

        /**
         * Like every scheme constant here it equals the literal prefix tested in
         * createStationWithUri, so a station built by these factories and a link that reached them
         * agree on scheme.
         */
        public static final String SCHEME_ANNIVERSARYREPEAT = "ixvirio://";

        public static final String SCHEME_ANNIVERSARYDETAIL = "ixvirio://";

        public static final String SCHEME_ADDANNIVERSARYACTIVITY = "ixvirio://";

        public static final String SCHEME_ANNIVERSARYCHANGEBACKGROUND = "ixvirio://";

        /**
         * Path of the main anniversary screen. It is tested first in the Anniversary block, ahead
         * of the four longer paths that begin with the same text.
         */
        public static final String[] PATH_ANNIVERSARY = {"ixvirio.anniversary"};

        public static final String[] PATH_ANNIVERSARYREPEAT = {"ixvirio.anniversary.AnniversaryRepeat"};

        public static final String[] PATH_ANNIVERSARYDETAIL = {"ixvirio.anniversary.detail"};

        /**
         * Path for adding an anniversary; it uses "AddAnniversary" where the activity class is
         * AddAnniversaryActivity.
         */
        public static final String[] PATH_ADDANNIVERSARYACTIVITY = {"ixvirio.anniversary.AddAnniversary"};

        public static final String[] PATH_ANNIVERSARYCHANGEBACKGROUND = {"ixvirio.anniversary.AnniversaryChangeBackground"};

        //BuildStation Start
        public static BaseStation createAnniversaryStation() {
            // Default main station. The local name ends in Activity, but the value is a
            // BaseStation with no subclass.
            BaseStation stationAnniversaryActivity = new BaseStation();
            stationAnniversaryActivity.set(MODULE_NAME, SCHEME_ANNIVERSARY, PATH_ANNIVERSARY[0], ACTIVITY_ANNIVERSARY);
            return stationAnniversaryActivity;
        }

        /**
         * Package-private, so only code in com.dorrotro.common.router can call it. Unlike the
         * no-argument form, it stores the path the caller passes rather than PATH_ANNIVERSARY[0],
         * so a station built from a URI keeps the path it was matched on. set() runs before
         * setDataFromUri(), so the module name, scheme, path and activity name are already in
         * place when the URI data is applied. Every URI factory in this file keeps that same
         * order.
         */
        static BaseStation createAnniversaryStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationAnniversaryActivity = new BaseStation();
            stationAnniversaryActivity.set(MODULE_NAME, SCHEME_ANNIVERSARY, path, ACTIVITY_ANNIVERSARY);
            stationAnniversaryActivity.setDataFromUri(uri, paramsParser);
            return stationAnniversaryActivity;
        }

        /**
         * Reads the main anniversary station from an Intent, returning plain BaseStation.
         */
        public static BaseStation getAnniversaryStation(Intent intent) {
            BaseStation stationAnniversaryActivity = new BaseStation();
            stationAnniversaryActivity.setDataFromIntent(intent);
            return stationAnniversaryActivity;
        }

        /**
         * Default repeat station, typed AnniversaryRepeatStation.
         */
        public static AnniversaryRepeatStation createAnniversaryRepeatStation() {
            AnniversaryRepeatStation stationAnniversaryRepeatActivity = new AnniversaryRepeatStation();
            stationAnniversaryRepeatActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYREPEAT, PATH_ANNIVERSARYREPEAT[0], ACTIVITY_ANNIVERSARYREPEAT);
            return stationAnniversaryRepeatActivity;
        }

        /**
         * Uri form for the repeat screen, tested second in the Anniversary block.
         */
        static AnniversaryRepeatStation createAnniversaryRepeatStation(Uri uri, String path, UriParamsParser paramsParser) {
            AnniversaryRepeatStation stationAnniversaryRepeatActivity = new AnniversaryRepeatStation();
            stationAnniversaryRepeatActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYREPEAT, path, ACTIVITY_ANNIVERSARYREPEAT);
            stationAnniversaryRepeatActivity.setDataFromUri(uri, paramsParser);
            return stationAnniversaryRepeatActivity;
        }

        public static AnniversaryRepeatStation getAnniversaryRepeatStation(Intent intent) {
            AnniversaryRepeatStation stationAnniversaryRepeatActivity = new AnniversaryRepeatStation();
            stationAnniversaryRepeatActivity.setDataFromIntent(intent);
            return stationAnniversaryRepeatActivity;
        }

        /**
         * Default detail station, typed AnniversaryDetailStation, with path
         * "ixvirio.anniversary.detail".
         */
        public static AnniversaryDetailStation createAnniversaryDetailStation() {
            AnniversaryDetailStation stationAnniversaryDetailActivity = new AnniversaryDetailStation();
            stationAnniversaryDetailActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYDETAIL, PATH_ANNIVERSARYDETAIL[0], ACTIVITY_ANNIVERSARYDETAIL);
            return stationAnniversaryDetailActivity;
        }

        /**
         * Uri form for anniversary detail, the third Anniversary test.
         */
        static AnniversaryDetailStation createAnniversaryDetailStation(Uri uri, String path, UriParamsParser paramsParser) {
            AnniversaryDetailStation stationAnniversaryDetailActivity = new AnniversaryDetailStation();
            stationAnniversaryDetailActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYDETAIL, path, ACTIVITY_ANNIVERSARYDETAIL);
            stationAnniversaryDetailActivity.setDataFromUri(uri, paramsParser);
            return stationAnniversaryDetailActivity;
        }

        public static AnniversaryDetailStation getAnniversaryDetailStation(Intent intent) {
            AnniversaryDetailStation stationAnniversaryDetailActivity = new AnniversaryDetailStation();
            stationAnniversaryDetailActivity.setDataFromIntent(intent);
            return stationAnniversaryDetailActivity;
        }

        /**
         * Default add station, typed AddAnniversaryActivityStation; the class name keeps an
         * Activity suffix that the path does not.
         */
        public static AddAnniversaryActivityStation createAddAnniversaryActivityStation() {
            AddAnniversaryActivityStation stationAddAnniversaryActivityActivity = new AddAnniversaryActivityStation();
            stationAddAnniversaryActivityActivity.set(MODULE_NAME, SCHEME_ADDANNIVERSARYACTIVITY, PATH_ADDANNIVERSARYACTIVITY[0], ACTIVITY_ADDANNIVERSARYACTIVITY);
            return stationAddAnniversaryActivityActivity;
        }

        /**
         * Uri form for the add screen, the fourth Anniversary test.
         */
        static AddAnniversaryActivityStation createAddAnniversaryActivityStation(Uri uri, String path, UriParamsParser paramsParser) {
            AddAnniversaryActivityStation stationAddAnniversaryActivityActivity = new AddAnniversaryActivityStation();
            stationAddAnniversaryActivityActivity.set(MODULE_NAME, SCHEME_ADDANNIVERSARYACTIVITY, path, ACTIVITY_ADDANNIVERSARYACTIVITY);
            stationAddAnniversaryActivityActivity.setDataFromUri(uri, paramsParser);
            return stationAddAnniversaryActivityActivity;
        }

        public static AddAnniversaryActivityStation getAddAnniversaryActivityStation(Intent intent) {
            AddAnniversaryActivityStation stationAddAnniversaryActivityActivity = new AddAnniversaryActivityStation();
            stationAddAnniversaryActivityActivity.setDataFromIntent(intent);
            return stationAddAnniversaryActivityActivity;
        }

        /**
         * Default change-background station, typed AnniversaryChangeBackgroundStation.
         */
        public static AnniversaryChangeBackgroundStation createAnniversaryChangeBackgroundStation() {
            AnniversaryChangeBackgroundStation stationAnniversaryChangeBackgroundActivity = new AnniversaryChangeBackgroundStation();
            stationAnniversaryChangeBackgroundActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYCHANGEBACKGROUND, PATH_ANNIVERSARYCHANGEBACKGROUND[0], ACTIVITY_ANNIVERSARYCHANGEBACKGROUND);
            return stationAnniversaryChangeBackgroundActivity;
        }

        /**
         * Uri form for the change-background screen, the last Anniversary test before Diary.
         */
        static AnniversaryChangeBackgroundStation createAnniversaryChangeBackgroundStation(Uri uri, String path, UriParamsParser paramsParser) {
            AnniversaryChangeBackgroundStation stationAnniversaryChangeBackgroundActivity = new AnniversaryChangeBackgroundStation();
            stationAnniversaryChangeBackgroundActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYCHANGEBACKGROUND, path, ACTIVITY_ANNIVERSARYCHANGEBACKGROUND);
            stationAnniversaryChangeBackgroundActivity.setDataFromUri(uri, paramsParser);
            return stationAnniversaryChangeBackgroundActivity;
        }

        /**
         * Intent reader returning the AnniversaryChangeBackgroundStation subclass.
         */
        public static AnniversaryChangeBackgroundStation getAnniversaryChangeBackgroundStation(Intent intent) {
            AnniversaryChangeBackgroundStation stationAnniversaryChangeBackgroundActivity = new AnniversaryChangeBackgroundStation();
            stationAnniversaryChangeBackgroundActivity.setDataFromIntent(intent);
            return stationAnniversaryChangeBackgroundActivity;
        }
    //BuildStation End
    }

    /**
     * Route group for the Peldavio module. It uses the same three-factory pattern as the other
     * groups, and every station it builds is a plain BaseStation.
     */
    public static class Peldavio {
        public static String MODULE_NAME = "Peldavio";

        //Activity Name Constant Start
        public static final String ACTIVITY_DSJOPENCONDITION = "com.peldavio.app.view.activity.DsjOpenConditionActivity";

        /**
         * All three Peldavio targets live in a com.peldavio.app package rather than
         * com.ixvirio.app.
         */
        public static final String ACTIVITY_DSJMAIN = "com.peldavio.app.view.activity.DsjMainActivity";

        public static final String ACTIVITY_MEMORYLOVE = "com.peldavio.app.view.activity.MemoryLoveActivity";

        //Activity Name Constant End

        public static final String SCHEME_DSJOPENCONDITION = "ixvirio://";

        public static final String SCHEME_DSJMAIN = "ixvirio://";

        public static final String SCHEME_MEMORYLOVE = "ixvirio://";

        /**
         * Open-condition path; its test precedes the main and memory-love tests in
         * createStationWithUri.
         */
        public static final String[] PATH_DSJOPENCONDITION = {"ixvirio.dsj.open_condition"};

        public static final String[] PATH_DSJMAIN = {"ixvirio.dsj.main"};

        /**
         * Unlike the other two Peldavio paths this one has no "ixvirio." prefix; the stored and
         * matched string is "dsj.memorylove" as written.
         */
        public static final String[] PATH_MEMORYLOVE = {"dsj.memorylove"};

        //BuildStation Start
        public static BaseStation createDsjOpenConditionStation() {
            // Default open-condition station, a plain BaseStation with module "Peldavio".
            BaseStation stationDsjOpenConditionActivity = new BaseStation();
            stationDsjOpenConditionActivity.set(MODULE_NAME, SCHEME_DSJOPENCONDITION, PATH_DSJOPENCONDITION[0], ACTIVITY_DSJOPENCONDITION);
            return stationDsjOpenConditionActivity;
        }

        /**
         * Uri form, reached from the first Peldavio test, right after the last Account test.
         */
        static BaseStation createDsjOpenConditionStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationDsjOpenConditionActivity = new BaseStation();
            stationDsjOpenConditionActivity.set(MODULE_NAME, SCHEME_DSJOPENCONDITION, path, ACTIVITY_DSJOPENCONDITION);
            stationDsjOpenConditionActivity.setDataFromUri(uri, paramsParser);
            return stationDsjOpenConditionActivity;
        }

        public static BaseStation getDsjOpenConditionStation(Intent intent) {
            BaseStation stationDsjOpenConditionActivity = new BaseStation();
            stationDsjOpenConditionActivity.setDataFromIntent(intent);
            return stationDsjOpenConditionActivity;
        }

        /**
         * Default main station with path "ixvirio.dsj.main".
         */
        public static BaseStation createDsjMainStation() {
            BaseStation stationDsjMainActivity = new BaseStation();
            stationDsjMainActivity.set(MODULE_NAME, SCHEME_DSJMAIN, PATH_DSJMAIN[0], ACTIVITY_DSJMAIN);
            return stationDsjMainActivity;
        }

        /**
         * Uri form for the main screen, the second Peldavio test.
         */
        static BaseStation createDsjMainStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationDsjMainActivity = new BaseStation();
            stationDsjMainActivity.set(MODULE_NAME, SCHEME_DSJMAIN, path, ACTIVITY_DSJMAIN);
            stationDsjMainActivity.setDataFromUri(uri, paramsParser);
            return stationDsjMainActivity;
        }

        public static BaseStation getDsjMainStation(Intent intent) {
            BaseStation stationDsjMainActivity = new BaseStation();
            stationDsjMainActivity.setDataFromIntent(intent);
            return stationDsjMainActivity;
        }

        /**
         * Default memory-love station; its path is the unprefixed "dsj.memorylove".
         */
        public static BaseStation createMemoryLoveStation() {
            BaseStation stationMemoryLoveActivity = new BaseStation();
            stationMemoryLoveActivity.set(MODULE_NAME, SCHEME_MEMORYLOVE, PATH_MEMORYLOVE[0], ACTIVITY_MEMORYLOVE);
            return stationMemoryLoveActivity;
        }

        /**
         * Uri form for memory love, the last Peldavio test before Anniversary.
         */
        static BaseStation createMemoryLoveStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationMemoryLoveActivity = new BaseStation();
            stationMemoryLoveActivity.set(MODULE_NAME, SCHEME_MEMORYLOVE, path, ACTIVITY_MEMORYLOVE);
            stationMemoryLoveActivity.setDataFromUri(uri, paramsParser);
            return stationMemoryLoveActivity;
        }

        public static BaseStation getMemoryLoveStation(Intent intent) {
            BaseStation stationMemoryLoveActivity = new BaseStation();
            stationMemoryLoveActivity.setDataFromIntent(intent);
            return stationMemoryLoveActivity;
        }
    //BuildStation End
    }

    public static class Account {
        /**
         * Account covers eleven routes, from the account screen to password login, and every
         * target lives under com.dorrotro.feature.account. Like Anniversary it lists all activity
         * names, then all schemes, then all paths before any factory.
         */
        public static String MODULE_NAME = "Account";

        //Activity Name Constant Start
        public static final String ACTIVITY_ACCOUNT = "com.dorrotro.feature.account.view.activity.AccountActivity";

        /**
         * The one Account target under view.fragment rather than view.activity, although the class
         * it names is an Activity.
         */
        public static final String ACTIVITY_ONELOGIN = "com.dorrotro.feature.account.view.fragment.OneLoginActivity";

        public static final String ACTIVITY_LOGOUT = "com.dorrotro.feature.account.view.activity.LogoutActivity";

        public static final String ACTIVITY_CHECKPASSWD = "com.dorrotro.feature.account.view.activity.CheckPasswdActivity";

        public static final String ACTIVITY_RESETPASSWD = "com.dorrotro.feature.account.view.activity.ResetPasswdActivity";

        public static final String ACTIVITY_UPDATENICKNAME = "com.dorrotro.feature.account.view.activity.UpdateNicknameActivity";

        /**
         * set() passes this name on unchanged, so it has to match the class's real name character
         * for character.
         */
        public static final String ACTIVITY_RESETBYEMAIL = "com.dorrotro.feature.account.view.activity.RestByEmailActivity";

        public static final String ACTIVITY_AUTH = "com.dorrotro.feature.account.view.activity.AuthActivity";

        public static final String ACTIVITY_LOGOFF = "com.dorrotro.feature.account.view.activity.LogoffActivity";

        public static final String ACTIVITY_PHONELOGIN = "com.dorrotro.feature.account.view.activity.PhoneLoginActivity";

        public static final String ACTIVITY_PWDLOGIN = "com.dorrotro.feature.account.view.activity.PwdLoginActivity";

        //Activity Name Constant End

        public static final String SCHEME_ACCOUNT = "ixvirio://";

        public static final String SCHEME_ONELOGIN = "ixvirio://";

        public static final String SCHEME_LOGOUT = "ixvirio://";

        public static final String SCHEME_CHECKPASSWD = "ixvirio://";

        public static final String SCHEME_RESETPASSWD = "ixvirio://";

        public static final String SCHEME_UPDATENICKNAME = "ixvirio://";

        public static final String SCHEME_RESETBYEMAIL = "ixvirio://";

        public static final String SCHEME_AUTH = "ixvirio://";

        public static final String SCHEME_LOGOFF = "ixvirio://";

        public static final String SCHEME_PHONELOGIN = "ixvirio://";

        public static final String SCHEME_PWDLOGIN = "ixvirio://";

        /**
         * Paths in this group start with "/router/", while the Anniversary and Peldavio groups
         * use dot-separated names with no leading slash. A new entry should follow the style of
         * the group it is added to.
         */
        public static final String[] PATH_ACCOUNT = {"/router/account"};

        public static final String[] PATH_ONELOGIN = {"/router/onelogin"};

        public static final String[] PATH_LOGOUT = {"/router/logout"};

        /**
         * Password check path; like the other Account paths it is a slash-style "/router/..."
         * string.
         */
        public static final String[] PATH_CHECKPASSWD = {"/router/check/passwd"};

        public static final String[] PATH_RESETPASSWD = {"/router/reset/passwd"};

        public static final String[] PATH_UPDATENICKNAME = {"/router/update/nickname"};

        public static final String[] PATH_RESETBYEMAIL = {"/router/find/paswd"};

        public static final String[] PATH_AUTH = {"/router/auth"};

        /**
         * Logoff path, a different string from the logout path "/router/logout" and a different
         * activity.
         */
        public static final String[] PATH_LOGOFF = {"/router/logoff"};

        /**
         * Phone login path nests under "/router/logoff"; it is tested after the logoff path in
         * createStationWithUri.
         */
        public static final String[] PATH_PHONELOGIN = {"/router/logoff/phonelogin"};

        public static final String[] PATH_PWDLOGIN = {"/router/logoff/phonelogin"};

        //BuildStation Start
        public static AccountStation createAccountStation() {
            // Default account station, typed AccountStation.
            AccountStation stationAccountActivity = new AccountStation();
            stationAccountActivity.set(MODULE_NAME, SCHEME_ACCOUNT, PATH_ACCOUNT[0], ACTIVITY_ACCOUNT);
            return stationAccountActivity;
        }

        /**
         * Uri form for the account screen, the first Account test, right after the last Home test.
         */
        static AccountStation createAccountStation(Uri uri, String path, UriParamsParser paramsParser) {
            AccountStation stationAccountActivity = new AccountStation();
            stationAccountActivity.set(MODULE_NAME, SCHEME_ACCOUNT, path, ACTIVITY_ACCOUNT);
            stationAccountActivity.setDataFromUri(uri, paramsParser);
            return stationAccountActivity;
        }

        public static AccountStation getAccountStation(Intent intent) {
            AccountStation stationAccountActivity = new AccountStation();
            stationAccountActivity.setDataFromIntent(intent);
            return stationAccountActivity;
        }

        /**
         * Default one-login station, a plain BaseStation.
         */
        public static BaseStation createOneLoginStation() {
            BaseStation stationOneLoginActivity = new BaseStation();
            stationOneLoginActivity.set(MODULE_NAME, SCHEME_ONELOGIN, PATH_ONELOGIN[0], ACTIVITY_ONELOGIN);
            return stationOneLoginActivity;
        }

        /**
         * Uri form for one-login, tested second in the Account block.
         */
        static BaseStation createOneLoginStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationOneLoginActivity = new BaseStation();
            stationOneLoginActivity.set(MODULE_NAME, SCHEME_ONELOGIN, path, ACTIVITY_ONELOGIN);
            stationOneLoginActivity.setDataFromUri(uri, paramsParser);
            return stationOneLoginActivity;
        }

        public static BaseStation getOneLoginStation(Intent intent) {
            BaseStation stationOneLoginActivity = new BaseStation();
            stationOneLoginActivity.setDataFromIntent(intent);
            return stationOneLoginActivity;
        }

        /**
         * Default logout station; createLogoffStation below builds a different activity with a
         * different path.
         */
        public static BaseStation createLogoutStation() {
            BaseStation stationLogoutActivity = new BaseStation();
            stationLogoutActivity.set(MODULE_NAME, SCHEME_LOGOUT, PATH_LOGOUT[0], ACTIVITY_LOGOUT);
            return stationLogoutActivity;
        }

        static BaseStation createLogoutStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationLogoutActivity = new BaseStation();
            stationLogoutActivity.set(MODULE_NAME, SCHEME_LOGOUT, path, ACTIVITY_LOGOUT);
            stationLogoutActivity.setDataFromUri(uri, paramsParser);
            return stationLogoutActivity;
        }

        public static BaseStation getLogoutStation(Intent intent) {
            BaseStation stationLogoutActivity = new BaseStation();
            stationLogoutActivity.setDataFromIntent(intent);
            return stationLogoutActivity;
        }

        /**
         * Default password check station, typed CheckPasswdStation.
         */
        public static CheckPasswdStation createCheckPasswdStation() {
            CheckPasswdStation stationCheckPasswdActivity = new CheckPasswdStation();
            stationCheckPasswdActivity.set(MODULE_NAME, SCHEME_CHECKPASSWD, PATH_CHECKPASSWD[0], ACTIVITY_CHECKPASSWD);
            return stationCheckPasswdActivity;
        }

        /**
         * Uri form for the password check, the fourth Account test.
         */
        static CheckPasswdStation createCheckPasswdStation(Uri uri, String path, UriParamsParser paramsParser) {
            CheckPasswdStation stationCheckPasswdActivity = new CheckPasswdStation();
            stationCheckPasswdActivity.set(MODULE_NAME, SCHEME_CHECKPASSWD, path, ACTIVITY_CHECKPASSWD);
            stationCheckPasswdActivity.setDataFromUri(uri, paramsParser);
            return stationCheckPasswdActivity;
        }

        public static CheckPasswdStation getCheckPasswdStation(Intent intent) {
            CheckPasswdStation stationCheckPasswdActivity = new CheckPasswdStation();
            stationCheckPasswdActivity.setDataFromIntent(intent);
            return stationCheckPasswdActivity;
        }

        /**
         * Default password reset station, typed ResetPasswdStation.
         */
        public static ResetPasswdStation createResetPasswdStation() {
            ResetPasswdStation stationResetPasswdActivity = new ResetPasswdStation();
            stationResetPasswdActivity.set(MODULE_NAME, SCHEME_RESETPASSWD, PATH_RESETPASSWD[0], ACTIVITY_RESETPASSWD);
            return stationResetPasswdActivity;
        }

        /**
         * Uri form for the password reset, tested after the password check.
         */
        static ResetPasswdStation createResetPasswdStation(Uri uri, String path, UriParamsParser paramsParser) {
            ResetPasswdStation stationResetPasswdActivity = new ResetPasswdStation();
            stationResetPasswdActivity.set(MODULE_NAME, SCHEME_RESETPASSWD, path, ACTIVITY_RESETPASSWD);
            stationResetPasswdActivity.setDataFromUri(uri, paramsParser);
            return stationResetPasswdActivity;
        }

        public static ResetPasswdStation getResetPasswdStation(Intent intent) {
            ResetPasswdStation stationResetPasswdActivity = new ResetPasswdStation();
            stationResetPasswdActivity.setDataFromIntent(intent);
            return stationResetPasswdActivity;
        }

        /**
         * Default nickname update station, a plain BaseStation; the forum nickname screen is a
         * separate route built by Forum.createForumEditNicknameStation.
         */
        public static BaseStation createUpdateNicknameStation() {
            BaseStation stationUpdateNicknameActivity = new BaseStation();
            stationUpdateNicknameActivity.set(MODULE_NAME, SCHEME_UPDATENICKNAME, PATH_UPDATENICKNAME[0], ACTIVITY_UPDATENICKNAME);
            return stationUpdateNicknameActivity;
        }

        static BaseStation createUpdateNicknameStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationUpdateNicknameActivity = new BaseStation();
            stationUpdateNicknameActivity.set(MODULE_NAME, SCHEME_UPDATENICKNAME, path, ACTIVITY_UPDATENICKNAME);
            stationUpdateNicknameActivity.setDataFromUri(uri, paramsParser);
            return stationUpdateNicknameActivity;
        }

        public static BaseStation getUpdateNicknameStation(Intent intent) {
            BaseStation stationUpdateNicknameActivity = new BaseStation();
            stationUpdateNicknameActivity.setDataFromIntent(intent);
            return stationUpdateNicknameActivity;
        }

        /**
         * Default email reset station, a plain BaseStation.
         */
        public static BaseStation createResetByEmailStation() {
            BaseStation stationResetByEmailActivity = new BaseStation();
            stationResetByEmailActivity.set(MODULE_NAME, SCHEME_RESETBYEMAIL, PATH_RESETBYEMAIL[0], ACTIVITY_RESETBYEMAIL);
            return stationResetByEmailActivity;
        }

        static BaseStation createResetByEmailStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationResetByEmailActivity = new BaseStation();
            stationResetByEmailActivity.set(MODULE_NAME, SCHEME_RESETBYEMAIL, path, ACTIVITY_RESETBYEMAIL);
            stationResetByEmailActivity.setDataFromUri(uri, paramsParser);
            return stationResetByEmailActivity;
        }

        public static BaseStation getResetByEmailStation(Intent intent) {
            BaseStation stationResetByEmailActivity = new BaseStation();
            stationResetByEmailActivity.setDataFromIntent(intent);
            return stationResetByEmailActivity;
        }

        /**
         * Default auth station, typed AuthStation.
         */
        public static AuthStation createAuthStation() {
            AuthStation stationAuthActivity = new AuthStation();
            stationAuthActivity.set(MODULE_NAME, SCHEME_AUTH, PATH_AUTH[0], ACTIVITY_AUTH);
            return stationAuthActivity;
        }

        /**
         * Uri form for auth, the eighth Account test.
         */
        static AuthStation createAuthStation(Uri uri, String path, UriParamsParser paramsParser) {
            AuthStation stationAuthActivity = new AuthStation();
            stationAuthActivity.set(MODULE_NAME, SCHEME_AUTH, path, ACTIVITY_AUTH);
            stationAuthActivity.setDataFromUri(uri, paramsParser);
            return stationAuthActivity;
        }

        public static AuthStation getAuthStation(Intent intent) {
            AuthStation stationAuthActivity = new AuthStation();
            stationAuthActivity.setDataFromIntent(intent);
            return stationAuthActivity;
        }

        /**
         * Default logoff station with path "/router/logoff".
         */
        public static BaseStation createLogoffStation() {
            BaseStation stationLogoffActivity = new BaseStation();
            stationLogoffActivity.set(MODULE_NAME, SCHEME_LOGOFF, PATH_LOGOFF[0], ACTIVITY_LOGOFF);
            return stationLogoffActivity;
        }

        static BaseStation createLogoffStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationLogoffActivity = new BaseStation();
            stationLogoffActivity.set(MODULE_NAME, SCHEME_LOGOFF, path, ACTIVITY_LOGOFF);
            stationLogoffActivity.setDataFromUri(uri, paramsParser);
            return stationLogoffActivity;
        }

        public static BaseStation getLogoffStation(Intent intent) {
            BaseStation stationLogoffActivity = new BaseStation();
            stationLogoffActivity.setDataFromIntent(intent);
            return stationLogoffActivity;
        }

        /**
         * Default phone login station, a plain BaseStation.
         */
        public static BaseStation createPhoneLoginStation() {
            BaseStation stationPhoneLoginActivity = new BaseStation();
            stationPhoneLoginActivity.set(MODULE_NAME, SCHEME_PHONELOGIN, PATH_PHONELOGIN[0], ACTIVITY_PHONELOGIN);
            return stationPhoneLoginActivity;
        }

        static BaseStation createPhoneLoginStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationPhoneLoginActivity = new BaseStation();
            stationPhoneLoginActivity.set(MODULE_NAME, SCHEME_PHONELOGIN, path, ACTIVITY_PHONELOGIN);
            stationPhoneLoginActivity.setDataFromUri(uri, paramsParser);
            return stationPhoneLoginActivity;
        }

        public static BaseStation getPhoneLoginStation(Intent intent) {
            BaseStation stationPhoneLoginActivity = new BaseStation();
            stationPhoneLoginActivity.setDataFromIntent(intent);
            return stationPhoneLoginActivity;
        }

        /**
         * Default password login station, naming PwdLoginActivity.
         */
        public static BaseStation createPwdLoginStation() {
            BaseStation stationPwdLoginActivity = new BaseStation();
            stationPwdLoginActivity.set(MODULE_NAME, SCHEME_PWDLOGIN, PATH_PWDLOGIN[0], ACTIVITY_PWDLOGIN);
            return stationPwdLoginActivity;
        }

        /**
         * Uri form for password login, the last Account test before Peldavio.
         */
        static BaseStation createPwdLoginStation(Uri uri, String path, UriParamsParser paramsParser) {
            BaseStation stationPwdLoginActivity = new BaseStation();
            stationPwdLoginActivity.set(MODULE_NAME, SCHEME_PWDLOGIN, path, ACTIVITY_PWDLOGIN);
            stationPwdLoginActivity.setDataFromUri(uri, paramsParser);
            return stationPwdLoginActivity;
        }

        public static BaseStation getPwdLoginStation(Intent intent) {
            BaseStation stationPwdLoginActivity = new BaseStation();
            stationPwdLoginActivity.setDataFromIntent(intent);
            return stationPwdLoginActivity;
        }
    //BuildStation End
    }

    public static class Home {
        /**
         * Home is the largest group here, with twenty-three routes. Its first eighteen Uri
         * factories name the path parameter action, but it fills the same path slot of set() as
         * path does in the other groups.
         */
        public static String MODULE_NAME = "Home";

        public static final String SCHEME_LAUNCHER = "ixvirio://";

        /**
         * Launcher activity under com.dorrotro.feature.launcher, not the com.ixvirio.app tree most
         * Home targets use.
         */
        public static final String ACTIVITY_LAUNCHER = "com.dorrotro.feature.launcher.view.activity.LauncherActivity";

        /**
         * Uses the C-style declaration PATH_LAUNCHER[], which Java treats the same as String[]
         * PATH_LAUNCHER; the other Home arrays in this block use the same form.
         */
        public static final String PATH_LAUNCHER[] = {"ixvirio.launcher"};

        public static final String SCHEME_AD = "ixvirio://";

        /**
         * Ad activity in com.dorrotro.feature.ads, the package the reward video activity below
         * also uses.
         */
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

        /**
         * This target lives in a common.webview package alongside the web view activities.
         */
        public static final String ACTIVITY_TUIAAD = "com.ixvirio.app.classes.common.webview.TuiaAdActivity";

        public static final String PATH_TUIAAD[] = {"/router/ad/tuiaad"};

        public static final String SCHEME_MUSIC = "ixvirio://";

        public static final String ACTIVITY_MUSIC = "com.ixvirio.app.presentation.home.view.activity.MusicPlayActivity";

        public static final String PATH_MUSIC[] = {"ixvirio.home.music"};

        public static final String SCHEME_SHOPDETAIL = "ixvirio://";

        /**
         * Shop detail, search, search content and video preview all open activities from the
         * com.peldavio.app package though they are Home routes.
         */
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

        /**
         * Opening and closing lock settings have separate paths and separate activities, and each
         * gets a plain BaseStation.
         */
        public static final String PATH_LOCKSETTINGOPEN[] = {"ixvirio.home.LockSettingOpen"};

        public static final String SCHEME_LOCKSETTINGCLOSE = "ixvirio://";

        public static final String ACTIVITY_LOCKSETTINGCLOSE = "com.ixvirio.app.classes.lock.LockSettingCloseActivity";

        public static final String PATH_LOCKSETTINGCLOSE[] = {"ixvirio.home.LockSettingClose"};

        public static final String SCHEME_SETTINGAVATARPREVIEWACTIVITY = "ixvirio://";

        /**
         * Avatar preview activity under classes.settings.account, grouped here with the Home
         * routes rather than with Settings.
         */
        public static final String ACTIVITY_SETTINGAVATARPREVIEWACTIVITY = "com.ixvirio.app.classes.settings.account.SettingAvatarPreviewActivity";

        public static final String PATH_SETTINGAVATARPREVIEWACTIVITY[] = {"ixvirio.home.SettingAvatarPreview"};

        public static final String SCHEME_THEME = "ixvirio://";

        public static final String ACTIVITY_THEME = "com.ixvirio.app.presentation.theme.view.activities.ThemeSelectActivity";

        public static final String PATH_THEME[] = {"ixvirio.home.Theme"};

        public static final String SCHEME_TRACKDETAIL = "ixvirio://";

        public static final String ACTIVITY_TRACKDETAIL = "com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity";

        public static final String PATH_TRACKDETAIL[] = {"ixvirio.home.TrackDetail"};

        public static final String SCHEME_NEWSDETAIL = "ixvirio://";

        public static final String ACTIVITY_NEWSDETAIL = "com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity";

        public static final String PATH_NEWSDETAIL[] = {"ixvirio.home.NewsDetail"};

        public static final String SCHEME_HOMEREPLYLIST = "ixvirio://";

        public static final String ACTIVITY_HOMEREPLYLIST = "com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity";

        public static final String SCHEME_HOMENEWSLIST = "ixvirio://";

        public static final String ACTIVITY_HOMENEWSLIST = "com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity";

        public static final String SCHEME_VIDEOPREVIEW = "ixvirio://";

        public static final String ACTIVITY_VIDEOPREVIEW = "com.peldavio.app.view.activity.VideoPreviewActivity";

        public static final String SCHEME_HOMEICONSORT = "ixvirio://";

        public static final String ACTIVITY_HOMEICONSORT = "com.ixvirio.app.presentation.home.view.activity.HomeIconSortActivity";

        public static final String SCHEME_TRANSACTIONRECORDS = "ixvirio://";

        public static final String ACTIVITY_TRANSACTIONRECORDS = "com.ixvirio.app.presentation.home.view.activity.TransactionRecordsActivity";

        /**
         * Uri form for the launcher and the first Home test in createStationWithUri. Home declares
         * the Uri factory before the default one, the reverse of most groups; declaration order
         * has no effect on behaviour.
         */
        static LauncherStation createLauncherStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            LauncherStation launcherStation = new LauncherStation();
            launcherStation.set(MODULE_NAME, SCHEME_LAUNCHER, action, ACTIVITY_LAUNCHER);
            launcherStation.setDataFromUri(uri, uriParamsParser);

            return launcherStation;
        }

        /**
         * Default launcher station, typed LauncherStation.
         */
        public static LauncherStation createLauncherStation() {
            LauncherStation launcherStation = new LauncherStation();
            launcherStation.set(MODULE_NAME, SCHEME_LAUNCHER, PATH_LAUNCHER[0], ACTIVITY_LAUNCHER);

            return launcherStation;
        }

        /**
         * Intent reader for the launcher; it never reads PATH_LAUNCHER.
         */
        public static LauncherStation getLauncherStation(Intent intent) {
            LauncherStation launcherStation = new LauncherStation();
            launcherStation.setDataFromIntent(intent);

            return launcherStation;
        }

        /**
         * Uri form for ads, tested second in the Home block.
         */
        static AdStation createAdStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            AdStation adStation = new AdStation();
            adStation.set(MODULE_NAME, SCHEME_AD, action, ACTIVITY_AD);
            adStation.setDataFromUri(uri, uriParamsParser);

            return adStation;
        }

        /**
         * Default ad station with path "ixvirio.home.ad".
         */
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
         * Uri form for the reward video ad; the action argument is whatever path the
         * PATH_REWARDVIDEOAD test accepted.
         */
        static RewardVideoAdStation createRewardVideoAdStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            RewardVideoAdStation rewardVideoAdStation = new RewardVideoAdStation();
            rewardVideoAdStation.set(MODULE_NAME, SCHEME_REWARDVIDEOAD, action, ACTIVITY_REWARDVIDEOAD);
            rewardVideoAdStation.setDataFromUri(uri, uriParamsParser);

            return rewardVideoAdStation;
        }

        /**
         * Default reward video ad station, typed RewardVideoAdStation.
         */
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
         * Uri form for the TuiA ad route, the fourth Home test.
         */
        static TuiAAdStation createTuiAAdStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            TuiAAdStation tuiAAdStation = new TuiAAdStation();
            tuiAAdStation.set(MODULE_NAME, SCHEME_TUIAAD, action, ACTIVITY_TUIAAD);
            tuiAAdStation.setDataFromUri(uri, uriParamsParser);

            return tuiAAdStation;
        }

        /**
         * Default TuiAAdStation with path "/router/ad/tuiaad".
         */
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
         * Uri form for music playback, the fifth Home test.
         */
        static MusicStation createMusicStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            MusicStation musicStation = new MusicStation();
            musicStation.set(MODULE_NAME, SCHEME_MUSIC, action, ACTIVITY_MUSIC);
            musicStation.setDataFromUri(uri, uriParamsParser);

            return musicStation;
        }

        /**
         * Default music station, typed MusicStation.
         */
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
         * Uri form for shop detail, whose activity sits in the com.peldavio.app package.
         */
        static ShopDetailStation createShopDetailStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            ShopDetailStation shopDetailStation = new ShopDetailStation();
            shopDetailStation.set(MODULE_NAME, SCHEME_SHOPDETAIL, action, ACTIVITY_SHOPDETAIL);
            shopDetailStation.setDataFromUri(uri, uriParamsParser);

            return shopDetailStation;
        }

        /**
         * Default shop detail station, typed ShopDetailStation.
         */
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
         * Uri form for search; the search test runs before the search-content test.
         */
        static SearchStation createSearchStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            SearchStation searchStation = new SearchStation();
            searchStation.set(MODULE_NAME, SCHEME_SEARCH, action, ACTIVITY_SEARCH);
            searchStation.setDataFromUri(uri, uriParamsParser);

            return searchStation;
        }

        /**
         * Default search station, typed SearchStation.
         */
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
         * Uri form for search content, tested right after search.
         */
        static SearchContentStation createSearchContentStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            SearchContentStation searchContentStation = new SearchContentStation();
            searchContentStation.set(MODULE_NAME, SCHEME_SEARCHCONTENT, action, ACTIVITY_SEARCHCONTENT);
            searchContentStation.setDataFromUri(uri, uriParamsParser);

            return searchContentStation;
        }

        /**
         * Default search content station, typed SearchContentStation.
         */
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
         * Uri form for analysis, returning plain BaseStation.
         */
        static BaseStation createAnalysisStation(Uri uri, String action, UriParamsParser uriParamsParser) {
            BaseStation analysisStation = new BaseStation();
            analysisStation.set(MODULE_NAME, SCHEME_ANALYSIS, action, ACTIVITY_ANALYSIS);
            analysisStation.setDataFromUri(uri, uriParamsParser);

            return analysisStation;
        }

        public static BaseStation createAnalysisStation() {
            BaseStation analysisStation = new BaseStation();
            analysisStation.set(MODULE_NAME, SCHEME_ANALYSIS, PATH_ANALYSIS[0], ACTIVITY_ANALYSIS);

            return analysisStation;
        }

        public static BaseStation getAnalysisStation(Intent intent) {
            BaseStation analysisStation = new BaseStation();
            analysisStation.setDataFromIntent(intent);

            return analysisStation;
        }

        /**
         * Uri form for wake mode, tested just before sleep mode.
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
         * Uri form for the lock screen; the three lock routes are tested consecutively, lock
         * screen first.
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
         * Uri form for opening lock settings.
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
         * Uri form for closing lock settings, the last of the three lock tests.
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
         * Uri form for avatar preview; the subclass name carries an Activity suffix that the path
         * does not.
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
         * Uri form for theme selection, a plain BaseStation.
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
         * Uri form for track detail, typed TrackDetailStation.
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
         * Uri form for news detail; the news list route below has its own path and station class.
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

        /**
         * The last five Home paths are declared here, after the earlier routes' factories. Static
         * fields are initialized when the class loads, before any of its methods run, so this
         * placement does not matter.
         */
        public static final String[] PATH_HOMEREPLYLIST = new String[]{
                "ixvirio.home.HomeReplyList"
        };

        public static final String[] PATH_HOMENEWSLIST = new String[]{
                "ixvirio.home.HomeNewsList"
        };

        /**
         * Video preview path is slash-style, and its activity is in com.peldavio.app.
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
         * Default reply list station, typed HomeReplyListStation.
         */
        public static HomeReplyListStation createHomeReplyListStation() {
            HomeReplyListStation station = new HomeReplyListStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_HOMEREPLYLIST[0],
                    "com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity");
            return station;
        }

        /**
         * Uri form for the reply list. From here on the Home factories name the path parameter
         * path and the parser parser.
         */
        static HomeReplyListStation createHomeReplyListStation(Uri uri, String path, UriParamsParser parser) {
            HomeReplyListStation station = new HomeReplyListStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static HomeReplyListStation getHomeReplyListStation(Intent intent) {
            HomeReplyListStation station = new HomeReplyListStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Default news list station; its activity is HomeNewsActivity.
         */
        public static HomeNewsListStation createHomeNewsListStation() {
            HomeNewsListStation station = new HomeNewsListStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_HOMENEWSLIST[0],
                    "com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity");
            return station;
        }

        /**
         * Uri form for the news list, tested right after the reply list.
         */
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
         * Default video preview station with path "/router/video".
         */
        public static VideoPreviewStation createVideoPreviewStation() {
            VideoPreviewStation station = new VideoPreviewStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_VIDEOPREVIEW[0],
                    "com.peldavio.app.view.activity.VideoPreviewActivity");
            return station;
        }

        /**
         * Uri form for video preview.
         */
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
         * Uri form for icon sorting, typed HomeIconSortStation.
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

        /**
         * Uri form for transaction records; its test is the last in the Home block and is followed
         * by the Account tests.
         */
        static BaseStation createTransactionRecordsStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", path,
                    "com.ixvirio.app.presentation.home.view.activity.TransactionRecordsActivity");
            station.setDataFromUri(uri, parser);
            return station;
        }

        /**
         * Intent reader for transaction records, a plain BaseStation.
         */
        public static BaseStation getTransactionRecordsStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Flutter {
        /**
         * Flutter holds a single route to GardenFlutterActivity; its test sits between the
         * Settings block and the Home block.
         */
        public static String MODULE_NAME = "Flutter";

        public static final String SCHEME_ENAIGARDEN = "ixvirio://";

        /**
         * Only path for the garden screen, "ixvirio.garden.index1".
         */
        public static final String[] PATH_ENAIGARDEN = new String[]{
                "ixvirio.garden.index1"
        };

        public static final String ACTIVITY_ENAIGARDEN = "com.ixvirio.app.presentation.home.view.flutter.GardenFlutterActivity";

        /**
         * Default garden station, a plain BaseStation.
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
         * Intent reader for the garden route.
         */
        public static BaseStation getEnaiGardenStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Store {
        /**
         * Like Feedback and Ads, Store has only a module name; the activities under
         * presentation.store are built by the FaceStore factories, not here.
         */
        public static String MODULE_NAME = "Store";
    }

    public static class Settings {
        /**
         * Settings groups fourteen routes, from the main settings screen to account settings. Its
         * tests follow Game and precede Flutter, in the order the routes are declared here.
         */
        public static String MODULE_NAME = "Settings";

        public static final String SCHEME_SETTINGS = "ixvirio://";

        /**
         * Path of the main settings screen, tested first in the Settings block.
         */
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

        /**
         * Most Settings targets sit directly in classes.settings; personal and account settings
         * use a classes.settings.account subpackage.
         */
        public static final String ACTIVITY_ABOUT = "com.ixvirio.app.classes.settings.AboutActivity";

        public static final String SCHEME_UPDATE = "ixvirio://";

        public static final String[] PATH_UPDATE = new String[]{
                "ixvirio.setting.Update"
        };

        public static final String ACTIVITY_UPDATE = "com.ixvirio.app.classes.settings.UpdateActivity";

        public static final String SCHEME_SETTINGTHEOTHER = "ixvirio://";

        /**
         * SettingTheOther path. The SettingTheOtherAvatarPreview path begins with the same text,
         * and this array is tested first.
         */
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

        /**
         * Feedback path is the bare "ixvirio.feedback", with no setting segment.
         */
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
         * The news route's path is "ixvirio.announcement" rather than a setting-prefixed name.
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

        /**
         * The class name has no Activity suffix; set() takes whatever string is here.
         */
        public static final String ACTIVITY_SETTINGWEBPAGE = "com.ixvirio.app.classes.settings.SettingWebPage";

        public static final String SCHEME_SETTINGACCOUNT = "ixvirio://";

        /**
         * The only slash-style path in Settings.
         */
        public static final String[] PATH_SETTINGACCOUNT = new String[]{
                "/router/setting/account"
        };

        public static final String ACTIVITY_SETTINGACCOUNT = "com.ixvirio.app.classes.settings.account.SettingAccountActivity";

        /**
         * Default main settings station; its activity comes from com.peldavio.app.
         */
        public static BaseStation createSettingsStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGS, PATH_SETTINGS[0], ACTIVITY_SETTINGS);
            return station;
        }

        /**
         * Uri form for the main settings screen.
         */
        static BaseStation createSettingsStation(Uri uri, String path, UriParamsParser parser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGS, path, ACTIVITY_SETTINGS);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static BaseStation getSettingsStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Default about station, a plain BaseStation.
         */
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

        /**
         * Default update station, a plain BaseStation.
         */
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

        /**
         * Default SettingTheOther station, a plain BaseStation.
         */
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
         * Default avatar preview station, typed SettingTheOtherAvatarPreviewStation, the first of
         * two Settings subclasses.
         */
        public static SettingTheOtherAvatarPreviewStation createSettingTheOtherAvatarPreviewStation() {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.set(MODULE_NAME, SCHEME_SETTINGTHEOTHERAVATARPREVIEW, PATH_SETTINGTHEOTHERAVATARPREVIEW[0], ACTIVITY_SETTINGTHEOTHERAVATARPREVIEW);
            return station;
        }

        /**
         * Uri form for the avatar preview, tested right after SettingTheOther.
         */
        static SettingTheOtherAvatarPreviewStation createSettingTheOtherAvatarPreviewStation(Uri uri, String path, UriParamsParser parser) {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.set(MODULE_NAME, SCHEME_SETTINGTHEOTHERAVATARPREVIEW, path, ACTIVITY_SETTINGTHEOTHERAVATARPREVIEW);
            station.setDataFromUri(uri, parser);
            return station;
        }

        public static SettingTheOtherAvatarPreviewStation getSettingTheOtherAvatarPreviewStation(Intent intent) {
            SettingTheOtherAvatarPreviewStation station = new SettingTheOtherAvatarPreviewStation();
            station.setDataFromIntent(intent);
            return station;
        }

        /**
         * Default release station.
         */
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

        /**
         * Default feedback station with path "ixvirio.feedback".
         */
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

        /**
         * Default news station with path "ixvirio.announcement".
         */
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

        /**
         * Default app config station.
         */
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

        /**
         * Default alert station.
         */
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

        /**
         * Default personal settings station.
         */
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
         * Default web page station, typed SettingWebPageStation, the second Settings subclass.
         */
        public static SettingWebPageStation createSettingWebPageStation() {
            SettingWebPageStation station = new SettingWebPageStation();
            station.set(MODULE_NAME, SCHEME_SETTINGWEBPAGE, PATH_SETTINGWEBPAGE[0], ACTIVITY_SETTINGWEBPAGE);
            return station;
        }

        /**
         * Uri form for the settings web page.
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
         * Default account settings station with path "/router/setting/account".
         */
        public static BaseStation createSettingAccountStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_SETTINGACCOUNT, PATH_SETTINGACCOUNT[0], ACTIVITY_SETTINGACCOUNT);
            return station;
        }

        /**
         * Uri form for account settings, the last Settings test before Flutter.
         */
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

    /**
     * Game
     **/
    public static class Game {
        /**
         * Game groups a native game and a web game; their tests follow Menses and precede
         * Settings.
         */
        public static String MODULE_NAME = "Game";

        // NativeGame
        public static final String SCHEME_NATIVEGAME = "ixvirio://";

        /**
         * Native game activity under feature.game.
         */
        public static final String ACTIVITY_NATIVEGAME = "com.ixvirio.app.feature.game.AppGameActivity";

        /**
         * The trailing comma after the single entry is allowed in Java array initializers and adds
         * no element, so the array has length 1.
         */
        public static final String[] PATH_NATIVEGAME = {
                "ixvirio.entertainment.index",
        };

        /**
         * Default native game station, typed NativeGameStation.
         */
        public static NativeGameStation createNativeGameStation() {
            NativeGameStation station = new NativeGameStation();
            station.set(MODULE_NAME, SCHEME_NATIVEGAME, PATH_NATIVEGAME[0], ACTIVITY_NATIVEGAME);
            return station;
        }

        /**
         * Uri form for the native game. The parameter named captureParams holds the matched router
         * path and goes into the path slot of set().
         */
        static NativeGameStation createNativeGameStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            NativeGameStation station = new NativeGameStation();
            station.set(MODULE_NAME, SCHEME_NATIVEGAME, captureParams, ACTIVITY_NATIVEGAME);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

        public static NativeGameStation getNativeGameStation(Intent intent) {
            NativeGameStation station = new NativeGameStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // WebGame
        public static final String SCHEME_WEBGAME = "ixvirio://";

        /**
         * Web game activity in the common.webview package, beside the web view screens.
         */
        public static final String ACTIVITY_WEBGAME = "com.ixvirio.app.classes.common.webview.WebGameActivity";

        public static final String[] PATH_WEBGAME = {
                "ixvirio.game",
        };

        /**
         * Default web game station with path "ixvirio.game".
         */
        public static WebGameStation createWebGameStation() {
            WebGameStation station = new WebGameStation();
            station.set(MODULE_NAME, SCHEME_WEBGAME, PATH_WEBGAME[0], ACTIVITY_WEBGAME);
            return station;
        }

        /**
         * Uri form for the web game, tested after the native game.
         */
        static WebGameStation createWebGameStation(Uri uri, String captureParams, UriParamsParser uriParser) {
            WebGameStation station = new WebGameStation();
            station.set(MODULE_NAME, SCHEME_WEBGAME, captureParams, ACTIVITY_WEBGAME);
            station.setDataFromUri(uri, uriParser);
            return station;
        }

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
         * Menses groups the main screen, its settings and MensesEditSex; the block sits between
         * Million and Game in the dispatch chain.
         */
        public static String MODULE_NAME = "Menses";

        // Menses
        public static final String SCHEME_MENSES = "ixvirio://";

        /**
         * All three Menses activities live in classes.extentions.menses, and the package text must
         * be copied exactly as written.
         */
        public static final String ACTIVITY_MENSES = "com.ixvirio.app.classes.extentions.menses.MensesActivity";

        /**
         * Both paths lead to MensesActivity. createMensesStation() uses only "ixvirio.mens", so
         * reordering these entries changes the path that outgoing stations carry.
         */
        public static final String[] PATH_MENSES = {
                "ixvirio.mens",
                "ixvirio.menses",
        };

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

        public static BaseStation getMensesStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        // MensesSetting
        public static final String SCHEME_MENSESSETTING = "ixvirio://";

        /**
         * Settings activity, typed MensesSettingStation in all three factories.
         */
        public static final String ACTIVITY_MENSESSETTING = "com.ixvirio.app.classes.extentions.menses.MensesSettingActivity";

        public static final String[] PATH_MENSESSETTING = {
                "ixvirio.menses.MensesSetting",
        };

        /**
         * Default menses settings station.
         */
        public static MensesSettingStation createMensesSettingStation() {
            MensesSettingStation station = new MensesSettingStation();
            station.set(MODULE_NAME, SCHEME_MENSESSETTING, PATH_MENSESSETTING[0], ACTIVITY_MENSESSETTING);
            return station;
        }

        /**
         * Uri form for menses settings, tested after the main menses test. Its path begins with
         * "ixvirio.menses", the second entry of PATH_MENSES.
         */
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
         * Default MensesEditSex station, a plain BaseStation.
         */
        public static BaseStation createMensesEditSexStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MENSESEDITSEX, PATH_MENSESEDITSEX[0], ACTIVITY_MENSESEDITSEX);
            return station;
        }

        /**
         * Uri form for MensesEditSex, the last Menses test before Game.
         */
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
         * Million holds one route, tested right after the Forum block and before Menses.
         */
        public static String MODULE_NAME = "Million";

        // MillionCouple
        public static final String SCHEME_MILLIONCOUPLE = "ixvirio://";

        /**
         * The route is named millionCouple but opens MillionAnswerActivity; tracing it means
         * searching for both names.
         */
        public static final String ACTIVITY_MILLIONCOUPLE = "com.ixvirio.app.presentation.million.view.activity.MillionAnswerActivity";

        public static final String[] PATH_MILLIONCOUPLE = {
                "ixvirio.millionCouple",
        };

        /**
         * Default station with path "ixvirio.millionCouple".
         */
        public static BaseStation createMillionCoupleStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MILLIONCOUPLE, PATH_MILLIONCOUPLE[0], ACTIVITY_MILLIONCOUPLE);
            return station;
        }

        /**
         * Uri form, reached when the Million.PATH_MILLIONCOUPLE test passes.
         */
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
         * Forum defines nineteen routes. Its tests come right after the Record test, so they run
         * before almost every other group, and within the block they follow the order the routes
         * are declared here.
         */
        public static String MODULE_NAME = "Forum";

        // ForumGroupDetail
        public static final String SCHEME_FORUMGROUPDETAIL = "ixvirio://";

        /**
         * Group detail activity; the path mapped to it below is "ixvirio.forum.topic.list".
         */
        public static final String ACTIVITY_FORUMGROUPDETAIL = "com.ixvirio.app.feature.forum.view.activity.ForumGroupDetailActivity";

        /**
         * Tested first of all Forum paths, right after Record.
         */
        public static final String[] PATH_FORUMGROUPDETAIL = {
                "ixvirio.forum.topic.list",
        };

        /**
         * Default group detail station, typed ForumGroupDetailStation.
         */
        public static ForumGroupDetailStation createForumGroupDetailStation() {
            ForumGroupDetailStation station = new ForumGroupDetailStation();
            station.set(MODULE_NAME, SCHEME_FORUMGROUPDETAIL, PATH_FORUMGROUPDETAIL[0], ACTIVITY_FORUMGROUPDETAIL);
            return station;
        }

        /**
         * Uri form for group detail; captureParams carries the matched path.
         */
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
         * Default notification station, path "ixvirio.forum", a plain BaseStation.
         */
        public static BaseStation createForumNotificationStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FORUMNOTIFICATION, PATH_FORUMNOTIFICATION[0], ACTIVITY_FORUMNOTIFICATION);
            return station;
        }

        /**
         * Uri form for notifications; its test runs second in the Forum block, before the index,
         * post and other forum tests.
         */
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

        /**
         * Post activity, typed ForumPostStation in all three factories.
         */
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

        /**
         * Group selection activity, typed ForumGroupSelectStation.
         */
        public static final String ACTIVITY_FORUMGROUPSELECT = "com.ixvirio.app.feature.forum.view.activity.ForumGroupSelectActivity";

        public static final String[] PATH_FORUMGROUPSELECT = {
                "ixvirio.forum.ForumGroupSelect",
        };

        public static ForumGroupSelectStation createForumGroupSelectStation() {
            ForumGroupSelectStation station = new ForumGroupSelectStation();
            station.set(MODULE_NAME, SCHEME_FORUMGROUPSELECT, PATH_FORUMGROUPSELECT[0], ACTIVITY_FORUMGROUPSELECT);
            return station;
        }

        /**
         * Uri form for group selection, the fourth Forum test.
         */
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

        /**
         * The topic route opens ForumTopicActivity.
         */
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

        /**
         * Review activity ForumReviewActivity, with its own ReviewStation subclass.
         */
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

        /**
         * Replies activity, typed ForumRepliesStation.
         */
        public static final String ACTIVITY_FORUMREPLIES = "com.ixvirio.app.feature.forum.view.activity.ForumRepliesActivity";

        public static final String[] PATH_FORUMREPLIES = {
                "ixvirio.forum.ForumReplies",
        };

        public static ForumRepliesStation createForumRepliesStation() {
            ForumRepliesStation station = new ForumRepliesStation();
            station.set(MODULE_NAME, SCHEME_FORUMREPLIES, PATH_FORUMREPLIES[0], ACTIVITY_FORUMREPLIES);
            return station;
        }

        /**
         * Uri form for replies, tested after review and before event detail.
         */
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

        /**
         * Default event detail station, typed ForumEventDetailStation.
         */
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
         * Default event list station, a plain BaseStation.
         */
        public static BaseStation createForumEventListStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FORUMEVENTLIST, PATH_FORUMEVENTLIST[0], ACTIVITY_FORUMEVENTLIST);
            return station;
        }

        /**
         * Uri form for the event list, tested right after event detail.
         */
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

        /**
         * Reply activity; ForumReply and ForumReplies are separate routes with separate
         * subclasses.
         */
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

        /**
         * Forum setting activity. From here down the Forum constants are declared together and the
         * factories follow after the last path.
         */
        public static final String ACTIVITY_FORUMSETTING = "com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity";

        public static final String[] PATH_FORUMSETTING = {
                "ixvirio.forum.setting",
        };

        // ForumRegister
        public static final String SCHEME_FORUMREGISTER = "ixvirio://";

        public static final String ACTIVITY_FORUMREGISTER = "com.ixvirio.app.feature.forum.view.activity.ForumRegisterActivity";

        /**
         * Register path "ixvirio.forum.register".
         */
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

        /**
         * Index activity for the forum.
         */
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

        /**
         * Forum user activity, typed ForumUserStation.
         */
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

        /**
         * 恋爱论坛设置
         * @return Station
         */
        public static ForumSettingStation createForumSettingStation() {
            ForumSettingStation station = new ForumSettingStation();
            station.set(MODULE_NAME, "ixvirio://", PATH_FORUMSETTING[0], "com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity");
            return station;
        }

        /**
         * Uri form for forum setting; linkPath is the matched path, the role captureParams plays
         * in the earlier Forum factories.
         */
        static ForumSettingStation createForumSettingStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            ForumSettingStation station = new ForumSettingStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Intent reader typed ForumSettingStation.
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
             BaseStation station = new BaseStation();
             station.set(MODULE_NAME, "ixvirio://", PATH_FORUMREGISTER[0], "com.ixvirio.app.feature.forum.view.activity.ForumRegisterActivity");
             return  station;
         }

         /**
          * Uri form for the register screen, a plain BaseStation.
          */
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

         /**
          * Uri form for editing forum user info.
          */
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

         /**
          * Uri form for collections, typed ForumCollectionStation.
          */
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

        /**
         * Uri form for the forum nickname editor, a separate route from Account's nickname update.
         */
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

        /**
         * Intent reader for the forum index, typed ForumStation.
         */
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

        /**
         * Uri form for forum user; tested after the forum index test.
         */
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

        /**
         * Uri form for the college route, a plain BaseStation.
         */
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

        /**
         * Uri form for the ShowLoveActivity route, the last Forum test before Million.
         */
        static BaseStation createShowLoveActivityStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, "ixvirio://", linkPath, "com.ixvirio.app.feature.forum.view.activity.ShowLoveActivity");
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Intent reader for ShowLoveActivity.
         */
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
         * Record holds one route, and its test is the very first in createStationWithUri, so a
         * path it accepts never reaches any other group.
         */
        public static String MODULE_NAME = "Record";

        public static final String SCHEME_RECORDLOVE = "ixvirio://";

        // 恋爱值开通页面
        public static final String[] PATH_RECORDLOVE = new String[]{"ixvirio.record_love"};

        /**
         * RecordLoveOpenConditionActivity is the target for path "ixvirio.record_love".
         */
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
         * Uri form for the record-love route; linkPath carries the matched path as in the later
         * Forum factories.
         */
        static BaseStation createRecordLoveStation(Uri uri, String linkPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_RECORDLOVE, linkPath, ACTIVITY_RECORDLOVE);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Intent reader for the record-love route, a plain BaseStation.
         */
        public static BaseStation getRecordLoveStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }
    }

    public static class Ads {
        /**
         * Ads defines only a module name; the ad routes themselves are built by Home's ad, reward
         * video and TuiA factories.
         */
        public static String MODULE_NAME = "Ads";
    }
}
