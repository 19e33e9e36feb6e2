/*
 * Checks the current four-digit lock code and, when it matches, deletes it from UserConfig and
 * closes. onCreate must run init, bindListener and showPasswordKeyboard in that order. init reads
 * the stored code and pushes the keypad below the screen with a negative bottom margin, and
 * showPasswordKeyboard reads that margin to slide it up. Key presses fill four dot images, where a
 * dot counts as filled when it holds a drawable, and collect digits in passOne. Each wrong full
 * entry shows an error tip, clears the dots and adds to times; from the third on, a confirm dialog
 * can delete the code and log out.
 */
package com.ixvirio.app.classes.lock;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.model.UserConfig;

/**
 * 锁定屏幕-关闭
 */

public class LockSettingCloseActivity extends LoveTitleBarActivity {
    private ImageView imgViewPassword1 = null;
    private ImageView imgViewPassword2 = null;
    private ImageView imgViewPassword3 = null;
    private ImageView imgViewPassword4 = null;
    private LinearLayout layout_keyboard = null;
    private TextView tvTip = null;
    /**
     * Digits typed so far. It is emptied on a mismatch and the screen closes on a match, so it
     * never passes four.
     */
    private StringBuffer passOne = new StringBuffer();
    private String password = null;

    @Override
    public int getContentLayout() {
        return R.layout.lock_lockscreen_close;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        bindListener();
        showPasswordKeyboard();
    }

    /**
     * Must run before showPasswordKeyboard, which animates from the bottomMargin set here.
     */
    private void init() {
        password = UserConfig.getStringWithDecypt("lock_password_v2");
        tvTip = (TextView) findViewById(R.id.textview_tip_closepass_err);
        imgViewPassword1 = (ImageView) findViewById(R.id.img_lock_pass_1);
        imgViewPassword2 = (ImageView) findViewById(R.id.img_lock_pass_2);
        imgViewPassword3 = (ImageView) findViewById(R.id.img_lock_pass_3);
        imgViewPassword4 = (ImageView) findViewById(R.id.img_lock_pass_4);
        layout_keyboard = (LinearLayout) findViewById(R.id.layout_password_keyboard);

        // Hide the keyboard below the screen by its measured height
        View keyboard = getLayoutInflater().inflate(R.layout.lock_passworld_keyboard, null);
        // A separate copy of the keypad layout is inflated only to be measured. UNSPECIFIED specs
        // give its full natural height, since the on-screen layout has no measured size yet in
        // onCreate.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int keyboardHight = keyboard.getMeasuredHeight();
        RelativeLayout.LayoutParams lp_keyboard = (RelativeLayout.LayoutParams) layout_keyboard.getLayoutParams();
        // Example: a measured height of 600 px sets the margin to -600, leaving the keypad just
        // past the bottom edge.
        lp_keyboard.bottomMargin = -keyboardHight;
        layout_keyboard.setLayoutParams(lp_keyboard);

    }

    /**
     * Looks the keys up inside layout_keyboard; every digit key and delete share one listener.
     */
    private void bindListener() {
        layout_keyboard.findViewById(R.id.btn_1).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_2).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_3).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_4).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_5).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_6).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_7).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_8).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_9).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_0).setOnClickListener(mPasswordKeyBoardOnClickListener);
        layout_keyboard.findViewById(R.id.btn_del).setOnClickListener(mPasswordKeyBoardOnClickListener);
    }

    /**
     * Digit keys pass one dot drawable and their value to setPass; delete goes to delPass.
     */
    private View.OnClickListener mPasswordKeyBoardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_1:
                    setPass(R.drawable.lock_setting_passworld, 1);
                    break;
                case R.id.btn_2:
                    setPass(R.drawable.lock_setting_passworld, 2);
                    break;
                case R.id.btn_3:
                    setPass(R.drawable.lock_setting_passworld, 3);
                    break;
                case R.id.btn_4:
                    setPass(R.drawable.lock_setting_passworld, 4);
                    break;
                case R.id.btn_5:
                    setPass(R.drawable.lock_setting_passworld, 5);
                    break;
                case R.id.btn_6:
                    setPass(R.drawable.lock_setting_passworld, 6);
                    break;
                case R.id.btn_7:
                    setPass(R.drawable.lock_setting_passworld, 7);
                    break;
                case R.id.btn_8:
                    setPass(R.drawable.lock_setting_passworld, 8);
                    break;
                case R.id.btn_9:
                    setPass(R.drawable.lock_setting_passworld, 9);
                    break;
                case R.id.btn_0:
                    setPass(R.drawable.lock_setting_passworld, 0);
                    break;
                case R.id.btn_del:
                    delPass();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the first dot that has no drawable, then appends the digit. On the fourth digit, a
     * match removes the stored code and finishes before any reset. A mismatch empties passOne,
     * adds to times and may open the dialog.
     */
    private void setPass(int resId, int i) {
        if (imgViewPassword1.getDrawable() == null) {
            imgViewPassword1.setImageResource(resId);
        } else if (imgViewPassword2.getDrawable() == null) {
            imgViewPassword2.setImageResource(resId);
        } else if (imgViewPassword3.getDrawable() == null) {
            imgViewPassword3.setImageResource(resId);
        } else if (imgViewPassword4.getDrawable() == null) {
            imgViewPassword4.setImageResource(resId);
        }

        passOne.append(i);
        if (passOne.length() == 4) {
            if (passOne.toString().equals(password)) {
                UserConfig.remove("lock_password_v2");
                finish();
                return;
            } else {
                passOne.delete(0, passOne.length());
                times++;
                showTips(times);
            }
        }
        // All four dots are filled only right after a wrong fourth digit, since a match has
        // already returned. The tip is shown and setImageResource(0) empties every dot for the
        // next try. Example: stored "2580" and typed "2581" land here with times now 1.
        if (imgViewPassword1.getDrawable() != null && imgViewPassword2.getDrawable() != null && imgViewPassword3.getDrawable() != null
                && imgViewPassword4.getDrawable() != null) {
            tvTip.setText(R.string.lock_setting_close_err_tip);
            imgViewPassword4.setImageResource(0);
            imgViewPassword3.setImageResource(0);
            imgViewPassword2.setImageResource(0);
            imgViewPassword1.setImageResource(0);
        }

    }

    /**
     * Empties the last filled dot, fourth back to first, since setImageResource(0) leaves
     * getDrawable null, then drops the last digit; on empty input nothing changes.
     */
    private void delPass() {
        if (imgViewPassword4.getDrawable() != null) {
            imgViewPassword4.setImageResource(0);
        } else if (imgViewPassword3.getDrawable() != null) {
            imgViewPassword3.setImageResource(0);
        } else if (imgViewPassword2.getDrawable() != null) {
            imgViewPassword2.setImageResource(0);
        } else if (imgViewPassword1.getDrawable() != null) {
            imgViewPassword1.setImageResource(0);
        }
        if (passOne.length() != 0) {
            passOne.deleteCharAt(passOne.length() - 1);
        }
    }

    /**
     * Wrong full entries since the screen opened; it is not reset in this class.
     */
    public int times = 0;

    private void showTips(int times) {
        // Opens on the third wrong entry and again on every later one, as times keeps growing:
        // times 3 and 4 both show the dialog.
        if (times > 2) {
            ConfirmDialog dialog = new ConfirmDialog(LockSettingCloseActivity.this);
            dialog.hasCancelButton();
            dialog.setMessage(R.string.lock_forget_password_hint);
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    // Confirm deletes the stored code, logs out and starts the login route with
                    // its activities cleared; cancel only closes the dialog.
                    dialog.dismiss();
                    UserConfig.remove("lock_password_v2");
                    AccountManager.logout();
                    Router.Account.createAccountStation().setAction("login").clearActivities().start(LockSettingCloseActivity.this);
                }
            });
            dialog.show();
        }
    }

    private void showPasswordKeyboard() {
        AnimationSet animationSet = new AnimationSet(true);
        // Starts at the current layout position and ends at a Y offset equal to the negative
        // bottomMargin, moving the keypad up by its own height over 250 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, ((RelativeLayout.LayoutParams) layout_keyboard.getLayoutParams()).bottomMargin);
        mHiddenAction.setDuration(250);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the slide ends, the margin is set to 0 so the real layout matches where the
                // animation left the view. The animation is cleared so its offset is not applied
                // on top of the new margin.
                RelativeLayout.LayoutParams lp_keyboard = (RelativeLayout.LayoutParams) layout_keyboard.getLayoutParams();
                lp_keyboard.bottomMargin = 0;
                layout_keyboard.setLayoutParams(lp_keyboard);
                layout_keyboard.clearAnimation();
            }
        });
        animationSet.addAnimation(mHiddenAction);
        layout_keyboard.startAnimation(animationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the push-right transition and leaves the stored code unchanged; the
        // event is still passed to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
