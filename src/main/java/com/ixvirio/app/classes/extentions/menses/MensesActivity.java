/*
 * Shows the partner's menstrual state: a status panel and countdown when the stored sex is 0, or a
 * male fragment when it is 1. onCreate draws from cached MensesSetting values at once, then
 * fetches the sex value and the cycle data from the server. Each reply ends in updateData, which
 * redraws through showMsgType. The notify button moves mStatus between NORMAL, COME and COMING and
 * reports "comming" or "leaving" to the server. A Timer counts seconds down to the next period and
 * switches to COME when three days or fewer remain. mStatus, mTimer and mRecLen are shared between
 * the button handlers, the timer and the network callbacks.
 */
package com.ixvirio.app.classes.extentions.menses;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.TipDialogTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.extentions.menses.MensesSetting.MENSES_STATUS;
import com.ixvirio.app.classes.extentions.menses.view.gif.GifView;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.net.AppsHttpHelper;
import com.ixvirio.app.net.HttpErrMsg;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.TimeUtils;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.extras.CalendarUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MensesActivity extends LoveTitleBarActivity implements View.OnClickListener {
    /**
     * Seconds per day; updateLastMensesTime multiplies it by 1000 to work in milliseconds.
     */
    private final static long INTERVAL_DAY = 24 * 3600; // second.
    /**
     * Type strings passed to sendMensesNotification; sendMsg compares against them with equals to
     * choose which timestamp to update locally.
     */
    private static final String COMMING = "comming";
    private static final String LEAVING = "leaving";
    private RelativeLayout layoutMain = null;
    private View layoutNormal = null;
    private View layoutCome = null;
    private View layoutComing = null;
    private RelativeLayout layoutTrans = null;
    private TextView mLastMensesTme;
    private LinearLayout mLayoutNotify;
    private View mFemaleView = null;
    private View mMaleView = null;
    private Fragment mMaleFragment = null;
    private TextView textViewClock = null;
    private GifView imageViewComing = null;
    private Button buttonNotify = null;


    /**
     * The status currently drawn. The button handlers change it before the server replies so the
     * success path redraws the new state; onResume and checkMensData reset it from MensesSetting.
     */
    private MensesSetting.MENSES_STATUS mStatus = MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        @IdRes int id = v.getId();
        if (id == R.id.button_menses_start) {
            // Opens settings with the refresh and start flags set.
            Router.Menses.createMensesSettingStation().setIsRefreshType(true).setIsStart(true).start(this);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.extention_menses_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is opened from MensesEditSexActivity, the sex request is skipped and
        // only cycle data is fetched.
        String from = baseStation.getFrom();
        // initView must run before updateData, because showMsgType uses the views it looks up.
        initView();
        mFemaleView = findViewById(R.id.menses_scrollview);
        mMaleView = findViewById(R.id.menses_fragment);
        mMaleFragment = new MensesMaleFragment();
        // Draws the cached local state immediately, before any network reply arrives.
        updateData();
        if (from != null && from.equals(MensesEditSexActivity.class.getName())) {
            checkMensData();
        } else {
            checkMensesSexData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task no longer posts view updates after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != imageViewComing) {
            imageViewComing.clean();
        }
    }


    private TextView tvRight;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tvRight = topBarLayout.addRightTextButton(R.string.settings, R.id.ui_topbar_item_rgiht);
        // Text is black on the default skin and white on any other skin.
        if (SkinManager.getInstance().isDefaultSkin()) {
            tvRight.setTextColor(Color.BLACK);
        } else {
            tvRight.setTextColor(Color.WHITE);
        }
        tvRight.setOnClickListener((View v) -> {
            // Sex 0 goes to settings in refresh mode; any other value, including -1, goes to sex
            // selection.
            if (MensesSetting.getMensSex() == 0) {
                Router.Menses.createMensesSettingStation().setIsRefreshType(true).start(this);
            } else {
                Router.Menses.createMensesEditSexStation().start(this);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Status is recomputed from MensesSetting on every resume, so changes made on the settings
        // screen show on return; panels are drawn only once settings exist.
        updateSex();
        mStatus = MensesSetting.getMensesStatus();
        if (MensesSetting.hasSet()) {
            showMsgType(mStatus);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initView() {
        mCloseIcon = (ImageView) findViewById(R.id.image_menses_close);
        mLastMensesTme = (TextView) findViewById(R.id.TextView_menses_lastime);
        mLayoutNotify = (LinearLayout) findViewById(R.id.LinearLayout_menses_notify);
        mCloseTip = (RelativeLayout) findViewById(R.id.relativeLayout_mensesActivity_close);

        findViewById(R.id.button_menses_start).setOnClickListener(customClickListener);
        // Hidden at first; updateSex shows them when the feature is stopped.
        mCloseIcon.setVisibility(View.GONE);
        mCloseTip.setVisibility(View.GONE);
        imageViewComing = (GifView) findViewById(R.id.imageview_menses_coming);
        imageViewComing.setGifImage(R.drawable.menses);
        layoutMain = (RelativeLayout) findViewById(R.id.layout_menses_main);
        layoutNormal = findViewById(R.id.layout_menses_normal);
        layoutCome = findViewById(R.id.layout_menses_come);
        layoutComing = findViewById(R.id.layout_menses_coming);
        // GIF height is 200/320 of the screen width, e.g. 1080 px wide gives 675 px.
        imageViewComing.getLayoutParams().height = ScreenUtils.getScreenWidth() * 200 / 320;
        imageViewComing.setShowDimension(ScreenUtils.getScreenWidth(), imageViewComing.getLayoutParams().height);
        layoutTrans = new RelativeLayout(this);
        layoutTrans.setBackgroundColor(0xCC000000);
        layoutTrans.setFocusable(true);
        layoutTrans.setClickable(true);
        textViewClock = (TextView) findViewById(R.id.textview_menses_clock);
        buttonNotify = (Button) findViewById(R.id.button_menses_notify);
        // The action depends on the status: NORMAL and COME both report "comming" and move to
        // COMING, while COMING reports "leaving" and moves back to NORMAL.
        buttonNotify.setOnClickListener((v) -> {
            switch (mStatus) {
                case MENSES_STATUS_NORMAL:
                    new BottomSheet.BottomActionSheetBuilder(this)
                            .addAction(R.string.menses_send_btn_text, (dialog, which) -> {
                                dialog.dismiss();
                                // Set before sendMsg so the success callback redraws the COMING
                                // state.
                                mStatus = MENSES_STATUS.MENSES_STATUS_COMING;
                                sendMsg(COMMING);
                                // Runs after sendMsg has already captured the old last time for
                                // its rollback, so the rollback restores the earlier value and not
                                // this one.
                                MensesSetting.setLastMensTs(System.currentTimeMillis());
                            }).build().show();
                    break;
                case MENSES_STATUS_COME:
                    new BottomSheet.BottomActionSheetBuilder(this)
                            .addAction(R.string.menses_send_btn_text, (dialog, which) -> {
                                dialog.dismiss();
                                mStatus = MENSES_STATUS.MENSES_STATUS_COMING;
                                sendMsg(COMMING);
                                MensesSetting.setLastMensTs(System.currentTimeMillis());
                            }).build().show();
                    break;
                case MENSES_STATUS_COMING:
                    new BottomSheet.BottomActionSheetBuilder(this)
                            .addAction(R.string.menses_send_btn_text, (dialog, which) -> {
                                dialog.dismiss();
                                mStatus = MENSES_STATUS.MENSES_STATUS_NORMAL;
                                sendMsg(LEAVING);
                                // Recomputes and displays the last menses time right away, without
                                // waiting for the server reply.
                                updateLastMensesTime(MensesSetting.MENSES_STATUS.MENSES_STATUS_NORMAL);
                            }).build().show();
                    break;
                default:
                    break;
            }
        });
    }


    private ImageView mCloseIcon;
    private RelativeLayout mCloseTip;

    private void showMsgType(MENSES_STATUS status) {
        // When the feature is stopped nothing is drawn here; updateSex shows the closed layout
        // instead.
        if (MensesSetting.isStop()) {
            return;
        }
        mCloseIcon.setVisibility(View.GONE);
        mCloseTip.setVisibility(View.GONE);
        switch (status) {
            case MENSES_STATUS_NORMAL:
                layoutComing.setVisibility(View.GONE);
                layoutNormal.setVisibility(View.VISIBLE);
                layoutCome.setVisibility(View.GONE);
                layoutMain.setBackgroundResource(R.color.menses_bg_color);
                buttonNotify.setText(Utils.getApp().getString(R.string.menses_send_btntext_come));
                // A fresh daemon Timer replaces any running one, so only one countdown ever ticks.
                if (mTimer == null) {
                    mTimer = new Timer(true);
                } else {
                    mTimer.cancel();
                    mTimer = null;
                    mTimer = new Timer(true);
                }
                // Both values are in seconds, so mRecLen is the number of seconds left until the
                // next predicted period.
                mRecLen = MensesSetting.getNextMensesTs() - TimeTools.getAdjustCurrentSeconds();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer thread, so each tick is posted to mhandler
                        // to touch views on the main thread.
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 3 days is 259,200 s. At 259,201 the clock shows that value and
                                // then decrements it; at 259,200 the status becomes COME,
                                // showMsgType redraws, and the timer is cancelled. The first tick
                                // runs with no delay, then one tick follows every 1000 ms.
                                if (mRecLen > 3 * 24 * 60 * 60) {
                                    textViewClock.setText(TimeUtils.getSleepTimerWithDay(mRecLen--));
                                } else {
                                    mStatus = MENSES_STATUS.MENSES_STATUS_COME;
                                    showMsgType(mStatus);
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                        mTimer = null;
                                    }
                                }
                            }
                        });
                    }
                }, 0, 1000);
                break;
            case MENSES_STATUS_COME:
                layoutComing.setVisibility(View.GONE);
                layoutNormal.setVisibility(View.GONE);
                layoutCome.setVisibility(View.VISIBLE);
                layoutMain.setBackgroundResource(R.color.menses_bg_color);
                buttonNotify.setText(Utils.getApp().getString(R.string.menses_send_btntext_coming));

                break;
            case MENSES_STATUS_COMING:
                layoutComing.setVisibility(View.VISIBLE);
                layoutNormal.setVisibility(View.GONE);
                layoutCome.setVisibility(View.GONE);
                layoutMain.setBackgroundResource(R.color.menses_bg_color);
                // For English only, the button is resized to wrap its text width.
                if (IxvirioUtils.getLanguageLocal().equals(Locale.ENGLISH)) {
                    buttonNotify.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
                buttonNotify.setText(Utils.getApp().getString(R.string.menses_send_btntext_leave));
                // The animation starts only when the GIF is hidden, so repeated redraws do not
                // restart it.
                if (imageViewComing.getVisibility() != View.VISIBLE) {
                    imageViewComing.startAnimation();
                    imageViewComing.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // The notify area and the last-time label are refreshed for every status, including ones
        // the switch does not handle.
        mLayoutNotify.setVisibility(View.VISIBLE);
        updateLastMensesTime(status);
    }

    /**
     * Saves the new timestamp locally first, so the UI can reflect it at once. The server reply
     * then overwrites all fields; a failed request puts back the stored times and the status.
     */
    private void sendMsg(final String type) {
        showBlockLoading(null, false);
        // These values are read before the local save below, so onError(int) restores the values
        // stored before the button was pressed.
        final long notifyTs = MensesSetting.getNotifyTs();
        final long leaveTs = MensesSetting.getLeaveTs();
        final long lastMensTs = MensesSetting.getLastMensTs();
        if (type.equals(COMMING)) {
            // "comming" sets the notify timestamp to the current adjusted time in seconds;
            // "leaving" sets the leave timestamp instead. All other fields are saved again
            // unchanged.
            MensesSetting.saveSettingsData(MensesSetting.getLastMenstruationTs(), MensesSetting.getInternalDay(), MensesSetting.getCycleDay(), TimeTools.getAdjustCurrentSeconds(), MensesSetting.getLeaveTs(), MensesSetting.getMensHelp());
        } else if (type.equals(LEAVING)) {
            MensesSetting.saveSettingsData(MensesSetting.getLastMenstruationTs(), MensesSetting.getInternalDay(), MensesSetting.getCycleDay(), MensesSetting.getNotifyTs(), TimeTools.getAdjustCurrentSeconds(), MensesSetting.getMensHelp());
        }
        final AppsHttpHelper helper = new AppsHttpHelper(new HttpResponse(getApplicationContext()) {

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                // Unlike the optLong calls elsewhere, getLong throws JSONException when the key is
                // absent, so the rest of this handler is skipped.
                long lastTs = data.getLong("last_menstruation_ts");
                int mCycleDay = data.optInt("cycle_day");
                MensesSetting.setIsStop(data.optInt("is_open") == 0 ? true : false);
                MensesSetting.saveSettingsData(lastTs, data.optInt("internal_day"), mCycleDay, data.optLong("noti_ts"), data.optLong("leave_ts"), data.optString("mens_help"));
                hideBlockLoading();
                TipDialogTools.showOk(MensesActivity.this, R.string.menses_send_success, 1500L);
                // Redraws with the status chosen by the button handler, using the times the server
                // returned.
                showMsgType(mStatus);
            }

            @Override
            public void onError(int code) {
                MensesSetting.saveSettingsData(MensesSetting.getLastMenstruationTs(), MensesSetting.getInternalDay(), MensesSetting.getCycleDay(), notifyTs, leaveTs, MensesSetting.getMensHelp());
                MensesSetting.setLastMensTs(lastMensTs);
                // Status is recomputed from the restored data instead of keeping the value the
                // button set.
                mStatus = MensesSetting.getMensesStatus();
                hideBlockLoading();
                TipDialogTools.showError(MensesActivity.this, R.string.menses_send_fault, 1500L);
            }

            @Override
            public void onError(HttpErrMsg msg) {
                // This path only hides loading and shows the failure tip for 1500 ms.
                super.onError(msg);
                hideBlockLoading();
                TipDialogTools.showError(MensesActivity.this, R.string.menses_send_fault, 1500L);
            }

        });
        helper.sendMensesNotification(type);
    }

    /**
     * Created during field initialisation on the UI thread, so it posts to the main looper.
     */
    private Handler mhandler = new Handler();
    private Timer mTimer = null;
    /**
     * Seconds left in the countdown, decremented once per timer tick.
     */
    private long mRecLen = 0;

    public void onGetDataCallBack(boolean isSuccess) {
        // Redraws only when the data was fetched successfully and the recomputed status differs
        // from the one on screen.
        if (isSuccess && mStatus != MensesSetting.getMensesStatus()) {
            mStatus = MensesSetting.getMensesStatus();
            showMsgType(mStatus);
        }
    }

    private void showFragment(@IdRes int containerViewId, Fragment fragment) {
        if (fragment != null) {
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
        }
    }

    private void checkMensesSexData() {
        final HttpHelper helper = new HttpHelper(new HttpResponse(this) {
            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                super.onSuccess(data);
                LogUtil.d("data = {}", data);
                if (data.optBoolean("success", false)) {
                    // A missing sex key defaults to "-1"; parseInt expects a numeric string. The
                    // views are refreshed only when the value changed.
                    String sex = data.optString("sex", String.valueOf(-1));
                    int saverSex = Integer.parseInt(sex);
                    if (saverSex != MensesSetting.getMensSex()) {
                        MensesSetting.setMensSex(saverSex);
                        updateSex();
                    }
                }
                // checkMensData runs after this request in every outcome, so cycle data is always
                // fetched after the sex value is settled.
                checkMensData();
            }

            @Override
            public void onError(int code) {
                super.onError(code);
                updateSex();
                checkMensData();
            }

            @Override
            public void onError(HttpErrMsg msg) {
                super.onError(msg);
                updateSex();
                checkMensData();
            }
        });
        helper.getMensUserSex();
    }

    private void checkMensData() {
        final AppsHttpHelper helper = new AppsHttpHelper(new HttpResponse(this) {

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                // Replies arriving after the activity starts finishing are dropped before anything
                // is saved; the error paths rely on updateData's own isFinishing check.
                if (isFinishing()) return;
                super.onSuccess(data);
                long lastTs = data.optLong("last_menstruation_ts");
                int interDay = data.optInt("internal_day");
                MensesSetting.setIsStop(data.optInt("is_open") == 0 ? true : false);
                int cycleDay = data.optInt("cycle_day");
                long notifyTs = data.optLong("noti_ts");
                long leaveTs = data.optLong("leave_ts");
                String mensHelp = data.optString("mens_help");
                // Data is saved only when the server has a last timestamp; the stored seconds are
                // then converted to milliseconds and the alarm is rescheduled.
                if (lastTs > 0) {
                    MensesSetting.saveSettingsData(lastTs, interDay, cycleDay, notifyTs, leaveTs, mensHelp);
                    MensesSetting.setLastMensTs(MensesSetting.getRealLastMensTs() * 1000L);
                    MensesAlarm.setMensesAlarm(MensesActivity.this);
                }
                // Status is recomputed from whatever is stored, whether or not this reply saved
                // anything.
                mStatus = MensesSetting.getMensesStatus();
                updateData();
            }

            @Override
            public void onError(int code) {
                mStatus = MensesSetting.getMensesStatus();
                updateData();
            }

            @Override
            public void onError(HttpErrMsg msg) {
                mStatus = MensesSetting.getMensesStatus();
                updateData();
            }
        });
        helper.selectMensesInfo();
    }

    private void updateSex() {
        // In both female branches the three status panels are hidden; showMsgType later shows the
        // one that matches. The stopped branch also hides the notify area and the settings button.
        if (MensesSetting.getMensSex() == 0) {
            mFemaleView.setVisibility(View.VISIBLE);
            mMaleView.setVisibility(View.GONE);
            if (MensesSetting.isStop()) {
                mCloseIcon.setVisibility(View.VISIBLE);
                mCloseTip.setVisibility(View.VISIBLE);
                mLayoutNotify.setVisibility(View.GONE);
                layoutNormal.setVisibility(View.GONE);
                layoutComing.setVisibility(View.GONE);
                layoutCome.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            } else {
                mCloseIcon.setVisibility(View.GONE);
                mCloseTip.setVisibility(View.GONE);
                mLayoutNotify.setVisibility(View.VISIBLE);
                tvRight.setVisibility(View.VISIBLE);
                layoutNormal.setVisibility(View.GONE);
                layoutComing.setVisibility(View.GONE);
                layoutCome.setVisibility(View.GONE);
            }
        } else if (MensesSetting.getMensSex() == 1) {
            mFemaleView.setVisibility(View.GONE);
            mMaleView.setVisibility(View.VISIBLE);
            showFragment(R.id.menses_fragment, mMaleFragment);
        }
    }

    private void updateData() {
        if (isFinishing()) return;
        if (MensesSetting.getMensSex() == 0) {
            if (MensesSetting.hasSet()) {
                showMsgType(mStatus);
            } else {
                // Sex 0 with no saved settings opens sex selection instead of drawing a panel.
                Router.Menses.createMensesEditSexStation().start(this);
            }
        } else {
            // For any other sex value, the fragment is refreshed by calling onResume on it, but
            // only when it is attached and settings exist.
            if (mMaleFragment != null && mMaleFragment.isAdded() && MensesSetting.hasSet()) {
                mMaleFragment.onResume();
            }
        }
    }

    private void updateLastMensesTime(MENSES_STATUS status) {
        long mLastMens = MensesSetting.getLastMensTs();
        long diff = System.currentTimeMillis() - mLastMens;
        // INTERVAL_DAY is a long, so the product is computed in long arithmetic, e.g. 28 days
        // gives 2,419,200,000 ms, which is past the int range.
        long mIntervalTime = INTERVAL_DAY * MensesSetting.getInternalDay() * 1000;
        // advance the last menses time by whole intervals until it is within one interval of now
        if (mIntervalTime > 0 && diff > mIntervalTime) {
            // Example with a 28-day interval and a last time 60 days ago: adding 28 days leaves it
            // 32 days ago, still over 28, so 28 more are added, leaving it 4 days ago, and the
            // loop stops. With an interval of 0 the loop is skipped.
            while (true) {
                mLastMens += mIntervalTime;
                if (System.currentTimeMillis() - mLastMens > mIntervalTime) {
                    continue;
                }
                break;
            }
        }
        // The advanced time is written back, so later calls start from it.
        MensesSetting.setLastMensTs(mLastMens);
        mLastMensesTme.setText(CalendarUtil.getDateString1(mLastMens));
    }

}
