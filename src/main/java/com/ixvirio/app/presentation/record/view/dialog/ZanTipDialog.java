/*
 * Shows a small floating tip with an icon for a level from 0 to 8 and a text, closes it after a
 * short delay, and after the top level shows the base level once more. One static instance is
 * reused: the static show fills it through set and calls show, which restarts a Handler timer
 * whose message dismisses the instance and clears the static reference. Level 0 also shows a
 * background image that spins once the dialog starts.
 */
package com.ixvirio.app.presentation.record.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;

public class ZanTipDialog extends UIDialog {
    /**
     * Handler whose MSG_CLOSE message closes the tip; it is created in the constructor on the
     * calling thread's looper.
     */
    Handler mH;
    View mRootView;
    ImageView iv_zan, iv_zan_bg;
    TextView tv_zan_content;
    /**
     * Shared instance reused by the static show; the timer clears it on close, so the next call
     * builds a fresh dialog.
     */
    static ZanTipDialog dialog;
    static final int MSG_CLOSE = 1;
    static final int MAX_ZAN_NUMBERS = 8;
    /**
     * Level last passed to set, -1 until then; it selects the icon, the spinning background and
     * the close delay.
     */
    int zan_numbers = -1;
    /**
     * Indexed by level: 0 is the base icon and 1 to 8 are the star icons, so levels must lie in
     * 0..8.
     */
    static final int[] resIdArr = {R.drawable.ic_record_love_zan_good, R.drawable.ic_record_love_zan_star_1, R.drawable.ic_record_love_zan_star_2, R.drawable.ic_record_love_zan_star_3,
            R.drawable.ic_record_love_zan_star_4, R.drawable.ic_record_love_zan_star_5, R.drawable.ic_record_love_zan_star_6, R.drawable.ic_record_love_zan_star_7, R.drawable.ic_record_love_zan_star_8};
    Animation rotateAnimation;

    public ZanTipDialog(Context context) {
        super(context);

        mH = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_CLOSE) {
                    // Because dialog is cleared before the fallback call, the static show builds a
                    // new instance for level 0.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }

                    // After the top-level tip closes, fall back to the base tip
                    if (zan_numbers == MAX_ZAN_NUMBERS)
                        ZanTipDialog.show(getContext(), 0, "");
                }
                // Returning false lets the Handler also run its own handleMessage, which adds
                // nothing here.
                return false;
            }
        });

        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_zan_tip, null);
        setContentView(mRootView);
        iv_zan_bg = mRootView.findViewById(R.id.iv_zan_bg);
        iv_zan = mRootView.findViewById(R.id.iv_zan);
        tv_zan_content = mRootView.findViewById(R.id.tv_zan_content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No dim and FLAG_NOT_TOUCH_MODAL let touches outside the 202dp square reach the window
        // behind, so the tip does not block the screen.
        getWindow().setDimAmount(0);
        setCanceledOnTouchOutside(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ScreenUtils.dip2px(202);
        layoutParams.height = ScreenUtils.dip2px(202);
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(R.style.zan_dialog_animation);

        // The spin starts only here, so it needs level 0 to be set before the dialog starts; it
        // turns once every 3000 ms, endlessly and at constant speed.
        if (zan_numbers == 0) {
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            iv_zan_bg.startAnimation(rotateAnimation);
        }
    }

    public void set(int zan_numbers, String content) {
        this.zan_numbers = zan_numbers;
        if (zan_numbers == 0)
            iv_zan_bg.setVisibility(View.VISIBLE);
        else
            iv_zan_bg.setVisibility(View.GONE);

        // A level outside 0..8 throws ArrayIndexOutOfBoundsException here.
        iv_zan.setImageResource(resIdArr[zan_numbers]);
        tv_zan_content.setText(content);
    }

    @Override
    public void show() {
        super.show();
        // Dropping a pending close restarts the timer, so rapid repeated calls keep one tip
        // visible until the last call's delay ends.
        if (mH.hasMessages(MSG_CLOSE))
            mH.removeMessages(MSG_CLOSE);

        // The top level stays for 800 ms, every other level for 1000 ms.
        if (zan_numbers == MAX_ZAN_NUMBERS)
            mH.sendEmptyMessageDelayed(MSG_CLOSE, 800);
        else
            mH.sendEmptyMessageDelayed(MSG_CLOSE, 1000);
    }

    /**
     * context is used only when no instance exists, so a later call with another context still
     * reuses the first dialog.
     */
    public static void show(Context context, int zan_numbers, String content) {
        if (dialog == null)
            dialog = new ZanTipDialog(context);
        dialog.set(zan_numbers, content);
        dialog.show();
    }
}
