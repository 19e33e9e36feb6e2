/*
 * Carries out the app's reactions to lifecycle events: startup work for the main process (a
 * synchronous stage and an async stage), the push process and the game process, plus launcher and
 * home-page hooks, update checks, exit and environment switching. The class also resolves push
 * content into a screen to open (parse) and reacts to sent text messages. Two instance fields
 * carry state between callbacks: serviceHelper is bound during the async main-process stage and
 * unbound in onExit, and hasShowLauncher makes the first-launcher work run once. Several
 * third-party inits run only after the "privacy_protocol_show" app preference has been stored as
 * false. Much of the work is posted to background or main executors, so these callbacks return
 * before it finishes.
 */
package com.dorrotro.app.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.bumptech.glide.MemoryCategory;
import com.peldavio.app.api.DsjConfigCenter;
import com.peldavio.app.presenter.DsjMePresenter;
import com.facebook.soloader.SoLoader;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.dorrotro.app.R;
import com.dorrotro.app.receiver.AppReceiver;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.ConfigerApi;
import com.dorrotro.common.base.BaseApplication;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.BadgerUpdateEvent;
import com.dorrotro.common.event.DsjJumpUrlEvent;
import com.dorrotro.common.event.GameUpdateEvent;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.manager.AdConfigManager;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.router.home.LauncherStation;
import com.dorrotro.common.share.ShareManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.event.impl.RelationUpdateEventImpl;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.ads.AdManager;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.log.Logger;
import com.dorrotro.lib.log.Writer.FileWriter;
import com.dorrotro.lib.log.printer.LoggerOptions;
import com.dorrotro.lib.push.PushMessageResolver;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.push.PushSdkResponse;
import com.dorrotro.lib.react.ReactNativeManager;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.CleanUtils;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.PathUtils;
import com.dorrotro.lib.utils.ProcessUtils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.SDCardUtils;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.ServiceUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.dorrotro.lib.xlog.LogfileInfo;
import com.dorrotro.lib.xlog.XLog;
import com.pingplusplus.android.Pingpp;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ixvirio.app.classes.chat.SayLoveHelper;
import com.ixvirio.app.classes.chat.event.BankEvent;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.TextMessage;
import com.ixvirio.app.classes.common.RelationController;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.data.xtcp.XTcpManagerForGame;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.event.GameDownLoadEventImpl;
import com.ixvirio.app.event.PushDispatcherImpl;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.model.ConfigCenter;
import com.ixvirio.app.model.ShareSDKSettings;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.net.CustomStartUpHelper;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.net.PushHttpHelper;
import com.ixvirio.app.reactnative.XReactPackageFactory;
import com.ixvirio.app.reactnative.repository.api.CheckJsBundleApi;
import com.ixvirio.app.reactnative.repository.datasource.XCheckUpdateDataSource;
import com.ixvirio.app.reactnative.repository.datasource.XReactNativeBundleRequest;
import com.ixvirio.app.service.DownloadService;
import com.ixvirio.app.service.MessageAlarm;
import com.ixvirio.app.service.MessageService;
import com.ixvirio.app.service.ProtectService;
import com.ixvirio.app.service.ServiceHelper;
import com.ixvirio.app.utils.TimeIntervalUtil;
import com.ixvirio.app.utils.AgreementUtils;
import com.ixvirio.app.utils.VersionUtils;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.utils.crypto.CryptoUtils;
import com.ixvirio.app.utils.extras.PermissionUtils;
import com.ixvirio.app.utils.voice.SoundHelper;
import com.ixvirio.app.xtcp.XPushService;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import org.mzd.socket.SocketJNI;

import rx.exceptions.CompositeException;
import rx.plugins.RxJavaHooks;

/**
 * A single instance serves three roles: the ApplicationEvent lifecycle handler, the
 * PushMessageResolver that turns push content into navigation, and the BankEvent listener for sent
 * text messages.
 */
public class ApplicationEventImpl implements ApplicationEvent, PushMessageResolver, BankEvent {

    /**
     * Created lazily in onMainProcessAsyncCreate. It stays null in processes that never run that
     * stage, which is why onExit checks it before unbinding.
     */
    private ServiceHelper serviceHelper;
    /**
     * Used only for the profile fetch issued on a background thread during the async startup
     * stage.
     */
    private AccountApi accountApi = new AccountApi();
    /**
     * Latches to true on the first onLauncherShow, so onLauncherFirstShow runs at most once for
     * this instance.
     */
    private boolean hasShowLauncher = false;

    /**
     * Registering here means push content delivered through PushSdkManager reaches parse as soon
     * as this object exists.
     */
    public ApplicationEventImpl() {
        PushSdkManager.getInstance().setResolverListener(this);
    }

    @Override
    public void onMainProcessCreate(final BaseApplication application) {
        LogUtil.d("onMainProcessCreate start");
        // The comparison is against the exact string "release". Every other build type, including
        // "develop", gets native socket logs, XLog file output and the verbose Logger setup below.
        boolean isReleaseBuildType = AppTools.getBuildType().equals("release");
        // All SocketJNI and XLog calls share one try block. If the native library is missing, the
        // first call throws UnsatisfiedLinkError, the stack trace is printed, the XLog setup in
        // the same block is skipped, and startup carries on.
        try {
            SocketJNI.setSavePidPath(AppTools.getFileCachePath());
            SocketJNI.setExStoragePath(AppTools.getBaseCachePath() + File.separator);
            if (!isReleaseBuildType) {
                SocketJNI.setLogPath(AppTools.getLogFilePath() + File.separator);
                // The first argument is 0 for debug builds and 2 otherwise. The second argument
                // passes the debug flag itself.
                SocketJNI.setLogLevel(
                        AppTools.isDebug() ? 0 : 2,
                        AppTools.isDebug(), true);
            }
            // Non-release XLog writes encrypted log files into the same log directory that the
            // native socket layer uses.
            if (!isReleaseBuildType) {
                XLog.setLogLevel(2);
                XLog.enablePrint();
                LogfileInfo logfileInfo = new LogfileInfo();
                logfileInfo.setOutputFilePath(AppTools.getLogFilePath() + File.separator);
                logfileInfo.enableCrypto();
                XLog.enableLogfile(logfileInfo);
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        LogUtil.d("onMainProcessCreate init EventBus");
        // Each handler is registered during synchronous startup, before any of the later postMain
        // calls in this class.
        EventBus.register(new PermissionsEventImpl());
        EventBus.register(new NotificationEventImpl());
        EventBus.register(new BadgerUpdateEventImpl());
        EventBus.register(new AccountEventImpl());
        EventBus.register(new ExceptionEventImpl());
        EventBus.register(new PushMessageEventImpl());
        EventBus.register(new LoveBankEventImpl());
        EventBus.register(new RelationUpdateEventImpl());
        EventBus.register(new RelationEventImpl());
        EventBus.register(new GameDownLoadEventImpl());
        EventBus.register(new AdReportEventImpl());
        EventBus.register(new CacheEventImpl());
        LogUtil.d("onMainProcessCreate init StatusChanged");
        AppUtils.registerAppStatusChangedListener(this, new AppStatusChangedEventImpl());
        // Release builds get ERROR level with printing and writing off. Other builds get VERBOSE
        // with both on. Every build gets the database writer.
        LoggerOptions.Builder builder = new LoggerOptions.Builder()
                .logLevel(isReleaseBuildType ? Log.ERROR : Log.VERBOSE)
                .addDatabaseWriter(new DatabaseWriterProxyImpl())
                .printEnable(!isReleaseBuildType)
                .writeEnable(!isReleaseBuildType);
        // For non-release builds this repeats the VERBOSE level and enables writing, then adds a
        // file writer that encrypts each entry with CryptoUtils.encryptToLocal before storing it.
        if (!isReleaseBuildType) {
            builder.logLevel(Log.VERBOSE)
                    .writeEnable(true)
                    .addTextWriter(new FileWriter(AppTools.getLogFilePath() + File.separator,
                            CryptoUtils::encryptToLocal));
        }
        Logger.init(builder.build());
        // greenDAO logs generated SQL and bound values only when AppTools.isDebug() is true.
        QueryBuilder.LOG_SQL = AppTools.isDebug();
        QueryBuilder.LOG_VALUES = AppTools.isDebug();
        LogUtil.d("onMainProcessCreate init AccountManager");
        AccountManager.init();
        LogUtil.d("onMainProcessCreate init DownloaderManager");
        // The downloader reuses the app-wide disk cache, OkHttp client and network executor
        // instead of creating its own.
        DownloaderManager.getInstance().setCacheDiskUtils(AppTools.getAppCache());
        DownloaderManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        DownloaderManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        LogUtil.d("onMainProcessCreate init skin");
        SkinManager.getInstance().load();
        LogUtil.d("onMainProcessCreate init imageloader");
        GlideApp.get(application).setMemoryCategory(MemoryCategory.NORMAL);
        try {
            SocketJNI.setSerUrl((AppTools.getNetExecutors().getHttpExecutor().getServerAddress("socketURL") + "," +
                    AppTools.getNetExecutors().getHttpExecutor().getServerAddress("socketURL2"))
                    .replaceAll("http://", "")
                    .replaceAll("/", ""));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        LogUtil.d("onMainProcessCreate init router");
        // The router is set up here with this app's URI transformer, parameter parser factory,
        // interpolator and third-party station handler. parse later relies on
        // Router.createStationWithUri.
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        LogUtil.d("onMainProcessCreate init react native");
        // Returns almost at once, because the native loader and the manager setup run on other
        // threads.
        initReactNative();
        IxvirioUtils.setLocalLanguageAndDefaultFontSize(IxvirioUtils.getLanguageLocal());
        // The preference defaults to true, so the trade SDK initializes only once the flag has
        // been stored as false. The same gate controls the MobSDK policy grant and the full
        // UMConfigure.init.
        if(!SPTools.getAppSP().getBoolean("privacy_protocol_show",true)){
            AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d("阿里百川初始化成功");
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.d("阿里百川初始化失败{} {}", code, msg);
                }
            });
        }
        LogUtil.d("onMainProcessCreate end");
    }

    @Override
    public void onMainProcessAsyncCreate(final BaseApplication application) {
        LogUtil.d("onMainProcessAsyncCreate start");
        LogUtil.d("onMainProcessAsyncCreate UploadManager init");
        UploadManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        UploadManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        LogUtil.d("onMainProcessAsyncCreate CacheManager init");
        // The cache uses the server-adjusted clock and the current account's uid. Files go to
        // "common-cache.db" in the system directory, and to "<uid>-cache.db" in the user
        // directory, for example "42-cache.db" for uid 42.
        CacheManager.init(
                application,
                new CacheManager.ConfigProvider() {
                    @Override
                    public long getCurrentTime() {
                        return TimeTools.getAdjustCurrentMills();
                    }

                    @Override
                    public int getCurrentUserId() {
                        return AccountManager.getAccount().getUid();
                    }
                },
                new CacheManager.DatabaseFileProvider() {
                    @Override
                    public File getCommonDatabaseFile(Context context) {
                        return new File(DatabaseFactory.getSysDir(context), "common-cache" + ".db");
                    }

                    @Override
                    public File getUserDatabaseFile(Context context, int uid) {
                        return new File(DatabaseFactory.getUserDir(context, uid), uid + "-cache" + ".db");
                    }
                });
        // Only RuntimeExceptions are handled, so other throwables reaching the hook are ignored.
        // In "develop" debug builds a plain RuntimeException is rethrown wrapped. A
        // CompositeException is rethrown only if one of its inner exceptions is a
        // RuntimeException; otherwise nothing is logged or reported. All other builds log the
        // message and report it to CrashReport without crashing.
        RxJavaHooks.setOnError(throwable -> {
            if (throwable instanceof RuntimeException) {
                if (AppTools.getBuildType().equals("develop") && AppTools.isDebug()) {
                    if (!(throwable instanceof CompositeException)) {
                        throw new RuntimeException(throwable);
                    } else {
                        CompositeException ce = (CompositeException) throwable;
                        List<Throwable> exceptions = ce.getExceptions();
                        for (Throwable e : exceptions) {
                            if (e instanceof RuntimeException) {
                                throw new RuntimeException(throwable);
                            }
                        }
                    }
                } else {
                    LogUtil.e(true, "throwable:{}", throwable.getMessage());
                    CrashReport.postCatchedException(throwable);
                }
            }
        });
        LogUtil.d("onMainProcessAsyncCreate XTcpManager init");
        // The manager is initialized before its push dispatcher is set.
        XTcpManager.init(application);
        XTcpManager.setPushDispatcher(new PushDispatcherImpl());
        LogUtil.d("onMainProcessAsyncCreate Bugly init");
        // 子线程中初始化bugly
        AppTools.getAppExecutors().backThread().execute(new Runnable() {
            @Override
            public void run() {
                initBugly();
                getGAID(application);
            }
        });
        LogUtil.d("onMainProcessAsyncCreate Umeng init");
        // initUmeng
        initUmeng();
        initAd();
        // AppReceiver is registered for the headset plug broadcast only.
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        AppTools.registerReceiver(true, new AppReceiver(), filter);
        // The login check runs twice inside this task. Logged-in users get the MessageList
        // singleton, MessageService and a profile refresh whose errors are shown as a toast.
        // ProtectService starts regardless of login.
        AppTools.getAppExecutors().backThread().execute(() -> {
            LogUtil.d("init message list");
            if (AccountManager.isLogin()) {
                MessageList.getInstance();
                AppTools.startService(MessageService.class);
            }
            AppTools.startService(ProtectService.class);
            if (AccountManager.isLogin()) {
                accountApi.getProfile().subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        AppTools.showToast(e.getMessage());
                    }
                });
            }
        });
        //绑定服务
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(application, new ServiceHelper.ServiceBindListener() {
                @Override
                public void onServiceConnected(Service service) {
                    super.onServiceConnected(service);
                }
            });
        }
        serviceHelper.bind(MessageService.class);
        LogUtil.d("onMainProcessAsyncCreate ClassicFaceFactory init");
        // Once faces finish loading, the message list is told to redraw so emoticons render.
        ClassicFaceFactory.init(application, new ClassicFaceFactory.FaceLoadListener() {
            @Override
            public void onLoaded() {
                MessageList.sendChangeNotification();
            }
        });
        LogUtil.d("onMainProcessAsyncCreate SoundHelper init");
        SoundHelper.getInstance();
        LogUtil.d("onMainProcessAsyncCreate Pingpp init");
        Pingpp.enableDebugLog(AppTools.isDebug());
        LogUtil.d("onMainProcessAsyncCreate NotificationTools init");
        // Notification channels are created before the XPush service starts.
        NotificationTools.createAllNotificationChannel();
        // 启动xpush
        XPushService.startXPushService(application);

        LogUtil.d("onMainProcessAsyncCreate MobSDK init");
        MobSDK.init(application);
        // The policy grant is submitted only after privacy acceptance. MobSDK.init itself runs
        // either way.
        if(!SPTools.getAppSP().getBoolean("privacy_protocol_show",true)){
            MobSDK.submitPolicyGrantResult(true, null);
        }
        // The registration id is saved under "mob_register_id", and then the same DsjMePresenter
        // request as in onHomePageShow is issued.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String RegistrationId) {
                LogUtil.d("MobPush RegistrationId:" + RegistrationId);
                SPTools.getAppSP().put("mob_register_id", RegistrationId);

                DsjMePresenter presenter = new DsjMePresenter();
                presenter.get_V1_Token_Set();
            }
        });
        // Payloads arrive as a JSON string under the "pushData" extra and are parsed into
        // XTcpPush. If the key is missing, Gson gets a null string and returns null. The
        // custom-message path then posts null, while the opened path throws on getJumpUri and is
        // only logged.
        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                LogUtil.d("MobPush onCustomMessageReceive() mobPushCustomMessage={}", mobPushCustomMessage);
                try {
                    XTcpPush xTcpPush = AppTools.getGson().fromJson(mobPushCustomMessage.getExtrasMap().get("pushData"),
                            XTcpPush.class);
                    // Posts through EventBus on the main thread, so the event is handled by
                    // whichever PushMessageEvent handler is registered.
                    EventBus.postMain(PushMessageEvent.class).onMessagePush(xTcpPush);
                } catch (Exception ex) {
                    LogUtil.e(ex, "");
                }
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                LogUtil.d("MobPush onNotifyMessageReceive() mobPushNotifyMessage={}", mobPushNotifyMessage);
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                LogUtil.d("MobPush onNotifyMessageOpenedReceive() mobPushNotifyMessage={}", mobPushNotifyMessage);
                try {
                    XTcpPush xTcpPush = AppTools.getGson().fromJson(mobPushNotifyMessage.getExtrasMap().get("pushData"),
                            XTcpPush.class);
                    // Tapping a notification forwards only the jump URI, through DsjJumpUrlEvent.
                    EventBus.postMain(DsjJumpUrlEvent.class).onDsjJumpUrlEvent(xTcpPush.getJumpUri());
                } catch (Exception ex) {
                    LogUtil.e(ex, "");
                }
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                LogUtil.d("MobPush onTagsCallback() tags={}, operation={}, errorCode={}", Arrays.toString(tags), operation, errorCode);
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                LogUtil.d("MobPush onAliasCallback() alias={} operation={},errorCode={}", alias, operation, errorCode);
            }

        });

        LogUtil.d("onMainProcessAsyncCreate end");
    }

    @Override
    public void onPushProcessCreate(final BaseApplication application) {
        if (!AppTools.getBuildType().equals("release")) {
            XLog.setLogLevel(2);
            XLog.enablePrint();
            LogfileInfo logfileInfo = new LogfileInfo();
            logfileInfo.setOutputFilePath(AppTools.getLogFilePath() + File.separator);
            logfileInfo.enableCrypto();
            XLog.enableLogfile(logfileInfo);
        }
        AppTools.startService(MessageService.class);
        AppTools.startService(ProtectService.class);
        initBugly();
    }

    @Override
    public void onGameProcessCreate(BaseApplication application) {
        AccountManager.init();
        XTcpManagerForGame.init(application);
        XTcpManager.setIpServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("serverApiURL"));
        XTcpManagerForGame.setIpServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("serverApiURL"));
        XTcpManagerForGame.setPushDispatcher(new PushDispatcherImpl());
        XPushService.startXPushService(application);
    }

    @Override
    public void onFirstPageCreate(Activity activity) {
        AppTools.getAppExecutors().backThread().execute(() -> ShareManager.init(activity.getApplicationContext()));
        //预加载
        EventBus.postMain(ApplicationEvent.class).onPreLoad();
        EventBus.postMain(ApplicationEvent.class).onDataUpload();
    }

    @Override
    public void onLauncherShow(Activity activity) {
        if (!hasShowLauncher) {
            hasShowLauncher = true;
            onLauncherFirstShow(activity);
        }
    }

    /**
     * On a background thread, this syncs the timestamp with the server, records the "StartUp"
     * analytics event and fetches DsjConfigCenter configuration.
     */
    public void onLauncherFirstShow(Activity activity) {
        AppTools.getAppExecutors().backThread().execute(() -> {
            HttpHelper httpHelper = new HttpHelper(new HttpResponse(Utils.getApp()) {
                @Override
                public void onSuccess(JSONObject data) throws JSONException {
                    super.onSuccess(data);
                }
            });
            httpHelper.syncTimestamp();
            MobclickAgent.onEvent(Utils.getApp(), "StartUp");
            DsjConfigCenter.obtainConfig();
        });
    }

    @Override
    public void onHomePageShow(final Activity activity) {
        DsjMePresenter presenter = new DsjMePresenter();
        presenter.get_V1_Token_Set();

        //关闭锁屏
        AppUtils.finishOtherActivities(activity.getClass(), LockScreenActivity.class);
        //版本更新提示
        EventBus.postMain(ApplicationEvent.class).onApplicationUpdateCheck();
        //清除通知栏信息
        NotificationTools.cannelAll();
        // The stored count defaults to the in-memory MessageService.notificationCount. A notice is
        // posted only when the in-memory count is 0 and the stored count differs. For example,
        // stored 3 and in-memory 0 sets the count to 3 and posts the text with "(3)" appended; a
        // stored 1 gets no suffix. Nothing is posted when a third-party push channel is present.
        if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
            int receivedMsgCount = SPTools.getUserSP().getInt("receive_new_msg_count", MessageService.notificationCount);
            if (receivedMsgCount != MessageService.notificationCount && MessageService.notificationCount == 0) {
                LogUtil.d("密语新消息通知");
                MessageService.notificationCount = receivedMsgCount;
                if (!AppTools.hasThirdPlatformPush()) {
                    Intent intent = Router.Chat.createChatStation()
                            .setFrom("notification")
                            .createIntent(Utils.getApp());
                    String message = Utils.getApp().getString(R.string.chat_receive_new_msg);
                    if (receivedMsgCount != 1) {
                        message += "(" + receivedMsgCount + ")";
                    }
                    NotificationTools.notify(
                            Utils.getApp().getString(R.string.app_name),
                            message,
                            receivedMsgCount,
                            Constant.NOTIFICATION_ID_MESSAGE,
                            intent);
                }
            }
            // 拉取启动页定制
            CustomStartUpHelper startUpHelper = new CustomStartUpHelper(new HttpResponse(Utils.getApp()) {
                @Override
                public void onSuccess(JSONObject data) throws JSONException {
                    super.onSuccess(data);
                    LogUtil.d(true, "Launch custom config received, {}. ", data.toString());
                    if (data.optBoolean("success")) {
                        JSONObject obj = data.optJSONObject("data");
                        if (obj != null && obj.has("screen") && obj.has("updated_time")) {
                            JSONObject screen = obj.optJSONObject("screen");
                            String url = "";
                            if (screen != null) {
                                url = screen.optString("url");
                            }
                            if (!StringUtils.isEmpty(url)) {
                                // A URL already in the disk cache is loaded as is. Otherwise it is
                                // rewritten for the screen's width and height with a last argument
                                // of 95. In both cases Glide's submit downloads the image in
                                // advance.
                                if (GlideAppTools.hasDiskCacheFile(url)) {
                                    // 如果本地有预览图片，预加载下原图
                                } else {
                                    // 如果本地没有，预下载预览图片
                                    url = ImageTools.getImageUrl(url, ScreenUtils.getScreenWidth(),
                                            ScreenUtils.getScreenHeight(), 95);
                                    LogUtil.d(true, "Launch custom config accepted, downloading {}. ", url);
                                }
                                GlideApp.with(Utils.getApp()).load(new GlideUriBuilder(url).build()).submit();
                            }

                            // launch latest config, no matter what url is, (null, empty, etc)
                            // cause the config may have other information
                            SPTools.getUserSP().put("launch_bg_key_config", obj.toString());
                            SPTools.getUserSP().put("launch_bg_key_valid_member", obj.optBoolean("is_valid", false));
                        }
                    }
                }

                @Override
                public void onError(int status) {
                    super.onError(status);
                }
            });
            startUpHelper.getStartUpCustom();
        } else {
            //清除离线新消息
            MessageService.notificationCount = 0;
            SPTools.getUserSP().remove("receive_new_msg_count");
        }
        //update new message count
        EventBus.postMain(BadgerUpdateEvent.class).onCountUpdate(MessageService.notificationCount);
        String romName = RomUtils.getRom().getRomName();
        // On ROMs other than emui and miui, the battery-optimization state is logged once, and
        // then "flag_ignoring_batter" is set so later shows skip this block.
        if (!"emui".equals(romName) && !"miui".equals(romName) &&
                !SPTools.getAppSP().getBoolean("flag_ignoring_batter", false)) {
            if (!PermissionUtils.isIgnoringBatteryOptimizations(activity)) {
                LogUtil.d("isIgnoringBatteryOptimizations = false");
            } else {
                LogUtil.d("isIgnoringBatteryOptimizations = true");
            }
            SPTools.getAppSP().put("flag_ignoring_batter", true, true);
        }
        // Called directly here, unlike onFirstPageCreate, which posts it through EventBus.
        onDataUpload();
        // 请求最新广告配置
        AdConfigManager.getInstance().requestAdConfig();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onExit() {
        MobclickAgent.onEvent(Utils.getApp(), "UserExitApp");
        MobclickAgent.onKillProcess(Utils.getApp());
        /* 程序退出之前保存ShareSDK中数据 */
        try {
            // A failure while saving is only printed, so exit continues.
            ShareSDKSettings.saveShareSDK(Utils.getApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushSdkManager.getInstance().clearNotification(Utils.getApp());
        NotificationTools.cannelAll();
        if (serviceHelper != null) {
            serviceHelper.unbind();
        }
        ServiceUtils.stopService(MessageService.class);
        ServiceUtils.stopService(ProtectService.class);
        ServiceUtils.stopService(DownloadService.class);
        MessageAlarm.cancelAlarm(Utils.getApp());
        SPTools.getAppSP().put("app_id", 0);
        SPTools.getAppSP().put("daemon_id", 0);
        AppUtils.finishAllActivities();
        // Posting to the main executor makes termination run after the calls above, including the
        // activity finishes already requested.
        AppTools.getAppExecutors().mainThread().execute(() -> {
            ProcessUtils.killAllBackgroundProcesses();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }

    @Override
    public void onEnvironmentChange(int env) {
        AccountManager.logout();
        CleanUtils.cleanInternalFiles();
        CleanUtils.cleanInternalDbs();
        CleanUtils.cleanInternalSp();
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();
        // Lists the parent of the files directory, which is the app's data root. Each child is
        // first emptied and then deleted, and both results are logged.
        String[] list = Utils.getApp().getFilesDir().getParentFile().list();
        String parent = Utils.getApp().getFilesDir().getParentFile().getPath();
        for (String child : list) {
            boolean b = FileUtils.deleteAllInDir(parent + File.separator + child);
            boolean c = FileUtils.deleteDir(parent + File.separator + child);
            LogUtil.d("onEnvironmentChange env:{} clear path:{} result:{} {}", env, child, b, c);
        }
        FileIOUtils.writeFileFromBytesByStream(AppTools.getBaseCachePath() + File.separator + "environment", Integer.toString(env).getBytes());
        onExit();
    }

    @Override
    public void onApplicationUpdateCheck() {
        if (AccountManager.isLogin()) {
            int curVerCode = UserConfig.getInt("cur_version_code", 0);
            if (curVerCode != AppUtils.getAppVersionCode()) {
                UserConfig.setInt("cur_version_code", AppUtils.getAppVersionCode());
                AppTools.getAppExecutors().backThread().execute(() -> {
                    try {
                        onApplicationUpdate(curVerCode, AppUtils.getAppVersionCode());
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void onPreLoad() {
        if (AccountManager.isLogin()) {
            preLoadCouplePhoto();
            preSyncHideSwitchConfig();
        }
    }

    @Override
    public void onDataUpload() {
        if (!RomUtils.getRom().getRomName().equals("emui")) {
            updatePushToken();
        } else {
            Activity currentActivity = AppUtils.currentActivity();
            if (currentActivity != null) {
                if (AccountManager.isLogin()) {
                    if (currentActivity.getClass().getName().equals("com.peldavio.app.view.activity.DsjMainActivity")) {
                        updatePushToken();
                    }
                } else {
                    if (currentActivity.getClass().getName().equals("com.dorrotro.feature.account.view.activity.AccountActivity")) {
                        updatePushToken();
                    }
                }
            }
        }
    }

    @Override
    public void onAgreementCheck(Activity activity) {
        AgreementUtils.whetherCheckUpdateAgreement(activity);
    }

    @Override
    public void onVersionUpgradeCheck(Activity activity) {
        VersionUtils.whetherCheckUpdateVer(activity);
    }

    @Override
    public void onInstallApk(int requestCode) {
        if (requestCode == VersionUtils.REQUEST_CODE_APP_INSTALL) {
            VersionUtils.checkInstallApk();
        }
    }

    /**
     * resetLast always runs. The upgrade-only block needs newVersion > oldVersion, while the
     * threshold blocks look only at newVersion. Worked example: 6050 to 6060 refreshes config and
     * deletes the ".ixvirio" directory but skips the 6072 steps. 6072 adds the per-uid data
     * deletion but not the "uil-images" cleanup, which needs more than 6072.
     */
    private void onApplicationUpdate(int oldVersion, int newVersion) {
        LogUtil.d("版本更新 oldCode = {}, newCode = {}", oldVersion, newVersion);
        TimeIntervalUtil.resetLast();
        if (newVersion > oldVersion) {
            ConfigCenter.refresh();
            SPTools.getAppSP().remove("client_server_adjust");
            SPTools.getAppSP().remove("app_id");
            SPTools.getAppSP().remove("daemon_id");
            if (AccountManager.isLogin()) {
                SPTools.getUserSP().remove("key_forum_last_update_time");
                new RelationController(Utils.getApp()).getProfile();
            }
            // The React Native bundle check runs with true here. initReactNative passes false.
            if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
                ReactNativeManager.checkUpdate(true);
            }
        }
        if (newVersion >= 6056) {
            String sdCardPath = SDCardUtils.getSDCardPathByEnvironment();
            if (!StringUtils.isEmpty(sdCardPath)) {
                FileUtils.deleteDir(sdCardPath + ".ixvirio");
            }
        }
        if (newVersion >= 6072) {
            String internalAppDataPath = PathUtils.getInternalAppDataPath() +
                    File.separator + AccountManager.getAccount().getUid();
            if (!StringUtils.isEmpty(internalAppDataPath)) {
                FileUtils.deleteDir(internalAppDataPath);
            }
        }
        if (newVersion > 6072) {
            FileUtils.deleteDir(PathUtils.getInternalAppCachePath() + File.separator + "uil-images");
            FileUtils.deleteDir(PathUtils.getExternalAppCachePath() + File.separator + "uil-images");
        }
    }

    /**
     * The channel comes from the build flavor. The user id is the MD5 of the uid when logged in,
     * or "unknown" otherwise.
     */
    private void initBugly() {
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(Utils.getApp());
        userStrategy.setAppChannel(AppTools.getFlavor());//设置渠道
        LogUtil.d("userStrategy.isBuglyLogUpload() {}", userStrategy.isBuglyLogUpload());
        CrashReport.initCrashReport(Utils.getApp(), "YOUR_BUGLY_APP_ID", AppTools.isDebug(), userStrategy);
        if (AccountManager.isLogin()) {
            CrashReport.setUserId(Md5Utils.encrypt(String.valueOf(AccountManager.getAccount().getUid())));
        } else {
            CrashReport.setUserId("unknown");
        }
        LogUtil.d("Bugly init end");
    }

    /**
     * preInit always runs; full init waits for privacy acceptance. The session continuation is
     * 1000 * 60 ms, which is one minute.
     */
    private void initUmeng() {
        LogUtil.v("initUmeng");
        UMConfigure.setLogEnabled(AppTools.isDebug());
        UMConfigure.preInit(Utils.getApp(), "YOUR_UMENG_APP_KEY", AppTools.getFlavor());
        if(!SPTools.getAppSP().getBoolean("privacy_protocol_show",true)){
            UMConfigure.init(Utils.getApp(), "YOUR_UMENG_APP_KEY", AppTools.getFlavor(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        MobclickAgent.setSessionContinueMillis(1000 * 60);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Returns at once if there is no "pushURL". The alias is the uid, or empty when logged out.
     * The environment is "qas" whenever the URL contains "qas" and "production" otherwise.
     */
    private void updatePushToken() {
        String pushUrl = AppTools.getNetExecutors().getHttpExecutor().getServerAddress("pushURL");
        if (StringUtils.isEmpty(pushUrl)) {
            return;
        }
        String alias = "";
        if (AccountManager.isLogin()) {
            alias = String.valueOf(AccountManager.getAccount().getUid());
        }
        LogUtil.d("alias = {} pushUrl:{}", alias, pushUrl);
        String env = pushUrl.contains("qas") ? "qas" : "production";
        // On success, the token and phone type are read on the main thread, the token is saved
        // under "app_push_token" and both are sent; logged-out uploads also include the device id.
        // On error, an empty token with type 0 is sent instead.
        PushSdkManager.getInstance().register(Utils.getApp(), alias, env, new PushSdkResponse() {
            @Override
            public void onSuccess(final JSONObject data) {
                LogUtil.i(true, "updatePushToken data = {}", data);
                AppTools.getAppExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        String token = data.optString("token", "");
                        SPTools.getAppSP().put("app_push_token", token);
                        int phoneType = data.optInt("phone_type", 0);
                        PushHttpHelper pushHttpHelper = new PushHttpHelper(Utils.getApp());
                        if (AccountManager.isLogin()) {
                            LogUtil.d("updatePushToken login token = {} type = {}", token, phoneType);
                            pushHttpHelper.updatePushToken(token, phoneType);
                        } else {
                            LogUtil.d("updatePushToken logout token = {} type = {}", token, phoneType);
                            pushHttpHelper.updatePushToken(AppTools.getDeviceId(), token, phoneType);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                LogUtil.e(true, "updatePushToken logout token = null");
                PushHttpHelper pushHttpHelper = new PushHttpHelper(Utils.getApp());
                if (AccountManager.isLogin()) {
                    pushHttpHelper.updatePushToken("", 0);
                } else {
                    pushHttpHelper.updatePushToken(AppTools.getDeviceId(), "", 0);
                }
            }
        });

    }

    @Override
    public void parse(Context context, String content, String from) {
        LogUtil.d("context = {}", context);
        LogUtil.d("content = {}", content);
        LogUtil.d("from = {}", from);
        Activity currentActivity = AppUtils.currentActivity();
        if (context != null) {
            try {
                NotificationStation notificationStation = Router.Common.createNotificationStation();
                BaseStation startJump = Router.createStationWithUri(content)
                        .setFrom("notification")
                        .setFrom(from);
                if (currentActivity != null) {
                    context = currentActivity;
                } else {
                    if ("miui".equals(from) || "Funtouch".equals(from)) {
                        startJump.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                LogUtil.d("startJump = {}", startJump);
                notificationStation.setJumpStation(startJump);
                notificationStation.setAnimal(AnimalStation.ANIMAL_NONE, AnimalStation.ANIMAL_NONE);
                notificationStation.start(context);
                LogUtil.d("startJump = {}", startJump);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                LauncherStation launcherStation = Router.Home.createLauncherStation();
                if (currentActivity != null) {
                    context = currentActivity;
                } else {
                    if ("miui".equals(from) || "Funtouch".equals(from)) {
                        launcherStation.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                launcherStation.setJumpStation(launcherStation);
                launcherStation.setFrom(from);
                launcherStation.setAnimal(AnimalStation.ANIMAL_NONE, AnimalStation.ANIMAL_NONE);
                launcherStation.start(context);
                LogUtil.d("createLauncherStation = {}", launcherStation);
            }
        }
    }

    private void getGAID(Context context) {
    }

    private void preLoadCouplePhoto() {
        // Only couples with a non-empty photo URL get the image preloaded into Glide's cache.
        if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
            String couplePhoto = AccountManager.getAccount().getCoupleInfo().getCouplePhoto();
            if (!StringUtils.isEmpty(couplePhoto)) {
                GlideApp.with(Utils.getApp())
                        .load(new GlideUriBuilder(couplePhoto).build())
                        .preloadOptions()
                        .preload();
            }
        }
    }

    private void preSyncHideSwitchConfig() {
        // Each emitted config triggers GameUpdateEvent, even an empty one. Only a non-empty value
        // overwrites "hide_switch_config".
        new ConfigerApi().syncHideSwitch().subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String config) {
                super.onNext(config);
                EventBus.postMain(GameUpdateEvent.class).onUpdateGame();
                LogUtil.d("sync hide switch config:{}", config);
                if (!StringUtils.isEmpty(config)) {
                    SPTools.getAppSP().put("hide_switch_config", config);
                }
            }
        });
    }

    /**
     * Environment 1 maps to "test"; 0 and every other value map to "production". SoLoader loads on
     * a background thread, ReactNativeManager.init then runs on the main thread, and the
     * non-forced update check goes back to a background thread only for users with a lover. This
     * nesting ensures the loader finishes before the manager starts.
     */
    private void initReactNative() {
        LogUtil.v("initReactNative start");
        int environment = AppTools.getEnvironment();
        String environmentName;
        if (environment == 0) {
            environmentName = "production";
        } else if (environment == 1) {
            environmentName = "test";
        } else {
            environmentName = "production";
        }
        LogUtil.v("initReactNative init ReactNativeManager");
        AppTools.getAppExecutors().backThread().execute(() -> {
            SoLoader.init(Utils.getApp(), /* native exopackage */ false);
            AppTools.getAppExecutors().mainThread().execute(() -> {
                ReactNativeManager.init(
                        !"release".equals(AppTools.getBuildType()),
                        environmentName,
                        Utils.getApp(),
                        new XReactPackageFactory(),
                        new XCheckUpdateDataSource(new CheckJsBundleApi()),
                        new XReactNativeBundleRequest(Utils.getApp()));
                AppTools.getAppExecutors().backThread().execute(() -> {
                    if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
                        LogUtil.v("initReactNative checkUpdate start");
                        ReactNativeManager.checkUpdate(false);
                        LogUtil.v("initReactNative checkUpdate end");
                    }
                });
            });
        });
        LogUtil.v("initReactNative end");
    }


    /**
     * The ad SDK gets the shared OkHttp client, network executor, Gson and HTTP executor on a
     * background thread before the first ad-config request. onHomePageShow requests the config
     * again later.
     */
    private void initAd() {
        LogUtil.d("initAd");
        //初始化同盟广告sdk
        AppTools.getAppExecutors().backThread().execute(() -> {
            AdManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
            AdManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
            AdManager.getInstance().setGson(AppTools.getGson());
            AdManager.getInstance().setHttpExecutor(AppTools.getNetExecutors().getHttpExecutor().getTPMicroHttpExecutor());
            AdConfigManager.getInstance().requestAdConfig();
        });
    }


    @Override
    public void onTextMsgSendSuccess(TextMessage msg) {
        SayLoveHelper.getInstance().checkCanSayLove(msg);
    }
}
