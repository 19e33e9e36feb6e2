/*
 * Shows a photo message on the feedback screen by reusing the chat photo message view with three
 * changes. The image's longer side is capped at 0.3125 of the screen width. The status area is
 * always hidden. The avatar depends on userType: a bundled drawable for type 2, otherwise a
 * circle-cropped image loaded through Glide.
 */
package com.ixvirio.app.classes.settings.feedback;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.tools.ImageTools;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.view.PhotoMessageView;
import com.ixvirio.app.utils.ScreenUtils;

public class FeedbackPhotoView extends PhotoMessageView {

    public FeedbackPhotoView(Context context) {
        super(context);
    }

    @Override
    public int getImageViewMaxWidth() {
        // For example, a 1080-pixel-wide screen gives 337, because the cast truncates 337.5.
        return (int) (ScreenUtils.getScreenWidth() * 0.3125);
    }

    /**
     * 设置图片大小，长边不超过最大宽度
     */
    @Override
    public void setImageSize(int thumbWidth, int thumbHeight) {
        // This is the same cap as getImageViewMaxWidth. With maxWidth 337, a 1000x500 thumbnail
        // becomes 337x168 through integer division, keeping the aspect ratio. Square thumbnails
        // take the height branch. A thumbnail already within the cap leaves the existing layout
        // params untouched.
        int maxWidth = (int) (ScreenUtils.getScreenWidth() * 0.3125);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        if (thumbWidth > thumbHeight) {
            if (thumbWidth > maxWidth) {
                layoutParams.width = maxWidth;
                layoutParams.height = thumbHeight * maxWidth / thumbWidth;
            }

        } else {
            if (thumbHeight > maxWidth) {
                layoutParams.height = maxWidth;
                layoutParams.width = thumbWidth * maxWidth / thumbHeight;
            }
        }
        mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setUserType(int userType) {
        super.setUserType(userType);
        // Hidden after the super call so that whatever the parent did with the status for this
        // user type is overridden.
        mRlStatus.setVisibility(View.GONE);
    }

    @Override
    public void setStatus(int status) {
        // Super is not called, so no status value ever makes the area visible.
        mRlStatus.setVisibility(View.GONE);
    }

    @Override
    public void setAvatar() {
        // userType is the value last passed to setUserType.
        if (userType == 2) {
            getAvatar().setImageResource(R.drawable.setting_feedbac_customer_avatar);
        } else {
            String headimg = ImageTools.getAvatarFormatUrl();
            GlideApp.with(getAvatar().getContext())
                    .load(new GlideUriBuilder(headimg).build())
                    .circleCrop()
                    .defaultOptions(headimg)
                    .into(getAvatar());
        }
        mRlStatus.setVisibility(View.GONE);
    }
}
