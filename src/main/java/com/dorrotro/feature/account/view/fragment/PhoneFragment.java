/*
 * Phone-number entry page of the account flow, which also serves bind and change-number modes
 * chosen by the "phone_status" argument. createView binds the views, reads the arguments to set
 * the title and prefill, builds the two presenters, and picks a login-method icon from saved
 * flags. onClick hands input to PhonePresenter or ThirdPlatformLoginPresenter, but only when the
 * agreement checkbox is ticked and no request is running. The presenters answer through the view
 * callbacks, which push the verify-code, invite-code or another PhoneFragment page, show the bind
 * dialog, report errors or finish the login. The progress bar's visibility doubles as the busy
 * flag that blocks clicks and key presses.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mob.secverify.SecVerify;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.BaseMoreFragmentActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.PhonePresenter;
import com.dorrotro.feature.account.presenter.ThirdPlatformLoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.PhoneView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.ToastUtils;

public class PhoneFragment extends BaseMoreFragment implements PhoneView, ErrorView, ThirdRegistView, LoginView {


    /**
     * While this is visible, onClick returns early and onKeyDown consumes every key, so it acts as
     * the request-in-progress flag.
     */
    private ProgressBar progressBar;



    private CleanableEditText editPhone;
    private TextView tvArea;
    private TextView mTvTips;
    private TipDialog tipDialog;
    private Button btnLogin;
    private PhonePresenter presenter;
    private ThirdPlatformLoginPresenter mThirdPlatformLoginPresenter;
    private TextView tvProtocolPolicy;
    private TextWatcher phoneTextWatcher;
    /**
     * Mirrors the agreement checkbox; the continue button and every login shortcut in onClick
     * check it first, and otherwise shake the layout and show a toast.
     */
    private boolean isCheck;    //复选框状态（协议）

    private RelativeLayout mQQLogin;
    private RelativeLayout mWechatLogin;
    private RelativeLayout mWeiboLogin;
    private RelativeLayout mXiaomiLogin;
    private RelativeLayout mPwdLogin;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mDebugInfo;

    private ImageView mQQ;
    private ImageView mWechat;
    private ImageView mWeibo;
    private ImageView mXiaomi;
    private ImageView mPwd;

    private CheckBox mCheckBox;


    private TextView mTvTitle;//标题
    private LinearLayout mLeThird;

    private ConfirmDialog confirmDialog;    //绑定第三方对话框

    private String from;
    private final String KEY_PHONE = "user_phone";
    /**
     * Overwritten from the "verity_type" argument, and passed to the presenter both on continue
     * and on confirming the bind dialog.
     */
    private int phoneVerifyType = AccountConstant.VERIFY_TYPE_LOGIN;


    public PhoneFragment() {
        // Created here but only attached in createView, after btnLogin is bound, so the callback
        // can reach the button.
        phoneTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Enables continue only when the formatted number is exactly 11 characters; 10 or
                // 12 leave it disabled.
                btnLogin.setEnabled(!(editPhone.getFormatText().length() != 11));
            }
        };
    }

    /**
     * Read from the arguments in createView; any value other than BIND or UPDATE falls through to
     * the plain phone-number title.
     */
    private int phoneStatus = AccountConstant.REGISTER_LOGIN_PHONE_STATUS;       //手机绑定页面状态

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.account_fragment_phone, null);
        StatusBarHelper.setStatusBarLightMode(getActivity());

        // Assigned to the field before showProtocolPolicy runs, because its spans read the field's
        // context when they draw.
        tvProtocolPolicy = content.findViewById(R.id.tv_protocol_policy);
        showProtocolPolicy(tvProtocolPolicy);


        TopBarLayout topBarLayout = content.findViewById(R.id.tl_topbar);

        progressBar = content.findViewById(R.id.progress_continue);
        mCheckBox = content.findViewById(R.id.checkbox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        mTvTips = content.findViewById(R.id.tv_tips);
        mLeThird = content.findViewById(R.id.le_third);
        mTvTitle = content.findViewById(R.id.tv_title);
        btnLogin = content.findViewById(R.id.bt_login);
        btnLogin.setOnClickListener(customClickListener);

        tvArea = content.findViewById(R.id.tv_area);
        tvArea.setOnClickListener(customClickListener);
        mRelativeLayout = content.findViewById(R.id.re);


        mDebugInfo = content.findViewById(R.id.iv_info);
        mDebugInfo.setOnClickListener(customClickListener);

        mQQLogin = content.findViewById(R.id.iv_qq);
        mWechatLogin = content.findViewById(R.id.iv_wechat);
        mWeiboLogin = content.findViewById(R.id.iv_weibo);
        mXiaomiLogin = content.findViewById(R.id.iv_xiaomi);
        mPwdLogin = content.findViewById(R.id.iv_pwd);

        mQQ = content.findViewById(R.id.img_qq_use);
        mWechat = content.findViewById(R.id.img_wechat_use);
        mWeibo = content.findViewById(R.id.img_weibo_use);
        mXiaomi = content.findViewById(R.id.img_xiaomi_use);
        mPwd = content.findViewById(R.id.img_pwd_use);

        mQQLogin.setOnClickListener(customClickListener);
        mWechatLogin.setOnClickListener(customClickListener);
        mWeiboLogin.setOnClickListener(customClickListener);
        mXiaomiLogin.setOnClickListener(customClickListener);
        mPwdLogin.setOnClickListener(customClickListener);

        editPhone = content.findViewById(R.id.edit_phone);
        editPhone.setIsPhoneFormat(true);
        editPhone.addTextChangedListener(this.phoneTextWatcher);

        topBarLayout.removeAllLeftViews();

        //初始化数据
        Bundle data = getArguments();
        if (data != null) {
            // The key is spelled "verity_type" here and in every callback that writes it, so the
            // spelling must match across pages.
            phoneVerifyType = data.getInt("verity_type", AccountConstant.VERIFY_TYPE_LOGIN);
            phoneStatus = data.getInt("phone_status", AccountConstant.REGISTER_LOGIN_PHONE_STATUS);


            // Bind and update modes differ only in title; mLeThird stays hidden in all three
            // modes.
            if (phoneStatus == AccountConstant.BIND_PHONE_STATUS) {

                mTvTitle.setText("绑定手机号码");
                mTvTips.setVisibility(View.GONE);
                mLeThird.setVisibility(View.GONE);

            } else if (phoneStatus == AccountConstant.UPDATE_PHONE_STATUS) {

                mTvTitle.setText("更换手机号码");
                mTvTips.setVisibility(View.GONE);
                mLeThird.setVisibility(View.GONE);
            } else {
                mTvTitle.setText("手机号码");

                mTvTips.setVisibility(View.VISIBLE);
                mLeThird.setVisibility(View.GONE);
            }

            String phone = data.getString("phone");

            // Prefill happens only in the register flow, and the cursor is moved to the end so
            // typing continues after the number.
            if (!StringUtils.isEmpty(phone) && phoneVerifyType == AccountConstant.VERIFY_TYPE_REGISTER) {
                editPhone.setText(phone);
                editPhone.setSelection(editPhone.getText().length());
            }
        }

        // The debug entry shows in every build type other than "release".
        if (!AppTools.getBuildType().equals("release")) {
            mDebugInfo.setVisibility(View.VISIBLE);
        }

        // presenter is rebuilt each time the view is created, while the third-party presenter is
        // kept once it exists.
        presenter = new PhonePresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
        if (mThirdPlatformLoginPresenter == null) {


            mThirdPlatformLoginPresenter = new ThirdPlatformLoginPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));


        }

        // The flags are checked in order and each true one hides the other four, so the last true
        // flag wins: with qq_login and weibo_login both set, only the weibo icon shows. With none
        // set, visibility stays as the layout defines it.
        if (SPTools.getAppSP().getBoolean("qq_login")) {
            mQQ.setVisibility(View.VISIBLE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("wechat_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.VISIBLE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("weibo_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.VISIBLE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("xiaomi_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.VISIBLE);
            mPwd.setVisibility(View.GONE);
        }

        if (SPTools.getAppSP().getBoolean("pwd_login")) {
            mQQ.setVisibility(View.GONE);
            mWechat.setVisibility(View.GONE);
            mWeibo.setVisibility(View.GONE);
            mXiaomi.setVisibility(View.GONE);
            mPwd.setVisibility(View.VISIBLE);
        }

        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignores every click while a request is in progress.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        // This first chain handles continue, area, back and debug; the second chain below handles
        // the login shortcuts. Since the ids differ, at most one branch acts.
        if (v.getId() == R.id.bt_login) {
            if (isCheck) {
                // Sends the formatted number together with this page's arguments, so the presenter
                // also sees keys such as phone_status.
                presenter.onContinueClick(editPhone.getFormatText(), phoneVerifyType, getArguments());

            } else {
                startViewAnimation();
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
            }

        } else if (v.getId() == R.id.tv_area) {
            showToastDialog();
        } else if (v.getId() == R.id.ui_topbar_item_left_back) {
            backPage();
        } else if (v.getId() == mDebugInfo.getId()) {
            Router.Settings.createAboutStation()
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setLeftButtonType(1)
                    .start(getActivity());
        }


        if (v.getId() == mQQLogin.getId()) {
            if (isCheck) {
                // The platform is identified to the presenter by the text of a string resource.
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getActivity().getString(R.string.account_login_qq));
            } else {
                startViewAnimation();
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
            }


        } else if (v.getId() == mWechatLogin.getId()) {
            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getActivity().getString(R.string.account_login_wechat));
            } else {
                startViewAnimation();
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
            }


        } else if (v.getId() == mWeiboLogin.getId()) {

            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getActivity().getString(R.string.account_login_weibo));
            } else {
                startViewAnimation();
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
            }

        } else if (v.getId() == mXiaomiLogin.getId()) {
            if (isCheck) {
                mThirdPlatformLoginPresenter.onThirdPlatformLoginClick(getActivity().getString(R.string.account_login_xiaomi));
            } else {
                startViewAnimation();
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
            }


        } else if (v.getId() == mPwdLogin.getId()) {
            if (isCheck) {
                // Password login pushes LoginFragment with no arguments.
                nextPage(LoginFragment.class, true, null);

            } else {
                startViewAnimation();
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
            }
        }
    }

    @Override
    public BaseMoreFragment.Animation getAnimation() {
        // The default animation is used only when from names a page other than the launcher; an
        // empty value or the launcher gets slide-up entry and slide-down exit.
        if ((!StringUtils.isEmpty(from)) && (!"com.dorrotro.feature.launcher.view.activity.LauncherActivity".equals(from))) {
            return super.getAnimation();
        } else {
            return new Animation(R.anim.fragment_push_up_in, R.anim.fragment_push_up_out, R.anim.fragment_push_down_in, R.anim.fragment_push_down_out);
        }
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consuming every key, including back, while loading keeps the user on the page until
        // hideLoading runs.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    public void showLoading() {
        // The text is cleared so the spinner shows on the button alone; hideLoading restores
        // account_continue.
        btnLogin.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        btnLogin.setText(R.string.account_continue);
        progressBar.setVisibility(View.GONE);
    }


    private void showToastDialog() {
        // Built once on first use, then reused and shown for 1500 ms each time.
        if (tipDialog == null) {
            tipDialog = new TipDialog(getContext());
            tipDialog.setTitle(R.string.account_phone_area_note);
        }
        tipDialog.showAutoDismiss(1500);
    }

    @Override
    public void verifyCodePage(String phone, int verifyType, int phoneStatus) {
        // Reuses this page's own arguments, so keys it received carry forward next to the new
        // ones; "verity_platform" holds the phone status.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("phone", phone);
        args.putInt("verity_type", verifyType);
        args.putInt("verity_platform", phoneStatus);

        nextPage(true, args);
    }

    @Override
    public void inviteCodePage(String phone, int verifyType) {
        // Same reuse of this page's arguments as in verifyCodePage, sent to InviteCodeFragment.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("phone", phone);
        args.putInt("verity_type", verifyType);
        nextPage(InviteCodeFragment.class, true, args);
    }

    @Override
    public void showBindThird(String phone, Bundle args) {
        // Writes into the bundle supplied by the presenter.
        args.putInt("verity_type", AccountConstant.VERIFY_TYPE_BIND_THIRD);

        // Built once and reused; only the message is refreshed on each call.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.hasCancelButton();
            confirmDialog.setCancelText(getString(R.string.account_phone_reinput));
            confirmDialog.setConfirmText(getString(R.string.account_phone_bind));
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // Requests a code for the number currently in the field, with this page's
                    // verify type.
                    presenter.getVerifyCode(editPhone.getFormatText(), phoneVerifyType, args);
                }
            });
        }


        // Message is account_phone, then the number, then account_phone_has_register, concatenated
        // with nothing between them.
        confirmDialog.setMessage(getString(R.string.account_phone) + phone + getString(R.string.account_phone_has_register));
        confirmDialog.show();
    }


    @Override
    public void error(Throwable t) {

    }

    @Override
    public void error(BizException cause) {
        // The activity is set in an earlier post than onHttpException, together with the "default"
        // server address and the flag true.
        EventBus.postMain(ExceptionEvent.class).setActivity(getActivity());
        EventBus.postMain(ExceptionEvent.class).onHttpException(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("default"), true, cause);


    }


    @Override
    public void phoneBindThird(String phone, int phoneStatus, Bundle args) {
        // Writes into the caller's bundle and forwards it to the next page in bind-third mode.
        args.putString("phone", phone);
        args.putInt("verity_type", AccountConstant.VERIFY_TYPE_BIND_THIRD);
        args.putInt("verity_platform", phoneStatus);
        nextPage(true, args);
    }


    /**
     * 显示协议和规范
     *
     * @param tvProtocolPolicy TextView
     */
    protected void showProtocolPolicy(TextView tvProtocolPolicy) {


        SpannableString sp = new SpannableString(getString(R.string.account_protocol_policy));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The address is read when the span is clicked, not when it is built, so a later
                // change to the saved value takes effect.
                String agreementUrl = SPTools.getAppSP().getString("agreement_url");
                toTheWebViewPage(getString(R.string.account_login_note_title), agreementUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(PhoneFragment.this.tvProtocolPolicy.getContext(), R.color.account_protocol_policy));
                ds.setUnderlineText(false);
            }
        };
        // The offsets 7 to 12 and 14 to 19 (end exclusive, five characters each) are fixed
        // positions in account_protocol_policy, so editing that string requires moving them.
        sp.setSpan(clickableSpan, 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String pricyUrl = SPTools.getAppSP().getString("pricy_url");
                toTheWebViewPage(getString(R.string.account_policy), pricyUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(PhoneFragment.this.tvProtocolPolicy.getContext(), R.color.account_protocol_policy));
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(clickableSpan2, 14, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocolPolicy.setText(sp);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvProtocolPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 跳转到webview
     *
     * @param title
     * @param url
     */
    private void toTheWebViewPage(String title, String url) {
        // The new-task flag is added before starting from the host activity.
        Router.Settings.createSettingWebPageStation().setUrl(url).setTitle(title).addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(getActivity());
    }


    /**
     * 抖动动画
     */
    private void startViewAnimation() {
        // The animation moves the layout horizontally only, up to 20 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 20f, 0f, 0f);

        // CycleInterpolator(2) follows a sine, so within 300 ms the offset swings 0, 20, 0, -20, 0
        // twice.
        translateAnimation.setInterpolator(new CycleInterpolator(2));

        translateAnimation.setDuration(300);

        mRelativeLayout.startAnimation(translateAnimation);

    }

    @Override
    public void register(Bundle args) {
        // Loading is hidden first because this page stays underneath the one pushed next.
        hideLoading();
        final FragmentActivity activity = getActivity();
        args.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
        // Pushes a new PhoneFragment in bind mode only when hosted by a BaseMoreFragmentActivity;
        // in any other host nothing follows after the loading is hidden.
        if (activity instanceof BaseMoreFragmentActivity) {
            (((BaseMoreFragmentActivity) activity)).nextPage((BaseMoreFragment) ((BaseMoreFragmentActivity) activity).currentFragment(), PhoneFragment.class, true, args);
        }
    }

    @Override
    public void showFaildDialog() {

    }

    @Override
    public void login(Account data) {
        // Closes the one-tap authorization page, which is kept open when auto-finish is off.
        SecVerify.finishOAuthPage();

        // Inside AccountActivity the activity decides the home page; otherwise the saved key picks
        // the station, and it is false when never written.
        if ((getActivity() instanceof AccountActivity)) {
            (((AccountActivity) getActivity())).goHomePage();
        } else {
            boolean isSetCondition = SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false);
            if (isSetCondition) {
                Router.Peldavio.createDsjMainStation().start(getActivity());
            } else {
                Router.Peldavio.createDsjOpenConditionStation().start(getActivity());
            }
        }
    }
}
