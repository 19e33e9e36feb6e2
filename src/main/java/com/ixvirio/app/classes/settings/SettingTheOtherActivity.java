/*
 * Shows the partner's profile: avatar, nickname, username and phone, all taken from the current
 * account's couple info. Tapping the avatar row opens a full-size preview, and tapping the release
 * row opens the release screen. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. While it is registered, each onUpdate call re-reads the couple info and redraws
 * the views. When launched from the home main fragment, the title bar's left views are replaced
 * with a close button that matches the current skin.
 */
package com.ixvirio.app.classes.settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.widget.ListItemViewEx;

public class SettingTheOtherActivity extends LoveTitleBarActivity implements AccountUpdateEvent {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListener();
        initLoverInfo();
        // Registration comes after the first draw, so any later update redraws views that are
        // already bound.
        EventBus.register(this);
    }

    private void initLoverInfo() {
        //设置视图

        ImageView headico = (ImageView) findViewById(R.id.imageView_headico);
        TextView nickname = (TextView) findViewById(R.id.textViewName);
        TextView loveID = (TextView) findViewById(R.id.textView_id);
        TextView phone = (TextView) findViewById(R.id.textView_phone);
        ListItemViewEx layoutAvatar = (ListItemViewEx) findViewById(R.id.layoutAvatar);
        // The image is fetched from the formatted partner avatar URL, while the raw avatar string
        // goes to defaultOptions and later to the preview.
        GlideApp.with(this)
                .load(new GlideUriBuilder(ImageTools.getLoverAvatarFormatUrl()).build())
                .defaultOptions(AccountManager.getAccount().getCoupleInfo().getLoverAvatar())
                .into(headico);
        nickname.setText(AccountManager.getAccount().getCoupleInfo().getLoverNickname());
        loveID.setText(AccountManager.getAccount().getCoupleInfo().getLoverUsername());
        phone.setText(AccountManager.getAccount().getCoupleInfo().getLoverPhone());
        // The avatar is read when the row is tapped, not when the listener is bound, so the
        // preview uses the latest account data.
        layoutAvatar.setOnClickListener(view -> toAvatarActivity(
                AccountManager.getAccount().getCoupleInfo().getLoverAvatar()));

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Only this launch origin changes the title bar; from anywhere else the default back
        // button stays.
        if ("from_home_main_fragment".equals(baseStation.getFrom())) {
            topBarLayout.removeAllLeftViews();
            // The default skin gets the black close icon and other skins the plain one. Both reuse
            // the back item id and call back().
            if (SkinManager.getInstance().isDefaultSkin()) {
                topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close_black, R.id.ui_topbar_item_left_back)
                        .setOnClickListener(view -> SettingTheOtherActivity.this.back());
            } else {
                topBarLayout.addLeftImageButton(R.drawable.title_bar_icon_close, R.id.ui_topbar_item_left_back)
                        .setOnClickListener(view -> SettingTheOtherActivity.this.back());
            }
            backAnimType = 1;
        }
    }

    private void toAvatarActivity(String avatar) {
        Router.Settings.createSettingTheOtherAvatarPreviewStation()
                .setAvatarUrl(avatar)
                .start(this);
    }

    public void bindListener() {
        findViewById(R.id.lv_release).setOnClickListener(view -> {
            Router.Settings.createSettingReleaseStation().start(this);
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.settings_theother;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void onUpdate() {
        // Running initLoverInfo again also replaces the avatar row's click listener with a new
        // one.
        initLoverInfo();
    }
}
