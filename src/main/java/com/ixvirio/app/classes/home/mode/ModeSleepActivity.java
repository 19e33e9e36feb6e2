/*
 * Shows a sleep screen that counts the time since the stored sleep message's timestamp, or since
 * opening when no message is stored, over animated meteor, star and bubble images. onCreate reads
 * the stored message and fixes the start time before building views, because the view setup
 * already needs the elapsed-time text. onResume starts two self-reposting handler loops and the
 * bubble animation, and onPause removes them. Waking calls the server, and only on success sends a
 * wake status message, deletes the stored message, broadcasts the state change and leaves for the
 * home screen. Minimising leaves without waking, and the back key is swallowed.
 */
package com.ixvirio.app.classes.home.mode;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldavio.app.view.activity.DsjMainActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.message.model.StatusMessage;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.model.HomeModeSettings;
import com.ixvirio.app.net.HttpHelper;
import com.ixvirio.app.net.HttpResponse;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.voice.SoundHelper;
import com.ixvirio.app.widget.DigitalClock;

import org.json.JSONException;
import org.json.JSONObject;

public class ModeSleepActivity extends LoveBaseActivity {
    private Button buttonWake = null;
    private TextView textViewSleepTime = null;
    private Message sleepMessage = null;
    /**
     * Start of sleep in seconds on the same clock as TimeTools.getAdjustCurrentSeconds, because
     * getSleepTime subtracts it from that value.
     */
    private long sleepDate = 0;
    private ImageView mBubbleView = null;
    private ImageView mPeopleView = null;
    /**
     * Action of the broadcast sent after a successful wake-up.
     */
    public static final String SLEEP_STATE_CHANGE_ACTION = "sleep_state_change_action";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message must be read before initSleepTime, and sleepDate must be set before
        // initView, which calls getSleepTime.
        this.sleepMessage = HomeModeSettings.getMessage("home_mode.msg");
        setContentView(R.layout.home_mode_sleep);
        initSleepTime();
        initView();
        bindListener();
    }

    private void initSleepTime() {
        if (this.sleepMessage != null) {
            this.sleepDate = this.sleepMessage.getTs();
        } else {
            // With no stored message, the elapsed time starts at zero when the screen opens.
            this.sleepDate = TimeTools.getAdjustCurrentSeconds();
        }
    }

    //透明度
    private int mTrans = 218;

    public void initView() {
        this.buttonWake = (Button) this.findViewById(R.id.btn_wakeup);
        if (buttonWake.getBackground() != null) {
            buttonWake.getBackground().setAlpha(mTrans);
        }

        /**
         * 流星star视图
         */
        mMeteorView = new ImageView(ModeSleepActivity.this);
        // These four views are created in code and passed to MeteorStarRender by renderTask every
        // 2.5 seconds.
        mMeteorView.setImageResource(R.drawable.extension_sleep_meteor);
        mMeteorView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mStar1View = new ImageView(ModeSleepActivity.this);
        mStar1View.setImageResource(R.drawable.extension_sleep_star_1);
        mStar1View.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mStar2View = new ImageView(ModeSleepActivity.this);
        mStar2View.setImageResource(R.drawable.extension_sleep_star_2);
        mStar2View.setScaleType(ImageView.ScaleType.CENTER_CROP);


        mStar3View = new ImageView(ModeSleepActivity.this);
        mStar3View.setImageResource(R.drawable.extension_sleep_star_3);
        mStar3View.setScaleType(ImageView.ScaleType.CENTER_CROP);

        absoluteLayout = (AbsoluteLayout) findViewById(R.id.extension_sleep_abs_layout);
        // Children added later are drawn over earlier ones, so the third star lies on top and the
        // meteor at the bottom.
        absoluteLayout.addView(mMeteorView);
        absoluteLayout.addView(mStar1View);
        absoluteLayout.addView(mStar2View);
        absoluteLayout.addView(mStar3View);


        this.textViewSleepTime = (TextView) this.findViewById(R.id.textViewSleepTime);
        textViewSleepTime.setText(this.getSleepTime());
        mPeopleView = (ImageView) findViewById(R.id.people_imageview);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // On a 1080 px wide screen this gives 864 px.
        int imageWidth = (int) (outMetrics.widthPixels * 0.8);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPeopleView.getLayoutParams();
        // Scales the height by the ratio of the new width to the layout width. For
        // example, 864 / 288 = 3 triples the height.
        float scale = (float) imageWidth / layoutParams.width;
        // This relies on the layout giving the image a fixed positive width and height, because
        // the scale divides by the layout width.
        int imageHeight = Math.round(layoutParams.height * scale);
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        mPeopleView.setLayoutParams(layoutParams);

        if (mPeopleView.getBackground() != null) {
            mPeopleView.getBackground().setAlpha(mTrans);
        }

        mBubbleView = (ImageView) findViewById(R.id.bubble_imageview);
        mBubbleView.setImageResource(R.drawable.home_mode_sleep_bubble);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBubbleView.getLayoutParams();
        // The bubble gets exactly the person image's size so the two overlay each other.
        layoutParams1.height = imageHeight;
        layoutParams1.width = imageWidth;
        mBubbleView.setLayoutParams(layoutParams1);

        if (mBubbleView.getDrawable() != null) {
            mBubbleView.getDrawable().setAlpha(mTrans);
        }

        // The cast needs home_mode_sleep_bubble to be an animation drawable; any other drawable
        // type throws ClassCastException here.
        mBubbleDrawable = (AnimationDrawable) mBubbleView.getDrawable();
        mBubbleDrawable.setAlpha(mTrans);
        mBubbleView.getDrawable().setAlpha(mTrans);

        DigitalClock digitalClock = (DigitalClock) findViewById(R.id.textViewClock);
        // Integer division: 1080 / 7 gives 154 px for the clock, and the sleep-time label gets a
        // third of that size.
        float clockTextSize = outMetrics.widthPixels / 7;
        digitalClock.setTextSize(ScreenUtils.px2sp(this, clockTextSize));
        textViewSleepTime.setTextSize(ScreenUtils.px2sp(this, clockTextSize) / 3);

        digitalClock.setFormat("HH:mm");
    }

    private AbsoluteLayout absoluteLayout;

    private String getSleepTime() {
        long currentTime = TimeTools.getAdjustCurrentSeconds();
        // Elapsed seconds since sleepDate, which is negative if the adjusted clock is behind the
        // stored timestamp.
        long sleepTimeSeconds = currentTime - this.sleepDate;
        long sleepHours = (sleepTimeSeconds / 3600);

        long sleepSeconds = sleepTimeSeconds;
        long pifen = sleepSeconds / 60;
        // From here sleepSeconds holds minutes past the whole hours. For example, 3725 s gives 1
        // hour, 62 total minutes, so 2 minutes, shown with the hour-and-minute string.
        sleepSeconds = pifen - sleepHours * 60;
        if (sleepHours <= 0) {
            // Under one minute the raw seconds are shown, and a negative count is shown as 0.
            if (sleepSeconds <= 0) {
                sleepSeconds = sleepTimeSeconds % 60;
                if (sleepSeconds < 0) {
                    sleepSeconds = 0;
                }
                return getString(R.string.home_mode_sleeped) + sleepSeconds + getString(R.string.second);
            } else {
                // For example, 150 s gives 0 hours and 2 minutes, shown with the minutes-only
                // string.
                return String.format(this.getString(R.string.home_mode_sleep_time2), String.valueOf(sleepSeconds));
            }
        } else {
            return String.format(this.getString(R.string.home_mode_sleep_time), String.valueOf(sleepHours), String.valueOf(sleepSeconds));
        }
    }

    public void bindListener() {
        this.buttonWake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModeSleepActivity.this.sendAwake();
            }
        });


        ImageView minimiseBtn = (ImageView) findViewById(R.id.minimiseBtn);
        if (minimiseBtn.getDrawable() != null) {
            minimiseBtn.getDrawable().setAlpha(mTrans);
        }

        minimiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToHome();
            }
        });
    }

    private ImageView mMeteorView;
    private ImageView mStar1View;
    private ImageView mStar2View;
    private ImageView mStar3View;
    private AnimationDrawable mBubbleDrawable;

    /**
     * Both handlers are created while the activity is constructed on the main thread, so their
     * runnables run on the UI thread and may touch views.
     */
    final Handler handlerSleepTime = new Handler();
    Runnable runnableSleepTime = new Runnable() {

        @Override
        public void run() {
            ModeSleepActivity.this.textViewSleepTime.setText(getSleepTime());
            // Reposts itself every second. The loop ends only when onPause removes it.
            handlerSleepTime.postDelayed(this, 1000);
        }
    };

    final Handler renderTimer = new Handler();
    Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            MeteorStarRender.meteorRender(mMeteorView);
            MeteorStarRender.starRender(mStar1View, mStar2View, mStar3View);
            // Reposts itself every 2.5 seconds until onPause removes it.
            renderTimer.postDelayed(this, 2500);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Without these removals, the loops would keep posting and updating views while the screen
        // is hidden or gone.
        handlerSleepTime.removeCallbacks(runnableSleepTime);
        renderTimer.removeCallbacks(renderTask);
        if (mBubbleDrawable != null) {
            mBubbleDrawable.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first refresh comes after a second because initView already set the text.
        handlerSleepTime.postDelayed(runnableSleepTime, 1000);
        renderTimer.post(renderTask);
        // mBubbleDrawable is set in initView during onCreate, which always runs before onResume.
        mBubbleDrawable.start();
    }


    public void sendAwake() {
        HttpHelper httpHelper = new HttpHelper(new HttpResponse(ModeSleepActivity.this) {
            @Override
            public void onStart() {
                // Blocks the screen with a loading indicator until the request succeeds or fails.
                ModeSleepActivity.this.showBlockLoading(null, false);
            }

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                // Results that arrive after the activity has begun finishing are ignored,
                // including the message send and the broadcast.
                if (!ModeSleepActivity.this.isFinishing()) {
                    ModeSleepActivity.this.hideBlockLoading();
                    SoundHelper.getInstance().stop(1);
                    // The wake message carries the elapsed time computed when the response
                    // arrives.
                    StatusMessage statusMessage = StatusMessage.createWakeMsg(getSleepTime());
                    statusMessage.send();
                    // With the message gone, the next sleep screen falls back to the current time
                    // in initSleepTime.
                    HomeModeSettings.removeMessage("home_mode.msg");
                    sendSleepStateBroadcast(SLEEP_STATE_CHANGE_ACTION);

                    ModeSleepActivity.this.goToHome();
                }
            }

            @Override
            public void onError(int errorCode) {
                // The loader is hidden before the default error handling runs, so the screen does
                // not stay blocked after a failure.
                ModeSleepActivity.this.hideBlockLoading();
                super.onError(errorCode);
            }
        });
        httpHelper.awake();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen can be left only through the wake or minimise buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回按钮功能
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void goToHome() {
        // The main screen is started only when no instance of it is found, so a second copy is not
        // opened. This activity finishes either way.
        if (null == AppUtils.getActivity(DsjMainActivity.class)) {
            Router.Peldavio.createDsjMainStation().start(this);
        }
        this.finish();
    }

    public void sendSleepStateBroadcast(String action) {
        Intent intent = new Intent(action);
        AppTools.sendBroadcast(false, intent);
    }
}
