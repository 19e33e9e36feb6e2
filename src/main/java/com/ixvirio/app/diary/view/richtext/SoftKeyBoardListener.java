/*
 * Detects the soft keyboard opening or closing by watching the visible height of an activity's
 * window frame on each global layout pass. The first pass only records a baseline. Later passes
 * compare against it: a drop of more than 200 pixels counts as a show and a rise of more than 200
 * as a hide, and the difference goes to the listener before the baseline moves.
 */
package com.ixvirio.app.diary.view.richtext;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private View rootView;

    /**
     * Zero means no baseline yet, so the first layout pass only stores the height.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度

    public SoftKeyBoardListener(Activity activity) {

        rootView = activity.getWindow().getDecorView();

        //获取视图树
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(() -> {

            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int visibleHeight = r.height();
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            //根视图显示高度没有变化
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }

            //根视图显示高度变小超过200，可以看作软键盘显示了
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                // The baseline moves even when no listener is set, so the next comparison starts
                // from the new height.
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            //根视图显示高度变大超过200，可以看作软键盘隐藏了
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight
                    );
                }
                rootViewVisibleHeight = visibleHeight;
            }

        });
    }

    protected void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    /**
     * The layout lambda refers to the new instance, so it keeps working after this returns even
     * though the caller holds no reference.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
