package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;

import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.router.account.AuthStation;
import com.dorrotro.common.router.account.CheckPasswdStation;
import com.dorrotro.common.router.account.ResetPasswdStation;
import com.dorrotro.common.router.anniversary.AddAnniversaryActivityStation;
import com.dorrotro.common.router.anniversary.AnniversaryChangeBackgroundStation;
import com.dorrotro.common.router.anniversary.AnniversaryDetailStation;
import com.dorrotro.common.router.anniversary.AnniversaryRepeatStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Route groups for the Anniversary, Peldavio and Account modules: their
 * activity class names, scheme and path constants, and the factory methods
 * that build a station for each activity, either plain, from a URI, or from
 * an Intent.
 */
public class Router {

    /**
     * Route group for the Anniversary module. Each activity has three factories: a no-argument one
     * using the default path, a package-private one taking a URI with a caller-chosen path, and
     * one that reads an Intent. The repeat, detail, add and change-background activities use their
     * own station subclasses, while the main activity uses BaseStation.
     */
    public static class Anniversary {

        /**
         * Read at every factory call and passed to set() as the module name, so all stations in
         * this group are stamped with the value it holds at that moment.
         */
        public static String MODULE_NAME = "Anniversary";

        //Activity Name Constant Start
        public static final String ACTIVITY_ANNIVERSARY = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity";
        /**
         * Activities are named by fully qualified class-name strings rather than Class references,
         * so this file needs no compile-time dependency on the feature modules. The other side of
         * this is that a renamed or moved activity class is not caught by the compiler. The
         * matching string here has to be updated by hand.
         */
        public static final String ACTIVITY_ANNIVERSARYREPEAT = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryRepeatActivity";
        public static final String ACTIVITY_ANNIVERSARYDETAIL = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryDetailActivity";
        public static final String ACTIVITY_ADDANNIVERSARYACTIVITY = "com.ixvirio.app.feature.anniversary.view.activity.AddAnniversaryActivity";
        public static final String ACTIVITY_ANNIVERSARYCHANGEBACKGROUND = "com.ixvirio.app.feature.anniversary.view.activity.AnniversaryChangeBackgroundActivity";
        //Activity Name Constant End

        public static final String SCHEME_ANNIVERSARY = "ixvirio://";
        /**
         * Every scheme constant in this file has the same value. Each factory still passes its own
         * activity's constant, so changing one scheme changes only the stations built for that
         * activity.
         */
        public static final String SCHEME_ANNIVERSARYREPEAT = "ixvirio://";
        public static final String SCHEME_ANNIVERSARYDETAIL = "ixvirio://";
        public static final String SCHEME_ADDANNIVERSARYACTIVITY = "ixvirio://";
        public static final String SCHEME_ANNIVERSARYCHANGEBACKGROUND = "ixvirio://";

        /**
         * Each path array holds exactly one entry, and the no-argument factories read only index
         * 0. An empty array would make those factories throw ArrayIndexOutOfBoundsException on
         * their first call, and any extra entries would be ignored by them.
         */
        public static final String[] PATH_ANNIVERSARY = {"ixvirio.anniversary"};
        public static final String[] PATH_ANNIVERSARYREPEAT = {"ixvirio.anniversary.AnniversaryRepeat"};
        public static final String[] PATH_ANNIVERSARYDETAIL = {"ixvirio.anniversary.detail"};
        public static final String[] PATH_ADDANNIVERSARYACTIVITY = {"ixvirio.anniversary.AddAnniversary"};
        public static final String[] PATH_ANNIVERSARYCHANGEBACKGROUND = {"ixvirio.anniversary.AnniversaryChangeBackground"};

        //BuildStation Start
        public static BaseStation createAnniversaryStation() {
            // Returns a new station on every call, never a shared instance, so a caller can
            // configure it without affecting stations returned to other callers. The path is
            // always PATH_ANNIVERSARY[0].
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
         * Builds the station from the Intent alone. set() is never called here, so this method
         * does not fill in the module name, scheme, path or activity name. Every
         * get*Station(Intent) method in this file follows the same pattern.
         */
        public static BaseStation getAnniversaryStation(Intent intent) {
            BaseStation stationAnniversaryActivity = new BaseStation();
            stationAnniversaryActivity.setDataFromIntent(intent);
            return stationAnniversaryActivity;
        }

        /**
         * Returns AnniversaryRepeatStation instead of BaseStation, so callers get the subclass
         * type directly without a cast. The same holds for every factory in this file that returns
         * a typed station.
         */
        public static AnniversaryRepeatStation createAnniversaryRepeatStation() {
            AnniversaryRepeatStation stationAnniversaryRepeatActivity = new AnniversaryRepeatStation();
            stationAnniversaryRepeatActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYREPEAT, PATH_ANNIVERSARYREPEAT[0], ACTIVITY_ANNIVERSARYREPEAT);
            return stationAnniversaryRepeatActivity;
        }

        /**
         * Same steps as the BaseStation URI factory above: set() with the caller's path, then
         * setDataFromUri(). The subclass type is the only difference.
         */
        static AnniversaryRepeatStation createAnniversaryRepeatStation(Uri uri, String path, UriParamsParser paramsParser) {
            AnniversaryRepeatStation stationAnniversaryRepeatActivity = new AnniversaryRepeatStation();
            stationAnniversaryRepeatActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYREPEAT, path, ACTIVITY_ANNIVERSARYREPEAT);
            stationAnniversaryRepeatActivity.setDataFromUri(uri, paramsParser);
            return stationAnniversaryRepeatActivity;
        }

        /**
         * Only the Intent data is set. A station obtained this way carries none of the module,
         * scheme, path or activity values that the create factories supply.
         */
        public static AnniversaryRepeatStation getAnniversaryRepeatStation(Intent intent) {
            AnniversaryRepeatStation stationAnniversaryRepeatActivity = new AnniversaryRepeatStation();
            stationAnniversaryRepeatActivity.setDataFromIntent(intent);
            return stationAnniversaryRepeatActivity;
        }

        public static AnniversaryDetailStation createAnniversaryDetailStation() {
            AnniversaryDetailStation stationAnniversaryDetailActivity = new AnniversaryDetailStation();
            stationAnniversaryDetailActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYDETAIL, PATH_ANNIVERSARYDETAIL[0], ACTIVITY_ANNIVERSARYDETAIL);
            return stationAnniversaryDetailActivity;
        }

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

        public static AddAnniversaryActivityStation createAddAnniversaryActivityStation() {
            AddAnniversaryActivityStation stationAddAnniversaryActivityActivity = new AddAnniversaryActivityStation();
            stationAddAnniversaryActivityActivity.set(MODULE_NAME, SCHEME_ADDANNIVERSARYACTIVITY, PATH_ADDANNIVERSARYACTIVITY[0], ACTIVITY_ADDANNIVERSARYACTIVITY);
            return stationAddAnniversaryActivityActivity;
        }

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

        public static AnniversaryChangeBackgroundStation createAnniversaryChangeBackgroundStation() {
            AnniversaryChangeBackgroundStation stationAnniversaryChangeBackgroundActivity = new AnniversaryChangeBackgroundStation();
            stationAnniversaryChangeBackgroundActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYCHANGEBACKGROUND, PATH_ANNIVERSARYCHANGEBACKGROUND[0], ACTIVITY_ANNIVERSARYCHANGEBACKGROUND);
            return stationAnniversaryChangeBackgroundActivity;
        }

        static AnniversaryChangeBackgroundStation createAnniversaryChangeBackgroundStation(Uri uri, String path, UriParamsParser paramsParser) {
            AnniversaryChangeBackgroundStation stationAnniversaryChangeBackgroundActivity = new AnniversaryChangeBackgroundStation();
            stationAnniversaryChangeBackgroundActivity.set(MODULE_NAME, SCHEME_ANNIVERSARYCHANGEBACKGROUND, path, ACTIVITY_ANNIVERSARYCHANGEBACKGROUND);
            stationAnniversaryChangeBackgroundActivity.setDataFromUri(uri, paramsParser);
            return stationAnniversaryChangeBackgroundActivity;
        }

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

        /**
         * Passed to set() by every create factory in this group, so each station built here
         * carries this module name.
         */
        public static String MODULE_NAME = "Peldavio";

        //Activity Name Constant Start
        public static final String ACTIVITY_DSJOPENCONDITION = "com.peldavio.app.view.activity.DsjOpenConditionActivity";
        public static final String ACTIVITY_DSJMAIN = "com.peldavio.app.view.activity.DsjMainActivity";
        public static final String ACTIVITY_MEMORYLOVE = "com.peldavio.app.view.activity.MemoryLoveActivity";
        //Activity Name Constant End

        public static final String SCHEME_DSJOPENCONDITION = "ixvirio://";
        public static final String SCHEME_DSJMAIN = "ixvirio://";
        public static final String SCHEME_MEMORYLOVE = "ixvirio://";

        public static final String[] PATH_DSJOPENCONDITION = {"ixvirio.dsj.open_condition"};
        public static final String[] PATH_DSJMAIN = {"ixvirio.dsj.main"};
        /**
         * Unlike the other two paths in this group, this one does not share their leading segment.
         * The no-argument factory still uses it exactly as written.
         */
        public static final String[] PATH_MEMORYLOVE = {"dsj.memorylove"};

        //BuildStation Start
        public static BaseStation createDsjOpenConditionStation() {
            BaseStation stationDsjOpenConditionActivity = new BaseStation();
            stationDsjOpenConditionActivity.set(MODULE_NAME, SCHEME_DSJOPENCONDITION, PATH_DSJOPENCONDITION[0], ACTIVITY_DSJOPENCONDITION);
            return stationDsjOpenConditionActivity;
        }

        /**
         * The caller's path is stored as given, even when it differs from
         * PATH_DSJOPENCONDITION[0]; the URI data is applied only after set().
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

        public static BaseStation createDsjMainStation() {
            BaseStation stationDsjMainActivity = new BaseStation();
            stationDsjMainActivity.set(MODULE_NAME, SCHEME_DSJMAIN, PATH_DSJMAIN[0], ACTIVITY_DSJMAIN);
            return stationDsjMainActivity;
        }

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

        public static BaseStation createMemoryLoveStation() {
            BaseStation stationMemoryLoveActivity = new BaseStation();
            stationMemoryLoveActivity.set(MODULE_NAME, SCHEME_MEMORYLOVE, PATH_MEMORYLOVE[0], ACTIVITY_MEMORYLOVE);
            return stationMemoryLoveActivity;
        }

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

    /**
     * Route group for the Account module. AccountStation, CheckPasswdStation, ResetPasswdStation
     * and AuthStation are returned as their own types, and all the other activities here use
     * BaseStation. All paths live under "/router/".
     */
    public static class Account {

        /**
         * Passed to set() by every create factory in this group as the module name.
         */
        public static String MODULE_NAME = "Account";

        //Activity Name Constant Start
        public static final String ACTIVITY_ACCOUNT = "com.dorrotro.feature.account.view.activity.AccountActivity";
        public static final String ACTIVITY_ONELOGIN = "com.dorrotro.feature.account.view.fragment.OneLoginActivity";
        public static final String ACTIVITY_LOGOUT = "com.dorrotro.feature.account.view.activity.LogoutActivity";
        public static final String ACTIVITY_CHECKPASSWD = "com.dorrotro.feature.account.view.activity.CheckPasswdActivity";
        public static final String ACTIVITY_RESETPASSWD = "com.dorrotro.feature.account.view.activity.ResetPasswdActivity";
        public static final String ACTIVITY_UPDATENICKNAME = "com.dorrotro.feature.account.view.activity.UpdateNicknameActivity";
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
        public static final String[] PATH_CHECKPASSWD = {"/router/check/passwd"};
        public static final String[] PATH_RESETPASSWD = {"/router/reset/passwd"};
        public static final String[] PATH_UPDATENICKNAME = {"/router/update/nickname"};
        public static final String[] PATH_RESETBYEMAIL = {"/router/find/paswd"};
        public static final String[] PATH_AUTH = {"/router/auth"};
        public static final String[] PATH_LOGOFF = {"/router/logoff"};
        public static final String[] PATH_PHONELOGIN = {"/router/logoff/phonelogin"};
        public static final String[] PATH_PWDLOGIN = {"/router/logoff/phonelogin"};

        //BuildStation Start
        public static AccountStation createAccountStation() {
            AccountStation stationAccountActivity = new AccountStation();
            stationAccountActivity.set(MODULE_NAME, SCHEME_ACCOUNT, PATH_ACCOUNT[0], ACTIVITY_ACCOUNT);
            return stationAccountActivity;
        }

        /**
         * The path argument is stored as given, so it may differ from PATH_ACCOUNT[0].
         * setDataFromUri() runs only after set() has filled in the route fields.
         */
        static AccountStation createAccountStation(Uri uri, String path, UriParamsParser paramsParser) {
            AccountStation stationAccountActivity = new AccountStation();
            stationAccountActivity.set(MODULE_NAME, SCHEME_ACCOUNT, path, ACTIVITY_ACCOUNT);
            stationAccountActivity.setDataFromUri(uri, paramsParser);
            return stationAccountActivity;
        }

        /**
         * Returns an AccountStation filled only from the Intent; set() is not called, so the route
         * fields stay whatever the constructor leaves them.
         */
        public static AccountStation getAccountStation(Intent intent) {
            AccountStation stationAccountActivity = new AccountStation();
            stationAccountActivity.setDataFromIntent(intent);
            return stationAccountActivity;
        }

        public static BaseStation createOneLoginStation() {
            BaseStation stationOneLoginActivity = new BaseStation();
            stationOneLoginActivity.set(MODULE_NAME, SCHEME_ONELOGIN, PATH_ONELOGIN[0], ACTIVITY_ONELOGIN);
            return stationOneLoginActivity;
        }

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
         * Typed as CheckPasswdStation so callers reach its own members without a cast. The path is
         * always PATH_CHECKPASSWD[0].
         */
        public static CheckPasswdStation createCheckPasswdStation() {
            CheckPasswdStation stationCheckPasswdActivity = new CheckPasswdStation();
            stationCheckPasswdActivity.set(MODULE_NAME, SCHEME_CHECKPASSWD, PATH_CHECKPASSWD[0], ACTIVITY_CHECKPASSWD);
            return stationCheckPasswdActivity;
        }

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
         * Typed as ResetPasswdStation. Like the other no-argument factories, it always uses index
         * 0 of its path array.
         */
        public static ResetPasswdStation createResetPasswdStation() {
            ResetPasswdStation stationResetPasswdActivity = new ResetPasswdStation();
            stationResetPasswdActivity.set(MODULE_NAME, SCHEME_RESETPASSWD, PATH_RESETPASSWD[0], ACTIVITY_RESETPASSWD);
            return stationResetPasswdActivity;
        }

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
         * Typed as AuthStation. Each call returns a new instance configured with the default auth
         * path.
         */
        public static AuthStation createAuthStation() {
            AuthStation stationAuthActivity = new AuthStation();
            stationAuthActivity.set(MODULE_NAME, SCHEME_AUTH, PATH_AUTH[0], ACTIVITY_AUTH);
            return stationAuthActivity;
        }

        /**
         * Package-private like the other URI factories. The caller's path is stored before the URI
         * data is applied.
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
         * Built with PATH_PHONELOGIN[0] and ACTIVITY_PHONELOGIN. Changing either constant changes
         * only stations made by this group's phone-login factories.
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
         * Built with PATH_PWDLOGIN[0] and ACTIVITY_PWDLOGIN. The route is fixed by these two
         * constants, not by anything the caller passes in.
         */
        public static BaseStation createPwdLoginStation() {
            BaseStation stationPwdLoginActivity = new BaseStation();
            stationPwdLoginActivity.set(MODULE_NAME, SCHEME_PWDLOGIN, PATH_PWDLOGIN[0], ACTIVITY_PWDLOGIN);
            return stationPwdLoginActivity;
        }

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
}
