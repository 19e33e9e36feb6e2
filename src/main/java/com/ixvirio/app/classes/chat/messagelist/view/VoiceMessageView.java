package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

/**
 * A voice message: its length, a bar that grows with it, a dot while the lover's voice is not
 * listened to yet, and the speaker icon that lights while it plays.
 */
public class VoiceMessageView extends BaseItemView {
    private LinearLayout mBarLayout;
    private ImageView mSpeakerView;
    private TextView mLengthView;
    private View mUnreadView;

    public VoiceMessageView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        View view = inflate(getContext(), R.layout.chat_item_voice_message, null);
        mBarLayout = view.findViewById(R.id.chat_item_voice_bar);
        mSpeakerView = view.findViewById(R.id.chat_item_voice_speaker);
        mLengthView = view.findViewById(R.id.chat_item_voice_length);
        mUnreadView = view.findViewById(R.id.chat_item_voice_unread);
        return view;
    }

    @Override
    public void setImageResource(int resId) {
        mSpeakerView.setImageResource(resId);
    }

    /**
     * The bar is 60dp for a second and grows with the length up to 60% of the screen width.
     */
    public void setLength(int seconds) {
        mLengthView.setText(seconds + "\"");
        int min = ScreenUtils.dip2px(60);
        int max = (int) (ScreenUtils.getScreenWidth() * 0.6);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBarLayout.getLayoutParams();
        params.width = Math.min(max, min + (max - min) * Math.max(seconds - 1, 0) / 59);
        mBarLayout.setLayoutParams(params);
    }

    public void setPlaying(boolean playing) {
        mSpeakerView.setSelected(playing);
    }

    public void setUnread(boolean unread) {
        mUnreadView.setVisibility(unread ? VISIBLE : GONE);
    }
}
