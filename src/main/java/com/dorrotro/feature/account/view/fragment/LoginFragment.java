/*
 * Password login screen: it prefills the last user name, moves focus to the right field, and hands
 * the user name and password to LoginPresenter, which reports back through the LoginView and
 * ErrorView methods. While a request runs the progress bar is visible, and that visibility doubles
 * as a busy flag that blocks clicks and hardware keys. A 10-second CountDownTimer starts with each
 * login attempt and shows a connection-failure dialog unless hideLoading cancels it first. On
 * success it records password login as the last login type and routes to a home page. An
 * unregistered-account error offers a jump to phone registration; other errors are posted to
 * ExceptionEvent.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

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
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.LoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

/**
 * 登录页面
 */
public class LoginFragment extends BaseMoreFragment implements LoginView, ErrorView {

    private CleanableEditText editUserName;
    private CleanableEditText editPasswd;
    private Button btnLogin;
    private ProgressBar progressBar;
    private LoginPresenter presenter;
    private ConfirmDialog confirmDialog = null;
    private BottomSheet bottomSheet;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_fragment_login, null);

        TopBarLayout mTopBarLayout = (TopBarLayout) view.findViewById(R.id.tl_topbar);
        StatusBarHelper.setStatusBarLightMode(getActivity());
        mTopBarLayout.setTitleTextColor(Color.BLACK);
        mTopBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back)
                .setOnClickListener(customClickListener);

        // The verify-code link and the back button both end in backPage in onClick.
        view.findViewById(R.id.tv_verify_code).setOnClickListener(customClickListener);
        view.findViewById(R.id.tv_forget_passwd).setOnClickListener(customClickListener);

        btnLogin = view.findViewById(R.id.bt_login);
        btnLogin.setOnClickListener(customClickListener);
        editUserName = view.findViewById(R.id.edit_username);
        editPasswd = view.findViewById(R.id.edit_passwd);
        editUserName.addTextChangedListener(userNameTextWatcher);
        editPasswd.addTextChangedListener(passwdTextWatcher);

        // 自动填充上一次登录手机号/用户名
        String lastUserName = SPTools.getAppSP().getString("app_last_username", "");
        // A stored name is shown with its clear icon hidden; the empty default means nothing was
        // saved, and the field stays empty.
        if (!StringUtils.isEmpty(lastUserName)) {
            editUserName.setText(lastUserName);
            editUserName.setClearDrawableVisible(false);
        }

        progressBar = view.findViewById(R.id.progress_login);
        progressBar.setVisibility(View.GONE);

        // Built once per view creation; the login click is its only caller in this class.
        presenter = new LoginPresenter(this, new AccountRepository(new RemoteDatasource(
                new AccountApi()
        ), new LocalDatasource()));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on the main handler after 100 ms and reads the user name that createView may have
        // prefilled.
        AppTools.mainHandler().postDelayed(() -> {
            CleanableEditText targetInput = editUserName;
            // Example: a prefilled 11-digit phone number gives length 11, which is more than 6, so
            // the password field gets focus; an empty field gives 0 and focus stays on the user
            // name.
            int inputTextLength = String.valueOf(editUserName.getFormatText()).length();
            // 大于默认的输入手机号长度，焦点切换到输入密码, 二次登陆
            if (inputTextLength > 6) {
                // 密码输入框自动获焦
                targetInput = editPasswd;
            }
            targetInput.requestFocus();
            KeyboardUtils.showSoftInput(targetInput);
        }, 100);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        LogUtil.d("onClick:{}",v);
        // A visible progress bar means a login is in flight, so every click is ignored until
        // hideLoading hides it.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // getActivity returns null when the fragment is detached, so the keyboard is hidden only
        // while attached.
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }

        if (v.getId() == R.id.ui_topbar_item_left_back) {
            backPage();
        } else if (v.getId() == R.id.bt_login) {
            // The user name is saved before the request, so it is prefilled next time even if this
            // login fails.
            SPTools.getAppSP().put("app_last_username", editUserName.getFormatText());

            // 登录
            startTime();
            // The timeout timer is started just before this call so its 10 seconds cover the
            // request; hideLoading cancels it.
            presenter.onPassWorkLoginClick(
                    editUserName.getFormatText(),
                    editPasswd.getFormatText()
            );
        } else if (v.getId() == R.id.tv_verify_code) {
            backPage();
        } else if (v.getId() == R.id.tv_forget_passwd) {
            // 忘记密码
            showResetPasswdDialog();
        }
    }


    /**
     * Holds the current timeout timer; startTime replaces it, and cancelTime and onDestroy stop
     * it.
     */
    public CountDownTimer sCountDownTimer;

    /**
     * Reached from the timer's onFinish when 10 seconds pass without hideLoading; both buttons
     * only dismiss the dialog.
     */
    @Override
    public void showFaildDialog() {
        ConfirmDialog mDialog = new ConfirmDialog(getActivity());
        mDialog.setMessage("连接失败，请检查您的网络设置");
        mDialog.setConfirmText("确定");
        mDialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog_new));
        mDialog.setCancelTextColor(Utils.getApp().getResources().getColor(R.color.color_cancel_dialog));
        mDialog.setTitleColor(Utils.getApp().getResources().getColor(R.color.color_title_dialog));

        mDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 更新登录按钮可用状态
     */
    private void updateLoginButtonEnableState() {
        // Example: user name "abc" with an empty password gives false and disables the button; two
        // non-empty fields enable it.
        btnLogin.setEnabled(editUserName.length() > 0 && editPasswd.getText().length() > 0);
    }

    // ============================== onKey事件   ================================

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // 正在加载过程中禁止一切硬件按键操作
        if (progressBar.getVisibility() == View.VISIBLE) {
            // Consumes every key, including back, while the progress bar is visible.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ============================== 事件回调  ================================

    private TextWatcher userNameTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateLoginButtonEnableState();
        }
    };

    private TextWatcher passwdTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateLoginButtonEnableState();
        }
    };

    // ============================== LoginView接口的实现  ================================

    @Override
    public void showLoading() {
        // The label is cleared while the progress bar shows; hideLoading restores it from
        // account_login.
        btnLogin.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        btnLogin.setText(R.string.account_login);
        progressBar.setVisibility(View.GONE);
        // Cancelling here stops the timeout dialog once loading is hidden.
        cancelTime();
    }

    @Override
    public void login(Account account) {
        // Marks password login as the last used type and clears the four third-party flags.
        SPTools.getAppSP().put("pwd_login", true);
        SPTools.getAppSP().put("wechat_login", false);
        SPTools.getAppSP().put("qq_login", false);
        SPTools.getAppSP().put("weibo_login", false);
        SPTools.getAppSP().put("xiaomi_login", false);

        // Inside AccountActivity the activity opens the home page; anywhere else a stored flag
        // picks between two router destinations.
        if (getActivity() instanceof AccountActivity) {
            ((AccountActivity) getActivity()).goHomePage();
        } else {

            if (SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false)) {
                Router.Peldavio.createDsjMainStation().start(getActivity());
            } else {
                Router.Peldavio.createDsjOpenConditionStation().start(getActivity());
            }
        }
    }

    private void showResetPasswdDialog() {
        // The sheet is built once and reused on later taps.
        if (bottomSheet == null) {
            bottomSheet = new BottomSheet.BottomActionSheetBuilder(getContext())
                    .addAction(R.string.account_find_passwd_phone, (dialog, which) -> {
                        dialog.dismiss();
                        Bundle args = new Bundle();
                        // verity_type tells PhoneFragment to run the find-password flow.
                        args.putInt("verity_type", AccountConstant.VERIFY_TYPE_FIND_PASSWD);
                        nextPage(PhoneFragment.class, true, args);
                    })
                    .addAction(R.string.account_find_passwd_email, (dialog, which) -> {
                        dialog.dismiss();
                        Router.Account.createResetByEmailStation().start(this);
                    })
                    .build();
        }
        bottomSheet.show();
    }

    @Override
    public void error(BizException exception) {
        LogUtil.d("error:{}",exception.getMessage());
        // For this code the error message is parsed as JSON into ErrorMessage; if parsing or the
        // dialog setup throws, the catch falls back to the generic ExceptionEvent path.
        if (exception.getErrorBean().getCode() == 602011) {
            // 此账号未注册
            if (confirmDialog == null) {
                // The dialog is created once and set up again on each such error.
                confirmDialog = new ConfirmDialog(getActivity());
            }
            try {
                ErrorMessage errorMessage = AppTools.getGson().fromJson(exception.getErrorBean().getMessage(), ErrorMessage.class);
                confirmDialog.setMessage(errorMessage.getContent());
                confirmDialog.hasCancelButton();
                confirmDialog.setConfirmText(getString(R.string.account_login_to_regist));
                confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Confirming opens PhoneFragment in register mode, with the typed user
                        // name passed as the phone.
                        Bundle args = new Bundle();
                        args.putInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
                        args.putString("phone", editUserName.getFormatText());
                        nextPage(PhoneFragment.class, true, args);
                    }
                });
                confirmDialog.show();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                EventBus.postMain(ExceptionEvent.class).setActivity(getActivity());
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
            }
            // Returning here keeps the generic ExceptionEvent handling below from also running.
            return;
        }

        // Sets the activity on the event first, then forwards the exception.
        EventBus.postMain(ExceptionEvent.class).setActivity(getActivity());
        EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
    }

    @Override
    public void error(Throwable throwable) {
        EventBus.postMain(ExceptionEvent.class).setActivity(getActivity());
    }

    public void startTime() {
        // Any earlier timer is cancelled so only one timeout can fire at a time.
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }

        // 10,000 ms in total with 1,000 ms ticks; onTick is empty, so only onFinish has an effect.
        sCountDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {
                showFaildDialog();
            }
        };

        sCountDownTimer.start();
    }

    public void cancelTime() {
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before destruction so the timer cannot show its dialog after the fragment is
        // gone.
        cancelTime();
        super.onDestroy();
    }
}
