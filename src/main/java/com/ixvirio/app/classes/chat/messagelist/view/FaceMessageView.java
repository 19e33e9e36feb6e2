/*
 * Shows a sticker or collected face in a row without a bubble, dimmed while it is being sent.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;

/**
 * A still sticker or collected face, shown without a bubble.
 */
public class FaceMessageView extends BaseItemView {
    private ImageView mImageView;

    public FaceMessageView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        // Runs inside the base constructor; mImageView has no initializer, so the value set here
        // survives the rest of construction.
        View view = inflate(getContext(), R.layout.chat_item_face_message, null);
        mImageView = view.findViewById(R.id.chat_item_face_image);
        return view;
    }

    @Override
    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    @Override
    public void setUserType(int type) {
        super.setUserType(type);
        // Must come after super.setUserType, which sets the side's bubble drawable that this
        // clears.
        mMessageBody.setBackground(null);
    }

    /**
     * A face still being sent is shown half transparent.
     */
    public void setImage(String url, int status) {
        // Any status other than -1 shows the face at full opacity.
        mImageView.setAlpha(status == -1 ? 0.5f : 1f);
        GlideApp.with(getContext())
                .load(new GlideUriBuilder(url).build())
                .error(R.drawable.image_load_fail)
                .defaultOptions(url)
                .into(mImageView);
    }
}
