/*
 * Renders an animated face message as a GIF loaded with Glide. Tapping it opens a fading
 * full-screen player for the same URL. The bubble background is removed so only the animation
 * shows. The last loaded URL is remembered so that binding the same message again does not restart
 * the load.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.messagelist.message.model.FaceMessage;

public class GifMessageView extends BaseItemView {

    private ImageView movieView;

    /**
     * Holds the URL of the last GIF load started, compared with the incoming URL to skip a repeat
     * load.
     */
    private String mUrl = "";

    public GifMessageView(Context context) {
        super(context);

    }

    @Override
    public View getMsgContentView() {
        // mMessageBody is passed only to supply layout parameters; with false the view is not
        // attached here and is returned for the caller to place.
        movieView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_simple_draweeview, mMessageBody, false);
        return movieView;
    }

    public void setGifImage(final FaceMessage message, final long messageId) {
        final String url = message.getUrl();
        LogUtil.d("GifMessage  url = {}   mUrl = ", message.getUrl(), mUrl);


        // The listener is replaced on every call and captures this message's URL, so a reused view
        // always opens the current GIF.
        getMessageBody().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).hideInputView();
                }
                Router.Chat.createGifPlayerStation().setGifPath(url).setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_THEME_DEFAULT).start(v.getContext());
            }
        });

        // Context.getDrawable(int) exists only from API 21, so older devices keep their existing
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            movieView.setBackground(Utils.getApp().getDrawable(R.color.transparent));
        }

        // Binding the same URL again leaves the running animation alone; a different URL is stored
        // and then loaded.
        if (!StringUtils.equals(url, mUrl)) {
            mUrl = url;
            GlideApp.with(getContext())
                    .asGif()
                    .load(mUrl)
                    .decodeDefault()
                    .addListener(new SimpleLoadingListener<GifDrawable>() {
                        // A failed load only passes to the base listener, and the view keeps
                        // whatever it showed before.
                        @Override
                        public void onLoadingFailed(Exception e) {
                            super.onLoadingFailed(e);

                        }
                    })
                    .defaultOptions(mUrl)
                    .into(movieView);


        }


    }


    @Override
    public void setUserType(int type) {
        super.setUserType(type);

        // The bubble background is dropped on both sides so the GIF shows without a chat bubble.
        mMessageBody.setBackgroundDrawable(null);

    }

    @Override
    public void setImageResource(int id) {

    }
}
