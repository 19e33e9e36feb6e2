/*
 * Shows a full-screen, non-cancelable waiting dialog that first displays a tip and, after 20
 * seconds, swaps in a retry action. A runnable posted on the root view drives that switch;
 * setShowRetryAction cancels it when the retry row appears and restarts it when the tip returns.
 * Tapping retry reports true to the callback and goes back to the tip with a fresh 20-second wait.
 * showDialog only builds a new instance when none is showing, and dismiss or detaching clears the
 * static reference.
 */
package com.ixvirio.app.presentation.million.view.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.ScreenUtils;
import com.ixvirio.app.R;

public class MillionCoupleTimeoutDialog extends UIDialog {

    View mRootView;
    TextView tv_timeout_try;
    ValueCallback<Boolean> callback;

    LinearLayout ll_timeout_tip;
    LinearLayout ll_timeout_action;

    /**
     * Posted on the root view so it runs on the UI thread; removing it from that same view is what
     * cancels a pending switch.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setShowRetryAction(true);
        }
    };

    public MillionCoupleTimeoutDialog(Context context, ValueCallback<Boolean> callback, boolean showTryAction) {
        super(context);
        this.callback = callback;
        mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_million_couple_timeout, null);
        ll_timeout_tip = mRootView.findViewById(R.id.ll_timeout_tip);
        ll_timeout_action = mRootView.findViewById(R.id.ll_timeout_action);

        tv_timeout_try = mRootView.findViewById(R.id.tv_timeout_try);
        tv_timeout_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Only true is ever reported; the dialog stays open and returns to the tip while
                // the caller retries.
                callback.onReceiveValue(true);
                setShowRetryAction(false);
            }
        });
        // With false the tip is shown and the countdown starts; with true the retry row is shown
        // at once.
        setShowRetryAction(showTryAction);
        setContentView(mRootView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setFullScreen();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Restarts the 20000 ms wait on every start; if the retry row is already visible, the
        // later run just sets it visible again.
        resetCountdown();
    }
    private void resetCountdown(){
        // Removing before posting keeps at most one pending switch, so repeated resets never stack
        // several runnables.
        mRootView.removeCallbacks(runnable);
        mRootView.postDelayed(runnable, 20*1000);
    }

    private void setShowRetryAction(boolean action){
        if (action){
            mRootView.removeCallbacks(runnable);
            ll_timeout_action.setVisibility(View.VISIBLE);
            ll_timeout_tip.setVisibility(View.GONE);
        }else {
            resetCountdown();
            ll_timeout_action.setVisibility(View.GONE);
            ll_timeout_tip.setVisibility(View.VISIBLE);
        }
    }

    static MillionCoupleTimeoutDialog dialog;

    public static void showDialog(Context context, ValueCallback<Boolean> callback, boolean showTryAction){
        // A held but hidden instance is replaced, while a showing one makes this call do nothing,
        // dropping its new callback and flag.
        if (!isShowDialog()){
            dialog = new MillionCoupleTimeoutDialog(context, callback, showTryAction);
            dialog.setShowRetryAction(showTryAction);
            dialog.show();
        }
    }
    public static void closeDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }
    public static boolean isShowDialog(){
        return dialog != null && dialog.isShowing();
    }
    private void setFullScreen() {

        View decorView = getWindow().getDecorView();
        // Immersive flags hide the status and navigation bars and lay content out behind them so
        // the dialog can cover the whole screen.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕解析度
        // The window is then sized to the screen width and height reported by ScreenUtils, so the
        // content spans the full display.
        lp.width = ScreenUtils.getScreenWidth(); // 宽度设置为屏幕宽度
        lp.height = ScreenUtils.getScreenHeight();
        dialogWindow.setAttributes(lp);
    }


}
