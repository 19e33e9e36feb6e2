/*
 * Compound view that pairs a circular head image with a NewCommentItemView, both inflated from one
 * layout into this view. setHead loads the image through Glide, and setComment passes three
 * strings straight to the inner comment view.
 */
package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.ixvirio.app.R;

public class HomeCommentItemView extends RelativeLayout {
    private ImageView mImageView;
    private NewCommentItemView mCommentItemView;

    public HomeCommentItemView(Context context) {
        this(context, null);
    }

    public HomeCommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * All constructors end here. Inflating with this view as the root attaches the layout's
     * children to it, so the lookups below find them.
     */
    public HomeCommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_comment, this);
        mImageView = view.findViewById(R.id.img_head);
        mCommentItemView = view.findViewById(R.id.comment_item);
    }

    public void setHead(String url) {
        // Shows the placeholder while the image loads and the holder colour if the load fails.
        GlideApp.with(mImageView.getContext())
                .load(new GlideUriBuilder(url).build())
                    .placeholder(R.drawable.item_empty)
                .error(R.color.holder_home_avatar)
                .circleCrop(16)
                .defaultOptions(url)
                .into(mImageView);
    }

    public void setComment(String one, String two, String three) {
        mCommentItemView.setComment(one, two, three);
    }
}
