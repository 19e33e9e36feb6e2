/*
 * Shows a swipeable pager of full-screen images whose URIs and behaviour come from an
 * ImagePreviewManager subclass, built by reflection from a Class object passed in the intent.
 * onCreate creates the manager, takes its URI list, lets it bind its own views into the container,
 * and then installs the adapter and opens at the requested page. Each page's LargeImageView passes
 * taps and long presses to the manager and lets the manager load the image first, with Glide as
 * the fallback. The manager hears each page selection, including the starting page, and is
 * released in onDestroy.
 */
package com.ixvirio.localalbum.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.glide.GlideUriBuilder;
import com.dorrotro.common.glide.listener.SimpleLoadingListener;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.localalbum.design.ImagePreviewManager;
import com.shizhefei.view.largeimage.LargeImageView;

import java.util.LinkedList;

/**
 * Full-screen images, one a page, starting at "current_index". What it shows and how it answers
 * comes from the ImagePreviewManager class in the "manager" extra.
 */
public class ImagePreviewActivity extends BaseCompatActivity {
    public static final String EXTRA_MANAGER = "manager";
    public static final String EXTRA_CURRENT_INDEX = "current_index";

    private ImagePreviewManager mManager;
    /**
     * Starts empty so that the pager has zero pages when the manager's onCreate returns null.
     */
    private LinkedList<String> mUris = new LinkedList<>();
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);
        mViewPager = findViewById(R.id.image_preview_pager);
        FrameLayout container = findViewById(R.id.image_preview_container);
        // A missing or unusable manager closes the screen at once; all code below relies on
        // mManager being non-null.
        mManager = createManager();
        if (mManager == null) {
            finish();
            return;
        }
        LinkedList<String> uris = mManager.onCreate(this);
        if (uris != null) {
            mUris = uris;
        }
        mManager.onBindViews(container);
        // The adapter must be set before setCurrentItem, because the pager can only move to a page
        // its adapter already reports.
        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mManager.onImgPageScroll(position);
            }
        });
        // An out-of-range index, such as 5 with 3 URIs or -1, is ignored, and the pager stays on
        // page 0.
        int index = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        if (index >= 0 && index < mUris.size()) {
            mViewPager.setCurrentItem(index, false);
        }
        // Selecting page 0 while it is already current fires no onPageSelected, so the starting
        // page is reported here directly.
        mManager.onImgPageScroll(mViewPager.getCurrentItem());
    }

    /**
     * Returns the manager, or null when the extra is not a Class assignable to ImagePreviewManager
     * or when its no-argument constructor cannot be invoked; every null case is logged.
     */
    private ImagePreviewManager createManager() {
        Object managerClass = getIntent().getSerializableExtra(EXTRA_MANAGER);
        if (!(managerClass instanceof Class) || !ImagePreviewManager.class.isAssignableFrom((Class<?>) managerClass)) {
            LogUtil.e("no image preview manager: {}", managerClass);
            return null;
        }
        try {
            return (ImagePreviewManager) ((Class<?>) managerClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtil.e("image preview manager: {}", e.getMessage());
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // mManager is still null when onCreate finished early.
        if (mManager != null) {
            mManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Each page's view is also its key object, which is why isViewFromObject compares identity and
     * destroyItem removes that same view.
     */
    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUris.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LargeImageView imageView = new LargeImageView(ImagePreviewActivity.this);
            // The URI is captured per page, so the listeners report this page's own URI and not
            // the current one.
            String uri = mUris.get(position);
            imageView.setOnClickListener(v -> mManager.onImgClick(uri));
            imageView.setOnLongClickListener(v -> {
                mManager.onImgLongClick(uri);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // When the manager reports that it did not load the image itself, Glide loads the URI
            // into a Drawable and the listener hands it to the LargeImageView once loading
            // completes.
            if (!mManager.onLoadImage(imageView, position, null)) {
                GlideApp.with(ImagePreviewActivity.this)
                        .load(new GlideUriBuilder(uri).build())
                        .addListener(new SimpleLoadingListener<Drawable>() {
                            @Override
                            public void onLoadingComplete(Drawable drawable) {
                                super.onLoadingComplete(drawable);
                                imageView.setImage(drawable);
                            }
                        })
                        .defaultOptions(uri)
                        .submit();
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
