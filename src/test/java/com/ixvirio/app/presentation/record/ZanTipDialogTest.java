/*
 * Checks the two-stage like tip on Robolectric's paused main looper. ZanTipDialog.show with level
 * 8 first shows a text-only tip with no background image. After 800 ms of looper time, that tip
 * closes and a second ZanTipDialog opens with empty text and a visible background, and within
 * another second it closes itself.
 */
package com.ixvirio.app.presentation.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.presentation.record.view.dialog.ZanTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The like tip: the top tip hands over to the spinning base tip, which closes on its own. */
@RunWith(RobolectricTestRunner.class)
public class ZanTipDialogTest {

    @Test
    public void theTopTipHandsOverToTheBaseTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Level 8 is what makes this the top tip that hands over, as opposed to the lower tip the
        // final assertion mentions.
        ZanTipDialog.show(activity, 8, "拥吻ta");
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals("拥吻ta", ((TextView) top.findViewById(R.id.tv_zan_content)).getText().toString());
        assertEquals(View.GONE, top.findViewById(R.id.iv_zan_bg).getVisibility());

        // idleFor moves the main looper's clock forward and runs the delayed posts that fall due;
        // 800 ms covers the top tip's timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(top.isShowing());
        // getLatestDialog now returns the follow-up, and assertNotSame proves it is a new
        // instance, not the first dialog reused.
        Dialog base = ShadowDialog.getLatestDialog();
        assertNotSame(top, base);
        assertTrue(base instanceof ZanTipDialog);
        assertEquals("", ((TextView) base.findViewById(R.id.tv_zan_content)).getText().toString());
        assertEquals(View.VISIBLE, base.findViewById(R.id.iv_zan_bg).getVisibility());

        // One more second of looper time lets the base tip's own timer dismiss it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(base.isShowing());
        // a lower tip closes without a follow-up
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
