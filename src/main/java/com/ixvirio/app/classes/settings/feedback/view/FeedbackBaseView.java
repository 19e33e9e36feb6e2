/*
 * Extends the chat text row. The constructor adds a name line to the row's content layout and ties
 * the message body below it, so the name sits above the bubble when shown and takes no room while
 * gone.
 */
package com.ixvirio.app.classes.settings.feedback.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.view.TextMessageView;

/**
 * A chat text row with a name line above the bubble (support's name on its answers), hidden
 * until {@link #setNickNameVisibility(int)} shows it.
 */
public abstract class FeedbackBaseView extends TextMessageView {
    private final TextView nickNameView;

    public FeedbackBaseView(Context context) {
        super(context);
        // Assumes the inflated row has a RelativeLayout with this id and that the body is its
        // child, since the body's params are cast to RelativeLayout's.
        RelativeLayout contentLayout = findViewById(R.id.contentLayout);
        nickNameView = new TextView(context);
        // This id is what the body's BELOW rule points at.
        nickNameView.setId(R.id.userNameTextView);
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nickNameView.setTextColor(0xFF888888);
        nickNameView.setVisibility(GONE);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(nickNameView, nameParams);
        RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) mMessageBody.getLayoutParams();
        bodyParams.addRule(RelativeLayout.BELOW, R.id.userNameTextView);
        mMessageBody.setLayoutParams(bodyParams);
    }

    public void setNickNameVisibility(int visibility) {
        nickNameView.setVisibility(visibility);
    }
}
