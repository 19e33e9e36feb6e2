/*
 * Chat list row for a recalled message: the constructor reworks the inherited BaseItemView layout,
 * empties its content area and puts one centered text view there, which setContentText fills; the
 * user type, image and status setters do nothing.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.ScreenUtils;

public class RecallMessageView extends BaseItemView {

    private TextView contentTextView;
    private RelativeLayout contentLayout;

    public RecallMessageView(Context context) {
        super(context);
        // Clears the left, top and right padding but keeps the inherited bottom padding.
        getRootView().setPadding(0, 0, 0, getRootView().getPaddingBottom());
        ((RelativeLayout.LayoutParams) getMessageTimeView().getLayoutParams()).setMargins(0, ScreenUtils.dip2px(context, 16), 0, ScreenUtils.dip2px(context, 10));
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        // Removes whatever the base layout placed in the content area, so only the recall text
        // shows.
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Centers the content horizontally within its RelativeLayout parent.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        contentLayout.setPadding(0, 0, 0, 0);
        params.setMargins(0, ScreenUtils.dip2px(context, 10), 0, 0);

        contentTextView = (TextView) inflate(getContext(), R.layout.chat_item_recall, null);
        // Caps the text width at 56% of the screen width: a 1080 px screen gives 604.8, which the
        // cast truncates to 604 px.
        contentTextView.setMaxWidth((int) (com.ixvirio.app.utils.ScreenUtils.getScreenWidth() * 0.56));
        contentLayout.addView(contentTextView);

    }

    @Override
    public void setCreatedAt(String createdAt) {
        super.setCreatedAt(createdAt);
    }

    public void setContentText(String contentText) {
        contentTextView.setText(contentText);
    }

    @Override
    public void setUserType(int type) {

    }

    @Override
    public void setImageResource(int resId) {

    }

    @Override
    public View getMsgContentView() {
        // This row exposes no separate content view.
        return null;
    }

    @Override
    public void setStatus(int status) {

    }
}
