/*
 * Runs the screen where a user types the four-digit SMS code sent to a phone number, and moves on
 * once the code checks out. createView reads the phone, verify type and platform from the
 * arguments. It looks up a cached send time, keyed by an MD5 of phone plus type, to decide whether
 * to request a code at once and how many seconds of resend countdown remain. Four single-character
 * boxes move focus forward as digits arrive; when the last box fills, the joined code goes to the
 * presenter. The presenter answers through the view callbacks, which show dialogs or call nextPage
 * with the argument bundle.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.PhoneVerifyPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.CheckVerifyCodeView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.LogoffView;
import com.dorrotro.feature.account.view.VerifyCodeView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 验证手机号码页面
 */
public class PhoneVerifyFragment extends BaseMoreFragment implements CheckVerifyCodeView, VerifyCodeView, LoginView, LogoffView {

    /**
     * Must equal the number of boxes in editCodes, because only the watcher whose index is
     * VERIFY_LENTH - 1 tries to submit the code.
     */
    private static final int VERIFY_LENTH = 4;

    private TextView tvArea;
    private TextView tvPhone;
    private TextView tvResend;
    private TextView tvNoresend;

    private List<EditText> editCodes;
    /**
     * Drives the once-a-second resend countdown; onDestroy clears every pending post on it.
     */
    private Handler handler = new Handler();
    private PhoneVerifyPresenter presenter;

    private String phone = "";
    private int verifyType = AccountConstant.VERIFY_TYPE_REGISTER;
    /**
     * Taken from the arguments at first, then replaced by the platform the presenter reports in
     * verifyCodePage.
     */
    private int verifyPlatform = 0;
    /**
     * Built on the first back press and reused after that.
     */
    private ConfirmDialog confirmDialog = null;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        // Created before anything else, because the auto-send logic further down calls the
        // presenter.
        presenter = new PhoneVerifyPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        View view = inflater.inflate(R.layout.account_fragment_verify, null);

        TopBarLayout topBar = view.findViewById(R.id.tl_topbar);
        topBar.setTitleTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        StatusBarHelper.setStatusBarLightMode(getActivity());

        tvArea = (TextView) view.findViewById(R.id.tv_area);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvResend = view.findViewById(R.id.tv_resend);
        tvNoresend = view.findViewById(R.id.tv_no_resend);

        editCodes = new ArrayList<>();
        editCodes.add(view.findViewById(R.id.edit_code1));
        editCodes.add(view.findViewById(R.id.edit_code2));
        editCodes.add(view.findViewById(R.id.edit_code3));
        editCodes.add(view.findViewById(R.id.edit_code4));

        int index = 0;
        for (EditText edit : editCodes) {
            // The index is the box's position in editCodes, which the watcher uses to find the
            // next box.
            edit.addTextChangedListener(new CodeEditTextWatcher(edit, index));
            edit.setOnKeyListener(keyListener);
            index++;
        }

        // 获取传递参数
        Bundle args = getArguments();

        LogUtil.d("karma 注销账号结果args：{}", args);

        if (args != null) {
            // The "verity_*" keys are read exactly as spelled; checkSuccess writes the same keys
            // back for the next page.
            verifyType = args.getInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
            verifyPlatform = args.getInt("verity_platform", 0);
            phone = args.getString("phone", "");
        }

        // 仅用于发送验证码和缓存键的类型，不修改当前页面的验证类型
        int type = verifyType;
        // Third-party binding sends codes and caches times under the plain bind type, but
        // verifyType itself stays unchanged for verification.
        if (AccountConstant.VERIFY_TYPE_BIND_THIRD == type) {
            type = AccountConstant.VERIFY_TYPE_BIND;
        }

        tvArea.setText(R.string.account_phone_86);
        tvPhone.setText(phone);

        long now = TimeTools.getAdjustCurrentSeconds();

        // The key is the MD5 of the phone string followed by the type number, so each phone and
        // type pair has its own send time.
        String key = Md5Utils.encrypt(phone + type);

        String lastTs = AppTools.getAppCache().getString(key, "");

        LogUtil.d("lastTs:{}", lastTs);

        // Defaults to now, so with no usable cached time the countdown below starts from the full
        // interval.
        long lastGetTs = now;
        // An empty cache value, or a stored 0, requests a code at once. A non-zero time does not,
        // nor does an unparsable value, which keeps lastGetTs at now.
        if (!StringUtils.isEmpty(lastTs)) {
            try {
                lastGetTs = Long.valueOf(lastTs);
                if (0 == lastGetTs) {
                    LogUtil.d("ResendClick1: phone:{} verifyType:{} lastGetTs:{}", phone, verifyType, lastGetTs);
                    presenter.onResendClick(phone, type, true);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        } else {
            LogUtil.d("ResendClick2: phone:{} verifyType:{} lastGetTs:{}", phone, verifyType, lastGetTs);
            presenter.onResendClick(phone, type, true);
        }

        // Worked example with a 60-second interval: a code sent 45 s ago leaves 15. A future
        // timestamp (over 60) or an elapsed interval (0 or less) resets remain to the full 60.
        long remain = AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS - (now - lastGetTs);
        if (remain > AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS || remain <= 0) {
            remain = AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS;
        }

        updateResendButton(remain);

        tvResend.setOnClickListener(customClickListener);
        tvNoresend.setOnClickListener(customClickListener);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delayed 150 ms so the box is laid out before it takes focus and the soft keyboard opens.
        editCodes.get(0).postDelayed(() -> {
            editCodes.get(0).requestFocus();
            KeyboardUtils.showSoftInput(editCodes.get(0));
        }, 150);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(editCodes.get(0));
        // Drops any pending countdown tick so updateResendButton is not posted after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the remaining seconds as a hint and reposts itself one second later with remain - 1.
     * At 0 it shows the resend text, which is what onClick checks to enable resending.
     */
    private void updateResendButton(long remain) {
        LogUtil.d("updateResendButton:{}", remain);
        if (tvResend == null) {
            return;
        }

        if (0 != remain) {
            String hint = String.format(getString(R.string.account_verify_code_resend_hint), remain);
            // Clearing the text keeps onClick from treating the label as the resend action while
            // counting down.
            tvResend.setText("");
            tvResend.setHint(hint);

            handler.postDelayed(() -> {
                // Stops the chain once the fragment is no longer attached, so getString is not
                // called without a host.
                if (isDetached() || !isAdded()) {
                    return;
                }
                updateResendButton(remain - 1);
            }, 1000);
        } else {
            tvResend.setText(R.string.account_verify_code_resend);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_resend) {
            // Works only after the countdown reaches 0, because only then does the label text
            // equal the resend string.
            if (tvResend.getText().equals(getString(R.string.account_verify_code_resend))) {
                LogUtil.d("重新发送验证码");
                presenter.onResendClick(phone, AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType ? AccountConstant.VERIFY_TYPE_BIND : verifyType, false);
            }
        } else if (v.getId() == R.id.ui_topbar_item_left_back) {
            backPage();
        } else if (v.getId() == R.id.tv_no_resend) {
            // 收不到验证码时跳转WebView界面
            Router.Common.createWebViewStation().setUrl(SPTools.getAppSP().getString("sms_code_failed_url")).start(this);
        }
    }

    @Override
    public void showLoading() {
        showBlockLoading("请稍后...");
    }

    @Override
    public void hideLoading() {
        // Also cancels any timer from startTime, so its failure dialog does not appear once
        // loading has ended.
        cancelTime();
        hideBlockLoading();
    }

    @Override
    protected void backPage() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setMessage(R.string.account_verify_code_back_note);
            confirmDialog.hasCancelButton();
            confirmDialog.setConfirmText(getString(R.string.back));
            confirmDialog.setCancelText(getString(R.string.wait));
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // Calls the parent's backPage directly; calling the overridden one would just
                    // show this dialog again.
                    PhoneVerifyFragment.super.backPage();
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    public void verifyCodePage(String phone, int type, int platform) {
        verifyPlatform = platform;
        // Called after a code has been sent, and restarts the resend countdown from the full
        // interval.
        updateResendButton(AccountConstant.SEND_VERIFY_CODE_INTERCAL_TS);
    }

    @Override
    public void inviteCodePage(String phone, int type) {
    }

    @Override
    public void checkSuccess(String phone, String sig) {
        Bundle target = getArguments();
        if (target == null) {
            target = new Bundle();
        }
        // The arguments bundle is reused, so values the caller passed carry on to the next page.
        target.putString("sig", sig);
        target.putString("phone", this.phone);
        target.putInt("verity_type", verifyType);
        // The parameter named phone is stored as "verity_code", while the field phone goes under
        // "phone".
        target.putString("verity_code", phone);
        target.putBoolean("is_new_user", true);
        nextPage(true, target);
    }

    @Override
    public void checkError(BizException exception) {

        // Only registration turns the two error codes into a dialog; every other case goes to the
        // shared ExceptionEvent handler.
        if (AccountConstant.VERIFY_TYPE_REGISTER == verifyType) {
            // 验证码错误时，弹窗显示服务端返回的提示内容
            if (602030 == exception.getErrorBean().getCode() ||
                    602024 == exception.getErrorBean().getCode()) {
                try {
                    String message = exception.getErrorBean().getMessage();
                    // The error message is parsed as JSON. A parse failure, or null from Gson on
                    // empty input (which throws at getContent), lands in the catch and falls back
                    // to the generic handler.
                    ErrorMessage messageBean = AppTools.getGson().fromJson(message, ErrorMessage.class);
                    String content = messageBean.getContent();
                    showVerifyCodeError(content);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
                }
            } else {
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
            }
        } else {
            EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
        }
    }

    @Override
    public void clearCode() {
        // Empties every box and sends focus back to the first for a fresh entry. The watchers see
        // no inserted text here, so nothing is resubmitted.
        if (editCodes != null && !editCodes.isEmpty()) {
            for (EditText edit : editCodes) {
                edit.setText("");
            }
            editCodes.get(0).requestFocus();
        }
    }

    @Override
    public void login(Account account) {
        Bundle target = getArguments();
        if (target == null) {
            target = new Bundle();
        }

        // A finished account goes on with the phone. Otherwise the next page gets is_new_user
        // false and the register type, so profile setup can be completed.
        if (account.isIs_finish()) {
            target.putString("phone", phone);
            nextPage(true, target);
        } else {
            // 完成账号未完成个人属性注册:
            target.putBoolean("is_new_user", false);
            target.putInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
            nextPage(true, target);
        }
    }

    /**
     * On a delete key press, clears the box and moves focus one box back. It returns true so the
     * default delete handling does not run as well.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText edit = (EditText) v;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    int index = editCodes.indexOf(edit);
                    edit.setText("");
                    // The first box has index 0, so deleting there only clears it.
                    if (index > 0 && index <= editCodes.size()) {
                        editCodes.get(index - 1).requestFocus();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    private class CodeEditTextWatcher extends SimpleTextWatcher {

        private final int index;
        private EditText editText;
        /**
         * The first character inserted by the current edit; reset before every change so that
         * deletions leave it null.
         */
        private CharSequence changeText;

        CodeEditTextWatcher(EditText editText, int index) {
            super();
            this.editText = editText;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            changeText = null;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (count > 0) {
                // Only the first inserted character is kept. If a box holds "3" and "7" is typed
                // after it, s is "37", start is 1 and count is 1, so the box becomes "7". Pasting
                // "1234" into an empty box keeps "1".
                changeText = s.subSequence(start, start + 1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            final int nextIndex = index + 1;
            EditText nextEdit = nextIndex < editCodes.size() ? editCodes.get(nextIndex) : null;

            if (changeText != null) {
                // Detaches this watcher while replacing the text, so the setText call does not
                // re-enter these callbacks.
                editText.removeTextChangedListener(this);
                editText.setText(changeText);
                editText.addTextChangedListener(this);
                if (nextEdit != null) {
                    nextEdit.requestFocus();
                    KeyboardUtils.showSoftInput(nextEdit);

                }
            }
            // Only the last box submits, after each of its changes, once every box holds text.
            if (index == VERIFY_LENTH - 1) {
                if (isCodeFull()) {
                    if (getActivity() != null) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        String code = "";
                        for (EditText edit : editCodes) {
                            Editable text = edit.getText();
                            if (text != null && text.length() > 0) {
                                if (text.length() > 1) {
                                    edit.setText(text.subSequence(0, 0));
                                }
                                code += text.toString();
                            } else {
                                // Stops at the first empty box; the length check below then blocks
                                // submission.
                                break;
                            }
                        }
                        LogUtil.d("code length:{}", StringUtils.length(code));
                        // Submits only when the joined code has one character per box, for example
                        // four digits giving length 4.
                        if (StringUtils.length(code) == editCodes.size()) {
                            // Sends the unmapped verifyType, unlike the resend calls, together
                            // with the platform and the original arguments.
                            presenter.onVerityAction(phone, verifyType, code, verifyPlatform, getArguments());
                        }
                    }
                }
            }
        }

        /**
         * True only when no box is empty.
         */
        private boolean isCodeFull() {
            for (EditText edit : editCodes) {
                if (edit.length() == 0) {
                    return false;
                }
            }
            return true;

        }
    }

    /**
     * 验证输入错误CNT弹出框提示用户
     */
    private void showVerifyCodeError(String content) {
        // A new dialog each time, and both buttons only dismiss it.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitle(R.string.account_verify_code_fail);
        confirmDialog.setMessage(content);
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void logoffSuccess() {
        Bundle target = getArguments();
        if (target == null) {
            target = new Bundle();
        }
        LogUtil.d("karma 退出登录成功", target);
        // Passes the incoming arguments on unchanged to the next page.
        nextPage(true, target);
    }

    @Override
    public void showFaildDialog() {
        // A new network-failure dialog on each call, whose buttons only dismiss it.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setMessage("连接失败，请检查您的网络设置");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog_new));
        confirmDialog.setCancelTextColor(Utils.getApp().getResources().getColor(R.color.color_cancel_dialog));
        confirmDialog.setTitleColor(Utils.getApp().getResources().getColor(R.color.color_title_dialog));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 10秒倒计时，每秒发出剩余秒数，到0时弹出连接失败提示
     */
    private void startCountDown() {
        // Emits eleven ticks, mapped to 10 down to 0. The failure dialog appears at 0, about ten
        // seconds in, and results are delivered on the main thread so the dialog is built there.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 10 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("karma 时间差倒计时完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtil.d("karma 时间差倒计时开始：{}", aLong);
                        if (aLong == 0) {
                            showFaildDialog();
                        }
                    }
                });
    }

    /**
     * At most one timer runs at a time: startTime cancels the previous one, and hideLoading
     * cancels it through cancelTime.
     */
    public CountDownTimer sCountDownTimer;

    public void startTime() {
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }
        // Ten seconds with one-second ticks that do nothing; only onFinish acts, by showing the
        // network-failure dialog.
        sCountDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showFaildDialog();
            }
        }.start();
    }

    public void cancelTime() {
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }
    }
}
