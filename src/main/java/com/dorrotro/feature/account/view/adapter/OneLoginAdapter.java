/*
 * Replaces the content of the one-key login authorization page from the SecVerify SDK with a
 * custom layout while still driving the SDK's own login button and agreement checkbox. onCreate
 * first takes the SDK's views in init, hides its body and title, and inflates the custom layout
 * into the SDK container. initOwnView then copies the phone text, builds the clickable agreement
 * sentence and wires the buttons. The login buttons are gated on isCheckAgree, which only the
 * custom checkbox updates. Third-party logins go through the presenter, which reports back through
 * login or register, while password and other-phone logins are posted as OneLoginEvent calls on
 * the main thread.
 */
package com.dorrotro.feature.account.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.event.OneLoginEvent;
import com.dorrotro.feature.account.presenter.ThirdPlatformLoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;

/**
 * Subclass of the SDK LoginAdapter that also acts as the presenter's view and as the click and
 * checkbox listener for the custom layout.
 */
public class OneLoginAdapter extends LoginAdapter implements View.OnClickListener , LoginView, ThirdRegistView, CompoundButton.OnCheckedChangeListener {

    /**
     * tvSecurityPhone and cbAgreement belong to the SDK page, while tvOwnPhone, tvAgreement and
     * mCheckBox belong to the inflated custom layout.
     */
    private TextView tvSecurityPhone, tvAgreement, tvOwnPhone;
    private RelativeLayout mRelativeLayout;
    private ViewGroup vgBody;
    private RelativeLayout rlTitle;
    private LinearLayout vgContainer;
    private View contentView;
    private Activity activity;

    private Button btnLogin;
    private CheckBox cbAgreement, mCheckBox;
    /**
     * url is set by buildSpanString for the detected operator and read later when the
     * operator-terms span is clicked, so it stays null if the operator type is not 1, 2 or 3.
     */
    private String operator, url;

    private RelativeLayout mQQLogin, mWechatLogin, mWeiboLogin, mXiaomiLogin, mPwdLogin, mDebugInfo;
    private TextView mTvMobile;
    private TextView mOtherLogin;
    private ThirdPlatformLoginPresenter presenter;

    private ImageView mQQ, mWechat, mWeibo, mXiaomi, mPwd;

    public void onCreate() {
        // init must run first, because setImmTheme and the layout code below use the activity and
        // container it stores.
        super.onCreate();
        init();
        // 设置状态栏是透明的，一键登录页面状态栏需要设置成此状态
        setImmTheme();
        // 设置页面支持的角度方向
        requestOrientation();
        // 隐藏控件
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        // 自定义授权页面的layout参数
        contentView = View.inflate(activity, R.layout.account_fragment_one_key, null);
        // MATCH_PARENT for both width and height, so the custom layout fills the SDK
        // container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        vgContainer.setGravity(Gravity.CENTER);
        vgContainer.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        // The inflated layout must be attached to the SDK container before initOwnView looks up
        // its children.
        vgContainer.addView(contentView, params);

        // 初始化自定义的布局控件
        initOwnView();

        // The presenter receives this adapter, which implements the view callbacks further down.
        presenter = new ThirdPlatformLoginPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
    }

    /**
     * Looks up the custom widgets, fills the phone and agreement texts, sets the click listeners
     * and picks which last-used login marker is visible.
     */
    private void initOwnView() {
        mTvMobile = contentView.findViewById(R.id.tv_mobile);
        mOtherLogin = contentView.findViewById(R.id.tv_other_login);
        mQQLogin = contentView.findViewById(R.id.iv_qq);
        mWechatLogin = contentView.findViewById(R.id.iv_wechat);
        mWeiboLogin = contentView.findViewById(R.id.iv_weibo);
        mXiaomiLogin = contentView.findViewById(R.id.iv_xiaomi);
        mPwdLogin = contentView.findViewById(R.id.iv_pwd);
        mDebugInfo = contentView.findViewById(R.id.iv_info);

        mQQ = contentView.findViewById(R.id.img_qq_use);
        mWechat = contentView.findViewById(R.id.img_wechat_use);
        mWeibo = contentView.findViewById(R.id.img_weibo_use);
        mXiaomi = contentView.findViewById(R.id.img_xiaomi_use);
        mPwd = contentView.findViewById(R.id.img_pwd_use);

        // mCheckBox is the agreement box the user sees, and its change listener is the only thing
        // that updates isCheckAgree.
        mCheckBox = contentView.findViewById(R.id.sec_verify_page_one_key_login_checkbox);
        tvOwnPhone = contentView.findViewById(R.id.sec_verify_page_one_key_login_phone);
        mRelativeLayout = contentView.findViewById(R.id.re);


        // Mirrors the SDK's own phone number text into the custom layout, and onResume copies it
        // again.
        tvOwnPhone.setText(tvSecurityPhone.getText());
        tvAgreement = contentView.findViewById(R.id.sec_verify_page_login_use_this_number);
        // mTvMobile must already be found, because buildSpanString writes the operator line into
        // it.
        tvAgreement.setText(buildSpanString());
        // A transparent highlight stops the TextView from painting a colored box behind a tapped
        // span, and LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tvAgreement.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The debug entry is shown for every build type except "release", and it opens the about
        // screen in onClick.
        if (!AppTools.getBuildType().equals("release")) {
            mDebugInfo.setVisibility(View.VISIBLE);
        }

        contentView.findViewById(R.id.sec_verify_page_login_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否协议已勾选
                if (isCheckAgree) {
                    cbAgreement.setChecked(true);
                    //手动执行运营商的登陆流程
                    btnLogin.performClick();
                } else {
                    ToastUtils.showLong("请勾选同意服务协议和隐私政策");
                    startViewAnimation();
                }
            }
        });
        mQQLogin.setOnClickListener(this);
        mWechatLogin.setOnClickListener(this);
        mWeiboLogin.setOnClickListener(this);
        mXiaomiLogin.setOnClickListener(this);
        mPwdLogin.setOnClickListener(this);
        mOtherLogin.setOnClickListener(this);
        mDebugInfo.setOnClickListener(this);
        mCheckBox.setOnCheckedChangeListener(this);//协议是否同意


        // Logs the five stored last-login flags before they choose which marker image to show.
        LogUtil.d("karma 登录类型：qq{} wechat{} weibo{} xiaomi{} pwd{}",
                SPTools.getAppSP().getBoolean("qq_login"), SPTools.getAppSP().getBoolean("wechat_login"),
                SPTools.getAppSP().getBoolean("weibo_login"),SPTools.getAppSP().getBoolean("xiaomi_login"),
                SPTools.getAppSP().getBoolean("pwd_login"));

        // Each true flag shows its own marker and hides the other four, so when several flags are
        // true the last one checked wins; for example, with wechat_login and pwd_login both true
        // only the password marker stays visible. With no flag set, the layout's own visibility is
        // kept.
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the SDK phone text again when the page returns to the foreground, so the custom
        // view matches the SDK's current value.
        tvOwnPhone.setText(tvSecurityPhone.getText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps references to the SDK page's widgets and the host activity, and the rest of the class
     * depends on these fields.
     */
    private void init() {
        vgBody = getBodyView();
        vgContainer = (LinearLayout) getContainerView();
        activity = getActivity();
        rlTitle = getTitlelayout();
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();
    }

    private void requestOrientation() {
        // Locks the host activity to portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @SuppressWarnings("deprecation")
    private void setImmTheme() {
        // From API 21 the window draws its own status bar background in transparent, and content
        // is laid out under it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //实现状态栏图标和文字颜色为暗色
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 this call replaces the flags set above, so LAYOUT_STABLE is dropped
                // and LIGHT_STATUS_BAR gives dark status bar icons on the transparent bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // The container does not pad itself for system bars, so the custom layout reaches the top
        // of the screen.
        vgContainer.setFitsSystemWindows(false);

        // From API 28 the window is allowed to draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            //延伸显示区域到耳朵区
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Picks the operator's terms URL, label and title from the operator type (1, 2 or 3), then
     * builds the agreement sentence. The whole sentence is grey, and each named document is a
     * blue, non-underlined, clickable range.
     */
    private SpannableString buildSpanString() {

        String operatorType = "";

        // Any other operator type leaves operatorType empty and url unchanged, so the sentence
        // ends with its connector and no operator span is added.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            mTvMobile.setText("中国移动提供认证服务");
            operatorType = "中国移动认证服务条款";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            mTvMobile.setText("中国联通提供认证服务");
            operatorType = "中国联通认证服务条款";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            mTvMobile.setText("中国电信提供认证服务");
            operatorType = "中国电信认证服务条款";
        }

        String protocol1 = "用户协议";
        String protocol2 = operatorType;
        String protocol3 = "隐私政策";
        // Worked offsets: the leading phrase is 7 characters plus a space, so protocol1 spans 8 to
        // 12, " 和 " moves protocol3 to 15 to 19, and " 以及 " puts protocol2 at 23 up to the end of
        // the text.
        String text = "我已阅读并同意 " + protocol1 + " 和 " + protocol3+ " 以及 " + protocol2;
        int protocolColorDef = Color.parseColor("#8A8B90");
        int protocolColorHL = Color.parseColor("#1E4888");
        SpannableString ss = new SpannableString(text);
        // The grey span covers the whole text, and the blue spans added later over the same ranges
        // are drawn on top of it.
        ss.setSpan(new ForegroundColorSpan(protocolColorDef), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(protocol1)) {
            int start = text.indexOf(protocol1);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Without this override the default ClickableSpan drawing would underline the
                    // link and apply the link color, while the color here comes from the separate
                    // ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The link comes from a stored config value, and the built-in default is used
                    // when no value is stored.
                    String url = SPTools.getAppSP().getString("config_url_about_protocol", "http://statics.app.example/about_modify/user_agreement.html");
                    toTheWebViewPage("用户协议", url);
                }
            }, start, start + protocol1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(protocolColorHL), start, start + protocol1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(protocol3)) {
            // lastIndexOf finds the last occurrence, and the operator title is searched the same
            // way because it is the last part of the sentence.
            int start = text.lastIndexOf(protocol3);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    String url = SPTools.getAppSP().getString("config_url_privacy_protocol", "http://statics.app.example/about_modify/privacy_policy.html");
                    toTheWebViewPage("隐私政策", url);
                }
            }, start, start + protocol3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(protocolColorHL), start, start + protocol3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(protocol2)) {
            int start = text.lastIndexOf(protocol2);
            // A final copy is needed because the anonymous span captures the local title, while
            // url is read from the field when the span is clicked.
            final String finalOperatorType = operatorType;
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    toTheWebViewPage(finalOperatorType, url);
                }
            }, start, start + protocol2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(protocolColorHL), start, start + protocol2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    private void toTheWebViewPage(String title, String url) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) return;
        Router.Settings.createSettingWebPageStation()
                .setUrl(url)
                .setTitle(title)
                .start(getActivity());
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == mQQLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_qq));
            } else {
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
                startViewAnimation();
            }
        } else if (v.getId() == mWechatLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_wechat));
            } else {
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
                startViewAnimation();
            }
        } else if (v.getId() == mWeiboLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_weibo));
            } else {
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
                startViewAnimation();
            }
        } else if (v.getId() == mXiaomiLogin.getId()) {
            if (isCheckAgree) {
                presenter.onThirdPlatformLoginClick(activity.getString(R.string.account_login_xiaomi));
            } else {
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
                startViewAnimation();
            }
        } else if (v.getId() == mPwdLogin.getId()) {
            if (isCheckAgree) {
                // Password login is not handled by the presenter; it is posted on the event bus
                // and handled by its subscriber.
                EventBus.postMain(OneLoginEvent.class).pwdLogin();
            } else {
                ToastUtils.showLong("请勾选同意服务协议和隐私政策");
                startViewAnimation();
            }
        } else if (v.getId() == mOtherLogin.getId()) {
            EventBus.postMain(OneLoginEvent.class).phoneLogin();
        } else if (v.getId() == mDebugInfo.getId()) {
            // The about screen is started with FLAG_ACTIVITY_NEW_TASK on top of the SDK page.
            Router.Settings.createAboutStation()
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setLeftButtonType(1)
                    .start(activity);
        }

        // Every click is passed on to the SDK adapter after the custom handling, so its own views
        // keep their behavior.
        super.onClick(v);
    }

    private void startViewAnimation() {
        // CycleInterpolator(2) runs the 20-pixel horizontal offset through two full sine cycles
        // within 300 ms, so the row shakes between -20 and +20 px and ends where it started.
        TranslateAnimation mAnimation = new TranslateAnimation(0, 20, 0, 0);
        mAnimation.setInterpolator(new CycleInterpolator(2));
        mAnimation.setDuration(300);
        mRelativeLayout.startAnimation(mAnimation);
    }

    @Override
    public void login(Account account) {
        SecVerify.finishOAuthPage();
        if (SPTools.getAppSP().getBoolean("key_dsj_is_set_open_condition", false)) {
            Router.Peldavio.createDsjMainStation().start(activity);
        } else {
            Router.Peldavio.createDsjOpenConditionStation().start(activity);
        }
    }

    @Override
    public void register(Bundle bundle) {
        // The third-party registration data is passed on the event bus to whatever subscriber
        // handles the registration screen.
        EventBus.postMain(OneLoginEvent.class).registerThird(bundle);
    }

    @Override
    public void showFaildDialog() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Starts false, so every gated action is refused until the custom checkbox is first checked.
     */
    private boolean isCheckAgree;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The base class is notified first, then the custom flag is updated.
        super.onCheckedChanged(buttonView, isChecked);
        LogUtil.d("mob 是否点击同意:{}",isChecked);
        isCheckAgree = isChecked;
    }
}
