/*
 * Shows and edits the signed-in account's avatar, nickname, username and gender on a settings
 * screen. onCreate reads the launch origin, binds views and click handlers, fills the fields from
 * AccountManager and registers for account update events, so onUpdate redraws them whenever the
 * account changes. onDestroy undoes that registration and cancels any pending gender request. Taps
 * on the avatar and nickname open other screens through Router, while gender is changed in place
 * through a bottom sheet and AccountApi. Each resume checks the stored phone number, and an
 * account without one is sent to the phone flow while this screen closes.
 */
package com.ixvirio.app.classes.settings.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.UserBaseEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.skinlib.SkinManager;

import rx.Subscriber;
import rx.Subscription;

public class SettingPersonalActivity extends LoveTitleBarActivity implements AccountUpdateEvent {
    private ImageView imgViewIcon = null;
    private TextView tvName = null;
    private TextView tvUserName = null;
    private BottomSheet genderDialog = null;
    private String from;
    private TextView tvGender;
    private View rlGender;
    private AccountApi accountApi = null;
    private ConfirmDialog bindPhoneDialog = null;
    private Subscription genderSubscription = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // from must be read before initViews, which uses it to pick the top bar's back button.
        from = baseStation.getFrom();
        initViews();
        bindListener();
        updateUserInfo();
        EventBus.register(this);
    }

    private void initViews() {
        TopBarLayout topBarLayout = findViewById(R.id.tl_topbar);
        rlGender = findViewById(R.id.rl_gender);
        tvGender = findViewById(R.id.tv_gender);
        imgViewIcon = findViewById(R.id.imageView_headico);
        tvName = findViewById(R.id.textViewName);
        tvUserName = findViewById(R.id.tv_username);
        // When opened from the home main fragment, the default left views are replaced by a close
        // icon. The black icon is used on the default skin and the other drawable otherwise, and
        // both reuse the back item id so customClickListener handles them. backAnimType is set to
        // 1 only for this origin.
        if ("from_home_main_fragment".equals(from)) {
            topBarLayout.removeAllLeftViews();
            if (SkinManager.getInstance().isDefaultSkin()) {
                topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close_black, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
            } else {
                topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
            }
            backAnimType = 1;
        }
    }

    // 绑定事件
    public void bindListener() {
        // 修改头像
        findViewById(R.id.layoutAvatar).setOnClickListener(view -> {
            // The current avatar URL from the couple info is handed to the preview screen.
            toAvatarActivity(AccountManager.getAccount().getCoupleInfo().getAvatar());
        });

        // 昵称
        findViewById(R.id.layoutNickname).setOnClickListener(view -> {
            toUpdateNameActivity();
        });

        rlGender.setOnClickListener(view -> {
            // The sheet is built once on the first tap and reused later. Male passes 2 and female
            // passes 1, the same codes updateGender compares with the stored sex.
            if (genderDialog == null) {
                genderDialog = new BottomSheet.BottomActionSheetBuilder(this)
                        .setTitle(R.string.menses_update_sex)
                        .addAction(R.string.male, (dialog, index) -> {
                            dialog.dismiss();
                            updateGender(2);
                        })
                        .addAction(R.string.female, (dialog, index) -> {
                            dialog.dismiss();
                            updateGender(1);
                        })
                        .build();
            }
            genderDialog.show();
        });
    }


    /**
     * Sends a gender change to the server and, on success, stores it locally and redraws the
     * screen. Picking the value already stored returns before any request is made; for example,
     * stored sex 2 followed by a tap on male does nothing.
     */
    private void updateGender(final int gender) {
        //1：女  2：男  -1：未知
        if (AccountManager.getAccount().getSex() == gender) {
            // 没有修改，不做响应
            return;
        }
        // The API client is created on first use and kept for later changes.
        if (accountApi == null) {
            accountApi = new AccountApi();
        }
        UserBaseEntity entity = new UserBaseEntity();
        entity.setSex(gender);
        // The subscription is kept so onDestroy can unsubscribe if the activity closes while the
        // request is running.
        genderSubscription = accountApi.update(entity).subscribe(new Subscriber<Void>() {
            @Override
            public void onStart() {
                super.onStart();
                // The blocking loader appears before the request starts; onError and onNext each
                // hide it.
                showBlockLoading();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideBlockLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                // The local account changes only after the server accepts the update, and it is
                // persisted through AccountManager.update before updateUserInfo reads it back.
                AccountManager.getAccount().setSex(gender);
                AccountManager.update(AccountManager.getAccount());
                updateUserInfo();
                hideBlockLoading();
            }
        });
    }

    private void toUpdateNameActivity() {
        Router.Account.createUpdateNicknameStation().start(this);
    }

    private void toAvatarActivity(String avatarUrl) {
        Router.Home.createSettingAvatarPreviewActivityStation().setAvatarUrl(avatarUrl).start(this);
    }

    /**
     * Reloads every field from AccountManager. The avatar loads from the ImageTools format URL,
     * with the couple avatar given to defaultOptions.
     */
    private void updateUserInfo() {
        GlideApp.with(this).load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl()).build())
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getAvatar())
                .into(imgViewIcon);
        tvName.setText(AccountManager.getAccount().getCoupleInfo().getNickname());
        tvUserName.setText(AccountManager.getAccount().getUsername());
        // A sex of -1 leaves the gender text as it is; 2 shows male, and any other value shows
        // female.
        if (-1 != AccountManager.getAccount().getSex()) {
            if (AccountManager.getAccount().getSex() == 2) {
                tvGender.setText(R.string.male);

            } else {
                tvGender.setText(R.string.female);

            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.settings_personal_activity;
    }

    /**
     * EventBus account callback; it is skipped once the activity is finishing, so views are not
     * touched during teardown.
     */
    @Override
    public void onUpdate() {
        if (!isFinishing()) {
            updateUserInfo();
        }
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //没有绑定手机号码
        if (StringUtils.isEmpty(AccountManager.getAccount().getPhone())) {
            Bundle bundle = new Bundle();
            bundle.putInt("phone_status", AccountConstant.BIND_PHONE_STATUS);
            Router.Account.createAccountStation()
                    .setAction("phone")
                    .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                    .setArgs(bundle)
                    .start(this);
            finish();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bind-phone dialog is showing, key presses are consumed here so the activity
        // ignores them; the dialog's own key listener handles back.
        if (null != bindPhoneDialog && bindPhoneDialog.isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 绑定手机号码
     */
    private void bindPhone() {
        // The dialog is built once. Back or cancel dismisses it and closes the activity, and
        // touching outside does not cancel it.
        if (null == bindPhoneDialog) {
            bindPhoneDialog = new ConfirmDialog(this);
            // Returns true for every key, so all keys are consumed while the dialog has focus, and
            // only back takes any action.
            bindPhoneDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                }
                return true;
            });
            bindPhoneDialog.setCanceledOnTouchOutside(false);
            bindPhoneDialog.hasCancelButton();
            bindPhoneDialog.setMessage(R.string.setting_person_unbind_phone);
            bindPhoneDialog.setConfirmText(R.string.setting_person_tobind);
            bindPhoneDialog.setCancelText(R.string.back);
            bindPhoneDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    SettingPersonalActivity.this.finish();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // Confirm opens the phone flow without the phone_status argument that onResume
                    // passes, and leaves this activity open.
                    Router.Account.createAccountStation()
                            .setAction("phone")
                            .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                            .start(SettingPersonalActivity.this);
                }
            });
        }
        bindPhoneDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the account listener registered in onCreate.
        EventBus.unregister(this);
        if (genderSubscription != null) {
            genderSubscription.unsubscribe();
        }
    }
}
