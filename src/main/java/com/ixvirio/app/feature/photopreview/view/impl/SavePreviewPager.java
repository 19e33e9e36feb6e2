/*
 * Builds its views in code, a black frame with a full-size ViewPager and a bottom-centred counter,
 * and fills one image list from the intent or the sticky event. onRecvImages replaces the list,
 * refreshes the adapter, jumps to the clamped start page and updates the counter. Each page is a
 * Glide-loaded ImageView whose long-press dialog leads to saveImage, which loads the bitmap again,
 * writes it as a JPEG and reports the result in a tip dialog.
 */
package com.ixvirio.app.feature.photopreview.view.impl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen preview of pictures, paged, starting at "position". The pictures come as the
 * "mImageUrls" extra or as the sticky ImagePreviewEvent posted before the screen opens;
 * "show_index_dot" shows "n/m" under them. A tap closes, a long press offers saving the picture to
 * the phone's pictures.
 */
public class SavePreviewPager extends BaseCompatActivity implements ImagePreviewEvent {
    public static final String EXTRA_IMAGE_URLS = "mImageUrls";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SHOW_INDEX_DOT = "show_index_dot";
    public static final String EXTRA_ITEM_LAYOUT_TYPE = "key_int_item_layout_type";

    /**
     * Shared by the activity and ImagesAdapter: getCount and instantiateItem read it, so each
     * change must be followed by notifyDataSetChanged.
     */
    private final List<String> images = new ArrayList<>();
    private ViewPager viewPager;
    private TextView indexView;
    private boolean showIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        // The pager is created in code without a layout, so it gets a generated id that lets the
        // framework save and restore its state.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexView = new TextView(this);
        indexView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indexView, indexParams);
        setContentView(root);

        showIndex = getIntent().getBooleanExtra(EXTRA_SHOW_INDEX_DOT, false);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        // The adapter is attached while the list is still empty (count 0); onRecvImages fills it
        // later and notifies.
        viewPager.setAdapter(new ImagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        if (urls != null) {
            onRecvImages(Arrays.asList(urls));
        } else {
            // Without the extra, the list stays empty until the sticky ImagePreviewEvent is
            // delivered to onRecvImages.
            EventBus.registerSticky(this);
        }
    }

    @Override
    public void onRecvImages(List<String> urls) {
        images.clear();
        if (urls != null) {
            images.addAll(urls);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // Clamps the requested start page into range: with 3 images, position 5 gives min(5, 2) =
        // 2; with no images, min(5, -1) = -1 and max(0, -1) = 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), images.size() - 1));
        viewPager.setCurrentItem(position, false);
        // Called directly because selecting the page that is already current, such as page 0, does
        // not fire onPageSelected.
        updateIndex(position);
    }

    private void updateIndex(int position) {
        // The counter shows only when asked for and when there are at least two images; a single
        // picture needs no n/m.
        indexView.setVisibility(showIndex && images.size() > 1 ? View.VISIBLE : View.GONE);
        indexView.setText(String.format(Locale.US, "%d/%d", position + 1, images.size()));
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        EventBus.unregisterSticky(ImagePreviewEvent.class);
        super.onDestroy();
    }

    /**
     * Saves the picture into the phone's pictures (the DCIM directory of the app).
     */
    private void saveImage(String url) {
        // Loads the picture again as a full Bitmap through Glide; submit() starts the load without
        // a target view, and the listener handles both outcomes.
        GlideApp.with(this)
                .asBitmap()
                .load(new GlideUriBuilder(url).build())
                .addListener(new SimpleLoadingListener<Bitmap>() {
                    @Override
                    public void onLoadingComplete(Bitmap bitmap) {
                        super.onLoadingComplete(bitmap);
                        File dir = new File(AppTools.getDCIMPath());
                        dir.mkdirs();
                        // Names the file by the current time in milliseconds, so saving the same
                        // picture again usually makes a separate file.
                        File file = new File(dir, "ixvirio_" + System.currentTimeMillis() + ".jpg");
                        try (OutputStream out = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                            // The tips are posted with runOnUiThread so they show on the main
                            // thread, whatever thread this callback runs on.
                            runOnUiThread(() -> TipDialogTools.showOk(SavePreviewPager.this, R.string.preview_saved, 1500L));
                        } catch (Exception e) {
                            LogUtil.e("save {} failed: {}", url, e.getMessage());
                            runOnUiThread(() -> TipDialogTools.showError(SavePreviewPager.this, R.string.load_failed, 1500L));
                        }
                    }

                    @Override
                    public void onLoadingFailed(Exception e) {
                        super.onLoadingFailed(e);
                        runOnUiThread(() -> TipDialogTools.showError(SavePreviewPager.this, R.string.load_failed, 1500L));
                    }
                }).submit();
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a replaced image list never shows old pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final String url = images.get(position);
            ImageView imageView = new ImageView(SavePreviewPager.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideApp.with(SavePreviewPager.this).load(new GlideUriBuilder(url).build()).into(imageView);
            imageView.setOnClickListener(v -> finish());
            imageView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(SavePreviewPager.this)
                        .setItems(new String[]{getString(R.string.preview_save_to_phone)}, (dialog, which) -> saveImage(url))
                        .show();
                // Returning true consumes the long press so it does not also count as a click,
                // which would close the screen.
                return true;
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem casts the key back to a View.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
