package com.ixvirio.app.classes.common.image.imagePreview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.app.utils.ScreenUtils;
import com.shizhefei.view.largeimage.LargeImageView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the pagers of the full-screen image preview: keeps the page views by position, loads a
 * picture scaled to the screen, and offers the long-press menu (add to the couple's album, when the
 * screen is an {@link ImageViewPager}).
 */
public abstract class BaseImageController extends PagerAdapter {
    protected final Activity context;
    private final ViewPager viewPager;
    private final Map<Integer, View> viewHashMap = new HashMap<>();

    public BaseImageController(Activity activity, ViewPager viewPager) {
        this.context = activity;
        this.viewPager = viewPager;
    }

    public Activity getContext() {
        return context;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The image view of each page shown, by position.
     */
    public Map<Integer, View> getViewHashMap() {
        return viewHashMap;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        viewHashMap.remove(position);
    }

    /**
     * A file size as "1.2M" or "300K".
     */
    protected String getFileString(long size) {
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / 1024f / 1024f);
        }
        return Math.max(size / 1024, 1) + "K";
    }

    /**
     * Shows the picture at url scaled to the screen's width (its original only when the user asks
     * for it).
     */
    protected void showImageAlgorithm(int width, int height, boolean isOriginal, String url,
                                      final LargeImageView imageView, final ProgressView progressView, Context context) {
        if (imageView == null || url == null) {
            return;
        }
        int maxWidth = ScreenUtils.getScreenWidth();
        String scaled = width > 0 && width > maxWidth ? ImageTools.getImageUrl(url, maxWidth) : url;
        imageView.setTag(scaled);
        GlideApp.with(context)
                .asBitmap()
                .load(new GlideUriBuilder(scaled).build())
                .addListener(new SimpleLoadingListener<Bitmap>() {
                    @Override
                    public void onLoadingStarted() {
                        super.onLoadingStarted();
                        if (progressView != null) {
                            progressView.show();
                        }
                    }

                    @Override
                    public void onLoadingFailed(Exception e) {
                        super.onLoadingFailed(e);
                        if (progressView != null) {
                            progressView.hide();
                        }
                        TipDialogTools.showError(BaseImageController.this.context, R.string.load_failed, 1000L);
                    }

                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        super.onLoadingComplete(bitmap);
                        if (progressView != null) {
                            progressView.hide();
                        }
                        imageView.setImage(bitmap);
                    }
                }).submit();
    }

    /**
     * The long-press menu of a page.
     *
     * @param key      the image's key on the image server
     * @param fromChat the image is a chat photo
     */
    protected void showCommonDialog(final String key, String url, final int width, final int height, boolean fromChat) {
        if (!(context instanceof ImageViewPager) || context.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.preview_add_to_album)},
                        (dialog, which) -> ((ImageViewPager) context).uploadToAlbum(key, width, height, true))
                .show();
    }
}
