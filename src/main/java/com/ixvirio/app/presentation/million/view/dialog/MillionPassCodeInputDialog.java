/*
 * Lets the user enter a pass code and submit it through the presenter, or activate by spending
 * coins, and reacts to the presenter's results as its view. The presenter is bound when the window
 * attaches and unbound when it detaches. Success closes this dialog and opens the result dialog; a
 * coin-activation failure offers a recharge dialog. Each dismiss hides the keyboard, clears the
 * static instance and posts onCheckState to MillcpMainEvent subscribers on the main thread. Most
 * view callbacks are left empty.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.ScreenUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.PayCoinDialog;
import com.ixvirio.app.presentation.home.view.widget.RechargeCoinDialog;
import com.ixvirio.app.presentation.million.presenter.MillionCoupleMainPresenter;
import com.ixvirio.app.presentation.million.view.MillionCoupleMainView;
import com.ixvirio.app.presentation.million.view.event.MillcpMainEvent;

public class MillionPassCodeInputDialog extends UIDialog implements MillionCoupleMainView {

    /**
     * One presenter per dialog instance; its view is set only between onAttachedToWindow and
     * onDetachedFromWindow, so it holds this dialog only while attached.
     */
    MillionCoupleMainPresenter millionCouplePresenter = new MillionCoupleMainPresenter();

    View mRootView;
    TextView tv_ok;
    EditText tv_input;
    TextView tv_passcode_tip;

    private LinearLayout mLinearLayout;
    private ImageView iv_lover_avatar;
    private ImageView iv_avatar;
    /**
     * Kept as an Activity because the recharge dialog opened after a coin failure is shown with
     * it.
     */
    private Activity mActivity;

    public MillionPassCodeInputDialog(Activity context) {
        super(context);
        this.mActivity = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_passcode_input, null);
        // The tip text comes from app shared preferences; a null or empty value leaves the
        // layout's own text in place.
        String tips = SPTools.getAppSP().getString("millcp_invite_tips");
        if (tips != null && tips.length() > 0){
            TextView textView = mRootView.findViewById(R.id.tv_tips);
            textView.setText(tips);
        }

        mLinearLayout = mRootView.findViewById(R.id.le);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mLinearLayout.getLayoutParams();
        // The content block is 85% of the screen width, for example a 1080 px screen gives
        // (int)(1080 * 0.85) = 918 px, centered.
        double width = 0.85;
        int w = (int) (ScreenUtils.getScreenWidth() * width);
        linearLayoutParams.width = w;
        linearLayoutParams.gravity = Gravity.CENTER;
        mLinearLayout.setLayoutParams(linearLayoutParams);

        tv_ok = mRootView.findViewById(R.id.tv_ok);
        tv_input = mRootView.findViewById(R.id.tv_input);
        tv_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the input also clears the error tip; non-empty edits leave an earlier
                // tip as it is. tv_passcode_tip is assigned just below, before any text can
                // change.
                if ("".equals(editable.toString())) {
                    tv_passcode_tip.setText("");
                }
            }
        });
        tv_passcode_tip = mRootView.findViewById(R.id.tv_passcode_tip);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                String passCode = tv_input.getText().toString();
                // Empty input makes the tap do nothing, so the presenter only sees a non-empty
                // code.
                if (passCode != null && passCode.length() > 0) {
                    millionCouplePresenter.submitMillcpV1PassCode(passCode);
                }
            }
        });


        iv_avatar = mRootView.findViewById(R.id.iv_avatar);
        iv_lover_avatar = mRootView.findViewById(R.id.iv_lover_avatar);
        mRootView.findViewById(R.id.fl_enai_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The outcome returns through success_enai_coin_activate_passcode or
                // fail_enai_coin_activate_passcode below.
                millionCouplePresenter.activateMillcpV1PassCode();
            }
        });

        setContentView(mRootView);

        // Both avatars load from formatted URLs, circle-cropped to 60 dp, with the couple info's
        // avatar values passed as the default options.
        GlideApp.with(iv_avatar.getContext())
                .load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl()).build())
                .circleCrop(SizeUtils.dp2px(60))
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getAvatar())
                .into(iv_avatar);

        GlideApp.with(iv_lover_avatar.getContext())
                .load(new GlideUriBuilder(ImageTools.getLoverAvatarFormatUrl()).build())
                .circleCrop(SizeUtils.dp2px(60))
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                .into(iv_lover_avatar);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding here rather than in the constructor ties the presenter's view to the time the
        // dialog is on screen.
        millionCouplePresenter.setView(MillionPassCodeInputDialog.this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        millionCouplePresenter.setView(null);
        // A newer instance may already be held after dismiss cleared this one; clearing only a
        // matching reference keeps it.
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while tv_input is still attached to the window.
        KeyboardUtils.hideSoftInput(tv_input);
        super.dismiss();
        dialog = null;
        // Every dismiss, including the one before the result dialog opens, tells main-event
        // listeners to re-check state.
        EventBus.postMain(MillcpMainEvent.class).onCheckState();
    }

    private void showTip(String msg) {
        tv_passcode_tip.setText(msg);
        tv_passcode_tip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Focus and the keyboard are requested 100 ms later on the main handler, giving the
        // just-started window time to take focus.
        AppTools.mainHandler().postDelayed(() -> {
            tv_input.requestFocus();
            KeyboardUtils.showSoftInput(tv_input);
        }, 100);
    }

    static MillionPassCodeInputDialog dialog;

    public static void show(Activity context) {
        // An existing instance is reused, keeping any text and tip it already shows.
        if (dialog == null) {
            dialog = new MillionPassCodeInputDialog(context);
        }
        dialog.show();
    }
    public static void closeDialog(){
        // Also checks isShowing, so a held but hidden instance is left alone and stays in the
        // static field.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public static void setTip(String msg) {
        // Does nothing when no instance is held, so a tip arriving after dismiss is dropped.
        if (dialog != null) {
            dialog.showTip(msg);
        }
    }


    /**
     * Callbacks this dialog has no use for are kept empty to satisfy the view interface.
     */
    @Override
    public void update_million_account_balance(String money) {

    }

    @Override
    public void updateBanner() {

    }


    @Override
    public void update_million_rebirth_card(String numbers) {

    }

    @Override
    public void update_million_rebirth_card_draw_success() {

    }

    @Override
    public void update_million_lover_ver_low_status(boolean low, String tip) {

    }

    @Override
    public void update_million_account_rank(String rank) {

    }

    @Override
    public void update_million_account_make_money(String money, String title) {

    }

    @Override
    public void update_million_activity(boolean open) {

    }

    @Override
    public void show_million_passcode_result_dialog() {
        // Dismissing first clears the static, so the closeDialog call inside
        // MillionPassCodeResultDialog.show finds nothing to close.
        dismiss();
        MillionPassCodeResultDialog.show(getContext());
    }

    @Override
    public void show_million_rebirth_card_dialog(int cardNumbers, String tip) {

    }

    @Override
    public boolean isNeedPassCode() {
        return false;
    }

    @Override
    public void initBanner() {

    }
    @Override
    public void initAvatar() {

    }
    @Override
    public void initView() {

    }

    @Override
    public void success_enai_coin_activate_passcode() {
       // Coin activation success takes the same path as a code accepted by submit.
       show_million_passcode_result_dialog();
    }

    @Override
    public void fail_enai_coin_activate_passcode() {
        // Hides the keyboard before the confirm dialog appears; this dialog itself stays open
        // underneath.
        KeyboardUtils.hideSoftInput(tv_input);
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("温馨提示");
        confirmDialog.setMessage("您的恩爱币不足，是否前往充值？");
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmText("充值");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // The confirm dialog closes before the recharge dialog opens; all pay outcomes are
                // ignored, so a successful recharge does not retry activation.
                dialog.dismiss();

                RechargeCoinDialog.showDialog(mActivity, new PayCoinDialog.PayCoinListener() {
                    @Override
                    public void paySuccess() {

                    }

                    @Override
                    public void payFail() {

                    }

                    @Override
                    public void payCancel() {

                    }
                });
            }
        });
        confirmDialog.show();
    }
}
