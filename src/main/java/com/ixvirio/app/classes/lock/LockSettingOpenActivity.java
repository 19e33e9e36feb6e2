/*
 * Collects a new four-digit lock password from an on-screen number pad, asking for it twice and
 * saving it only when both entries match. Four dot ImageViews show progress: a slot is empty when
 * its drawable is null, so the views themselves hold the slot state. passOne and passTwo hold the
 * digits of the first and second entry, and isFirst says which one is being filled. onCreate looks
 * up views and measures the pad, wires every key to one listener, then slides the pad up into
 * view. setPass and delPass must keep the dots and the active buffer in step.
 */
package com.ixvirio.app.classes.lock;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.model.UserConfig;

public class LockSettingOpenActivity extends LoveTitleBarActivity {

    /**
     * Progress dots, filled left to right by setPass and cleared right to left by delPass; a null
     * drawable marks an empty slot.
     */
    private ImageView imgViewPassworld1 = null;
    private ImageView imgViewPassworld2 = null;
    private ImageView imgViewPassworld3 = null;
    private ImageView imgViewPassworld4 = null;

    private LinearLayout layout_keyboard = null;
    /**
     * Natural height of the pad, measured in init. It is used both as the negative bottom margin
     * that hides the pad and as the slide distance in showPasswordKeyboard.
     */
    private int keyBoardHeight = 0;

    private TextView tvTip = null;
    private TextView tvHelp = null;

    /**
     * Digits of the first entry; appended only while isFirst is true, and capped at four
     * characters.
     */
    private StringBuffer passOne = new StringBuffer();
    /**
     * Digits of the second entry; appended only while isFirst is false, and capped at four
     * characters.
     */
    private StringBuffer passTwo = new StringBuffer();

    /**
     * True while the first entry is being typed. It turns false once the four dots are full and
     * passOne holds four digits, and goes back to true after a mismatch.
     */
    private boolean isFirst = true;

    /**
     * Set when all four dots are full and cleared by the delayed reset 500 ms later. While it is
     * set, setPass ignores key presses, so no digit lands in a slot that is about to be wiped.
     */
    private boolean isCompleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first: bindListener looks up keys inside layout_keyboard, and the slide-in
        // uses keyBoardHeight.
        init();
        bindListener();
        showPasswordKeyboard();
    }

    private void init() {
        tvTip = (TextView) findViewById(R.id.textView_setting_change_lock_password_tip);
        tvTip.setText(R.string.lock_setting_open_input_title);

        tvHelp = (TextView) this.findViewById(R.id.settinglockscreenpasswordopen_help);

        imgViewPassworld1 = (ImageView) findViewById(R.id.img_lock_pass_1);
        imgViewPassworld2 = (ImageView) findViewById(R.id.img_lock_pass_2);
        imgViewPassworld3 = (ImageView) findViewById(R.id.img_lock_pass_3);
        imgViewPassworld4 = (ImageView) findViewById(R.id.img_lock_pass_4);

        layout_keyboard = (LinearLayout) findViewById(R.id.layout_password_keyboard);
        // A separate, unattached copy of the pad layout is inflated only to learn its height; the
        // on-screen pad is the one found above.
        View pkbView = getLayoutInflater().inflate(R.layout.lock_passworld_keyboard, null);

        // UNSPECIFIED specs with size 0 let the layout report its natural height with no parent
        // limit.
        pkbView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        keyBoardHeight = pkbView.getMeasuredHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_keyboard.getLayoutParams();
        // A negative bottom margin equal to the pad height starts the pad just below the bottom
        // edge; for example, a 300 px pad gets a margin of -300.
        params.bottomMargin = 0 - keyBoardHeight;

        layout_keyboard.setLayoutParams(params);
    }

    private void bindListener() {

        // All eleven keys share one listener, which branches on the view id.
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
     * Maps each digit key to setPass with that digit and the delete key to delPass; any other id
     * is ignored.
     */
    private View.OnClickListener mPasswordKeyBoardOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btn_1) {
                setPass(R.drawable.lock_setting_passworld, 1);

            } else if (id == R.id.btn_2) {
                setPass(R.drawable.lock_setting_passworld, 2);

            } else if (id == R.id.btn_3) {
                setPass(R.drawable.lock_setting_passworld, 3);

            } else if (id == R.id.btn_4) {
                setPass(R.drawable.lock_setting_passworld, 4);

            } else if (id == R.id.btn_5) {
                setPass(R.drawable.lock_setting_passworld, 5);

            } else if (id == R.id.btn_6) {
                setPass(R.drawable.lock_setting_passworld, 6);

            } else if (id == R.id.btn_7) {
                setPass(R.drawable.lock_setting_passworld, 7);

            } else if (id == R.id.btn_8) {
                setPass(R.drawable.lock_setting_passworld, 8);

            } else if (id == R.id.btn_9) {
                setPass(R.drawable.lock_setting_passworld, 9);

            } else if (id == R.id.btn_0) {
                setPass(R.drawable.lock_setting_passworld, 0);

            } else if (id == R.id.btn_del) {
                delPass();
            }
        }
    };

    /**
     * Handles one digit press. Example: typing 1,2,3,4 fills the dots and passOne. On the fourth
     * digit all dots are full, so the tip asks for the password again, isFirst becomes false, and
     * the dots clear after 500 ms. Typing 1,2,3,4 again fills passTwo; both buffers now hold four
     * matching digits, so the password is stored and the screen closes. Typing 1,2,3,5 instead
     * gives a mismatch, which empties both buffers and returns to the first entry.
     */
    private void setPass(int resId, int pass) {

        if (isCompleted) {
            return;
        }

        // The first empty dot from the left is filled. Filling the first dot also resets the help
        // line to gray, which replaces any red mismatch message.
        if (imgViewPassworld1.getDrawable() == null) {
            tvHelp.setTextColor(Color.GRAY);
            tvHelp.setText(R.string.lock_setting_open_msg_input_msg);
            imgViewPassworld1.setImageResource(resId);
        } else if (imgViewPassworld2.getDrawable() == null) {
            imgViewPassworld2.setImageResource(resId);
        } else if (imgViewPassworld3.getDrawable() == null) {
            imgViewPassworld3.setImageResource(resId);
        } else if (imgViewPassworld4.getDrawable() == null) {
            imgViewPassworld4.setImageResource(resId);
        }

        // Records a mismatch in this call, so the block below keeps the reset tip instead of
        // asking for a second entry.
        boolean isNotSame = false;

        if (isFirst) {
            if (passOne.length() < 4) {
                passOne.append(pass);
            }
        } else {
            if (passTwo.length() < 4) {
                passTwo.append(pass);
            }

        }

        // Comparison happens only once both entries are complete, which is on the fourth digit of
        // the second entry.
        if (passOne.length() == 4 && passTwo.length() == 4) {
            if (passOne.toString().equals(passTwo.toString())) {

                // Stored through UserConfig's encrypting setter under the key lock_password_v2.
                // Both buffers are then emptied before the screen closes.
                UserConfig.setStringWithEncypt("lock_password_v2", passOne.toString());

                passOne.delete(0, passOne.length());
                passTwo.delete(0, passTwo.length());

                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                return;
            } else {
                isNotSame = true;
                tvHelp.setTextColor(Color.RED);
                tvHelp.setText(R.string.lock_setting_open_input_title_again_help);

                // On a mismatch both entries are discarded and the prompt goes back to the first
                // entry. The four dots are still cleared by the delayed reset below.
                passOne.delete(0, passOne.length());
                passTwo.delete(0, passTwo.length());

                isFirst = true;
                tvTip.setText(R.string.lock_setting_open_input_title);

            }
        }

        // Four full dots end an entry, whether it was the first one, a match or a mismatch.
        if (imgViewPassworld1.getDrawable() != null && imgViewPassworld2.getDrawable() != null
                && imgViewPassworld3.getDrawable() != null && imgViewPassworld4.getDrawable() != null) {

            isCompleted = true;

            if (!isNotSame) {
                tvTip.setText(R.string.lock_setting_open_input_title_again);
                // Switches to the second entry only when the first really holds four digits, so
                // the dot count and buffer length stay matched.
                if (passOne.length() == 4) isFirst = false;
            }

            // Handler() binds to the calling thread's looper, so the reset runs on the UI thread
            // that owns these views. The 500 ms delay lets the fourth dot show before all dots are
            // cleared and input is accepted again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    imgViewPassworld4.setImageResource(0);
                    imgViewPassworld3.setImageResource(0);
                    imgViewPassworld2.setImageResource(0);
                    imgViewPassworld1.setImageResource(0);
                    isCompleted = false;
                }
            }, 500);

        }
    }

    /**
     * Removes the last digit. It clears the rightmost filled dot and drops the last character of
     * whichever buffer isFirst selects; on an empty entry both steps do nothing.
     */
    private void delPass() {

        if (imgViewPassworld4.getDrawable() != null) {
            imgViewPassworld4.setImageResource(0);
        } else if (imgViewPassworld3.getDrawable() != null) {

            imgViewPassworld3.setImageResource(0);
        } else if (imgViewPassworld2.getDrawable() != null) {
            imgViewPassworld2.setImageResource(0);
        } else if (imgViewPassworld1.getDrawable() != null) {
            imgViewPassworld1.setImageResource(0);
        }

        if (isFirst) {
            if (passOne.length() > 0) {

                passOne.deleteCharAt(passOne.length() - 1);
            }
        } else {
            if (passTwo.length() > 0) {

                passTwo.deleteCharAt(passTwo.length() - 1);
            }
        }

    }

    /**
     * 显示密码键盘的动画
     */
    private void showPasswordKeyboard() {
        // Slides the pad up by its measured height over 250 ms, from its hidden position to
        // resting on the bottom edge.
        AnimationSet animSet = new AnimationSet(true);

        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -keyBoardHeight);
        ta.setDuration(250);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The translation only moves the drawing. At the end the margin is set to 0 to
                // move the real layout to the same spot, and the animation is cleared so the pad
                // is not shifted a second time.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_keyboard.getLayoutParams();
                params.bottomMargin = 0;
                layout_keyboard.setLayoutParams(params);
                layout_keyboard.clearAnimation();
            }
        });
        animSet.addAnimation(ta);

        layout_keyboard.startAnimation(animSet);
    }

    @Override
    public int getContentLayout() {
        // Layout that the title-bar base activity uses for this screen.
        return R.layout.lock_lockscreen_open;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with a slide-right transition; the event still goes on to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
