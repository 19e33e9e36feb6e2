/*
 * Chat list item for text messages: it inflates a text layout capped at 56% of the screen width
 * and renders content with emoji spans sized from the text size.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.utils.ScreenUtils;

/**
 * 文本类型消息显示项View
 *
 */

public class TextMessageView extends BaseItemView {

    protected TextView contentTextView;

    public TextMessageView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        View view = inflate(getContext(), R.layout.chat_item_text_message, null);
        contentTextView = (TextView) view.findViewById(R.id.textMessageContent);
        // For example, a 1080 px screen gives a maximum width of 604 px.
        int size = (int) (ScreenUtils.getScreenWidth() * 0.56);
        contentTextView.setMaxWidth(size);
        return view;
    }

    public void setContentText(String content) {
        // Emoji images are 4 px larger than the text size, so 42 px text gets 46 px emoji.
        SpannableStringBuilder stringBuilder = ClassicFaceFactory.getInstance().getEmojiSpannableString(getContext(), content, (int) contentTextView.getTextSize() + 4);
        contentTextView.setText(stringBuilder);
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    /**
     * Does nothing, because this item has no image view.
     */
    @Override
    public void setImageResource(int res) {

    }
}
