package com.ixvirio.app.presentation.home.music;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorrotro.common.constant.Constant;
import com.dorrotro.lib.log.LogUtil;
import com.lzx.starrysky.StarrySky;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The sleep timer of the player: counts down, shows the time left ("mm:ss") in the views
 * registered by the schedule popup, and pauses the music when it runs out.
 */
public final class CountDownUtils {

    private static final long TICK = 1000;

    private static final List<WeakReference<TextView>> VIEWS = new ArrayList<>();
    private static CountDownTimer sTimer;
    private static long sRemainSeconds;

    private CountDownUtils() {
    }

    /**
     * Adds a view that shows the time left (once; views no longer in use drop out).
     */
    public static void addViewList(TextView view) {
        for (Iterator<WeakReference<TextView>> it = VIEWS.iterator(); it.hasNext(); ) {
            TextView known = it.next().get();
            if (known == null) {
                it.remove();
            } else if (known == view) {
                return;
            }
        }
        VIEWS.add(new WeakReference<>(view));
        if (sTimer != null) {
            view.setText(format(sRemainSeconds));
        }
    }

    /**
     * Starts counting down seconds, replacing a running count; nothing left pauses at once.
     */
    public static void startTime(long seconds) {
        cancelTime();
        if (seconds <= 0) {
            onTimeUp();
            return;
        }
        sRemainSeconds = seconds;
        showRemain();
        sTimer = new CountDownTimer(seconds * TICK, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                sRemainSeconds = (millisUntilFinished + TICK - 1) / TICK;
                showRemain();
            }

            @Override
            public void onFinish() {
                sTimer = null;
                onTimeUp();
            }
        };
        sTimer.start();
    }

    /**
     * Stops the count; the music plays on.
     */
    public static void cancelTime() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
        sRemainSeconds = 0;
        showText("");
    }

    /**
     * Seconds left; 0 when no count runs.
     */
    public static long getRemainSeconds() {
        return sRemainSeconds;
    }

    private static void onTimeUp() {
        LogUtil.d("sleep timer is up, pausing the music");
        sRemainSeconds = 0;
        showText("");
        Constant.mSelectedPos = 0;
        Constant.isCurrentMusic = false;
        StarrySky.with().pauseMusic();
    }

    private static void showRemain() {
        showText(format(sRemainSeconds));
    }

    private static void showText(String text) {
        for (WeakReference<TextView> reference : VIEWS) {
            TextView view = reference.get();
            if (view != null) {
                view.setText(text);
            }
        }
    }

    private static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
