package com.dorrotro.common.router;
import android.net.Uri;
import com.dorrotro.lib.router.StationUnRegisterHandler;
import com.dorrotro.lib.router.UriTransformer;
import com.dorrotro.lib.router.Utils;
import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * Static entry point that turns a URI string into a BaseStation. Only the "ixvirio" scheme is
 * matched here. Anything else, or any unknown path, is passed to the unregistered-station handler
 * if one is set.
 */
public class Router {

    /**
     * Optional. When set, it rewrites every incoming URI before parsing, so matching sees only its
     * output. A null value means the URI is used as given.
     */
    private static UriTransformer staticUriTransformer;
    /**
     * Optional fallback for URIs that match no branch below. That includes every URI whose scheme
     * is not "ixvirio". When it is null, such URIs produce a null result instead of an error.
     */
    private static StationUnRegisterHandler<BaseStation> staticUnRegisterStationHandler;
    /**
     * Required before createStationWithUri is called. Unlike the transformer and the handler, it
     * is dereferenced with no null check, so an unset factory fails every call, even for URIs that
     * would not match.
     */
    private static UriParamsParserFactory staticUriParamsFactory;

    /**
     * Resolves one URI to a station, or returns null when nothing claims it. Any exception from
     * the transformer, the params parser factory or a station factory propagates to the caller
     * unchanged. A null originUri reaches Uri.parse unless the transformer replaces it.
     */
    public static BaseStation createStationWithUri(String originUri) throws Exception {
        // 首先对Uri进行转换
        if (staticUriTransformer != null) originUri = staticUriTransformer.transform(originUri);
        // Parsing happens after the transform, so the transformer can turn a foreign or shorthand
        // URI into one the chain below recognises.
        Uri fullUri = Uri.parse(originUri);

        // 解释得到path
        String path = Utils.getRouterPath(fullUri);
        String uriPrefix = fullUri.getScheme()+"://";

        // Stays null if no branch matches and no fallback handler is set. Callers must handle a
        // null station.
        BaseStation result = null;

        // The parser is built once, before any matching, and shared by whichever branch runs,
        // including the fallback handler. It is created even for URIs that end up unmatched.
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
        // The branches are tested top to bottom and the first match wins. If one path is listed
        // under more than one PATH_ constant, the earlier branch takes it and later ones never see
        // it. New or reordered routes must keep that in mind. The value may be null, as noted
        // where result is declared.
        return result;
    }
}
