// Stand-in for XPopup (BasePopupView): a popup view shown as a dialog window over its context
// (an activity). On the first show it inflates the subclass's content layout (getImplLayoutId)
// into itself and runs onCreate; show/dismiss run the onShow/onDismiss hooks and report to the
// builder's XPopupCallback; the builder's options decide back key, touch outside, dim,
// click-through and the entry animation. Subclasses place the window (centre, bottom, full
// screen, position).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {

    private static final long ANIMATION_DURATION = 250;

    public PopupInfo popupInfo;

    private Dialog dialog;
    private boolean created;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * The layout of the popup's content.
     */
    protected abstract int getImplLayoutId();

    /**
     * The content's width in pixels; 0 keeps the layout's own width.
     */
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * Runs once the content is inflated (again after a dismiss that destroyed it).
     */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Where the window sits on the screen (a Gravity value).
     */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected boolean isFullWidth() {
        return false;
    }

    protected boolean isFullHeight() {
        return false;
    }

    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.ScaleAlphaFromCenter;
    }

    /**
     * Puts the popup on screen; nothing happens while it is already showing.
     */
    public BasePopupView show() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (isShow()) {
            return this;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            if (getPopupWidth() > 0) {
                params.width = getPopupWidth();
            }
            if (isFullWidth()) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (isFullHeight()) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            addView(content, params);
            created = true;
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        applyOptions(dialog);
        if (callback != null) {
            callback.beforeShow(this);
        }
        dialog.show();
        animateIn();
        onShow();
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    /**
     * Takes the popup off screen; nothing happens when it is not showing.
     */
    public void dismiss() {
        if (!isShow()) {
            return;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private Dialog createDialog() {
        Dialog newDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        newDialog.setContentView(this);
        newDialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                boolean handled = callback != null && callback.onBackPressed(this);
                if (!handled && popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
            }
            return true;
        });
        // A touch outside cancels the dialog (when allowed): report it as the start of dismiss.
        newDialog.setOnCancelListener(d -> {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.beforeDismiss(this);
            }
        });
        newDialog.setOnDismissListener(d -> afterDismiss());
        return newDialog;
    }

    private void applyOptions(Dialog target) {
        target.setCancelable(true);
        target.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        Window window = target.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = isFullWidth() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = getPopupGravity();
        attributes.x = 0;
        attributes.y = getPopupOffsetY();
        if (popupInfo.hasShadowBg) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            attributes.dimAmount = 0.5f;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        if (popupInfo.isClickThrough) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        window.setAttributes(attributes);
    }

    /**
     * Pixels the window is moved down from where its gravity puts it.
     */
    protected int getPopupOffsetY() {
        return 0;
    }

    private void animateIn() {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        content.animate().cancel();
        PopupAnimation animation = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
        switch (animation) {
            case ScaleAlphaFromCenter:
                content.setScaleX(0.85f);
                content.setScaleY(0.85f);
                content.setAlpha(0f);
                content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(ANIMATION_DURATION).start();
                break;
            case TranslateFromBottom:
                content.setTranslationY(getResources().getDisplayMetrics().heightPixels);
                content.animate().translationY(0f).setDuration(ANIMATION_DURATION).start();
                break;
            default:
                content.setScaleX(1f);
                content.setScaleY(1f);
                content.setAlpha(1f);
                content.setTranslationY(0f);
                break;
        }
    }

    private void afterDismiss() {
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
            dialog = null;
        }
    }
}
