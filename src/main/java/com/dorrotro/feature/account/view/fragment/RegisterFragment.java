/*
 * Shows the entry screen with login and register buttons, an agreement note with two tappable
 * links, and an info button that appears only in non-release builds. createView wires the views,
 * creates a RegisterPresenter over a repository of remote and local data sources, and shows a
 * logoff-success dialog when the arguments carry the logout verify type. It then posts a
 * main-thread task that starts token login from the last saved login info. onClick picks the next
 * page by view id. The loading callbacks share one lazily built TipDialog.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.RegisterPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.feature.account.view.widget.HistoryLoginDialog;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.StringUtils;

/**
 * 功能描述: 注册
 */
public class RegisterFragment extends BaseMoreFragment implements LoginView {

    /**
     * Click targets looked up in createView; all three share customClickListener and are told
     * apart by id in onClick.
     */
    private View viewLogin;
    private View viewRegister;
    private View viewInfo;
    /**
     * Built on the first showLoading and reused; hideLoading only hides it, so later showLoading
     * calls show the same instance again.
     */
    private TipDialog hintDialog;
    //提示协议
    private TextView tv_note;

    /**
     * Assigned in createView before the token-login task is posted, so that task always finds it
     * set.
     */
    private RegisterPresenter presenter;
    //记住的登录信息弹窗
    private HistoryLoginDialog historyLoginDialog;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.account_fragment_register, null);
        tv_note = view.findViewById(R.id.tv_note);
        // tv_note must be assigned before this call, because the spans read its context when they
        // are drawn.
        showProtocolPolicy(tv_note);
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        view.findViewById(R.id.rl_content).setPadding(0, StatusBarHelper.getStatusbarHeight(view.getContext()), 0, 0);
        viewLogin = view.findViewById(R.id.bt_login);
        viewRegister = view.findViewById(R.id.bt_register);
        viewInfo = view.findViewById(R.id.iv_info);
        viewLogin.setOnClickListener(customClickListener);
        viewRegister.setOnClickListener(customClickListener);
        viewInfo.setOnClickListener(customClickListener);
        // In release builds this branch is skipped and the info button keeps the visibility set in
        // the layout.
        if (!AppTools.getBuildType().equals("release")) {
            viewInfo.setVisibility(View.VISIBLE);
        }
        presenter = new RegisterPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The same key is used by the register branch of onClick, which puts
            // VERIFY_TYPE_REGISTER under it for PhoneFragment.
            int verity_type = bundle.getInt("verity_type");
            if (AccountConstant.VERIFY_TYPE_LOGOUT == verity_type) {
                showLogoffSuccessDialog();
            }
        }
        // Runs through the app's main-thread executor; an empty or missing saved record skips
        // automatic login and leaves the buttons for a manual choice.
        AppTools.getAppExecutors().mainThread().execute(() -> {
            //上次用户登陆成功后记住的用户信息
            String userInfoJson = AccountManager.getLastLoginInfo();
            if (!StringUtils.isEmpty(userInfoJson)) {
                presenter.loginWithToken(userInfoJson);
            }
        });
        // onClick has no branch for this id, so a tap here only logs the view; the links inside
        // the text are handled by their spans.
        view.findViewById(R.id.tv_note).setOnClickListener(customClickListener);
        return view;
    }

    @Override
    public void onClick(View view) {
        LogUtil.d("v:{}", view);
        int id = view.getId();
        if (id == R.id.bt_login) {
            LogUtil.d("登录");
            nextPage(true);
        } else if (id == R.id.bt_register) {
            LogUtil.d("注册");
            Bundle bundle = new Bundle();
            bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
            // The register flow continues in PhoneFragment, which receives the register verify
            // type in its arguments.
            nextPage(PhoneFragment.class, true, bundle);
        } else if (id == R.id.iv_info) {
            LogUtil.d("关于");
            // The about page is started in a new task.
            Router.Settings.createAboutStation().addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setLeftButtonType(1).start(getActivity());
        }
    }

    @Override
    public void login(Account account) {
    }

    /**
     * Inside AccountActivity it defers to that activity; otherwise the saved open-condition flag
     * picks the main page or the guide page.
     */
    private void toHomePage() {
        if ((this.getActivity() instanceof AccountActivity)) {
            ((AccountActivity) RegisterFragment.this.getActivity()).goHomePage();
        } else {
            if (SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false)) {
                //已经设置过开机条件直接进入主页
                Router.Peldavio.createDsjMainStation().start(getActivity());
            } else {
                //跳转—引导页
                Router.Peldavio.createDsjOpenConditionStation().start(getActivity());
            }
        }
    }

    /**
     * 注销成功弹框
     */
    private void showLogoffSuccessDialog() {
        // Both buttons only dismiss the dialog; it is purely informational.
        ConfirmDialog logoffSuccessDialog = new ConfirmDialog(getContext());
        logoffSuccessDialog.setTitle(R.string.account_logoff_success_title);
        logoffSuccessDialog.setMessage(R.string.account_logoff_success_message);
        logoffSuccessDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        logoffSuccessDialog.show();
    }

    /**
     * 显示登录dialog
     */
    @Override
    public void showLoading() {
        // Built only once and only while an activity is attached.
        if (hintDialog == null && getActivity() != null) {
            hintDialog = new TipDialog.Builder(getActivity())
                    .setIconType(TipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
        }
        // Showing a dialog for a finishing activity would leak its window, so the call is skipped
        // then.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hintDialog.show();
        }
    }

    @Override
    public void showFaildDialog() {

    }

    /**
     * 隐藏登录dialog
     */
    @Override
    public void hideLoading() {
        if (hintDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            hintDialog.hide();
        }
    }

    /**
     * Makes two character ranges of the string resource clickable: [7,11) and [12,16), four
     * characters each since span ends are exclusive. Each span draws in the protocol colour
     * without underline and opens a web page. The offsets must be kept in step with the resource
     * text.
     */
    protected void showProtocolPolicy(TextView tv_note) {
        SpannableString spannableString = new SpannableString(getString(R.string.account_protocol_policy));
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterFragment.this.tv_note.getContext(), R.color.account_register_protocol_policy));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(@NonNull View v) {
                // A URL saved under this config key overrides the built-in default.
                String protocolUrl = SPTools.getAppSP().getString("config_url_about_protocol", "http://static.example/about_modify/user_agreement.html");
                toTheWebViewPage(getString(R.string.account_login_note_title), protocolUrl);

            }
        }, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RegisterFragment.this.tv_note.getContext(), R.color.account_register_protocol_policy));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(@NonNull View v) {
                // Same lookup as the first link, but under the privacy config key.
                String policyUrl = SPTools.getAppSP().getString("config_url_privacy_protocol", "http://static.example/about_modify/privacy_policy.html");
                toTheWebViewPage(getString(R.string.account_policy), policyUrl);
            }
        }, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // not respond.
        tv_note.setText(spannableString);
        avoidHintColor(tv_note);
        tv_note.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 去除点击后的默认背景色
     */
    private void avoidHintColor(View view) {
        // Needs an attached activity to read the colour; a transparent highlight stops a tapped
        // link from flashing a background.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getActivity().getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Opens the settings web page with the given title and URL.
     */
    private void toTheWebViewPage(String title, String toUrl) {
        Router.Settings.createSettingWebPageStation()
                .setUrl(toUrl)
                .setTitle(title)
                .start(getActivity());
    }
}
