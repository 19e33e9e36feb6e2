/*
 * Shows a disposable photo message under FLAG_SECURE and lets it be viewed for a few seconds, only
 * while the user holds a long press. showImage picks a source: a local file, the Glide disk cache,
 * or a possibly resized remote URL. The load listener then sets mLoadCompleted and reveals the
 * hint. A long press marks the message destroyed in MessageList and starts a one-second countdown
 * driven by mHandler. Lifting the finger, or the countdown reaching zero, calls stopLoop, which
 * clears the handler and finishes the activity.
 */
package com.ixvirio.app.classes.chat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ToastUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.DisposablePhotoMessage;
import com.ixvirio.app.common.view.activity.BaseActivity;

import java.io.File;

public class DisposablePhotoPreviewActivity extends BaseActivity implements View.OnTouchListener {
    private PhotoView mPvImage;
    private TextView mTvTime;
    private LinearLayout mLlTips;
    private TextView mTvTips;
    /**
     * Seconds left to show the photo; it is never reset, so the countdown runs once per activity
     * instance.
     */
    private int mCountTime = 6;
    private DisposablePhotoMessage mDisposablePhotoMessage;
    /**
     * The what value for messages posted to mHandler; only this value triggers a countdown step.
     */
    private static final int COUNT_DOWN = 16;
    /**
     * Set by either load listener; onLongPress does nothing until it is true, so the message
     * cannot be marked destroyed before the photo is ready.
     */
    private boolean mLoadCompleted = false;
    /**
     * 线程处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d("handleMessage {}", msg.what);
            switch (msg.what) {

                case COUNT_DOWN:
                    setCountDownTime();
                    break;
                default:
                    break;
            }
        }
    };

    public int getContentLayout() {
        return R.layout.activity_disposable_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);     //防录屏
        setContentView(getContentLayout());
        mPvImage = (PhotoView) findViewById(R.id.pv_image);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mLlTips = findViewById(R.id.ll_tips);
        mTvTips = findViewById(R.id.tv_tips);
        // Touches on the root layout, not on the PhotoView, drive the long-press and release logic
        // in onTouch.
        findViewById(R.id.rl_root).setOnTouchListener(this);
        mDisposablePhotoMessage = (DisposablePhotoMessage) Router.Chat.getDisposablePhotoPreviewStation(getIntent()).getDisposableMessage();
        // Without a message nothing is loaded, mLoadCompleted stays false and long presses are
        // ignored; a finger release still closes the screen.
        if (mDisposablePhotoMessage != null) {
            showImage();
        }
    }

    final GestureDetector gestureDetector = new GestureDetector(
            getBaseContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    LogUtil.d("onDown action = {}", e.getAction());
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    LogUtil.d("onSingleTapUp action = {}", e.getAction());
                    return true;
                }

                // Fires only while the finger stays down. The message is marked destroyed and
                // MessageList is notified before the photo is revealed, so the view counts as used
                // the moment it starts. setCountDownTime shows 6'' at once and schedules the next
                // step.
                public void onLongPress(MotionEvent e) {
                    LogUtil.d("onLongPress action = {}", e.getAction());
                    if (mLoadCompleted) {
                        mDisposablePhotoMessage.setDestroyed(true);
                        MessageList.getInstance().updateDisposableMsgDestroyStatus(mDisposablePhotoMessage);
                        MessageList.sendChangeNotification();
                        mPvImage.setVisibility(View.VISIBLE);
                        mTvTime.setVisibility(View.VISIBLE);
                        mLlTips.setVisibility(View.GONE);
                        setCountDownTime();

                    }
                }
            });

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        LogUtil.d("onTouch action = {}", action);
        // Any finger release ends viewing, even before a long press or in the middle of the
        // countdown, because stopLoop finishes the activity.
        if ((MotionEvent.ACTION_UP) == action) {
            stopLoop();
        }
        // Move events are consumed here and never reach gestureDetector, so finger drift does not
        // cancel the pending long press.
        if (MotionEvent.ACTION_MOVE == action) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * The faster close animations replace the default transition; overridePendingTransition has to
     * follow finish for that to take effect.
     */
    public void back() {
        finish();
        overridePendingTransition(R.anim.activity_close_enter_faster, R.anim.activity_close_exit_faster);
    }


    /**
     * 设置倒计时
     */
    private void setCountDownTime() {
        // Each call shows the current value and then decrements it. From 6 it shows 6'', 5'', …
        // 1'' one second apart; the call after 1'' sees 0 and calls stopLoop, giving six seconds
        // of viewing. Removing pending messages before posting keeps only one step queued, even
        // though both onLongPress and the handler call this.
        if (mTvTime != null) {
            if (mCountTime <= 0) {
                stopLoop();
            } else {
                mTvTime.setText((mCountTime--) + "''");
                mHandler.removeMessages(COUNT_DOWN);
                mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
            }
        }
    }

    /**
     * 阅后即焚预览界面销毁
     */
    public void stopLoop() {
        // The null check makes this run once: after the handler is cleared, later calls from
        // touches or the countdown do nothing.
        if (mHandler != null) {
            if (mTvTime != null) {
                mTvTime.setText("");
            }
            //移除倒计时消息,以免累计。
            mHandler.removeMessages(COUNT_DOWN);
            mHandler = null;
            back();
        }
    }

    private void showImage() {
        String url = mDisposablePhotoMessage.getUrl();
        // A null URL becomes empty so the disk cache lookup still gets a key.
        url = url == null ? "" : url;
        LogUtil.d("url = {}", url);
        File file = GlideAppTools.getDiskCacheFile(url);

        String realUrl;
        if (mDisposablePhotoMessage.getImagePath() != null) {
            realUrl = "file://" + mDisposablePhotoMessage.getImagePath();
        } else if (file != null && file.exists()) {
            realUrl = mDisposablePhotoMessage.getUrl();
        } else {
            realUrl = null;
        }
        LogUtil.d("real url = {}", url);
        if (realUrl != null) {
            GlideApp.with(this)
                    .load(new GlideUriBuilder(realUrl).build())
                    .addListener(new SimpleLoadingListener<Drawable>() {
                        @Override
                        public void onLoadingComplete(Drawable drawable) {
                            super.onLoadingComplete(drawable);
                            // On success the tip is shown and long press is enabled. On failure
                            // neither happens, so the photo can never be opened and only a toast
                            // appears.
                            mTvTips.setVisibility(View.VISIBLE);
                            mLoadCompleted = true;
                            mPvImage.setImageDrawable(drawable);
                        }

                        @Override
                        public void onLoadingFailed(Exception ee) {
                            super.onLoadingFailed(ee);
                            LogUtil.e("failReason = {}", ee.getMessage());
                            ToastUtils.showShort(R.string.chat_disposable_preview_error);
                        }
                    })
                    .submit();
        } else {
            // The message's isOriginal flag is passed as the quality argument, which decides
            // whether a sized URL is built.
            showImageAlgorithm(mDisposablePhotoMessage.getWidth(), mDisposablePhotoMessage.getHeight(), mDisposablePhotoMessage.isOriginal(), mDisposablePhotoMessage.getUrl(), mPvImage);
        }
    }

    /**
     * Holder for the target width, height and quality; getQuality fills only those three.
     */
    class ImageInfo {
        private String url;
        private int width;
        private int height;
        private boolean isOriginal = false;
        private int quality;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getW() {
            return width;
        }

        public void setW(int width) {
            this.width = width;
        }

        public int getH() {
            return height;
        }

        public void setH(int height) {
            this.height = height;
        }

        public boolean isOriginal() {
            return isOriginal;
        }

        public void setOriginal(boolean original) {
            this.isOriginal = original;
        }

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    /**
     * Quality comes from ImageTools for the original width. If either side exceeds 1280, width
     * becomes 1280 and height is multiplied by 1280/width: 2560x1440 becomes 1280x720, and
     * 1000x2000 becomes 1280x2560. Smaller images keep their size. Width is the divisor, so it
     * must be non-zero whenever this branch runs.
     */
    protected ImageInfo getQuality(int width, int height) {
        int quality = ImageTools.getQualityWithConfig(width);
        ImageInfo info = new ImageInfo();
        int maxLength = 1280;
        if (width > maxLength || height > maxLength) {
            height = (maxLength * height) / width;
            width = maxLength;
        }
        info.setQuality(quality);
        info.setW(width);
        info.setH(height);
        return info;
    }

    /**
     * When quality is false, the message URL is loaded unchanged. When it is true,
     * ImageTools.getImageUrl receives the capped dimensions and quality from getQuality. The
     * result goes to the given imageView, and a failure shows a tip dialog for 1000 ms instead of
     * a toast.
     */
    protected void showImageAlgorithm(int width, int height, boolean quality, String url, ImageView imageView) {
        if (quality) {
            ImageInfo quality1 = getQuality(width, height);
            url = ImageTools.getImageUrl(url, quality1.getW(), quality1.getH(), quality1.getQuality());
        }
        GlideApp.with(this)
                .load(new GlideUriBuilder(url).build())
                .addListener(new SimpleLoadingListener<Drawable>() {
                    @Override
                    public void onLoadingComplete(Drawable drawable) {
                        super.onLoadingComplete(drawable);
                        mTvTips.setVisibility(View.VISIBLE);
                        mLoadCompleted = true;
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadingFailed(Exception e) {
                        super.onLoadingFailed(e);
                        TipDialogTools.showError(DisposablePhotoPreviewActivity.this, R.string.load_failed, 1000);
                    }
                })
                .submit();
    }
}
