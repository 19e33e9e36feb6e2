/*
 * Shows a status row: an optional icon and a text limited to half the screen width, set through
 * setImageResource and setContentText.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

/**
 * A status the user or the lover reported: its icon and text in the bubble.
 */
public class StatusMessageView extends BaseItemView {
    private ImageView mIconView;
    private TextView mContentTextView;

    public StatusMessageView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        // Called from the base constructor; the two fields have no initializers, so the views
        // found here remain set.
        View view = inflate(getContext(), R.layout.chat_item_status_message, null);
        mIconView = view.findViewById(R.id.chat_item_status_icon);
        mContentTextView = view.findViewById(R.id.chat_item_status_text);
        // Long texts wrap at half the screen width instead of widening the bubble.
        mContentTextView.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 0.5));
        return view;
    }

    /**
     * 0 hides the icon.
     */
    @Override
    public void setImageResource(int resId) {
        if (resId == 0) {
            mIconView.setVisibility(GONE);
        } else {
            mIconView.setVisibility(VISIBLE);
            mIconView.setImageResource(resId);
        }
    }

    public void setContentText(String text) {
        mContentTextView.setText(text);
    }

    public TextView getContentTextView() {
        return mContentTextView;
    }
}
