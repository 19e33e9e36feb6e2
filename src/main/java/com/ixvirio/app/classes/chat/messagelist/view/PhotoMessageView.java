/*
 * Draws a photo row whose picture is clipped by a MaskableFrameLayout to the left or right bubble
 * shape and sized from the photo's width and height. A tap on the body reads the PhotoMessage
 * tagged on it, looks it up among MessageList's photos, posts those photos and their urls as
 * sticky events and starts ImagePreviewActivity at that index with ChatPreviewManager as its
 * manager. Rows built for history or feed ignore taps.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.ChatPreviewManager;
import com.ixvirio.app.classes.chat.event.PhotoMessageEvent;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.factory.PhotoMessageFactory;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.ui.component.view.MaskableFrameLayout;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.localalbum.view.activity.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A photo in the chat, cut to the bubble's shape. A tap in the chat opens the preview of all the
 * chat's photos at this one.
 */
public class PhotoMessageView extends BaseItemView implements View.OnClickListener {
    protected MaskableFrameLayout mFrameLayout;
    protected ImageView mImageView;
    /**
     * This initializer runs after the base constructor, so every row starts as a chat row until
     * setFrom changes it.
     */
    private int mFrom = PhotoMessageFactory.FROM_CHAT;

    public PhotoMessageView(Context context) {
        super(context);
        // onClick reads the tag of the clicked view, so the PhotoMessage must be tagged on
        // mMessageBody.
        mMessageBody.setOnClickListener(this);
    }

    @Override
    public View getMsgContentView() {
        View view = inflate(getContext(), R.layout.chat_item_photo_message, null);
        mImageView = view.findViewById(R.id.photoMessageImage);
        // Called from the base constructor; these fields have no initializers, so the views found
        // here are kept.
        mFrameLayout = view.findViewById(R.id.photoMessageLayout);
        return view;
    }

    @Override
    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * Photos take 40% of the screen width at most.
     */
    public int getImageViewMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.4);
    }

    /**
     * Sizes the picture to the photo's shape; the longer side gets the largest width, a photo of
     * unknown size a square.
     */
    public void setImageSize(int width, int height) {
        int maxWidth = getImageViewMaxWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        if (width <= 0 || height <= 0) {
            params.width = maxWidth;
            params.height = maxWidth;
        } else if (width > height) {
            params.width = maxWidth;
            // The short side is scaled but never below a quarter of maxWidth; with maxWidth 432, a
            // 4000x1000 photo gives 432x108 and a 2000x1000 photo 432x216. Equal sides fall to the
            // else branch and give a square.
            params.height = Math.max(maxWidth * height / width, maxWidth / 4);
        } else {
            params.height = maxWidth;
            params.width = Math.max(maxWidth * width / height, maxWidth / 4);
        }
        mFrameLayout.setLayoutParams(params);
    }

    public void setImage(String url) {
        GlideApp.with(getContext())
                .load(new GlideUriBuilder(url).build())
                .placeholder(R.color.color_bg_grey)
                .error(R.drawable.image_load_fail)
                .defaultOptions(url)
                .into(mImageView);
    }

    /**
     * Where the row is shown (PhotoMessageFactory.FROM_CHAT, FROM_HISTORY, FROM_FEED); only the
     * chat opens the preview on a tap.
     */
    public void setFrom(int from) {
        this.mFrom = from;
    }

    @Override
    public void setUserType(int type) {
        super.setUserType(type);
        // Replaces the plain bubble set by super.setUserType with the side's background and masks
        // the picture to that side's bubble shape.
        if (type == 2) {
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_left_bg);
            mFrameLayout.setMask(R.drawable.bg_chat_item_left);
        } else {
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_right_bg);
            mFrameLayout.setMask(R.drawable.bg_chat_item_right);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.chat_message_key);
        // A null or foreign tag, or a history or feed row, does nothing.
        if (mFrom != PhotoMessageFactory.FROM_CHAT || !(tag instanceof PhotoMessage)) {
            return;
        }
        if (v.getContext() instanceof ChatActivity) {
            ((ChatActivity) v.getContext()).hideInputView();
        }
        PhotoMessage message = (PhotoMessage) tag;
        List<PhotoMessage> photos = MessageList.getInstance().getAllPhoto();
        int index = photos.indexOf(message);
        // indexOf uses equals; a message not in the list opens no preview.
        if (index < 0) {
            return;
        }
        List<String> images = new LinkedList<>();
        for (PhotoMessage photo : photos) {
            images.add(photo.getUrl());
        }
        // Both lists are posted sticky before the activity starts, so the preview can read them
        // once it is created; the urls keep the order of the photos, so current_index picks the
        // same photo in both.
        EventBus.postSticky(PhotoMessageEvent.class).onRecvPhoto(new ArrayList<>(photos));
        EventBus.postSticky(ImagePreviewEvent.class).onRecvImages(images);
        Intent intent = new Intent(v.getContext(), ImagePreviewActivity.class);
        intent.putExtra("current_index", index);
        intent.putExtra("manager", ChatPreviewManager.class);
        v.getContext().startActivity(intent);
        // The custom transition applies only when the context is an Activity.
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext()).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
        }
    }
}
