/*
 * Renders a chat list item for a short video message: a masked thumbnail frame with overlays for
 * loading, failure, play, shade, duration and upload progress. setVideoSize sizes the frame and
 * stores thumbnail dimensions, and setImage reads them to build the frame-grab request, so
 * setVideoSize should run first. Glide listener callbacks toggle the overlays, and loadComplete
 * reads the message tagged on this view to decide whether the play icon appears. setUserType
 * mirrors backgrounds and paddings for user type 2 versus other types, and setStatus swaps between
 * the play icon and the upload ring with its cancel button. onClick either flags the upload as
 * cancelled or opens a preview screen, depending on which view was tapped.
 */
package com.ixvirio.app.classes.chat.messagelist.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.ShortVideoMessage;
import com.ixvirio.app.ui.component.view.MaskableFrameLayout;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.app.ui.component.view.RingProgressBar;
import com.ixvirio.app.utils.ScreenUtils;

/**
 * 短视频类型消息显示项View
 *
 */

public class ShortVideoItemView extends BaseItemView implements View.OnClickListener {

    /**
     * Container whose layout params setVideoSize rewrites and whose mask setUserType chooses by
     * user type.
     */
    protected MaskableFrameLayout mFrameLayout;
    protected ImageView mIvVideoPhoto;
    private ProgressView mProgressView;
    private LinearLayout mLlFailed;
    private ImageView mIvPlay;
    private RingProgressBar mRpbUpload;
    /**
     * Last URL passed to Glide; setImage compares the next URL with it to decide whether a reload
     * is needed.
     */
    private String mUrl;
    /**
     * True only after a load of mUrl succeeded; it is cleared on failure or on a new URL, so the
     * same URL can be retried.
     */
    private boolean isSet = false;
    private View mVShade;
    private TextView mTvTime;
    /**
     * Thumbnail size derived by setVideoSize with the video's aspect ratio; both are zero when
     * either source dimension is zero.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    public ShortVideoItemView(Context context) {
        super(context);
    }

    @Override
    public View getMsgContentView() {
        // Inflated without a parent; the view fields stay null until this runs, which is why some
        // setters check for null.
        View view = inflate(getContext(), R.layout.chat_item_short_video, null);

        mIvVideoPhoto = view.findViewById(R.id.iv_video_photo);
        mFrameLayout = view.findViewById(R.id.mf_video);
        mProgressView = view.findViewById(R.id.progressView);
        mLlFailed = view.findViewById(R.id.ll_failed);
        mIvPlay = view.findViewById(R.id.iv_play);
        mVShade = view.findViewById(R.id.v_shade);
        mTvTime = view.findViewById(R.id.tv_time);
        mRpbUpload = view.findViewById(R.id.rpb_upload);

        return view;
    }

    @Override
    public void setImageResource(int imgRes) {
        mIvVideoPhoto.setImageResource(imgRes);
        if (mProgressView != null) {
            mProgressView.setVisibility(GONE);
        }
    }

    public int getImageViewMaxWidth() {
        // 0.3125 is 5/16 of the screen width, the same factor setVideoSize uses for its box; a
        // 1080 px screen gives 337.
        return (int) (ScreenUtils.getScreenWidth() * .3125);
    }

    public void setUploadProgress(int uploadProgress) {
        if (mRpbUpload != null) {
            mRpbUpload.setProgress(uploadProgress);
        }
    }

    public void setDuration(int duration) {
        if (mTvTime != null && duration > 0) {
            // Minutes are fixed at 0 and seconds are zero-padded, so 7 becomes "0:07"; a duration
            // of 0 or less keeps the previous text.
            mTvTime.setText(String.format("0:%02d", duration));
        }
    }

    public void setVideoSize(int videoW, int videoH) {
        LogUtil.d("width = {} height = {}", videoW, videoH);
        int size = (int) (ScreenUtils.getScreenWidth() * 0.3125);
        int minSize = ScreenUtils.dip2px(56);
        LogUtil.d("size = {} minSize = {}", size, minSize);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        // The frame starts as a square box, and only a source side longer than the box shrinks the
        // other side.
        lp.width = size;
        lp.height = size;
        int scale;
        // Landscape case on a 1080 px screen (size 337): a 1920x1080 video gives 337*1080/1920 =
        // 189, so the frame is 337x189. A video no wider than 337 keeps the square box, and
        // heights below 56dp are raised to 56dp.
        if (videoW > videoH) {
            if (videoW > size) {
                lp.width = size;
                scale = size * videoH / videoW;
                if (scale < minSize) {
                    lp.height = minSize;
                } else {
                    lp.height = scale;
                }
            }
        } else {
            // Portrait or square case, mirrored on width; a zero width skips the division and
            // leaves the width at the box size.
            if (videoH > size) {
                lp.height = size;
                if (videoW != 0) {
                    scale = size * videoW / videoH;
                    if (scale < minSize) {
                        lp.width = minSize;
                    } else {
                        lp.width = scale;
                    }
                }
            }
        }

        // Scales the source so its short side matches the frame, keeping the aspect ratio:
        // 1920x1080 with height 189 gives width 1920*189/1080 = 336. Because of the minimum-size
        // clamp, the long side can exceed the frame.
        if (videoW != 0 && videoH != 0) {
            if (videoW > videoH) {
                mVideoHeight = lp.height;
                mVideoWidth = videoW * mVideoHeight / videoH;
            } else {
                mVideoWidth = lp.width;
                mVideoHeight = videoH * mVideoWidth / videoW;
            }
        } else {
            mVideoWidth = 0;
            mVideoHeight = 0;
        }

        LogUtil.d("width = {} height = {}", lp.width, lp.height);
        mFrameLayout.setLayoutParams(lp);
    }

    public void setImage(String url) {
        // Only remote http(s) URLs get the frame-grab query; local paths pass through unchanged.
        if (url != null && url.startsWith("http") && !url.startsWith("file://")) {
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                url += ("?vframe/jpg/offset/0/w/" + mVideoWidth + "/h/" + mVideoHeight); //截帧
            } else {
                // Without known dimensions, only the width is requested, using the maximum
                // thumbnail width.
                url += ("?vframe/jpg/offset/0/w/" + getImageViewMaxWidth());
            }
        }
        LogUtil.d("create url = {}", url);
        if (mUrl != null && mUrl.equals(url) && isSet) { //防止重复加载
            return;
        }

        // A different URL clears isSet, so the state left over from the previous URL does not
        // count for the new one.
        if (mUrl == null || !mUrl.equals(url)) {
            isSet = false;
        }

        mUrl = url;
        LogUtil.d("video thumbnail show url = {}", url);
        // Overlays are hidden while loading, and the listener reveals them on completion.
        mLlFailed.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        mVShade.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        GlideApp.with(getContext()).load(new GlideUriBuilder(url).build())
                .placeholder(R.color.color_bg_grey)
                .addListener(new SimpleLoadingListener<Drawable>() {
                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        mProgressView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(Drawable drawable) {
                        super.onLoadingComplete(drawable);
                        mProgressView.setVisibility(GONE);
                        loadComplete();
                    }

                    @Override
                    public void onLoadingFailed(Exception ex) {
                        super.onLoadingFailed(ex);
                        // On failure the thumbnail shows a grey fill with the failure panel;
                        // clearing isSet lets a later setImage with the same URL load again.
                        LogUtil.e("photo view load fail reason = {}", ex.getMessage());
                        mProgressView.setVisibility(GONE);
                        mIvVideoPhoto.setImageResource(R.color.color_bg_grey);
                        mLlFailed.setVisibility(VISIBLE);
                        mIvPlay.setVisibility(GONE);
                        mVShade.setVisibility(GONE);
                        mTvTime.setVisibility(GONE);
                        isSet = false;
                    }
                })
                .defaultOptions(url)
                .into(mIvVideoPhoto);
    }

    private void loadComplete() {
        // Uses the message stored on this view under chat_message_key. The play icon shows for
        // user type 2 or when the status is not -1, and stays hidden when no message is tagged.
        Message message = (Message) getTag(R.id.chat_message_key);
        if (message != null) {
            if (-1 != message.getStatus() || message.getUserType() == 2) {
                mIvPlay.setVisibility(VISIBLE);
            }
        }

        mVShade.setVisibility(VISIBLE);
        mTvTime.setVisibility(VISIBLE);
        mProgressView.setVisibility(GONE);
        mLlFailed.setVisibility(GONE);
        isSet = true;
    }

    @Override
    public void setUserType(int userType) {
        super.setUserType(userType);
        // The duration label's margins are changed on this params object in place.
        FrameLayout.LayoutParams tvTimeLp = (FrameLayout.LayoutParams) mTvTime.getLayoutParams();
        // User type 2 uses left-side backgrounds with 6dp left padding on the overlays and hides
        // the status area; other types use right-side assets with right padding.
        if (userType == 2) {
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_left_bg);
            mFrameLayout.setMask(R.drawable.bg_chat_item_left);
            mProgressView.setPadding(ScreenUtils.dip2px(6), 0, 0, 0);
            tvTimeLp.setMargins(0, 0, ScreenUtils.dip2px(6), 0);
            mLlFailed.setPadding(ScreenUtils.dip2px(6), 0, 0, 0);
            mIvPlay.setPadding(ScreenUtils.dip2px(6), 0, 0, 0);
            mRpbUpload.setPadding(ScreenUtils.dip2px(6), 0, 0, 0);
            mRlStatus.setVisibility(View.GONE);
        } else {
            mMessageBody.setBackgroundResource(R.drawable.bg_chat_item_right_bg);
            mFrameLayout.setMask(R.drawable.bg_chat_item_right);
            RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) mRlStatus.getLayoutParams();
            RelativeLayout.LayoutParams failedLayoutParams = (RelativeLayout.LayoutParams) mIvStatusFailed.getLayoutParams();
            RelativeLayout.LayoutParams sendingLayoutParams = (RelativeLayout.LayoutParams) mPvStatusSending.getLayoutParams();
            // Places the status area to the left of the message body and pins the failed and
            // sending icons to its bottom.
            statusLayoutParams.addRule(RelativeLayout.RIGHT_OF, RelativeLayout.TRUE);
            statusLayoutParams.addRule(RelativeLayout.LEFT_OF, mMessageBody.getId());
            failedLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            sendingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            mIvStatusFailed.setLayoutParams(failedLayoutParams);
            mPvStatusSending.setLayoutParams(sendingLayoutParams);

            mProgressView.setPadding(0, 0, ScreenUtils.dip2px(6), 0);
            tvTimeLp.setMargins(0, 0, ScreenUtils.dip2px(12), 0);
            mLlFailed.setPadding(0, 0, ScreenUtils.dip2px(6), 0);
            mIvPlay.setPadding(0, 0, ScreenUtils.dip2px(6), 0);
            mRpbUpload.setPadding(0, 0, ScreenUtils.dip2px(6), 0);
            mRlStatus.setGravity(Gravity.BOTTOM);

            mRlStatus.setLayoutParams(statusLayoutParams);
            mRlStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setStatus(int status) {
        super.setStatus(status);
        // User type 2 keeps only the base handling, so its play icon is driven by loadComplete
        // alone.
        if (userType == 2) {
            return;
        }
        // By default the play icon shows and the upload ring and cancel button hide; status -1
        // reverses this and also hides the sending indicator.
        mIvPlay.setVisibility(VISIBLE);
        mRpbUpload.setVisibility(GONE);
        mRlCancelStatus.setVisibility(View.GONE);
        if (status == -1) {
            mIvPlay.setVisibility(GONE);
            mRlCancelStatus.setVisibility(View.VISIBLE);
            mPvStatusSending.setVisibility(View.GONE);
            mRpbUpload.setVisibility(VISIBLE);
            mRlCancelStatus.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.d("{}", v.getContext());
        // The input view is hidden only when hosted in ChatActivity, and the context is then used
        // as an Activity to start the preview.
        if (v.getContext() instanceof ChatActivity) {
            ((ChatActivity) v.getContext()).hideInputView();
        }
        final Activity context = (Activity) v.getContext();
        // The message comes from the tapped view's tag, not from this item, and anything other
        // than a ShortVideoMessage is ignored.
        Message message = (Message) v.getTag(R.id.chat_message_key);
        LogUtil.d("message {}", message);
        if (message == null || !(message instanceof ShortVideoMessage)) {
            return;
        }

        ShortVideoMessage videoMsg = (ShortVideoMessage) message;
        switch (v.getId()) {
            // Tapping cancel only sets the cancel flag on the message; tapping the message body
            // opens the preview.
            case R.id.rl_cancel_status:
                videoMsg.setCancel(true);
                break;
            case R.id.messageBody:
                showPreview(context, videoMsg);
                break;
            default:
                break;
        }
    }

    private void showPreview(Activity activity, ShortVideoMessage videoMsg) {
        if (videoMsg != null) {
            // Opens the preview with fast scale-in and scale-out animations.
            Router.Chat.createShortVideoPreviewStation()
                    .setShortVideoMessage(videoMsg)
                    .setAnimal(AnimalStation.ANIMAL_SCALE_OPEN_FAST, AnimalStation.ANIMAL_SCALE_CLOSE_FAST)
                    .start(activity);
        }
    }
}
