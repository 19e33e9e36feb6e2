/*
 * Shows a full-screen four-digit PIN pad that blocks the app until the code stored under
 * "lock_password_v2" is entered. Each key press goes through one shared click listener to setPass
 * or delPass. These fill or clear four dot images and keep the typed digits in passOne, while the
 * image tags record which dots are filled. The fourth digit triggers the check: a match finishes
 * the activity, which first opens the main station if needed. A miss vibrates, shakes the dots,
 * clears them and counts toward a confirm dialog that can delete the code, log out and route to
 * login.
 */
package com.ixvirio.app.classes.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.model.UserConfig;

/**
 * 屏幕锁定
 */
public class LockScreenActivity extends LoveBaseActivity {
    /**
     * Builds the lock-screen route from Router.Home with FLAG_ACTIVITY_NO_ANIMATION plus fade and
     * left-to-right station animations, and starts it from the given activity.
     */
    public static void show(Activity activity) {
        Router.Home.createLockScreenStation()
                .addIntentFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_LEFT2RIGHT)
                .start(activity);
    }

    /**
     * Starts the lock screen with the same route, flags and station animations as show.
     */
    public static void showWithAnim(Activity activity) {
        Router.Home.createLockScreenStation()
                .addIntentFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .setAnimal(AnimalStation.ANIMAL_FADE, AnimalStation.ANIMAL_LEFT2RIGHT)
                .start(activity);
    }

    private ImageView imgViewPassword1 = null;
    private ImageView imgViewPassword2 = null;
    private ImageView imgViewPassword3 = null;
    private ImageView imgViewPassword4 = null;
    /**
     * Digits typed so far, at most four; it is emptied after every full entry that does not match.
     */
    private StringBuffer passOne = new StringBuffer();
    /**
     * Stored code, compared as a whole string against the four typed digits.
     */
    private String password = null;
    private Button btn_del;
    private LinearLayout mPwdLayout;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_lockscreen_activity);
        initView();
    }

    private void initView() {
        // Read only here, from onCreate, so a code changed while this screen is open is not picked
        // up until the activity is created again.
        password = UserConfig.getStringWithDecypt("lock_password_v2");
        imgViewPassword1 = (ImageView) findViewById(R.id.imgPass1);
        imgViewPassword2 = (ImageView) findViewById(R.id.imgPass2);
        imgViewPassword3 = (ImageView) findViewById(R.id.imgPass3);
        imgViewPassword4 = (ImageView) findViewById(R.id.imgPass4);
        mPwdLayout = (LinearLayout) findViewById(R.id.passwordLayout);
        findViewById(R.id.btn_1).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_2).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_3).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_4).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_5).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_6).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_7).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_8).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_9).setOnClickListener(mPasswordKeyBoardOnClickListener);
        findViewById(R.id.btn_0).setOnClickListener(mPasswordKeyBoardOnClickListener);
        // Kept as a field because delVisible and delGone toggle it as digits are added and
        // removed.
        btn_del = (Button) findViewById(R.id.btn_del);
        btn_del.setOnClickListener(mPasswordKeyBoardOnClickListener);
        final Button btn_forget = (Button) findViewById(R.id.btn_forget);
        btn_forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        btn_forget.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Count of wrong four-digit entries. On the third it opens the confirm dialog and goes back to
     * 0, so the dialog reappears after every three misses.
     */
    private int times = 0;

    /**
     * Shared by the ten digit keys and delete; each digit key passes the same pressed drawable and
     * its own value to setPass.
     */
    private View.OnClickListener mPasswordKeyBoardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_1:
                    setPass(R.drawable.lock_password_press, 1);
                    break;
                case R.id.btn_2:
                    setPass(R.drawable.lock_password_press, 2);
                    break;
                case R.id.btn_3:
                    setPass(R.drawable.lock_password_press, 3);
                    break;
                case R.id.btn_4:
                    setPass(R.drawable.lock_password_press, 4);
                    break;
                case R.id.btn_5:
                    setPass(R.drawable.lock_password_press, 5);
                    break;
                case R.id.btn_6:
                    setPass(R.drawable.lock_password_press, 6);
                    break;
                case R.id.btn_7:
                    setPass(R.drawable.lock_password_press, 7);
                    break;
                case R.id.btn_8:
                    setPass(R.drawable.lock_password_press, 8);
                    break;
                case R.id.btn_9:
                    setPass(R.drawable.lock_password_press, 9);
                    break;
                case R.id.btn_0:
                    setPass(R.drawable.lock_password_press, 0);
                    break;
                case R.id.btn_del:
                    delPass();
                    break;
                default:
                    break;
            }
            // Shows delete whenever digits remain. After a wrong fourth digit passOne is already
            // empty, so the delGone call in setPass is not undone here.
            if (passOne.length() > 0) {
                delVisible();
            }
        }
    };

    /**
     * Fills the first dot whose tag is null and appends the digit. When all four tags are set, the
     * press is dropped without appending. That holds for the 100 ms between a wrong entry and the
     * reset in clearInputDrawable.
     */
    private void setPass(int resId, int i) {
        if (imgViewPassword1.getTag() == null) {
            imgViewPassword1.setImageResource(resId);
            imgViewPassword1.setTag("1");
        } else if (imgViewPassword2.getTag() == null) {
            imgViewPassword2.setImageResource(resId);
            imgViewPassword2.setTag("1");
        } else if (imgViewPassword3.getTag() == null) {
            imgViewPassword3.setImageResource(resId);
            imgViewPassword3.setTag("1");
        } else if (imgViewPassword4.getTag() == null) {
            imgViewPassword4.setImageResource(resId);
            imgViewPassword4.setTag("1");
        } else {
            return;
        }
        passOne.append(i);
        // Example: stored code "1234" and keys 1, 2, 3, 5 give "1235", which misses: digits
        // cleared, vibration, shake, times becomes 1, dots reset. Keys 1, 2, 3, 4 match and finish
        // the screen. If nothing is stored, password is null and equals never matches.
        if (passOne.length() == 4) {
            if (!passOne.toString().equals(password)) {
                passOne.delete(0, passOne.length());
                vibrator();
                translate(mPwdLayout);
                times++;
                if (times >= 3) {
                    showExitDialog();
                    times = 0;
                }
                clearInputDrawable();
                delGone();
            } else {
                finish();
            }
        }
    }

    /**
     * After 100 ms, resets all four dots to the normal drawable and clears their tags, letting the
     * filled fourth dot show briefly. Until then setPass ignores input.
     */
    private void clearInputDrawable() {
        imgViewPassword4.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgViewPassword4.setImageResource(R.drawable.lock_password_normal);
                imgViewPassword4.setTag(null);
                imgViewPassword3.setImageResource(R.drawable.lock_password_normal);
                imgViewPassword3.setTag(null);
                imgViewPassword2.setImageResource(R.drawable.lock_password_normal);
                imgViewPassword2.setTag(null);
                imgViewPassword1.setImageResource(R.drawable.lock_password_normal);
                imgViewPassword1.setTag(null);
            }
        }, 100L);
    }

    /**
     * Clears the last filled dot, searching from the fourth back to the first, then drops the last
     * digit; when none remain the delete key is hidden. With nothing typed it changes nothing.
     */
    private void delPass() {
        if (imgViewPassword4.getTag() != null) {
            imgViewPassword4.setImageResource(R.drawable.lock_password_normal);
            imgViewPassword4.setTag(null);
        } else if (imgViewPassword3.getTag() != null) {
            imgViewPassword3.setImageResource(R.drawable.lock_password_normal);
            imgViewPassword3.setTag(null);
        } else if (imgViewPassword2.getTag() != null) {
            imgViewPassword2.setImageResource(R.drawable.lock_password_normal);
            imgViewPassword2.setTag(null);
        } else if (imgViewPassword1.getTag() != null) {
            imgViewPassword1.setImageResource(R.drawable.lock_password_normal);
            imgViewPassword1.setTag(null);
        }
        if (passOne.length() > 0) {
            passOne.deleteCharAt(passOne.length() - 1);
        }
        if (passOne.length() <= 0) {
            delGone();
        }
    }

    /**
     * Cancel only closes the dialog. Confirm deletes the stored code, logs out and starts the
     * login route with its activities cleared, so the user signs in again instead of entering the
     * code.
     */
    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(LockScreenActivity.this);
        dialog.setMessage(R.string.lock_forget_password_hint);
        dialog.hasCancelButton();
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                UserConfig.remove("lock_password_v2");
                AccountManager.logout();
                Router.Account.createAccountStation().setAction("login").clearActivities().start(LockScreenActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * Sends a HOME intent in a new task, moving to the launcher without finishing this screen; a
     * failure to start it is only printed and logged.
     */
    private static void goHome(Activity activity) {
        try {
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(home);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("goHome {}",e.getMessage());

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes home rather than finishing, so this screen is not closed by
        // the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void delVisible() {
        btn_del.setVisibility(View.VISIBLE);
    }

    public void delGone() {
        // INVISIBLE keeps the key's space in the layout, so the keypad does not shift when it is
        // hidden.
        btn_del.setVisibility(View.INVISIBLE);
    }

    private void vibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern is 100 ms off then 300 ms on; -1 means it plays once without repeating.
        vibrator.vibrate(new long[]{100L, 300L}, -1);
    }

    private void translate(View v) {
        // Moves the view up to 30 px to the right; CycleInterpolator(3) runs three back-and-forth
        // cycles over 500 ms, giving a shake that ends where it started.
        TranslateAnimation animation = new TranslateAnimation(0, 30, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(3));
        v.startAnimation(animation);
    }

    @Override
    public void finish() {
        // Runs on every finish, which setPass calls after a correct code. When
        // AppUtils.existsActivity reports that class absent, the main station is started before
        // this screen closes.
        if (!AppUtils.existsActivity("com.peldavio.app.view.activity.DsjMainActivity")) {
            Router.Peldavio.createDsjMainStation().start(this);
        }
        super.finish();
    }
}
