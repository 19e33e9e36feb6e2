/*
 * Dialog that shows an inviter's avatar and nickname and passes accept or refuse taps to a
 * listener. The avatar and nickname setters only store values that onCreate reads when the dialog
 * is first created, so they must be called before the first show. Neither button dismisses the
 * dialog by itself.
 */
package com.dorrotro.feature.account.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.feature.account.R;
import com.dorrotro.lib.utils.StringUtils;

/**
 * Shows who invites the user to become a couple, with accept and refuse buttons.
 */
public class InviteDialog extends Dialog {

    /**
     * Each button hands over the dialog; the listener dismisses it.
     */
    public interface OnClickListener {
        void onAccept(Dialog dialog);

        void onRefuse(Dialog dialog);
    }

    /**
     * Loaded only when non-empty; otherwise the image view keeps whatever its layout sets.
     */
    private String avatar;
    private String nickname;
    private OnClickListener clickListener;

    public InviteDialog(@NonNull Activity activity) {
        super(activity, R.style.PacketDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_dialog_invite);
        ImageView ivAvatar = findViewById(R.id.iv_invite_avatar);
        TextView tvNickname = findViewById(R.id.tv_invite_nickname);
        tvNickname.setText(getContext().getString(R.string.account_invite_message, StringUtils.null2Length0(nickname)));
        if (!StringUtils.isEmpty(avatar)) {
            GlideApp.with(getContext()).load(avatar).into(ivAvatar);
        }
        // Without a listener both buttons do nothing and the dialog stays open.
        findViewById(R.id.btn_invite_accept).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onAccept(this);
            }
        });
        findViewById(R.id.btn_invite_refuse).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onRefuse(this);
            }
        });
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The buttons read this field at tap time, so it may be set or replaced even after the dialog
     * is shown.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
