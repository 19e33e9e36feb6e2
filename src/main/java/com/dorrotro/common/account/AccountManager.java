/*
 * Keeps one Account for the whole process and persists it as JSON in the "account" preferences
 * under the key "data", alongside a format version. The private constructor, reached through init
 * or any static call, either migrates older storage into that format or parses the stored JSON.
 * login, update and logout copy fields into that same Account, save it and post account events on
 * the main thread. Saving with a non-empty access token also writes an encrypted copy of the token
 * to external storage, which getLastLoginInfo reads back.
 */
package com.dorrotro.common.account;

import android.Manifest;

import com.google.gson.Gson;
import com.dorrotro.common.event.account.AccountLoginEvent;
import com.dorrotro.common.event.account.AccountLogoutEvent;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.DeviceUtils;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.PathUtils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
public class AccountManager {
    /**
     * Used both as the preferences file name and, in the constructor, as the legacy key that holds
     * pre-versioned account data.
     */
    private static final String FILE_NAME = "account";
    private static final String KEY_ACCOUNT_NAME = "data";
    private static final String VERSION = "version";
    private static final int CUR_VERSION = 1;

    //ACCESS_TOKEN 在 SD 卡上的存储文件名
    private static final String KEY_HISTORY_FILE_NAME = ".a";
    private static AccountManager accountManager;
    private final Gson gson;
    /**
     * Never replaced after construction; login, update and logout copy fields into it, so a
     * reference from getAccount stays current.
     */
    private final Account account;
    private final SPUtils sharedPreferences;

    private AccountManager() {
        this.gson = AppTools.getGson();
        this.sharedPreferences = SPUtils.getInstance(FILE_NAME);
        // A missing version key reads as -1 and selects the migration path.
        int version = sharedPreferences.getInt(VERSION, -1);
        LogUtil.d("AccountManager version:{}", version);
        if (version < 0) {
            // Legacy data comes from the "account" key if present, else from the app.dat file,
            // else a fresh Account is used.
            String data = sharedPreferences.getString(FILE_NAME);
            if (StringUtils.isEmpty(data)) {
                File file = FileTools.getCommonFile("app.dat");
                if (FileUtils.isFileExists(file)) {
                    account = TransformTools.fromOldV1(FileIOUtils.readFile2String(file));
                } else {
                    account = new Account();
                }
            } else {
                account = TransformTools.fromOldV2(data);
            }
            // The new-format save and the deletion of legacy files and keys run on the disk IO
            // executor, while the version key is written on the calling thread right after.
            AppTools.getAppExecutors().diskIO().execute(() -> {
                save();//保存到新的版本
                FileUtils.deleteFile(FileTools.getCommonFile("app.dat"));
                FileUtils.deleteFile(FileTools.getUserPath("user.dat"));
                FileUtils.deleteFile(PathUtils.getDataPath() + File.separator + "shared_prefs" + File.separator + "share_user_" + account.getUid());
                sharedPreferences.remove(FILE_NAME);
                sharedPreferences.remove("lastTimeLoginUserName");
                sharedPreferences.remove("loginMethod", true);
            });
            sharedPreferences.put(VERSION, CUR_VERSION);
            LogUtil.d("AccountManager account:{}", account);
        } else {
            // Any other stored version is simply overwritten with 1, and the data is parsed the
            // same way.
            if (CUR_VERSION != version) {//迁移新版本
                sharedPreferences.put(VERSION, CUR_VERSION);
            }
            account = parse(sharedPreferences.getString(KEY_ACCOUNT_NAME, ""));
            LogUtil.d("AccountManager account:{}", account);
        }
    }

    private void save() {
        LogUtil.d("AccountManager save account:{}", account);
        // The access token decides the branch: a non-empty token writes the version and JSON
        // synchronously and refreshes the external copy, while an empty one removes the stored
        // JSON and version, which is how logout clears storage.
        if (account != null && !StringUtils.isEmpty(account.getAccessToken())) {
            sharedPreferences.put(VERSION, CUR_VERSION);
            sharedPreferences.put(KEY_ACCOUNT_NAME, gson.toJson(account), true);//必须同步保存
            LogUtil.d("AccountManager account{}", parse(sharedPreferences.getString(KEY_ACCOUNT_NAME, "")));
            //保存 ACCESS_TOKEN 到 SD 卡
            saveAccessToken(account.getAccessToken());
        } else {
            LogUtil.d("AccountManager remove account");
            sharedPreferences.remove(KEY_ACCOUNT_NAME, true);//必须同步删除
            sharedPreferences.remove(VERSION);
        }
    }

    /**
     * Double-checked creation under the class lock, so only one manager is constructed even when
     * first calls come in concurrently.
     */
    public static void init() {
        if (accountManager == null) {
            synchronized (AccountManager.class) {
                if (accountManager == null) {
                    accountManager = new AccountManager();
                }
            }
        }
    }

    /**
     * Calls init, so the first use of any static method builds the manager and runs migration.
     */
    private static AccountManager getInstance() {
        init();
        return accountManager;
    }

    /**
     * Null or empty input yields a blank Account rather than null.
     */
    private Account parse(String data) {
        LogUtil.d("data before: {}", data);
        if (StringUtils.isEmpty(data)) return new Account();
        LogUtil.d("data after:{}", data);
        return gson.fromJson(data, Account.class);
    }

    public static void login(String data) {
        LogUtil.d("login: {}", data);
        login(getInstance().parse(data));
    }

    public static void login(Account account) {
        LogUtil.d("login: {}", account);
        // When the caller passes the managed Account itself, copying is skipped because its fields
        // are already current.
        if (getAccount() != account) {
            TransformTools.copy(account, getAccount());//拷贝属性
        }
        getInstance().save();
        EventBus.postMain(AccountLoginEvent.class).onLogin();
    }

    public static void update(String data) {
        LogUtil.d("update: {}", data);
        update(getInstance().parse(data));
    }

    public static void update(Account account) {
        LogUtil.d("update: {}", account);
        if (getAccount() != account) {
            TransformTools.copy(account, getAccount());//拷贝属性
        }
        getInstance().save();
        EventBus.postMain(AccountUpdateEvent.class).onUpdate();
    }

    /**
     * The logout event is posted before the Account is blanked; saving the blank copy then removes
     * the stored data, and the external token file is deleted last.
     */
    public static void logout() {
        LogUtil.d("logout");
        EventBus.postMain(AccountLogoutEvent.class).onLogout();
        TransformTools.copy(new Account(), getAccount());//拷贝属性
        getInstance().save();
        delSdcardAccessToken();
    }

    public static Account getAccount() {
        return getInstance().account;
    }

    /**
     * Logged in means only that the managed Account has a non-empty access token.
     */
    public static boolean isLogin() {
        return getAccount() != null && !StringUtils.isEmpty(getAccount().getAccessToken());
    }

    /**
     * 将 ACCESS_TOKEN 加密后存储至 SD 卡下
     */
    public static void saveAccessToken(String accessToken) {
        LogUtil.d("saveAccessToken");
        //判断写存储权限
        if (PermissionUtils.hasSelfPermissions(Utils.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The key is the device model, ROM name and application id concatenated, passed
            // through encrypt2local and hashed with MD5, so getLastLoginInfo must rebuild it the
            // same way to decrypt.
            String skey = DeviceUtils.getModel() + RomUtils.getRom().getRomName() + AppTools.getApplicationId();
            String ivKey = Md5Utils.encrypt(XCrypto.encrypt2local(skey));
            String content = XCrypto.customEncrypt(ivKey, accessToken);
            File file = new File(AppTools.getExtStoragePath(), KEY_HISTORY_FILE_NAME);
            FileIOUtils.writeFileFromString(file, content);
        }
    }

    /**
     * Returns null when the file is missing or empty; otherwise it returns whatever customDecrypt
     * yields for the stored text.
     */
    public static String getLastLoginInfo() {
        LogUtil.d("getLastLoginInfo");
        String accessToken = null;
        String encryptKey = null;
        File file = new File(AppTools.getExtStoragePath(), KEY_HISTORY_FILE_NAME);
        if (file.exists()) {
            encryptKey = FileIOUtils.readFile2String(file);
            if (!StringUtils.isEmpty(encryptKey)) {
                String skey = DeviceUtils.getModel() + RomUtils.getRom().getRomName() + AppTools.getApplicationId();
                String ivKey = Md5Utils.encrypt(XCrypto.encrypt2local(skey));
                accessToken = XCrypto.customDecrypt(ivKey, encryptKey);
            }
        }
        LogUtil.d("getSdcardAccessToken accessToken exists:{}", accessToken != null);
        return accessToken;
    }

    private static void delSdcardAccessToken() {
        LogUtil.d("delSdcardAccessToken");
        // Deletion also requires write permission; without it the file stays.
        if (PermissionUtils.hasSelfPermissions(Utils.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            File file = new File(AppTools.getLogFilePath(), KEY_HISTORY_FILE_NAME);
            FileUtils.deleteFile(file);
            LogUtil.d("delSdcardAccessToken");
        }
    }
}
