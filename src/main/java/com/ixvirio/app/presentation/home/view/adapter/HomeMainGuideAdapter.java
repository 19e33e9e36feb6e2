/*
 * Pages a fixed six guide views in a ViewPager and recycles page views through a queue.
 * destroyItem detaches a page and stores it in mItems, and instantiateItem takes from that queue
 * before inflating a new item_home_single_guide view. Each new view carries a ViewHolder in its
 * tag holding its image, title and content views; no content is bound to them here, and the
 * position is not used.
 */
package com.ixvirio.app.presentation.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvirio.app.R;

import java.util.LinkedList;

public class HomeMainGuideAdapter extends PagerAdapter {
    private Context mContext;
    private LinkedList<View> mItems;

    public HomeMainGuideAdapter(Context context) {
        mContext = context;
        mItems = new LinkedList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View contentView;
        ViewHolder viewHolder;

        if (mItems.isEmpty()) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_home_single_guide, container, false);
            viewHolder = new ViewHolder();
            viewHolder.mImgIv = contentView.findViewById(R.id.iv_img);
            viewHolder.mTitleTv = contentView.findViewById(R.id.tv_tip_title);
            viewHolder.mContentTv = contentView.findViewById(R.id.tv_tip_content);
            contentView.setTag(viewHolder);
        } else {
            // poll removes the head, so a stored view is handed out only once until destroyItem
            // returns it to the queue.
            contentView = mItems.poll();
        }
        viewHolder = (ViewHolder) contentView.getTag();

        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mItems.add(view);
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so identity comparison is enough.
        return view == object;
    }


    private class ViewHolder {
        ImageView mImgIv;
        TextView mTitleTv;
        TextView mContentTv;
    }
}
