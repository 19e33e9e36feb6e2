/*
 * A ViewPager adapter that shows chat photo messages full-screen, one LargeImageView page per
 * message. instantiateItem picks the image source for a page: a local file, a cached download, or
 * a thumbnail path that offers a button to fetch the original. It then wires the save, long-press
 * and tap handlers. showOriginImage downloads the full image on demand and shows its percent on
 * that button. Afterwards it marks the message original and stores the cached file path, so a
 * rebuilt page takes the local-file branch.
 */
package com.ixvirio.app.classes.common.image.imagePreview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.ImageProgressListener;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.MessageList;
import com.ixvirio.app.classes.chat.messagelist.message.model.PhotoMessage;
import com.ixvirio.app.ui.component.view.ProgressView;

import java.io.File;
import java.util.List;

public class ChatImagePreviewController extends BaseImageController {
    /**
     * Indexed by pager position; may be null, in which case the pager reports no pages.
     */
    private List<PhotoMessage> photoMessages;
    private ViewPager viewPager;
    private Context mContext;
    /**
     * Only two values are acted on here: 2 hides the save and get-original buttons, and 1 is
     * passed to showCommonDialog as its boolean flag.
     */
    private int mFrom;

    public ChatImagePreviewController(List<PhotoMessage> photoMessageList, Activity activity, ViewPager viewPager, int from) {
        super(activity, viewPager);
        this.mContext = activity;
        this.viewPager = viewPager;
        photoMessages = photoMessageList;
        mFrom = from;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so changes made to a message, such as a downloaded original, show
        // up on the rebuilt page.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (null == photoMessages || photoMessages.size() <= 0) {
            return 0;
        } else {
            return photoMessages.size();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its inflated root view, so identity comparison is enough.
        return view == (object);
    }


    @Override
    public Object instantiateItem(final View view, final int position) {
        LogUtil.d("position = {}", position);
        // For a null or empty list, a blank view is returned without adding it to the container.
        if (photoMessages == null || photoMessages.isEmpty()) {
            return new View(context);
        }
        final View re = getContext().getLayoutInflater().inflate(R.layout.common_image_imageviewpager_item, null);
        // The container is the pager itself; the page is added before its child views are looked
        // up.
        ViewPager parent = (ViewPager) view;
        parent.addView(re);
        final LargeImageView imageView = (LargeImageView) re.findViewById(R.id.imageViewPagerImage);
        ImageButton saveButton = (ImageButton) re.findViewById(R.id.image_save_to_album);
        final Button getOriginButton = (Button) re.findViewById(R.id.image_get_origin_btn);
        final ProgressView progressView = (ProgressView) re.findViewById(R.id.imageViewPagerProgressView);

        String url = null;
        boolean hasCache = false;
        final PhotoMessage msg = photoMessages.get(position);

        if (null != msg.getImagePath() && FileUtils.isFileExists(msg.getImagePath())) {
            url = "file://" + msg.getImagePath();
            getOriginButton.setVisibility(View.GONE);
            hasCache = true;
        } else {
            url = msg.getUrl();
            // Otherwise the remote URL is used, and hasCache reports whether Glide already holds
            // it on disk.
            hasCache = GlideAppTools.hasDiskCacheFile(url);
            // The get-original button is offered only when the message is marked original and its
            // URL is not yet in the disk cache; its label appends the formatted image size in
            // parentheses.
            if (msg.isOriginal() && !hasCache) {
                getOriginButton.setText(getContext().getString(R.string.common_album_get_original) + "(" + getFileString(msg.getImageSize()) + ")");
                getOriginButton.setOnClickListener(view13 -> {
                    if (!StringUtils.isEmpty(msg.getUrl())) {
                        showOriginImage(msg, imageView, getOriginButton);
                    }
                });
                getOriginButton.setVisibility(View.VISIBLE);
            } else {
                getOriginButton.setVisibility(View.GONE);
            }
        }

        LogUtil.d("origin:{} hasCache:{} v:{} url = {}", msg.isOriginal(), hasCache, getOriginButton.getVisibility(), url);

        // While the get-original button is visible, or the URL is empty, the page goes through
        // showImageAlgorithm with the message's width, height and URL instead of a direct Glide
        // load.
        if (StringUtils.isEmpty(url) || null == imageView || getOriginButton.getVisibility() == View.VISIBLE) {
            showImageAlgorithm(msg.getWidth(), msg.getHeight(), msg.isOriginal(), msg.getUrl(), imageView, progressView, getContext());
        } else {
            GlideApp.with(imageView.getContext())
                    .asBitmap()
                    .load(new GlideUriBuilder(url).build())
                    .addListener(new SimpleLoadingListener<Bitmap>() {

                        @Override
                        public void onLoadingStarted() {
                            super.onLoadingStarted();
                            progressView.show();
                        }

                        @Override
                        public void onLoadingFailed(Exception e) {
                            super.onLoadingFailed(e);
                            progressView.hide();
                            TipDialogTools.showError(context, R.string.load_failed, 1000L);
                        }

                        @Override
                        public void onLoadingComplete(Bitmap bitmap) {
                            super.onLoadingComplete(bitmap);
                            progressView.hide();
                            // The cache file is looked up by the view's tag rather than by url. If
                            // that file exists, it is decoded by LargeImageView from disk;
                            // otherwise the loaded bitmap is used.
                            File f = GlideAppTools.getDiskCacheFile(String.valueOf(imageView.getTag()));
                            if (f != null && f.exists()) {
                                imageView.setImage(new FileBitmapDecoderFactory(f));
                            } else {
                                imageView.setImage(bitmap);
                            }

                            LogUtil.d("正在用LargeImageView显示");
                        }

                    }).submit();
        }

        // Effectively-final copy of url so the click listener below can capture it.
        String finalUrl = url;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save action reloads the URL through Glide to get a bitmap before calling the
                // host activity.
                GlideApp.with(context)
                        .asBitmap()
                        .load(new GlideUriBuilder(finalUrl).build())
                        .addListener(new SimpleLoadingListener<Bitmap>() {
                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                super.onLoadingComplete(bitmap);
                                File file = GlideAppTools.getDiskCacheFile(finalUrl);
                                // Here "original" means only that a disk-cache file exists for
                                // this URL.
                                boolean isOriginal = null != file && file.exists();
                                int width = photoMessages.get(position).getWidth();
                                int height = photoMessages.get(position).getHeight();

                                // The real bitmap dimensions replace the message's stored width
                                // and height when a bitmap is available.
                                if (bitmap != null) {
                                    width = bitmap.getWidth();
                                    height = bitmap.getHeight();
                                }
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setW(width);
                                imageInfo.setH(height);
                                imageInfo.setOriginal(isOriginal);
                                imageInfo.setUrl(finalUrl);
                                // The upload runs only when the hosting context is an
                                // ImageViewPager; other hosts get no save action.
                                if (mContext instanceof ImageViewPager) {
                                    ((ImageViewPager) mContext).uploadToAlbum(photoMessages.get(position).getImageKey(), imageInfo.getW
                                            (), imageInfo.getH(), imageInfo.isOriginal());
                                }
                            }
                        }).submit();
            }
        });

        // Runs after the source logic above, so for mFrom 2 it overrides any visibility chosen
        // there.
        if (mFrom == 2) {
            saveButton.setVisibility(View.GONE);
            getOriginButton.setVisibility(View.GONE);
        }

        if (null != imageView) {
            imageView.setOnLongClickListener(v -> {
                // When the message at this position has no URL, the photo at the same index in
                // MessageList's full photo list is tried instead. If that also lacks a URL, only
                // an error is logged.
                if (photoMessages.get(position).getUrl() == null) {
                    LogUtil.e("ChatImagePreviewController photoMessages = {}", photoMessages.get(position).getImageKey());
                    PhotoMessage message = MessageList.getInstance().getAllPhoto().get(position);
                    if (message.getUrl() == null) {
                        LogUtil.e("ChatImagePreviewController message = {}", message.getImageKey());
                    } else {
                        showCommonDialog(message.getImageKey(), message.getUrl(), message.getWidth(), message.getHeight(), 1 == mFrom);
                    }
                } else {
                    showCommonDialog(photoMessages.get(position).getImageKey(), photoMessages.get(position).getUrl(), photoMessages.get(position).getWidth(), photoMessages.get(position).getHeight(), 1 == mFrom);
                }
                return false;
            });

            // A tap on the image closes the whole preview activity with the faster close
            // animation.
            imageView.setOnClickListener(view1 -> {
                if (null != getContext()) {
                    getContext().finish();
                    getContext().overridePendingTransition(R.anim.activity_close_enter_faster, R.anim.activity_close_exit_faster);
                }
            });
            // Registers this page's image view under its position in the base class's map.
            getViewHashMap().put(position, imageView);
        }
        return re;
    }

    /**
     * 显示原图
     *
     * @param photoMessage 消息
     * @param imageView    图片view
     * @param button       按钮
     */
    protected void showOriginImage(final PhotoMessage photoMessage, final View imageView, final Button button) {
        // There is no view to load into, so nothing is started.
        if (null == imageView) {
            return;
        }
        String url = photoMessage.getUrl();
        GlideApp.with(imageView.getContext())
                .asBitmap()
                .load(new GlideUriBuilder(url, true, new ImageProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, int percent) {
                        button.setText(String.format("%s%%", String.valueOf(percent)));
                        if (bytesRead == contentLength) {
                            // 下载完成后淡出按钮，稍后再隐藏
                            AppTools.mainHandler().postDelayed(() -> button.setVisibility(View.GONE), 200);
                            startFadeOutAnimation(button);
                        }
                    }
                }).build())
                .addListener(new SimpleLoadingListener<Bitmap>() {

                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        // Blocks repeat taps while the download is in flight; success and failure
                        // both re-enable it.
                        button.setClickable(false);
                    }

                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        super.onLoadingComplete(bitmap);
                        // The full-size image is looked up in Glide's disk cache by its URL. If
                        // the file exists, a LargeImageView decodes from it; otherwise, and always
                        // for a PhotoView, the bitmap is set directly.
                        File f = GlideAppTools.getDiskCacheFile(url);
                        if (imageView instanceof LargeImageView) {
                            LargeImageView img = (LargeImageView) imageView;
                            if (FileUtils.isFileExists(f)) {
                                img.setImage(new FileBitmapDecoderFactory(f));
                            } else {
                                img.setImage(bitmap);
                            }
                        } else if (imageView instanceof PhotoView) {
                            PhotoView img = (PhotoView) imageView;
                            img.setImageBitmap(bitmap);
                        }
                        // Marking the message original and storing the cached path means a rebuilt
                        // page, forced by POSITION_NONE, loads the local file and shows no button.
                        photoMessage.setIsOriginal(true);
                        if (FileUtils.isFileExists(f)) {
                            photoMessage.setImagePath(f.getAbsolutePath());
                        }
                        // 淡出按钮，稍后再隐藏
                        AppTools.mainHandler().postDelayed(() -> button.setVisibility(View.GONE), 200);
                        startFadeOutAnimation(button);
                        // The button is made clickable again but also hidden at once, besides the
                        // delayed hide already posted.
                        button.setClickable(true);
                        button.setVisibility(View.GONE);
                        Toast.makeText(imageView.getContext(), R.string.album_download_origin_done, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadingFailed(Exception e) {
                        super.onLoadingFailed(e);
                        // On failure the button comes back and is clickable, so the user can
                        // retry.
                        button.setVisibility(View.VISIBLE);
                        button.setClickable(true);
                    }
                }).submit();

    }
}
