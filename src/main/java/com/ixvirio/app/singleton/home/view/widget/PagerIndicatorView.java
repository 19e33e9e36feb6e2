/*
 * Draws a horizontally centered row of dots, one per pager page, with a differently colored dot
 * marking the current page. setWithViewPager registers the view for page and adapter changes and
 * seeds the page count and current item. From then on, the pager callbacks update the fields that
 * onDraw reads. While the pager drags or settles, the highlight slides between dots by the scroll
 * offset; when idle, it sits on the selected page.
 */
package com.ixvirio.app.singleton.home.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;

public class PagerIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    private int mSpacing;
    private int mRadius;
    private int mAmount;
    private Paint mPaint;
    private int mCurrent;
    private Paint mCurrentPaint;

    /**
     * Last position and fraction from onPageScrolled; onDraw reads them only while mState is
     * dragging or settling.
     */
    private int mTarget;
    private int mState;
    private float mOffset;

    public PagerIndicatorView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        mCurrentPaint = new Paint();
        mCurrentPaint.setColor(Color.WHITE);
        mCurrentPaint.setStyle(Paint.Style.FILL);

        mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setStyle(Paint.Style.FILL);

        // These defaults are raw pixels, not dp.
        mSpacing = 50;
        mRadius = 10;

        mState = ViewPager.SCROLL_STATE_IDLE;

        if (attrs != null) {
            TypedArray array = getContext()
                    .getResources().obtainAttributes(attrs, R.styleable.PagerIndicatorView);
            int current = array.getColor(R.styleable.PagerIndicatorView_indicatorColorCurrent, Color.WHITE);
            mCurrentPaint.setColor(current);
            int color = array.getColor(R.styleable.PagerIndicatorView_indicatorColorNormal, Color.GRAY);
            mPaint.setColor(color);

            mSpacing = array.getDimensionPixelSize(R.styleable.PagerIndicatorView_indicatorSpacing, 50);
            mRadius = array.getDimensionPixelSize(R.styleable.PagerIndicatorView_indicatorRadius, 10);

            array.recycle();
        }

    }

    public void setAmount(int amount) {
        this.mAmount = amount;
        invalidate();
    }

    public void setCurrent(int current) {
        // Clamped only from above, against the current mAmount, so the amount should be set first:
        // with 3 pages, setCurrent(5) stores 2.
        this.mCurrent = Math.min(current, mAmount - 1);
        invalidate();
    }

    public void setDotSpacing(int spacing) {
        this.mSpacing = spacing;
        invalidate();
    }

    public void setDotRadius(int radius) {
        this.mRadius = radius;
        invalidate();
    }

    public void setWithViewPager(ViewPager viewPager) {
        viewPager.addOnAdapterChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            this.mAmount = adapter.getCount();
        }
        this.mCurrent = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or one page draws nothing, not even the highlight.
        if (mAmount == 0 || 1 == mAmount) return;
        // Total row width: 3 dots of radius 10 with spacing 50 give 3 * 20 + 2 * 50 = 160 px, so
        // in a 360 px view startLeft is (360 - 160) / 2 = 100.
        int width = mAmount * mRadius * 2 + (mAmount - 1) * mSpacing;

        int startLeft = (getWidth() - width) >> 1;
        for (int i = 0; i < mAmount; i++) {
            // Each center is startLeft + i * (spacing + 2 * radius) + radius, here 110, 180 and
            // 250, all at y = mRadius, so the dots touch the top edge.
            canvas.drawCircle(startLeft + i * mSpacing + (i * 2 + 1) * mRadius, mRadius, mRadius, mPaint);
        }
        switch (mState) {
            case ViewPager.SCROLL_STATE_DRAGGING:
            case ViewPager.SCROLL_STATE_SETTLING:
                // The scroll fraction shifts the highlight: with mTarget 0 and mOffset 0.5, the
                // center is 100 + 0.5 * 70 + 10 = 145, halfway between the first two dots.
                canvas.drawCircle(startLeft + (mTarget + mOffset) * (mSpacing + 2 * mRadius) + mRadius, mRadius, mRadius, mCurrentPaint);
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                canvas.drawCircle(startLeft + mCurrent * (mSpacing + 2 * mRadius) + mRadius, mRadius, mRadius, mCurrentPaint);
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.mOffset = positionOffset;
        this.mTarget = position;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.mCurrent = position;
        LogUtil.d("position {}", position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.mState = state;
        LogUtil.d("state {}", state);
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // The count falls to 0 when the adapter is removed. Forcing idle draws the highlight at
        // the pager's current item.
        this.mAmount = 0;
        if (newAdapter != null)
            this.mAmount = newAdapter.getCount();
        this.mCurrent = viewPager.getCurrentItem();
        this.mState = ViewPager.SCROLL_STATE_IDLE;
        invalidate();
    }
}
