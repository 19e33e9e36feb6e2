package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;
import com.dorrotro.common.router.chat.ChatHisEditStation;
import com.dorrotro.common.router.chat.ChatStation;
import com.dorrotro.common.router.chat.DisposablePhotoPreviewStation;
import com.dorrotro.common.router.chat.GifPlayerStation;
import com.dorrotro.common.router.chat.ShortVideoPreviewStation;
import com.dorrotro.common.router.common.ColorPickerStation;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.router.common.PublicFragmentStation;
import com.dorrotro.common.router.common.WebViewStation;
import com.dorrotro.common.router.singleton.GuideVideoStation;
import com.dorrotro.common.router.third.MiniProgramStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Route tables grouped by module. Each screen has a scheme, an activity class name and a path
 * list, plus three factories: a default one, one that reads a Uri, and one that restores a station
 * from an Intent. All three for a screen build the same station type.
 */
public class Router {

    /**
     * No set call is made here, so the returned station holds only what setDataFromIntent takes
     * from the intent. Module, scheme, path and activity are not filled in from any table. The
     * BaseStation getters in the nested classes behave exactly like this method.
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
         * This field is not final and is read each time a factory runs. Reassigning it changes the
         * module name of every station built afterwards, but not of stations already built.
         */
        public static String MODULE_NAME = "Chat";

        /**
         * Every scheme here has the same value, but each screen's factories read only that
         * screen's own SCHEME constant. Editing one scheme therefore affects only that screen.
         */
        public static final String SCHEME_CHAT = "ixvirio://";
        /**
         * Activity targets are plain class-name strings, so the compiler does not check them. Any
         * rename or package move of the activity must be repeated here by hand.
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
        public static final String[] PATH_CHANGEBG = {
                "ixvirio.chat.ChangeBg"
        };

        public static final String SCHEME_CHATCONNECTIONFAILED = "ixvirio://";
        public static final String ACTIVITY_CHATCONNECTIONFAILED = "com.ixvirio.app.classes.chat.ChatConnectionFailedActivity";
        public static final String[] PATH_CHATCONNECTIONFAILED = {
                "ixvirio.chat.ChatConnectionFailed"
        };

        public static final String SCHEME_DISPOSABLEPHOTOPREVIEW = "ixvirio://";
        public static final String ACTIVITY_DISPOSABLEPHOTOPREVIEW = "com.ixvirio.app.classes.chat.DisposablePhotoPreviewActivity";
        public static final String[] PATH_DISPOSABLEPHOTOPREVIEW = {
                "ixvirio.chat.DisposablePhotoPreview"
        };

        public static final String SCHEME_RECORD = "ixvirio://";
        public static final String ACTIVITY_RECORD = "com.ixvirio.app.classes.chat.view.activity.RecordActivity";
        public static final String[] PATH_RECORD = {
                "ixvirio.chat.record"
        };

        public static final String SCHEME_SHORTVIDEOPREVIEW = "ixvirio://";
        public static final String ACTIVITY_SHORTVIDEOPREVIEW = "com.ixvirio.app.classes.chat.view.activity.ShortVideoPreviewActivity";
        public static final String[] PATH_SHORTVIDEOPREVIEW = {
                "ixvirio.chat.ShortVideoPreview"
        };

        public static final String SCHEME_CHATHISTORY = "ixvirio://";
        public static final String ACTIVITY_CHATHISTORY = "com.ixvirio.app.classes.chat.history.ChatHistoryActivity";
        public static final String[] PATH_CHATHISTORY = {
                "ixvirio.history"
        };

        public static final String SCHEME_CHATHISEDIT = "ixvirio://";
        public static final String ACTIVITY_CHATHISEDIT = "com.ixvirio.app.classes.chat.history.ChatHisEditActivity";
        public static final String[] PATH_CHATHISEDIT = {
                "ixvirio.chat.ChatHisEdit"
        };

        public static final String SCHEME_GIFPLAYER = "ixvirio://";
        public static final String ACTIVITY_GIFPLAYER = "com.ixvirio.app.classes.chat.GifPlayerActivity";
        public static final String[] PATH_GIFPLAYER = {
                "ixvirio.chat.GifPlayer"
        };

        public static final String SCHEME_FACECOLLECTIONMANAGER = "ixvirio://";
        public static final String ACTIVITY_FACECOLLECTIONMANAGER = "com.ixvirio.app.presentation.face.view.activity.FaceCollectionManagerActivity";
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
         * Reads back a ChatStation from an intent. Any fields set does not restore come only from
         * the intent.
         */
        public static ChatStation getChatStation(Intent intent) {
            ChatStation chatStation = new ChatStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        /**
         * ChangeBg has no station subclass, so it uses a plain BaseStation with only base
         * behaviour.
         */
        public static BaseStation createChangeBgStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHANGEBG, PATH_CHANGEBG[0], ACTIVITY_CHANGEBG);
            return chatStation;
        }

        static BaseStation createChangeBgStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHANGEBG, path, ACTIVITY_CHANGEBG);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        /**
         * Same result as Router.getBaseStationFromIntent: a plain BaseStation filled only from the
         * intent.
         */
        public static BaseStation getChangeBgStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        public static BaseStation createChatConnectionFailedStation() {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_CHATCONNECTIONFAILED, PATH_CHATCONNECTIONFAILED[0], ACTIVITY_CHATCONNECTIONFAILED);
            return baseStation;
        }

        static BaseStation createChatConnectionFailedStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_CHATCONNECTIONFAILED, path, ACTIVITY_CHATCONNECTIONFAILED);
            baseStation.setDataFromUri(uri, uriParamsParser);
            return baseStation;
        }

        public static BaseStation getChatConnectionFailedStation(Intent intent) {
            BaseStation baseStation = new BaseStation();
            baseStation.setDataFromIntent(intent);
            return baseStation;
        }

        /**
         * This screen uses its own station subclass, unlike ChangeBg or Record. Build it through
         * these factories so the subclass type is kept.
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

        public static DisposablePhotoPreviewStation getDisposablePhotoPreviewStation(Intent intent) {
            DisposablePhotoPreviewStation chatStation = new DisposablePhotoPreviewStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        public static BaseStation createRecordStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_RECORD, PATH_RECORD[0], ACTIVITY_RECORD);
            return chatStation;
        }

        static BaseStation createRecordStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_RECORD, path, ACTIVITY_RECORD);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        public static BaseStation getRecordStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        public static ShortVideoPreviewStation createShortVideoPreviewStation() {
            ShortVideoPreviewStation chatStation = new ShortVideoPreviewStation();
            chatStation.set(MODULE_NAME, SCHEME_SHORTVIDEOPREVIEW, PATH_SHORTVIDEOPREVIEW[0], ACTIVITY_SHORTVIDEOPREVIEW);
            return chatStation;
        }

        static ShortVideoPreviewStation createShortVideoPreviewStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            ShortVideoPreviewStation chatStation = new ShortVideoPreviewStation();
            chatStation.set(MODULE_NAME, SCHEME_SHORTVIDEOPREVIEW, path, ACTIVITY_SHORTVIDEOPREVIEW);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        public static ShortVideoPreviewStation getShortVideoPreviewStation(Intent intent) {
            ShortVideoPreviewStation chatStation = new ShortVideoPreviewStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        public static BaseStation createChatHistoryStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISTORY, PATH_CHATHISTORY[0], ACTIVITY_CHATHISTORY);
            return chatStation;
        }

        static BaseStation createChatHistoryStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISTORY, path, ACTIVITY_CHATHISTORY);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        public static BaseStation getChatHistoryStation(Intent intent) {
            BaseStation chatStation = new BaseStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        public static ChatHisEditStation createChatHisEditStation() {
            ChatHisEditStation chatStation = new ChatHisEditStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISEDIT, PATH_CHATHISEDIT[0], ACTIVITY_CHATHISEDIT);
            return chatStation;
        }

        static ChatHisEditStation createChatHisEditStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            ChatHisEditStation chatStation = new ChatHisEditStation();
            chatStation.set(MODULE_NAME, SCHEME_CHATHISEDIT, path, ACTIVITY_CHATHISEDIT);
            chatStation.setDataFromUri(uri, uriParamsParser);
            return chatStation;
        }

        public static ChatHisEditStation getChatHisEditStation(Intent intent) {
            ChatHisEditStation chatStation = new ChatHisEditStation();
            chatStation.setDataFromIntent(intent);
            return chatStation;
        }

        public static GifPlayerStation createGifPlayerStation() {
            GifPlayerStation chatStation = new GifPlayerStation();
            chatStation.set(MODULE_NAME, SCHEME_GIFPLAYER, PATH_GIFPLAYER[0], ACTIVITY_GIFPLAYER);
            return chatStation;
        }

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
         * The activity lives under a presentation package, not classes.chat, but it is still
         * registered under the Chat module name.
         */
        public static BaseStation createFaceCollectionManagerStation() {
            BaseStation chatStation = new BaseStation();
            chatStation.set(MODULE_NAME, SCHEME_FACECOLLECTIONMANAGER, PATH_FACECOLLECTIONMANAGER[0], ACTIVITY_FACECOLLECTIONMANAGER);
            return chatStation;
        }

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
         * Non-final like the other module names, and read on every factory call.
         */
        public static String MODULE_NAME = "Third";

        public static final String SCHEME_MINIPROGRAM = "ixvirio://";
        /**
         * This is the same activity class as Common.ACTIVITY_WEBVIEW. A mini-program route and a
         * web view route differ only in station type, path and module name, not in the screen that
         * opens.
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

        public static MiniProgramStation createMiniProgramStation() {
            MiniProgramStation miniProgramStation = new MiniProgramStation();
            miniProgramStation.set(MODULE_NAME, SCHEME_MINIPROGRAM, PATH_MINIPROGRAM[0], ACTIVITY_MINIPROGRAM);
            return miniProgramStation;
        }

        static MiniProgramStation createMiniProgramStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            MiniProgramStation miniProgramStation = new MiniProgramStation();
            miniProgramStation.set(MODULE_NAME, SCHEME_MINIPROGRAM, path, ACTIVITY_MINIPROGRAM);
            miniProgramStation.setDataFromUri(uri, uriParamsParser);
            return miniProgramStation;
        }

        public static MiniProgramStation getMiniProgramStation(Intent intent) {
            MiniProgramStation miniProgramStation = new MiniProgramStation();
            miniProgramStation.setDataFromIntent(intent);
            return miniProgramStation;
        }
    }

    /**
     * Only a module name is defined here. There are no scheme, path, activity or factory members,
     * so no station can be built for this module in this class.
     */
    public static class Feedback {
        public static String MODULE_NAME = "Feedback";
    }

    /**
     * 公用路由器
     */
    public static class Common {
        public static String MODULE_NAME = "Common";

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
         * The activity constant comes after the path array here, unlike the other screens. Only
         * the name is read by the factories, so declaration order has no effect.
         */
        public static final String ACTIVITY_WEBVIEW = "com.ixvirio.app.classes.common.webview.WebViewActivity";

        public static final String SCHEME_COLORPICKER = "ixvirio://";
        public static final String ACTIVITY_COLORPICKER = "com.ixvirio.app.classes.common.ColorPickerActivity";
        public static final String[] PATH_COLORPICKER = {
                "ixvirio.common.ColorPicker"
        };

        public static final String SCHEME_DEBUG = "ixvirio://";
        public static final String ACTIVITY_DEBUG = "com.ixvirio.app.classes.common.DebugActivity";
        public static final String[] PATH_DEBUG = {
                "ixvirio.common.Debug"
        };

        public static final String SCHEME_PUBLICFRAGMENT = "ixvirio://";
        public static final String ACTIVITY_PUBLICFRAGMENT = "com.ixvirio.app.common.view.activity.PublicFragmentActivity";
        public static final String[] PATH_PUBLICFRAGMENT = {
                "ixvirio.common.PublicFragment"
        };

        public static final String SCHEME_NOTIFICATION = "ixvirio://";
        public static final String ACTIVITY_NOTIFICATION = "com.ixvirio.app.service.NotificationCenterActivity";
        /**
         * This is the only path list with just the slash form. The default factory therefore
         * stores "/router/common/notification" rather than a dotted name.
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
         * The path is kept as passed, so the station records which of the four PATH_WEBVIEW
         * aliases, or any other string, the caller matched.
         */
        static WebViewStation createWebViewStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            WebViewStation webViewStation = new WebViewStation();
            webViewStation.set(MODULE_NAME, SCHEME_WEBVIEW, path, ACTIVITY_WEBVIEW);
            webViewStation.setDataFromUri(uri, uriParamsParser);
            return webViewStation;
        }

        public static WebViewStation getWebViewStation(Intent intent) {
            WebViewStation webViewStation = new WebViewStation();
            webViewStation.setDataFromIntent(intent);
            return webViewStation;
        }

        public static ColorPickerStation createColorPickerStation() {
            ColorPickerStation colorPickerStation = new ColorPickerStation();
            colorPickerStation.set(MODULE_NAME, SCHEME_COLORPICKER, PATH_COLORPICKER[0], ACTIVITY_COLORPICKER);
            return colorPickerStation;
        }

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
         * Debug routes to a plain BaseStation, so no screen-specific data can be set through a
         * typed station.
         */
        public static BaseStation createDebugStation() {
            BaseStation baseStation = new BaseStation();
            baseStation.set(MODULE_NAME, SCHEME_DEBUG, PATH_DEBUG[0], ACTIVITY_DEBUG);
            return baseStation;
        }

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

        public static PublicFragmentStation createPublicFragmentStation() {
            PublicFragmentStation publicFragmentStation = new PublicFragmentStation();
            publicFragmentStation.set(MODULE_NAME, SCHEME_PUBLICFRAGMENT, PATH_PUBLICFRAGMENT[0], ACTIVITY_PUBLICFRAGMENT);
            return publicFragmentStation;
        }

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
         * Like the other defaults, this carries no data until the caller adds it to the returned
         * station.
         */
        public static NotificationStation createNotificationStation() {
            NotificationStation notificationStation = new NotificationStation();
            notificationStation.set(MODULE_NAME, SCHEME_NOTIFICATION, PATH_NOTIFICATION[0], ACTIVITY_NOTIFICATION);
            return notificationStation;
        }

        static NotificationStation createNotificationStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            NotificationStation notificationStation = new NotificationStation();
            notificationStation.set(MODULE_NAME, SCHEME_NOTIFICATION, path, ACTIVITY_NOTIFICATION);
            notificationStation.setDataFromUri(uri, uriParamsParser);
            return notificationStation;
        }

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
         * Non-final like the other module names. Changing it affects guide video stations built
         * afterwards.
         */
        public static String MODULE_NAME = "Singleton";

        public static final String SCHEME_GUIDEVIDEO = "ixvirio://";
        public static final String ACTIVITY_GUIDEVIDEO = "com.ixvirio.app.singleton.home.view.activity.GuideVideoActivity";
        public static final String[] PATH_GUIDEVIDEO = {
                "ixvirio.singleton.GuideVideo"
        };

        /**
         * The local is named baseStation but holds a GuideVideoStation. The subclass type is what
         * is returned.
         */
        public static GuideVideoStation createGuideVideoStation() {
            GuideVideoStation baseStation = new GuideVideoStation();
            baseStation.set(MODULE_NAME, SCHEME_GUIDEVIDEO, PATH_GUIDEVIDEO[0], ACTIVITY_GUIDEVIDEO);
            return baseStation;
        }

        static GuideVideoStation createGuideVideoStation(Uri uri, String path, UriParamsParser uriParamsParser) {
            GuideVideoStation baseStation = new GuideVideoStation();
            baseStation.set(MODULE_NAME, SCHEME_GUIDEVIDEO, path, ACTIVITY_GUIDEVIDEO);
            baseStation.setDataFromUri(uri, uriParamsParser);
            return baseStation;
        }

        public static GuideVideoStation getGuideVideoStation(Intent intent) {
            GuideVideoStation baseStation = new GuideVideoStation();
            baseStation.setDataFromIntent(intent);
            return baseStation;
        }
    }
}
