/*
 * Sets up and tears down per-user state when the account logs in, logs out, registers, updates or
 * fails authentication. onLogin clears cached forum users and upload records, tags crash reports
 * with an MD5 of the uid, and reloads skin, message list, share and home-mode settings. It then
 * starts the message service and, in the main process only, creates the user database and
 * registers XTcp. onLogout clears databases, caches, notifications, alarms and singletons, then
 * stops XTcp, the message service and the socket. onUpdate compares the synced lover id with local
 * couple info and refreshes open screens, onAuthFailed delegates to AccountManager.logout(), and
 * onRegister only logs.
 */
package com.dorrotro.app.event;

import android.app.Activity;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.account.FunStatus;
import com.dorrotro.common.db.UserDatabase;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.account.AccountAuthFailedEvent;
import com.dorrotro.common.event.account.AccountLoginEvent;
import com.dorrotro.common.event.account.AccountLogoutEvent;
import com.dorrotro.common.event.account.AccountRegisterEvent;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.PushSdkManager;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.ProcessUtils;
import com.dorrotro.lib.utils.ServiceUtils;
import com.dorrotro.lib.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.extentions.menses.Menses;
import com.ixvirio.app.classes.extentions.menses.MensesSetting;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.view.OnProfileChangedListener;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.face.FaceCollectionManager;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.model.HomeModeSettings;
import com.ixvirio.app.model.ShareSDKSettings;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.socket.SocketManager;
import com.ixvirio.app.service.MessageAlarm;
import com.ixvirio.app.service.MessageService;
import com.ixvirio.app.utils.TimeIntervalUtil;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.widget.remindButton.RedHintManager;

/**
 * 账号操作的监听
 */
@SuppressWarnings("WeakerAccess")
public class AccountEventImpl implements
        AccountLoginEvent,
        AccountLogoutEvent,
        AccountRegisterEvent,
        AccountAuthFailedEvent,AccountUpdateEvent{

    @Override
    public void onRegister() {
        LogUtil.d("onRegister");
    }

    @Override
    public void onLogin() {
        // The DAO session getter is called only for its effect; its return value is dropped.
        LogUtil.d("onLogin");
        ((BaseApplication) Utils.getApp()).getComponent().databaseFactory().getUserDaoSession();
        //清除使用论坛接口保存到本地的用户(信息那里有对方的用户列表)
        ((BaseApplication) Utils.getApp()).getComponent().forumUserRepository().evictAll();
        //清除用户的上传记录
        SPTools.getUserSP().remove("photo_album_upload_data");
        //登录成功后，设置用户ID
        CrashReport.setUserId(Md5Utils.encrypt(String.valueOf(AccountManager.getAccount().getUid())));
        //加载皮肤
        SkinManager.getInstance().load();
        //初始化消息列表
        MessageList.release();
        // Called right after release(), so the message list is obtained again once the previous
        // one has been dropped.
        MessageList.getInstance();
        // funStatus may be null; in that case share loading and home-mode handling below are
        // skipped entirely.
        FunStatus funStatus = AccountManager.getAccount().getCoupleInfo().getFunStatus();
        //加载Share
        if (null != funStatus) {
            // Failures in share or home-mode setup are caught and printed, so the service start,
            // device update and database steps after this block still run.
            try {
                ShareSDKSettings.loadShareSDK(Utils.getApp());
                HomeModeSettings.handleFunStatus(funStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //启动消息服务
        AppTools.startService(MessageService.class);
        //更新设备信息
        new HttpHelper(Utils.getApp()).updateDeviceInfo(true);
        //设置语言
        IxvirioUtils.setLocalLanguageAndDefaultFontSize(IxvirioUtils.getLanguageLocal());
        //加载小日历闹钟
        if (AccountManager.getAccount().getCoupleInfo().hasLover()) {
            // The menses alarm is set only when couple info reports a lover.
            Menses.setAlarm(Utils.getApp());
        }
        //获取启动页信息
        EventBus.postMain(ApplicationEvent.class).onPreLoad();
        //上传或者更新缓存中的信息
        EventBus.postMain(ApplicationEvent.class).onDataUpload();
        DatabaseFactory databaseFactory = ((BaseApplication) Utils.getApp()).getComponent().databaseFactory();
        // Database creation and XTcp registration run only in the main process and only with a
        // non-null factory; otherwise login finishes without them. Token, secret and uid are read
        // from AccountManager at this moment.
        if (ProcessUtils.isMainProcess() && databaseFactory != null) {
            //创建用户对应的信息数据库
            databaseFactory.createUserDatabase();
            //注册信通
            XTcpManager.registerXTcp(AccountManager.getAccount().getAccessToken(),
                    AccountManager.getAccount().getSigSecret(),
                    XTcpManager.getAdjustTs(),
                    AccountManager.getAccount().getUid());
        }
    }

    @Override
    public void onLogout() {
        LogUtil.d("onLogout");
        // The user database is cleared before the factory's user store is reset.
        UserDatabase.clear();
        ((BaseApplication) Utils.getApp()).getComponent().databaseFactory().resetUserDbStore();
        //清除使用论坛接口保存到本地的用户(信息那里有对方的用户列表)
        ((BaseApplication) Utils.getApp()).getComponent().forumUserRepository().evictAll();
        //清除用户的上传记录
        SPTools.getUserSP().remove("photo_album_upload_data");
        // Both push-SDK notifications and all local notifications are removed.
        PushSdkManager.getInstance().clearNotification(Utils.getApp());
        NotificationTools.cannelAll();
        //取消消息闹钟
        MessageAlarm.cancelAlarm(Utils.getApp());
        try {
            // On logout share settings are saved rather than loaded; a failure is printed and the
            // rest of logout still runs.
            ShareSDKSettings.saveShareSDK(Utils.getApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清除聊天列表
        MessageList.getInstance().clear();
        // The list is emptied through getInstance() before release() drops the instance.
        MessageList.release();
        MensesSetting.release();
        RedHintManager.release();
        FaceCollectionManager.release();
        TimeIntervalUtil.resetLast();
        SkinManager.getInstance().getSkinCompatResources().restoreDefaultSkin();
        // Replaces the MD5 uid set at login with the literal "unknown".
        CrashReport.setUserId("unknown");
        // Drops the saved main page index and both the user and guest upload tokens.
        SPTools.getUserSP().remove("main_page_index");
        AppTools.getAppCache().remove("user_upload_token");
        AppTools.getAppCache().remove("guest_upload_token");
        // XTcp, the message service and the socket are stopped last.
        XTcpManager.unregisterXTcp();
        ServiceUtils.stopService(MessageService.class);
        SocketManager.release();
    }

    @Override
    public void onUpdate() {
        LogUtil.d("onUpdate");
        // syncUserInfo runs on the calling thread; its lover id is compared against the local
        // couple info below.
        int loverId = ((BaseApplication) Utils.getApp()).getComponent()
                .forumUserRepository()
                .syncUserInfo()
                .getLoverId();
        // Synced data has a lover but local data does not, e.g. loverId 42 with hasLover() false
        // gives true.
        boolean hasLoverState1 = loverId > 0 && !AccountManager.getAccount().getCoupleInfo().hasLover();
        // Synced data has no lover (id 0 or negative) while local data still reports one.
        boolean hasLoverState2 = loverId <= 0 && AccountManager.getAccount().getCoupleInfo().hasLover();
        //情侣关系发生变化时清除论坛缓存
        if (hasLoverState1 || hasLoverState2) {
            // Forum users and forum notifications are cleared only on a mismatch; when both sides
            // agree nothing is evicted.
            LogUtil.d("remove forum user");
            ((BaseApplication) Utils.getApp()).getComponent()
                    .forumUserRepository()
                    .evictAll();
            LogUtil.d("clear forum notification list");
            ((BaseApplication) Utils.getApp()).getComponent()
                    .forumRepository()
                    .clearLocalNotification();
        }
        //刷新界面
        for (Activity activity:AppUtils.activities()){
            // Runs whether or not the lover state changed; each tracked activity that implements
            // OnProfileChangedListener and is not finishing gets onProfileUpdate.
            if (activity instanceof OnProfileChangedListener && !activity.isFinishing()) {
                ((OnProfileChangedListener) activity).onProfileUpdate();
            }
        }
    }

    @Override
    public void onAuthFailed() {
        // No local cleanup happens here; logout is left to AccountManager.
        AccountManager.logout();
    }
}
