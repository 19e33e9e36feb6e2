/*
 * Replaces an EditText's cursor with a LineSpaceCursorProxyDrawable, sized either to the text line
 * or to the whole view height. The public helpers take either a colour and width or a ready
 * drawable, and all of them end in set. set wraps the drawable and writes it into the widget's
 * hidden cursor drawable array by reflection. Any reflection failure is printed and the cursor is
 * left unchanged.
 */
package com.ixvirio.app.diary.view.richtext;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EditTextUtils {
    /**
     * 设置文本高度的光标
     *
     * @param editText
     * @param color
     * @param width
     */
    public static void setTextHeightCursorDrawable(EditText editText, int color, int width) {
        set(editText, color, width, false);
    }

    /**
     * 设置文本高度的光标
     *
     * @param editText
     * @param drawable
     */
    public static void setTextHeightCursorDrawable(EditText editText, Drawable drawable) {
        set(editText, drawable, false);
    }

    /**
     * 设置View高度的光标
     *
     * @param editText
     * @param color
     * @param width
     */
    public static void setViewHeightCursorDrawable(EditText editText, int color, int width) {
        set(editText, color, width, true);
    }

    /**
     * 设置View高度的光标
     *
     * @param editText
     * @param drawable
     */
    public static void setViewHeightCursorDrawable(EditText editText, Drawable drawable) {
        set(editText, drawable, true);
    }

    public static void set(EditText editText, Drawable drawable, boolean isViewHeight) {
        // Cursor width comes from the drawable's intrinsic width, falling back to its bounds width
        // when that is negative. A ColorDrawable reports -1, so a colour cursor of width 4 takes
        // its width of 4 from the bounds set in the colour overload.
        int cursorWidth = drawable.getIntrinsicWidth() >= 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
        LineSpaceCursorProxyDrawable lineSpaceCursorDrawable = new LineSpaceCursorProxyDrawable(editText, drawable, cursorWidth, isViewHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // createEditorIfNeeded is invoked first so that mEditor is populated before it is
                // read below.
                Method openCursor = TextView.class.getDeclaredMethod("createEditorIfNeeded");
                openCursor.setAccessible(true);
                openCursor.invoke(editText);

                Field secEditor = TextView.class.getDeclaredField("mEditor");
                Field filedCursorDrawable = Class.forName("android.widget.Editor").getDeclaredField("mCursorDrawable");
                secEditor.setAccessible(true);
                filedCursorDrawable.setAccessible(true);
                Object editor = secEditor.get(editText);
                Object cursorDrawables = filedCursorDrawable.get(editor);
                // Both of the array's first two slots get the same proxy, so either cursor
                // drawable the editor uses is the resized one.
                Array.set(cursorDrawables, 0, lineSpaceCursorDrawable);
                Array.set(cursorDrawables, 1, lineSpaceCursorDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawable");
                field.setAccessible(true);
                Object o = field.get(editText);
                Object o1 = field.get(o);
                Array.set(o1, 0, lineSpaceCursorDrawable);
                Array.set(o1, 1, lineSpaceCursorDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void set(EditText editText, int color, int width, boolean isViewHeight) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // Only the bounds width matters here: set reads it back as the cursor width, and the proxy
        // works out its own height.
        colorDrawable.setBounds(0, 0, width, 0);
        set(editText, colorDrawable, isViewHeight);
    }
}
