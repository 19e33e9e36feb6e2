/*
 * Draws each day cell of the calendar library's month grid. The library hands every call a cell's
 * top-left corner (x, y). A selected day gets an inset rounded outline, coloured by whether it is
 * today, tomorrow or yesterday. The day number is coloured from the CalendarViewModel carried by
 * the cell's first scheme. Under the number sits either a dot for a predicted day or a packed row
 * of small action icons. onDrawText and onDrawScheme derive the same centre (cx, cy), so the
 * number, dot and icons stay aligned. Paints and dp sizes are prepared once in the constructor and
 * reused for every cell.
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
import com.haibin.calendarview.MonthView;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.record.model.CalendarViewModel;
import com.ixvirio.app.presentation.record.model.DateState;

import java.util.List;

public class CalendarMonthView extends MonthView {
    /**
     * Paint used only to draw the action icon bitmaps.
     */
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Icon resource for each action slot; onDrawScheme indexes it with the same i it uses to read
     * model.action.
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
     * Inset in px between the cell edge and the selection outline.
     */
    private int mPadding;
    /**
     * Width and height in px of one action icon.
     */
    private int mW;
    private int mH;

    public CalendarMonthView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xff333333);
        mSchemeBasicPaint.setFakeBoldText(true);
        // Sizes are converted from dp once here, so every cell uses the same pixel values.
        mPadding = dipToPx(getContext(), 1);
        mW = dipToPx(getContext(), 9);
        mH = dipToPx(getContext(), 8);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        // Only the three cases below set a colour; any other state keeps whatever colour
        // mSelectedPaint last had.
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
        // The float-coordinate drawRoundRect overload exists only from API 21, so older devices
        // get a square-cornered outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline is inset by mPadding on every side, with a 3dp corner radius.
            canvas.drawRoundRect(x + mPadding, y + mPadding, x + mItemWidth - mPadding, y + mItemHeight - mPadding, dipToPx(getContext(), 3), dipToPx(getContext(), 3), mSelectedPaint);
        } else { //卡片方法
            canvas.drawRect(x + mPadding, y + mPadding, x + mItemWidth - mPadding, y + mItemHeight - mPadding, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        // Without a scheme nothing extra is drawn, and only the first scheme is ever read.
        if (schemes == null || (calendar.getSchemes().size() <= 0)) return;
        Calendar.Scheme scheme = calendar.getSchemes().get(0);
        CalendarViewModel model = null;
        if (scheme.getObj() instanceof CalendarViewModel) {
            model = (CalendarViewModel) scheme.getObj();
        }

        if (model == null) {
            return;
        }
        int cx = x + mItemWidth / 2;
        // Shifting up a quarter cell makes cy + mTextBaseLine the same baseline onDrawText uses;
        // for a 48px cell, cy = y - 12.
        int cy = y - mItemHeight / 4;
        if (model.isPrediction) {
            mSchemePaint.setColor(model.color);
            float radius = dipToPx(getContext(), 4);
            // The dot's centre sits two radii below the text baseline; at density 2 the radius is
            // 8px, so the centre is 16px below it.
            float cyPrediction = cy + mTextBaseLine + (radius * 2);
            canvas.drawCircle(cx, cyPrediction, radius, mSchemePaint);
        } else {
            int p = dipToPx(getContext(), 1);
            // Gutter is half the space left between the baseline and the cell bottom after one
            // icon height. For y=0, height 100, cy=-25, baseline 60 and mH 16, that is
            // (100-35-16)/2 = 24.
            int gutter = (int) ((y + mItemHeight - (cy + mTextBaseLine) - mH - 0) / 2.0f);
            // Centres a row of four icons with 1dp gaps; width 100, mW 18, p 2 gives (100-72-6)/2
            // = 11.
            int originX = (mItemWidth - mW * 4 - (p * 3)) / 2;
            Rect rect = new Rect();
            int index = 0;
            // Only slots whose value is 1 are drawn. index counts drawn icons, so they pack left
            // with no holes for skipped slots.
            for (int i = 0; i < model.action.length - 2; i++) {
                if (model.action[i] == 1) {
                    rect.left = x + originX + index * (p + mW);
                    rect.top = (int) mTextBaseLine + cy + gutter;
                    rect.right = rect.left + mW;
                    rect.bottom = rect.top + (mH);
                    // The bitmap is decoded on every draw and recycled straight after use.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), icons[i]);
                    canvas.drawBitmap(bitmap, null, rect, mSchemeBasicPaint);
                    bitmap.recycle();
                    index++;
                }
            }
        }

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        CalendarViewModel model = null;
        if (calendar.getSchemes() != null && (calendar.getSchemes().size() > 0)) {
            Calendar.Scheme scheme = calendar.getSchemes().get(0);
            if (scheme.getObj() instanceof CalendarViewModel) {
                model = (CalendarViewModel) scheme.getObj();
            }
        }
        // The paints are shared across cells, so bold is reset on every call.
        mSchemeTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        int cx = x + mItemWidth / 2;
        int cy = y - mItemHeight / 4;
        // Event days use the model's colour. Prediction days and days without a model fall back to
        // the current-month or other-month paint.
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
     * Rounds to the nearest pixel: 9dp at density 2.75 gives 24.75 + 0.5 = 25.25, which becomes
     * 25.
     */
    private static int dipToPx(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
