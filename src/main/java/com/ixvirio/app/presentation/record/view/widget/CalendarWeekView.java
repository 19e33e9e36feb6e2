/*
 * Draws each day cell of the calendar library's single-row week view. The drawing matches the
 * month grid, but the library passes only the cell's left edge x, since the row always starts at y
 * = 0. A selected day gets a rounded outline coloured by today, tomorrow or yesterday. The number
 * takes the colour of the first scheme's CalendarViewModel. Below it goes a dot for a predicted
 * day or a left-packed row of action icons. onDrawText and onDrawScheme compute the same centre,
 * so the number and its marks line up. Paints and pixel sizes are set once in the constructor.
 */
package com.ixvirio.app.presentation.record.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.model.DateState;

import java.util.List;

/**
 * 星期事件绘制
 */
public class CalendarWeekView extends WeekView {
    /**
     * Paint used only to draw the action icon bitmaps.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private int mPadding;
    /**
     * Icon per action slot, read with the same index used for model.action.
     */
    private int[] icons = new int[]{
            R.drawable.icon_record_love_action_zan,
            R.drawable.icon_record_love_action_aiai,
            R.drawable.icon_record_love_action_angry,
            R.drawable.icon_record_love_action_chao,
            R.drawable.icon_record_love_action_photo,
            R.drawable.icon_record_love_action_diary
    };
    /**
     * Icon width and height in px, taken from 9dp and 8dp.
     */
    private int mW;
    private int mH;

    public CalendarWeekView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xff333333);
        mSchemeBasicPaint.setFakeBoldText(true);
        mPadding = dipToPx(getContext(), 1);
        mW = dipToPx(getContext(), 9);
        mH = dipToPx(getContext(), 8);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        // States other than the three cases keep the paint's previous colour.
        DateState state = DateState.findBy(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        switch (state) {
            case TODAY:
                mSelectedPaint.setColor(0xFFFD5068);
                break;
            case TOMORROW:
            case YESTERDAY:
                mSelectedPaint.setColor(0xFFC1C1C1);
                break;
        }
        // The same 1dp inset applies horizontally and vertically, and the vertical edges run from
        // the row top at 0.
        int w = mPadding;
        int h = mPadding;
        // The float drawRoundRect overload needs API 21; below that the outline has square
        // corners. The corner radius here is 4dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(x + w, h, x + mItemWidth - w, mItemHeight - h, dipToPx(getContext(), 4), dipToPx(getContext(), 4), mSelectedPaint);
        } else { //卡片方法
            canvas.drawRect(x + w, h, x + mItemWidth - w, mItemHeight - h, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        // A day with no scheme gets no marks, and only the first scheme is considered.
        if (schemes == null || (calendar.getSchemes().size() <= 0)) return;
        Calendar.Scheme  scheme = calendar.getSchemes().get(0);
        CalendarViewModel model = null;
        if (scheme.getObj() instanceof CalendarViewModel) {
            model = (CalendarViewModel) scheme.getObj();
        }

        if (model == null) {
            return;
        }
        int cx = x + mItemWidth / 2;
        // The row top is 0, so cy is just minus a quarter cell; a 60px row gives cy = -15.
        int cy = 0 - mItemHeight / 4;
        if (model.isPrediction) {
            mSchemePaint.setColor(model.color);
            float radius = dipToPx(getContext(), 4);
            // The dot centre lies two radii below the text baseline.
            canvas.drawCircle(cx, cy + mTextBaseLine + (radius * 2), radius, mSchemePaint);
        } else {
            int p = dipToPx(getContext(), 1);
            int hp = 0;
            // hp is 0 and cancels out. Gutter is half of what remains below the baseline after one
            // icon height, which centres the icons in that space.
            int gutter = (int) ((mItemHeight + hp - (cy + mTextBaseLine) - mH - hp) / 2.0f);
            // Left offset that centres four icons separated by 1dp gaps within the cell.
            int originX = (mItemWidth - mW * 4 - (p * 3)) / 2;
            Rect rect = new Rect();
            int index = 0;
            // Slots with value 1 are drawn; index advances only for drawn icons, so they sit side
            // by side.
            for (int i = 0; i < model.action.length - 2; i++) {
                if (model.action[i] == 1) {
                    rect.left = x + originX + index * (p + mW);
                    rect.top = (int) mTextBaseLine + cy + gutter;
                    rect.right = rect.left + mW;
                    rect.bottom = rect.top + (mH);
                    // Each icon bitmap is decoded per draw and recycled once drawn.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
                    canvas.drawBitmap(bitmap, null, rect, mSchemeBasicPaint);
                    bitmap.recycle();
                    index++;
                }
            }
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        CalendarViewModel model = null;
        if (calendar.getSchemes() != null && (calendar.getSchemes().size() > 0)) {
            Calendar.Scheme scheme = calendar.getSchemes().get(0);
            if (scheme.getObj() instanceof CalendarViewModel) {
                model = (CalendarViewModel) scheme.getObj();
            }
        }

        // Shared paints are reset to non-bold on every call, whichever branch runs.
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        int cx = x + mItemWidth / 2;
        int cy = 0 - mItemHeight / 4;
        // Only non-prediction days with a model use the model colour; everything else uses the
        // month-based paints.
        if (model != null && !model.isPrediction) { // 事件天数和预测天数不一样的颜色
            mSchemeTextPaint.setColor(model.color);

            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    cy + mTextBaseLine,
                    mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    cy + mTextBaseLine,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * dp to px rounded to the nearest integer, for example 4dp at density 3 gives 12.
     */
    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The library's preview hook; nothing needs preparing here.
     */
    @Override
    protected void onPreviewHook() {
    }
}
