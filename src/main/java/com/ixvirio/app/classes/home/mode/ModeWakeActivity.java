/*
 * Shows a clock and a wake-up button. The button and the back key both leave through goToHome,
 * which brings up the main screen when none is open and then finishes this one.
 */
package com.ixvirio.app.classes.home.mode;

import android.os.Bundle;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.widget.DigitalClock;
import com.peldavio.app.view.activity.DsjMainActivity;

/**
 * The wake-up screen of the home mode: the time of day and the way back to the home.
 */
public class ModeWakeActivity extends LoveBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_mode_wake);
        DigitalClock digitalClock = findViewById(R.id.textViewClock);
        // Hours and minutes on the 24-hour clock.
        digitalClock.setFormat("HH:mm");
        findViewById(R.id.btn_wakeup).setOnClickListener(v -> goToHome());
    }

    @Override
    public void onBackPressed() {
        goToHome();
    }

    private void goToHome() {
        // A null answer means no main screen instance exists, so one is started; otherwise
        // finishing this one is enough.
        if (null == AppUtils.getActivity(DsjMainActivity.class)) {
            Router.Peldavio.createDsjMainStation().start(this);
        }
        finish();
    }
}
