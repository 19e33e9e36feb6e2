/*
 * A LinearLayout that the calendar library's CalendarLayout can ask whether its content is
 * scrolled to the top. It answers by finding the descendant NestedScrollView with id
 * nestedScrollView and checking that its vertical scroll offset is zero.
 */
package com.ixvirio.app.presentation.record.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.haibin.calendarview.CalendarLayout;
import com.ixvirio.app.R;

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {
    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isScrollToTop() {
        // A descendant with this id must exist, because findViewById returns null otherwise and
        // the next line dereferences the result.
        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        return nestedScrollView.getScrollY() == 0;
    }
}
