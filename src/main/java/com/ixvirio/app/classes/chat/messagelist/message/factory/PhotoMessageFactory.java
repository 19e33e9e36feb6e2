/*
 * Binds photo messages into a PhotoMessageView for chat rows and for street-feed entries. Both
 * paths prefer a local file that still exists on disk and otherwise fall back to the remote URL
 * from Ixvirio.getImgFullUrl. The feed path also asks ImageTools for a sized URL. It installs a
 * click handler that loads every image of the same order from FeedDB, posts the lists as sticky
 * events and opens ImagePreviewActivity at the tapped photo.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.ChatPreviewManager;
import com.ixvirio.app.classes.chat.event.PhotoMessageEvent;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.classes.chat.messagelist.view.PhotoMessageView;
import com.ixvirio.app.db.FeedDB;
import com.ixvirio.localalbum.view.activity.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoMessageFactory {
    /**
     * Source codes that render receives as imgFrom and stores on the view through setFrom.
     */
    public static final int FROM_CHAT = 1;
    public static final int FROM_HISTORY = 2;
    public static final int FROM_FEED = 3;

    public static void render(final PhotoMessage message, final PhotoMessageView photoMessageView, final int imgFrom) {
        photoMessageView.setAvatar();
        photoMessageView.setImageSize(message.getWidth(), message.getHeight());
        photoMessageView.setStatus(message.getStatus());
        // The local path is used only when it is non-null and the file still exists; a deleted
        // file falls back to the server URL.
        if (message.getImagePath() != null && new File(message.getImagePath()).exists()) {
            photoMessageView.setImage("file://" + message.getImagePath());
        } else {
            photoMessageView.setImage(Ixvirio.getImgFullUrl(message.getUrl()));
        }
        photoMessageView.getMessageBody().setTag(R.id.chat_message_key, message);
        photoMessageView.setFrom(imgFrom);
    }

    /**
     * Unlike render, this sets no avatar and no message tag; orderId selects which feed entries
     * the preview will show.
     */
    public static void renderStreetFeed(final PhotoMessage message, final PhotoMessageView photoMessageView, final long orderId) {
        photoMessageView.setImageSize(message.getWidth(), message.getHeight());
        photoMessageView.setStatus(message.getStatus());
        if (message.getImagePath() != null && new File(message.getImagePath()).exists()) {
            photoMessageView.setImage("file://" + message.getImagePath());
        } else {
            String path = Ixvirio.getImgFullUrl(message.getUrl());
            // Portrait images, whose height exceeds their width, request a box of max width by max
            // width; landscape and square images pass only the max width.
            if (message.getHeight() > message.getWidth()) {
                path = ImageTools.getImageUrl(path, photoMessageView.getImageViewMaxWidth(), photoMessageView.getImageViewMaxWidth());
            } else {
                path = ImageTools.getImageUrl(path, photoMessageView.getImageViewMaxWidth());
            }
            photoMessageView.setImage(path);
        }
        photoMessageView.getMessageBody().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PhotoMessage> smallPhotoList = new ArrayList<>();
                // The query runs on every tap, so the preview shows what FeedDB holds at click
                // time rather than at bind time.
                List<Message> allMessage = new FeedDB().queryAllofStreet(orderId);
                for (Message photo : allMessage) {
                    // Only entries of type "image" are kept and cast to PhotoMessage.
                    if (photo.getType().equals("image")) {
                        smallPhotoList.add((PhotoMessage) photo);
                    }
                }
                // With no images there is nothing to preview, so the tap does nothing.
                if (smallPhotoList.size() <= 0) {
                    return;
                }
                List<String> images = new LinkedList<>();
                // The URL list is built in the same order as smallPhotoList, so an index means the
                // same photo in both posted lists.
                for (int i = 0; i < smallPhotoList.size(); i++) {
                    images.add(smallPhotoList.get(i).getUrl());
                }
                // Both lists are posted before the activity starts, so they are already available
                // when the preview opens.
                EventBus.postSticky(PhotoMessageEvent.class).onRecvPhoto(smallPhotoList);
                EventBus.postSticky(ImagePreviewEvent.class).onRecvImages(images);
                Intent intent = new Intent(v.getContext(), ImagePreviewActivity.class);
                // The start index is the position of the photo whose id matches the tapped
                // message; if none matches, current_index is never put.
                for (int i = 0; i < smallPhotoList.size(); i++) {
                    if (message.getId() == smallPhotoList.get(i).getId()) {
                        intent.putExtra("current_index", i);
                        break;
                    }
                }
                intent.putExtra("manager", ChatPreviewManager.class);
                v.getContext().startActivity(intent);
                ((Activity) v.getContext()).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
            }
        });
    }
}
