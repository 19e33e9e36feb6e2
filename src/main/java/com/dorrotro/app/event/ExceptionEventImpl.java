/*
 * Turns HTTP and business errors into feedback on the current activity. onHttpException ignores
 * errors while the notification-parse, notification-center, launcher, lock-screen or ad activity
 * is in front. It substitutes the activity stored through setActivity when OneLoginActivity is
 * current, then branches on the error type and, for BizException, on the business code. The error
 * JSON is parsed into an ErrorMessage, whose display value chooses between a short auto-dismissing
 * failure tip and a titled dialog with one acknowledge button. An auth-fail code raises a single
 * non-cancelable confirm dialog, and confirming it logs out and routes to login.
 */
package com.dorrotro.app.event;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonSyntaxException;
import com.dorrotro.app.R;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.view.fragment.OneLoginActivity;
import com.dorrotro.feature.ads.view.activity.AdActivity;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.push.activity.NotifyParseActivity;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.classes.lock.LockScreenActivity;
import com.ixvirio.app.service.NotificationCenterActivity;

public final class ExceptionEventImpl implements ExceptionEvent {
    /**
     * Fallback activity used while OneLoginActivity is in front; it is set only through
     * setActivity.
     */
    private Activity mActivity;

    /**
     * Last auth-fail dialog created. It is checked so that a new one appears only when none exists
     * or the previous one is no longer showing.
     */
    private ConfirmDialog authFailDialog;

    @Override
    public void onHttpException(String url, boolean show, Throwable error) {
        Activity activity = AppUtils.currentActivity();
        LogUtil.e("activity:{} url:{} show:{} error:{} activity:{}",
                activity, url, show, error, activity);
        // With no current activity there is nowhere to show anything, so the error is only logged.
        if (activity == null) return;
        if (activity instanceof NotifyParseActivity) return;
        if (activity instanceof NotificationCenterActivity) return;
        if (activity instanceof LauncherActivity) return;
        if (activity instanceof LockScreenActivity) return;
        if (activity instanceof AdActivity) return;
        if (activity instanceof OneLoginActivity) activity = mActivity;
        if (error instanceof BizException) {
            BizException httpError = (BizException) error;
            BizErrorData errorBean = httpError.getErrorBean();
            int errorCode = errorBean.getCode();
            switch (errorCode) {
                // Business code 0 is shown as the generic network error, and only when the caller
                // asked for display.
                case 0:
                    if (show) {
                        showError(activity, activity.getString(R.string.network_error));
                    }
                    break;
                // This code shows a long toast of the parsed content even when show is false.
                case 660107:
                    ToastUtils.showLong(parse(errorBean.getMessage()).getContent());
                    break;
                case ErrorCodeConstant.AUTH_FAIL:
                    LogUtil.d(true, "Auth Fail errorBean = {} activity={}", errorBean, activity);
                    // The auth-fail dialog ignores the show flag and appears regardless.
                    showCoupleAuthFailDialog(activity, errorBean.getMessage());
                    break;
                default:
                    // Parsed once here and passed on, so show does not parse the same JSON again.
                    ErrorMessage message = parse(errorBean.getMessage());
                    if (show) {
                        show(activity, httpError, message);
                    }
                    break;
            }
        } else if (error instanceof UploadException) {
            showError(activity, activity.getString(R.string.network_error));
        } else if (error instanceof HttpException) {
            HttpException httpError = (HttpException) error;
            if (show) {
                show(activity, httpError);
            }
        } else {
            if (show) {
                show(activity, error);
            }
        }
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Overload with no pre-parsed message; the three-argument show parses one from the
     * BizException when needed.
     */
    private void show(Activity activity, Throwable httpError) {
        LogUtil.v("{} {}", activity, httpError.getMessage());
        show(activity, httpError, null);
    }

    private void show(Activity activity, Throwable httpError, ErrorMessage errorMessage) {
        LogUtil.v("{} {}", activity, httpError.getMessage());
        if (activity != null) {
            if (httpError instanceof BizException) {
                BizException error = (BizException) httpError;
                BizErrorData errorBean = error.getErrorBean();
                int errorCode = errorBean.getCode();
                // Auth-fail is handled by the dialog path in onHttpException, so it produces no
                // tip here.
                if (errorCode == ErrorCodeConstant.AUTH_FAIL) {
                    return;
                }
                if (errorMessage == null) {
                    errorMessage = parse(errorBean.getMessage());
                }
                LogUtil.i("httpError.getMessage {} getDisplay {}", errorBean.getMessage(),
                        errorMessage.getDisplay());
                // Display value 2 selects the titled dialog with a single button; any other value
                // gets the auto-dismissing tip.
                if (errorMessage.getDisplay() != 2) {
                    String errorMsg = errorMessage.getContent();
                    // Empty content falls back to the generic network error string, so the tip is
                    // not blank.
                    if (StringUtils.isEmpty(errorMsg)) {
                        errorMsg = activity.getString(R.string.network_error);
                    }
                    LogUtil.i("content {}", errorMsg);
                    showError(activity, errorMsg);
                } else {
                    showIKnow(activity, errorMessage.getTitle(), errorMessage.getContent());
                }
            } else {
                showError(activity, activity.getString(R.string.network_error));
            }
        } else {
            LogUtil.d("activity is null");
        }
    }

    /**
     * 解析错误信息
     *
     * @param errorMessageJson 错误信息
     */
    private ErrorMessage parse(String errorMessageJson) {
        ErrorMessage errorMessage;
        // Malformed JSON gives an ErrorMessage whose content is the raw string. Gson returns null
        // for null or empty input, and that case gives an empty ErrorMessage, so callers always
        // receive a non-null result.
        try {
            errorMessage = AppTools.getGson().fromJson(errorMessageJson, ErrorMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            errorMessage = new ErrorMessage();
            errorMessage.setContent(errorMessageJson);
        }
        if (errorMessage == null) {
            errorMessage = new ErrorMessage();
        }
        return errorMessage;
    }

    /**
     * 显示错误提示
     *
     * @param context Context
     * @param message 错误信息
     */
    private void showError(Activity context, String message) {
        LogUtil.e("context {} message {} activity {}", context, message, context);
        // Launcher and finishing activities get no tip; showing a dialog on a finishing activity
        // can throw.
        if (context instanceof LauncherActivity) return;
        if (context.isFinishing()) return;
        // The tip uses the fail icon and dismisses itself after 1500 ms.
        new TipDialog.Builder(context)
                .setTipWord(message)
                .setIconType(TipDialog.Builder.ICON_TYPE_FAIL)
                .create().showAutoDismiss(1500L);
    }

    /**
     * 显示带“知道了”按钮的错误对话框
     *
     * @param context Context
     * @param title   标题
     * @param message 错误信息
     */
    private void showIKnow(Activity context, String title, String message) {
        LogUtil.e("context {} message {} activity {}", context, message, context);
        if (context instanceof LauncherActivity) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }
        new UIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction(R.string.know, (dialog, index) -> dialog.dismiss())
                .create().show();
    }

    /**
     * 显示无权访问Dialog
     *
     * @param activity context
     * @param message  message
     */
    private void showCoupleAuthFailDialog(Activity activity, String message) {
        LogUtil.d("showCoupleAuthFailDialog activity:{}", activity);
        // Only one auth-fail dialog at a time. A new one is built when none exists yet or the
        // previous one has been dismissed.
        if (authFailDialog == null) {
            showAuthFailedDialog(activity, message);
            return;
        }
        if (authFailDialog.isShowing()) {
            return;
        }
        showAuthFailedDialog(activity, message);
    }

    /**
     * 授权失败弹框
     */
    private void showAuthFailedDialog(Activity activity, String message) {
        // Without a usable activity no dialog is created, and authFailDialog keeps its previous
        // value.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        authFailDialog = new ConfirmDialog(activity);
        authFailDialog.setMessage(message);
        authFailDialog.setConfirmText(R.string.confirm);
        // Back presses and outside taps cannot dismiss it, so the user has to answer it.
        authFailDialog.setCancelable(false);
        authFailDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Confirming clears all notifications and logs out before any navigation.
                NotificationTools.cannelAll();
                AccountManager.logout();
                // Compared by class name. If the activity is already AccountActivity, only the
                // other activities are finished. Otherwise the login station opens with the
                // "phone" action and a cleared stack, and then the rest are finished.
                if (!"com.dorrotro.feature.account.view.activity.AccountActivity".equals(activity.getClass().getName())) {
                    Router.Account
                            .createAccountStation()
                            .setVerifyType(AccountConstant.VERIFY_TYPE_LOGIN)
                            .setAction("phone")
                            .clearActivities()
                            .start(activity);
                    AppUtils.finishOtherActivities(activity);
                } else {
                    AppUtils.finishOtherActivities(activity);
                }
            }
        });
        authFailDialog.show();
    }
}
