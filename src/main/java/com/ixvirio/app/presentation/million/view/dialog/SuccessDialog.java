/*
 * Shows a centered popup with the user's and the partner's avatars, a price text and two buttons,
 * and reports which button was pressed through the ValueCallback given to the constructor.
 * setPrice and setTwoJoin only store values that onCreate reads, so they take effect only when set
 * before the views are created.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;

public class SuccessDialog extends CenterPopupView {
    private ImageView mImgMe;
    private ImageView mImgLove;
    private TextView mPrice;
    private TextView mScreen;
    private TextView mLook;
    /**
     * Defaults to true. When it is false, onCreate hides the lover avatar.
     */
    private boolean isTwoJoin = true;
    private ValueCallback<Boolean> callback;

    public SuccessDialog(@NonNull Context context, ValueCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mImgMe = findViewById(R.id.img_me);
        mImgLove = findViewById(R.id.img_lover);
        mPrice = findViewById(R.id.tv_price);
        mScreen = findViewById(R.id.tv_screen);
        mLook = findViewById(R.id.tv_look);
        // Both avatars load from ImageTools' formatted URLs and are circle-cropped with 60 dp
        // converted to pixels for the device density.
        GlideApp.with(getContext())
                .load(new GlideUriBuilder(ImageTools.getAvatarFormatUrl()).build())
                .circleCrop(SizeUtils.dp2px(60f))
                .into(mImgMe);

        GlideApp.with(getContext())
                .load(new GlideUriBuilder(ImageTools.getLoverAvatarFormatUrl()).build())
                .circleCrop(SizeUtils.dp2px(60f))
                .into(mImgLove);
        // This button reports false and leaves the popup open unless the callback closes it.
        mScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (callback != null) {
                    callback.onReceiveValue(false);
                }
            }
        });

        mLook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The popup is dismissed before true is reported, so the callback runs while the
                // popup is closing.
                dismiss();
                if (callback != null) {
                    callback.onReceiveValue(true);
                }
            }
        });
        // The price is read only once, here, so a price set after creation does not update the
        // text.
        mPrice.setText(_price);
        if (!isTwoJoin) {
            mImgLove.setVisibility(View.GONE);
        }
    }

    private String _price;

    public void setPrice(String price) {
        this._price = price;
    }

    public void setTwoJoin(boolean isTwo) {
        this.isTwoJoin = isTwo;
    }
}
