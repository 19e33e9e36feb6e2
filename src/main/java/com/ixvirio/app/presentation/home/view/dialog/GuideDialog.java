/*
 * Dialog that pages through a list of guide images in a ViewPager, with a row of dot indicators
 * when there is more than one image. Callers use show(list), which stores the drawable ids in
 * mGuideList before showing. onCreate runs when the dialog is first shown and builds the adapter
 * and dots from that list, so a list passed after the first show is not applied by this code. Each
 * page selection calls setIndicatorIndex, which marks exactly one dot as selected. The close image
 * dismisses the dialog.
 */
package com.ixvirio.app.presentation.home.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.dialog.BaseDialog;
import com.ixvirio.app.utils.extras.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends BaseDialog {

    private ViewPager mViewPager;
    private int mIndicatorWidth;
    private int mIndicatorMargin;
    private LinearLayout mLayoutIndicator;
    private ImagePageAdapter mAdapter;
    /**
     * Starts empty, so a plain show() without a list gives a pager with no pages.
     */
    private List<Integer> mGuideList = new ArrayList<>();

    public GuideDialog(Context context) {
        super(context, R.style.UI_Dialog);
    }

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        mViewPager = findViewById(R.id.vp_guide);
        mLayoutIndicator = findViewById(R.id.ll_indicator);
        findViewById(R.id.image_close).setOnClickListener(v -> dismiss());
        // Each dot is 8dp square with 7dp margins on both sides.
        mIndicatorWidth = ScreenUtils.dip2px(getContext(), 8);
        mIndicatorMargin = ScreenUtils.dip2px(getContext(), 7);
        mAdapter = new ImagePageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.d("position = {} positionOffset = {} positionOffsetPixels = {}", position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                setIndicatorIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots are built before the pages are rendered, both from the same list.
        initIndicator(mGuideList);
        mAdapter.renderList(mGuideList);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The list must be set before show because onCreate reads mGuideList when it runs.
     */
    public void show(List<Integer> list) {
        mGuideList = list;
        show();
    }

    private class ImagePageAdapter extends PagerAdapter {

        private List<Integer> mList;

        /**
         * A null list is ignored and the previous list stays shown.
         */
        public void renderList(List<Integer> list) {
            if (list != null) {
                mList = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            if (mList != null) {
                return mList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for a page is the ImageView returned by instantiateItem itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LogUtil.d("instantiateItem position = {}", position);
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The list entries are drawable resource ids, one image per page.
            view.setImageResource(mList.get(position));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            LogUtil.d("destroyItem position = {}", position);
            // Pages are removed as they leave the pager's range and rebuilt through
            // instantiateItem when needed.
            container.removeView((View) object);
        }

    }

    /**
     * Lists with zero or one image get no dots; existing children of the indicator layout are left
     * as they are.
     */
    private void initIndicator(List<Integer> list) {
        if (list != null && list.size() > 1) {
            // Existing dots are reused and only missing ones are created: with 2 dots and 4
            // images, 2 are reused and 2 added.
            if (mLayoutIndicator.getChildCount() <= list.size()) {
                LogUtil.d("addView list size = {}", list.size(), mLayoutIndicator.getChildCount());
                for (int i = 0; i < list.size(); i++) {
                    ImageView imageView = (ImageView) mLayoutIndicator.getChildAt(i);
                    if (imageView == null) {
                        imageView = new ImageView(mLayoutIndicator.getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.width = mIndicatorWidth;
                        lp.height = mIndicatorWidth;
                        lp.leftMargin = mIndicatorMargin;
                        lp.rightMargin = mIndicatorMargin;
                        imageView.setLayoutParams(lp);
                        imageView.setImageResource(R.drawable.selector_guide_pager_indicator);
                        mLayoutIndicator.addView(imageView);
                    }
                    // Selects the first dot, matching the pager's starting page.
                    if (i == 0) {
                        imageView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                    }
                }
                setIndicatorIndex(0);
            } else if (mLayoutIndicator.getChildCount() > 0) {
                LogUtil.d("removeViews list size = {}", list.size(), mLayoutIndicator.getChildCount());
                mLayoutIndicator.removeViews(list.size(), mLayoutIndicator.getChildCount() - list.size());
                setIndicatorIndex(0);
            } else {
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) mLayoutIndicator.getLayoutParams();
                lp.height = 0;
                mLayoutIndicator.setLayoutParams(lp);
                mLayoutIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Wraps the position onto the dot count, so with 3 dots position 4 selects dot 1; without dots
     * it returns at once.
     */
    private void setIndicatorIndex(int position) {
        LogUtil.d("position = {} count = {}", position, mLayoutIndicator.getChildCount());
        if (mLayoutIndicator.getChildCount() == 0) {
            return;
        }
        if (position >= 0) {
            position = position % mLayoutIndicator.getChildCount();
        } else {
            // Negative positions are folded too: position -1 with 3 dots gives 3 - 1 - 1 = 1.
            position = mLayoutIndicator.getChildCount() - Math.abs(position) % mLayoutIndicator.getChildCount() - 1;
        }
        LogUtil.d("position = {} count = {}", position, mLayoutIndicator.getChildCount());
        // Exactly the dot at the wrapped position is selected and every other dot cleared.
        for (int i = 0; i < mLayoutIndicator.getChildCount(); i++) {
            ImageView view = (ImageView) mLayoutIndicator.getChildAt(i);
            if (view != null) {
                if (position == i) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
            }
        }
    }
}
