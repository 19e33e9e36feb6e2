/*
 * Opens RechargeCoinDialog on a plain activity and follows a recharge to its failure callback. The
 * dialog loads the balance and three packages from the test server. Picking the first package
 * opens PayCoinDialog, and its pay button opens a channel BottomSheet.
 * ShadowDialog.getLatestDialog is read after each click, so each step relies on the click before
 * it having shown a new dialog.
 */
package com.ixvirio.app.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.ixvirio.app.R;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.presentation.home.view.widget.PayCoinDialog;
import com.ixvirio.app.presentation.home.view.widget.RechargeCoinDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The coin dialog as the me page opens it: balance and packages from the server; paying a
 * package is answered unpaid by the payment stand-in, and the dialog says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RechargeCoinDialogTest {
    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aRechargeIsAnsweredUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts payFail calls so the test can wait for exactly one; success and cancel are left
        // empty.
        AtomicInteger failed = new AtomicInteger();
        RechargeCoinDialog.showDialog(activity, new PayCoinDialog.PayCoinListener() {
            @Override
            public void paySuccess() {
            }

            @Override
            public void payFail() {
                failed.incrementAndGet();
            }

            @Override
            public void payCancel() {
            }
        });
        // showDialog shows the sheet at once, so the latest dialog is the recharge sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView packages = sheet.findViewById(R.id.recyclerView);
        // The packages arrive from the server on the main looper; the new user's balance then
        // reads 0.
        HomeTestSupport.waitFor(() -> packages.getAdapter().getItemCount() == 3);
        assertEquals("0", ((TextView) sheet.findViewById(R.id.balance)).getText().toString());
        // The list is measured and laid out at 1080 by 1920 so that a view holder exists at
        // position 0 to click.
        packages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 1080, 1920);
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();

        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayCoinDialog);
        pay.findViewById(R.id.tv_pay).performClick();
        BottomSheet channels = (BottomSheet) ShadowDialog.getLatestDialog();
        // the channel sheet of LoveShowPayBuilder (forum part): pick Alipay
        assertTrue(TrackDetailActivityTest.clickText(channels.getContentView(), "支付宝"));
        // The payment comes back unpaid, so payFail runs once and a toast shows the failure text.
        HomeTestSupport.waitFor(() -> failed.get() == 1);
        assertEquals(1, failed.get());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
