/*
 * Shows the statuses from the shared IMStatusList singleton as a swipeable grid, eight per page in
 * four columns, with a row of indicator images under it. init copies the list once, works out the
 * page count by ceiling division, builds one indicator per page and installs a pager adapter that
 * creates each page's RecyclerView grid on demand. Selecting a page swaps indicator drawables so
 * the selected page's image alone uses the dim drawable. The click listener is read when each page
 * is created, so pages built before setOnItemClickListener keep the earlier value.
 */
package com.ixvirio.app.classes.chat.input.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.input.adapter.IMStatusAdapter;
import com.ixvirio.app.model.status.IMStatus;
import com.ixvirio.app.model.status.IMStatusList;
import com.ixvirio.app.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImReportStatusPanelView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private OnItemClickListener mListener;
    private LinearLayout mLlImStatusIndicator;

    /**
     * Entries per page; with the four-column grid this fills two rows. getPageNum and
     * instantiateItem both slice by it, so they must agree.
     */
    private int SIZE_OF_PAGE = 8;

    public ImReportStatusPanelView(Context context) {
        this(context, null);
    }

    public ImReportStatusPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImReportStatusPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.view_im_report_status, this);
        mViewPager = view.findViewById(R.id.view_pager);
        mLlImStatusIndicator = view.findViewById(R.id.ll_im_status_indicator);

        // The copy is taken once, so later changes to IMStatusList are not seen by this view.
        List<IMStatus> statusList = new ArrayList<>(IMStatusList.getInstance().getList());
        int size = getPageNum(statusList.size());
        // One indicator per page, so onPageSelected can treat the page position as the child
        // index.
        initStatusIndicator(size);
        mViewPager.setAdapter(new StatusPagerAdapter(statusList, size));
        mViewPager.addOnPageChangeListener(this);
    }

    private void initStatusIndicator(int size) {
        mLlImStatusIndicator.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            final int padding = ScreenUtils.dip2px(4.0F);
            imageView.setPadding(padding, 0, padding, 0);
            // Page 0 is shown first, so its image starts with the drawable onPageSelected gives
            // the selected page.
            if (i == 0) {
                imageView.setImageResource(R.drawable.chat_input_face_index_dim);
            } else {
                imageView.setImageResource(R.drawable.chat_input_face_index_light);
            }
            imageView.setSelected(false);
            mLlImStatusIndicator.addView(imageView);
        }
    }

    private int getPageNum(int length) {
        // Ceiling division: 17 entries gives 2 + 1 = 3 pages, 16 gives exactly 2, and 0 gives no
        // pages and no indicators.
        return length % SIZE_OF_PAGE == 0 ? length / SIZE_OF_PAGE : length / SIZE_OF_PAGE + 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every child was added by initStatusIndicator as an ImageView, so the cast holds.
        int childCount = mLlImStatusIndicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ImageView childAt = (ImageView) mLlImStatusIndicator.getChildAt(i);
            if (position == i) {
                childAt.setImageResource(R.drawable.chat_input_face_index_dim);
            } else {
                childAt.setImageResource(R.drawable.chat_input_face_index_light);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private class StatusPagerAdapter extends PagerAdapter {

        private final List<IMStatus> mData;
        private int mPageSize;

        private StatusPagerAdapter(@NonNull List<IMStatus> data, int pageSize) {
            mData = data;
            mPageSize = pageSize;
        }

        @Override
        public int getCount() {
            // This counts pages, not statuses.
            return mPageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setHasFixedSize(true);
            List<IMStatus> list;
            // With eight or fewer entries there is at most one page, and it takes the whole list.
            if (mData.size() <= SIZE_OF_PAGE) {// 如果总数量不超过每页的数量
                list = mData;
            } else {// 大于的情况
                // For 17 entries at position 2, i is 16 and subList(16, min(24, 17)) yields the
                // last single entry.
                int i = position * SIZE_OF_PAGE;
                list = mData.subList(i, Math.min(i + SIZE_OF_PAGE, mData.size()));
            }
            // mListener is read here, at page creation.
            recyclerView.setAdapter(new IMStatusAdapter(context, list, mListener));
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the RecyclerView returned by instantiateItem, which isViewFromObject
            // also compares against.
            container.removeView((View) object);
        }

    }

    public interface OnItemClickListener {

        /**
         * Handed to IMStatusAdapter with each page's slice, so that adapter decides when it is
         * called.
         */
        void onItemClicked(IMStatus category);
    }

}
