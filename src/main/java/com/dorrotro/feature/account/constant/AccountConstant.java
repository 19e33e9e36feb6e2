/*
 * Shared keys and codes for the account feature. The String constants name entries in argument
 * Bundles, preferences and server payloads; for example, PhonePresenter reads THIRD_TYPE from its
 * args Bundle. The int constants are status and verification-type codes passed to the server and
 * compared against in the presenters.
 */
package com.dorrotro.feature.account.constant;

public class AccountConstant {

    public static final String ACCOUNT_LOGOFF_REASON_CONTENT = "logoff_reason_content";
    public static final String ACCOUNT_LOGOFF_REASON_TYPE = "logoff_reason_type";
    public static final String ACCOUNT_LOGOFF_CHECK_RESULT = "account_logoff_check_result";
    public static final String PHONE= "phone";
    public static final String VERIFY_TYPE = "verity_type";
    public static final String VERIFY_PLATFORM = "verity_platform";
    public static final String INVITE_CODE = "CODE";
    public static final String SID = "sig";
    public static final String THIRD_TYPE = "third_type";
    public static final String THIRD_OPEN_ID = "third_open_id";
    public static final String THIRD_NICKNAME = "third_nickname";
    public static final String THIRD_AVATER = "avater";
    public static final String THIRD_UNION_ID = "union_id";
    public static final String THIRD_GEMDER = "gender";
    public static final String THIRD_TOKEN = "third_token";
    public static final String IS_NEW_USER= "is_new_user";

    public static final String VERIFY_CODE = "verity_code";
    public static final String PHONE_STATUS = "phone_status";

    /**
     * Phone status codes, kept apart from the verification types below.
     */
    public static final int BIND_PHONE_STATUS = 17;
    public static final int UPDATE_PHONE_STATUS = 18;
    public static final int REGISTER_LOGIN_PHONE_STATUS = 19;

    /**
     * Verification types sent when requesting an SMS code; PhonePresenter picks LOGIN or REGISTER
     * itself from the server's is_regist answer.
     */
    public static final int VERIFY_TYPE_RELEASE = 10010;
    public static final int VERIFY_TYPE_BIND = 110;
    public static final int VERIFY_TYPE_REGISTER = 210;    // 注册。
    public static final int VERIFY_TYPE_FIND_PASSWD= 310;    // 找回密码。
    public static final int VERIFY_TYPE_LOGIN =  410;   // 登陆。
    public static final int VERIFY_TYPE_LOGOUT = 510;  // 解除绑定。
    public static final int VERIFY_TYPE_CHANGE = 610;  // 变更绑定。
    public static final int VERIFY_TYPE_MONEY = 710;

    /**
     * Client-side marker only: PhonePresenter sends VERIFY_TYPE_BIND (110) to the server whenever
     * this value (1) is given.
     */
    public static final int VERIFY_TYPE_BIND_THIRD = 1;

    public static final int SMS_PLATFORM_TYPE_YUNPIAN = 0;
    public static final int SMS_PLATFORM_TYPE_MOB = 1;
    /**
     * Passed by PhonePresenter as the lifetime of the cache entry that records when a code was
     * last sent.
     */
    public static final int SEND_VERIFY_CODE_INTERCAL_TS = 60;

    /**
     * Private constructor so the class holds constants only and cannot be instantiated.
     */
    private AccountConstant() {
    }
}
