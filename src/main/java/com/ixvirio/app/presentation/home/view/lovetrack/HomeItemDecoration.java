/*
 * Reserves a gap below every row and paints a band into it. getItemOffsets and onDraw both get the
 * size from heightOf, so the painted band always fills exactly the reserved gap. The tags are read
 * again on each layout and draw pass, so changing a row's tags takes effect on the next pass.
 */
package com.ixvirio.app.presentation.home.view.lovetrack;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;

/**
 * A divider under each row: one pixel of light grey, or, for a row tagged
 * {@code tag_home_item_decoration = "special_divider"}, the height and colour of its
 * {@code tag_home_item_decoration_height} and {@code tag_home_item_decoration_color} tags.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private static final String SPECIAL_DIVIDER = "special_divider";
    private static final int DEFAULT_HEIGHT = 1;
    private static final int DEFAULT_COLOR = Color.parseColor("#EEEEEE");

    private final Paint mPaint = new Paint();

    private static boolean isSpecial(View view) {
        return SPECIAL_DIVIDER.equals(view.getTag(R.id.tag_home_item_decoration));
    }

    private static int heightOf(View view) {
        Object height = view.getTag(R.id.tag_home_item_decoration_height);
        // Both conditions are needed: a special row with no height tag, or with a tag that is not
        // an Integer, falls back to 1 pixel, and a height tag on a row that is not special is
        // ignored.
        return isSpecial(view) && height instanceof Integer ? (Integer) height : DEFAULT_HEIGHT;
    }

    private static int colorOf(View view) {
        Object color = view.getTag(R.id.tag_home_item_decoration_color);
        return isSpecial(view) && color instanceof Integer ? (Integer) color : DEFAULT_COLOR;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, heightOf(view));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            mPaint.setColor(colorOf(child));
            int top = child.getBottom();
            // The band spans the list's inner width between its paddings and runs from the row's
            // bottom edge down by the row's divider height.
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + heightOf(child), mPaint);
        }
    }
}
