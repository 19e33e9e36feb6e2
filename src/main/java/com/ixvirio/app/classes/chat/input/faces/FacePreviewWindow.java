/*
 * Shows one face picture, loaded with Glide, in a square popup placed above a pressed cell, and
 * remembers that cell's index. showPreview sets the index and opens the window, dismiss clears it,
 * and getPosition reports it only while the window is showing.
 */
package com.ixvirio.app.classes.chat.input.faces;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.utils.ScreenUtils;

/**
 * The enlarged face shown above a pressed cell of a face page.
 */
public class FacePreviewWindow extends PopupWindow {
    private static final int SIZE_DP = 120;
    private final ImageView imageView;
    private int position = -1;

    public FacePreviewWindow(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.WHITE);
        int size = ScreenUtils.dip2px(SIZE_DP);
        setContentView(imageView);
        setWidth(size);
        setHeight(size);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable, so the finger's events keep going to the face page under the popup.
        setTouchable(false);
    }

    /**
     * Shows the picture at url centred above the anchor; position is the anchor's cell.
     */
    public void showPreview(View anchor, String url, int position) {
        if (anchor == null || url == null || anchor.getWindowToken() == null) {
            return;
        }
        this.position = position;
        GlideApp.with(imageView.getContext()).load(new GlideUriBuilder(url).build()).defaultOptions(url).into(imageView);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centres the popup over the anchor and puts its bottom at the anchor's top; an anchor at
        // x 300 and 100 wide with a 360 px popup gives 300 + 50 - 180 = 170.
        int x = location[0] + anchor.getWidth() / 2 - getWidth() / 2;
        int y = location[1] - getHeight();
        // Clamped at 0 so a cell near the left or top edge does not push the popup off screen.
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(x, 0), Math.max(y, 0));
    }

    /**
     * The cell shown, -1 when none is.
     */
    public int getPosition() {
        return isShowing() ? position : -1;
    }

    @Override
    public void dismiss() {
        position = -1;
        super.dismiss();
    }
}
