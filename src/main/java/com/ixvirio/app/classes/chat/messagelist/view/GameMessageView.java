/*
 * Renders a one-on-one game invitation as an image with a label whose text depends on the game
 * type.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.GameMessage;

public class GameMessageView extends BaseItemView {

    private ImageView mImageView;
    private TextView mTextView;

    public GameMessageView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        View view = View.inflate(getContext(), R.layout.chat_item_game1v1, null);

        mImageView = view.findViewById(R.id.imageView);
        mTextView = view.findViewById(R.id.textView);

        return view;
    }

    /**
     * This is a no-op, so the picture comes only from the inflated layout.
     */
    @Override
    public void setImageResource(int id) {

    }

    public void render(GameMessage gameMessage) {
        // Game type "103" gets the first label, and every other type gets the second.
        mTextView.setText(gameMessage.getGameType().equals("103") ? "点击进入" : "点击开始游戏");
    }
}
