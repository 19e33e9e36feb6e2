/*
 * Full-screen dialog that shows the layout dialog_new_guide and dismisses on a tap on
 * rl_ad_container. onCreate sets the content and then calls setFullScreen, which hides the status
 * and navigation bars with system UI flags and sizes the window to the screen width and height
 * taken from ScreenUtils.
 */
package com.ixvirio.app.presentation.home.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrotro.lib.utils.ScreenUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.dialog.BaseDialog;

public class GuideNewDialog extends BaseDialog {

    public GuideNewDialog(Context context) {
        super(context, R.style.UI_Dialog);
    }

    public GuideNewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GuideNewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_guide);
        // Runs inside onCreate, so the window has its flags and size before the dialog first
        // appears.
        setFullScreen();
        findViewById(R.id.rl_ad_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void setFullScreen() {
        // With IMMERSIVE the bars stay hidden until the user swipes in from a screen edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getContext().getResources().getDisplayMetrics();
        // Explicit pixel size replaces the theme's window size so the dialog covers the whole
        // screen.
        params.width = ScreenUtils.getScreenWidth();
        params.height = ScreenUtils.getScreenHeight();
        window.setAttributes(params);//设置铺满全屏
    }

}
