/*
 * Plays the GIF whose path comes from the launch intent, in a centered square ImageView half the
 * screen width. The screen fades in on open and fades out on back.
 */
package com.ixvirio.app.classes.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.ScreenUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;

public class GifPlayerActivity extends LoveTitleBarActivity {

    private ImageView mIvSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backAnimType = 0;
        overridePendingTransition(R.anim.activity_fade_in, R.anim.hold);
        mIvSticker = (ImageView) findViewById(R.id.iv_sticker);
        String m_GifPath = Router.Chat.getGifPlayerStation(getIntent()).getGifPath();
        // Half the screen width is used for both sides: a 1080 px wide screen gives a 540 x 540
        // view. The same value caps Glide's decode size through override.
        int widthSie = ScreenUtils.getScreenWidth()/2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthSie,widthSie, Gravity.CENTER);
        mIvSticker.setLayoutParams(layoutParams);
        mIvSticker.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(this)
                .load(m_GifPath)
                .decodeDefault()
                .override(widthSie)
                .defaultOptions(m_GifPath)
                .into(mIvSticker);
    }

    @Override
    public int getContentLayout() {
        return R.layout.chat_gif_activity;
    }

    /**
     * Calls super first, then replaces its transition with a fade-out while the previous screen
     * holds.
     */
    @Override
    public void back(int backAnimType) {
        super.back(backAnimType);
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }

}
