/*
 * Text bubble for feedback lists, built on FeedbackBaseView. The constructor adds its own time
 * label under the message body. The user type decides whether that label shows and which avatar
 * loads: user type 2 uses the shared FeedbackInfo name and URL, and other types use the ImageTools
 * avatar URL. The inherited time view and status area are always hidden here.
 */
package com.ixvirio.app.classes.settings.feedback;

import android.content.Context;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.classes.settings.feedback.view.FeedbackBaseView;
import com.ixvirio.app.utils.ScreenUtils;

public class FeedbackMessageView extends FeedbackBaseView {
    private RelativeLayout contentLayout;
    protected TextView contentTextView;
    private TextView userNameText;
    private TextView timeView;

    public FeedbackMessageView(final Context context) {
        super(context);

        contentLayout = (RelativeLayout) this.findViewById(R.id.contentLayout);

        userNameText = (TextView) this.findViewById(R.id.userNameTextView);

        // The time label is created in code and placed below the body, aligned to its left edge
        // with 13dp and 7dp margins. mMessageBody must already exist when the base constructor
        // returns.
        timeView = new TextView(context);
        timeView.setBackgroundResource(R.drawable.chat_message_time_bg);
        timeView.setTextColor(0xffffffff);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.BELOW, mMessageBody.getId());

        params.addRule(RelativeLayout.ALIGN_LEFT, mMessageBody.getId());
        params.leftMargin = ScreenUtils.dip2px(13);
        params.topMargin = ScreenUtils.dip2px(7);
        timeView.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(timeView, params);

    }

    @Override
    public void setUserType(int userType) {
        super.setUserType(userType);
        // userType is also assigned here so setAvatar can read it; the time label shows only for
        // user type 2.
        this.userType = userType;
        if (userType == 2) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageResource(int id) {
    }

    @Override
    public View getMsgContentView() {
        // Text width is capped at 53% of the screen; for example, a 1020px screen gives (int)
        // 540.6 = 540px. Links of every kind are made clickable.
        View view = inflate(getContext(), R.layout.chat_item_text_message, null);
        contentTextView = (TextView) view.findViewById(R.id.textMessageContent);
        contentTextView.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 0.53));
        contentTextView.setAutoLinkMask(Linkify.ALL);
        return view;
    }

    @Override
    public void setContentText(String content) {
        // Face codes are rendered after the text is set, and the status area is hidden for every
        // message.
        contentTextView.setText(content);
        contentTextView.requestLayout();

        ClassicFaceFactory.getInstance().render(contentTextView);

        mRlStatus.setVisibility(GONE);


    }

    @Override
    public void setStatus(int status) {
        mRlStatus.setVisibility(GONE);
    }

    @Override
    public void setAvatar() {

        // For user type 2 the nickname label is filled and made visible; other types leave the
        // nickname as it was.
        if (userType == 2) {

            GlideApp.with(getAvatar().getContext())
                    .load(new GlideUriBuilder(FeedbackInfo.getFeedbackUrl()).build())
                    .circleCrop()
                    .defaultOptions(FeedbackInfo.getFeedbackUrl())
                    .into(getAvatar());
            userNameText.setText(FeedbackInfo.getFeedbackName());
            setNickNameVisibility(View.VISIBLE);
        } else {
            String url = ImageTools.getAvatarFormatUrl();
            GlideApp.with(getAvatar().getContext())
                    .load(new GlideUriBuilder(url).build())
                    .circleCrop()
                    .defaultOptions(url)
                    .into(getAvatar());
        }
    }

    @Override
    public void setCreatedAt(String time) {
        // The inherited time view always stays hidden; this view's own label shows the given text,
        // or hides when the text is null.
        mMessageTime.setVisibility(GONE);
        if (time != null) {
            timeView.setText(time);
            timeView.setVisibility(VISIBLE);
        } else {
            timeView.setVisibility(GONE);
        }

    }
}
