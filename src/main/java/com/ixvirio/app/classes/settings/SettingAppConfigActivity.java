/*
 * Shows app settings with two rows: one opens the chat background picker through the router, and
 * the other toggles the audio mode flag stored in UserConfig under Audio_mode, which defaults to
 * false. The toggle icon is set from the stored flag when views are bound, on each resume, and on
 * each tap.
 */
package com.ixvirio.app.classes.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.model.UserConfig;

public class SettingAppConfigActivity extends LoveTitleBarActivity {
    //背景
    private View layoutBg;
    //声音
    private View layoutAudio;
    private ImageView audioImageView;

    @Override
    public int getContentLayout() {
        return R.layout.settings_appconfig_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up a flag that changed while another screen was in front.
        if (UserConfig.getBoolean("Audio_mode", false)) {
            audioImageView.setImageResource(R.drawable.common_toggle_on);
        } else {
            audioImageView.setImageResource(R.drawable.common_toggle_off);
        }
    }

    public void bindListener() {
        layoutBg = findViewById(R.id.SettingAppConfigBg);
        layoutBg.setOnClickListener(v ->
                Router.Chat.createChangeBgStation()
                        .start(SettingAppConfigActivity.this));

        layoutAudio = findViewById(R.id.SettingAppConfigAudio);
        audioImageView = findViewById(R.id.imageView_sound);
        layoutAudio.setOnClickListener(v -> updateAudioMode());

        // Sets the icon at bind time; onResume sets it again right after onCreate.
        if (UserConfig.getBoolean("Audio_mode", false)) {
            audioImageView.setImageResource(R.drawable.common_toggle_on);
        } else {
            audioImageView.setImageResource(R.drawable.common_toggle_off);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with a slide-right transition and still passes the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 更新录音模式
     */
    private void updateAudioMode() {
        // Reads the stored flag, shows the icon for the opposite state, then saves the negation.
        // For example, a stored false shows the on icon and stores true.
        boolean init = UserConfig.getBoolean("Audio_mode", false);
        if (init) {
            audioImageView.setImageResource(R.drawable.common_toggle_off);
        } else {
            audioImageView.setImageResource(R.drawable.common_toggle_on);
        }
        UserConfig.setBoolean("Audio_mode", !init);
    }
}
