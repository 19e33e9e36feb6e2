/*
 * Wraps a cursor drawable and overrides its bounds. The cursor keeps a fixed width and a height
 * taken from the EditText, not the height the widget asks for. With isViewHeight the cursor spans
 * the view's measured height; otherwise it spans one line's height minus the extra line spacing.
 */
package com.ixvirio.app.diary.view.richtext;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import java.lang.reflect.Field;

@SuppressLint("RestrictedApi")
public class LineSpaceCursorProxyDrawable extends DrawableWrapper {
    private final int width;
    private final EditText editText;
    private final boolean isViewHeight;

    public LineSpaceCursorProxyDrawable(EditText editText, Drawable drawable, int width, boolean isViewHeight) {
        super(drawable);
        this.width = width;
        this.editText = editText;
        this.isViewHeight = isViewHeight;
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        // Routes the Rect form through the int form, so both ways of setting bounds apply the same
        // size rule.
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (isViewHeight) {
            int height = editText.getMeasuredHeight();
            super.setBounds(left, top, left + width, top + height);
        } else {
            float spaceExtra = 0f;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                spaceExtra = editText.getLineSpacingExtra();
            } else {
                try {
                    Field spaceExtraField = TextView.class.getDeclaredField("mSpacingAdd");
                    spaceExtraField.setAccessible(true);
                    spaceExtra = (float) spaceExtraField.get(editText);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            // Example: a line height of 60 px with 12 px of spacing extra gives a 48 px cursor,
            // covering the text but not the added spacing.
            int height = (int) (editText.getLineHeight() - spaceExtra);
            super.setBounds(left, top, left + width, top + height);
        }
    }
}
