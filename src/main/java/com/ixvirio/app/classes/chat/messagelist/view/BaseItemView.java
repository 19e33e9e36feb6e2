package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;

/**
 * One row of the chat list: the time line on top, the avatar on the sender's side, and beside it
 * the bubble (mMessageBody, holding the view of getMsgContentView) with the send status next to
 * it. userType 1 (the user) puts avatar and bubble on the right, 2 (the lover) on the left. In the
 * history editor a picker takes the avatar's place.
 */
public abstract class BaseItemView extends RelativeLayout {
    protected int userType;
    protected TextView mMessageTime;
    protected RelativeLayout mMessageBody;
    protected RelativeLayout mRlStatus;
    protected ImageView mIvStatusFailed;
    protected View mPvStatusSending;
    protected View mRlCancelStatus;
    private RelativeLayout mContentLayout;
    private LinearLayout mAvatarBg;
    private ImageView mAvatar;
    private LinearLayout mPickerAvatarBg;
    private ImageView mPickerAvatar;

    public BaseItemView(Context context) {
        super(context);
        inflate(context, R.layout.chat_item_base, this);
        mMessageTime = findViewById(R.id.chat_item_time);
        mContentLayout = findViewById(R.id.contentLayout);
        mMessageBody = findViewById(R.id.messageBody);
        mRlStatus = findViewById(R.id.chat_item_status);
        mIvStatusFailed = findViewById(R.id.chat_item_failed);
        mPvStatusSending = findViewById(R.id.chat_item_sending);
        mRlCancelStatus = findViewById(R.id.rl_cancel_status);
        mAvatarBg = findViewById(R.id.chat_item_avatar_bg);
        mAvatar = findViewById(R.id.chat_item_avatar);
        mPickerAvatarBg = findViewById(R.id.chat_item_picker_bg);
        mPickerAvatar = findViewById(R.id.chat_item_picker);
        View content = getMsgContentView();
        if (content != null) {
            mMessageBody.addView(content);
        }
    }

    /**
     * The view shown inside the bubble, made once in the constructor (mMessageBody exists by
     * then); null leaves the bubble empty.
     */
    public abstract View getMsgContentView();

    public abstract void setImageResource(int resId);

    /**
     * Lays the row out for the user (1, on the right) or the lover (2, on the left).
     */
    public void setUserType(int type) {
        this.userType = type;
        LayoutParams avatarParams = (LayoutParams) mAvatarBg.getLayoutParams();
        LayoutParams contentParams = (LayoutParams) mContentLayout.getLayoutParams();
        LayoutParams bodyParams = (LayoutParams) mMessageBody.getLayoutParams();
        LayoutParams statusParams = (LayoutParams) mRlStatus.getLayoutParams();
        int[] rules = {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, LEFT_OF, RIGHT_OF};
        for (int rule : rules) {
            avatarParams.removeRule(rule);
            contentParams.removeRule(rule);
            bodyParams.removeRule(rule);
            statusParams.removeRule(rule);
        }
        if (type == 2) {
            avatarParams.addRule(ALIGN_PARENT_LEFT);
            contentParams.addRule(RIGHT_OF, mAvatarBg.getId());
            bodyParams.addRule(ALIGN_PARENT_LEFT);
            statusParams.addRule(RIGHT_OF, mMessageBody.getId());
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_left);
        } else {
            avatarParams.addRule(ALIGN_PARENT_RIGHT);
            contentParams.addRule(LEFT_OF, mAvatarBg.getId());
            bodyParams.addRule(ALIGN_PARENT_RIGHT);
            statusParams.addRule(LEFT_OF, mMessageBody.getId());
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_right);
        }
        mAvatarBg.setLayoutParams(avatarParams);
        mContentLayout.setLayoutParams(contentParams);
        mMessageBody.setLayoutParams(bodyParams);
        mRlStatus.setLayoutParams(statusParams);
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Shows the user's or the lover's avatar.
     */
    public void setAvatar() {
        String url = userType == 2
                ? AccountManager.getAccount().getCoupleInfo().getLoverAvatar()
                : AccountManager.getAccount().getCoupleInfo().getAvatar();
        GlideApp.with(mAvatar.getContext())
                .load(new GlideUriBuilder(url).build())
                .circleCrop()
                .defaultOptions(url)
                .into(mAvatar);
    }

    /**
     * -1 sending, -2 failed (own messages only); any other value, and every lover's message, shows
     * no status. -3 (history) hides the whole status area.
     */
    public void setStatus(int status) {
        if (status == -3) {
            mRlStatus.setVisibility(GONE);
            return;
        }
        mRlStatus.setVisibility(userType == 2 ? GONE : VISIBLE);
        mPvStatusSending.setVisibility(status == -1 ? VISIBLE : GONE);
        mIvStatusFailed.setVisibility(status == -2 ? VISIBLE : GONE);
    }

    /**
     * A null time hides the time line.
     */
    public void setCreatedAt(String createdAt) {
        if (createdAt == null) {
            mMessageTime.setVisibility(GONE);
        } else {
            mMessageTime.setText(createdAt);
            mMessageTime.setVisibility(VISIBLE);
        }
    }

    public TextView getMessageTimeView() {
        return mMessageTime;
    }

    public View getMessageBody() {
        return mMessageBody;
    }

    public ImageView getAvatar() {
        return mAvatar;
    }

    public View getAvatarBg() {
        return mAvatarBg;
    }

    public ImageView getPickerAvatar() {
        return mPickerAvatar;
    }

    public LinearLayout getPickerAvatarBg() {
        return mPickerAvatarBg;
    }
}
