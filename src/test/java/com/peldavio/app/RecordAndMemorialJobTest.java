/*
 * Runs two page jobs under Robolectric against a test server started per test. setUp copies the
 * current Application's server_address entries into the one Utils.getApp() returns, then logs the
 * app in as a fresh server user. The record test adds the fragment to a bare host, picks a photo
 * through its dialog, and checks the server's photo list grows to one and falls back to zero after
 * delete. The memorial test opens its page through the router station and counts two blessing
 * taps.
 */
package com.peldavio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.testing.TestServer;
import com.peldavio.app.view.activity.MemoryLoveActivity;
import com.peldavio.app.view.fragment.MemoryLoveFragemnt;
import com.peldavio.app.view.fragment.RecordFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.DsjState;
import server.State;
import server.StubServer;

/** Jobs: add a photo to the record and delete it; open the memorial page and bless. */
@RunWith(RobolectricTestRunner.class)
public class RecordAndMemorialJobTest {
    private StubServer server;
    /**
     * Shared by both tests; its uid keys the server's photo list checked in the record test.
     */
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // RuntimeEnvironment's Application and Utils.getApp() may differ, so every entry from the
        // current one is copied into the one the app's utilities read. Values are stored as
        // strings through String.valueOf.
        SharedPreferences current = RuntimeEnvironment.getApplication().getSharedPreferences("server_address", Context.MODE_PRIVATE);
        SharedPreferences.Editor first = Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, ?> entry : current.getAll().entrySet()) {
            first.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        first.commit();
        user = server.state().createUser("13800000031");
        user.nickname = "小记";
        String token = server.state().newSession(user).token;
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            // As in the other job tests, the "data" object of the server's profile becomes the
            // logged-in account.
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Forty rounds of a 25 ms sleep and a looper idle give background HTTP work about a second to
     * post results to the main thread.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPickedPhotoIsUploadedToTheRecordAndCanBeDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        File photo = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LoveBaseActivity host = Robolectric.buildActivity(LoveBaseActivity.class).setup().get();
        RecordFragment record = new RecordFragment();
        // commitNow attaches the fragment synchronously, so getView() is usable right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, record, RecordFragment.TAG).commitNow();
        settle();
        // The empty-state view must be visible before any upload, so its GONE state later proves
        // the list changed.
        assertEquals(View.VISIBLE, record.getView().findViewById(R.id.tv_nodata).getVisibility());

        // DsjPhotoDialog is an inner class, so it is created through the fragment instance.
        record.new DsjPhotoDialog(host).show();
        settle();
        // The choose button may sit in any shown dialog's window or the host, so both are
        // searched.
        View choose = findInDialogsOrHost(host, R.id.tv_photo);
        choose.performClick();
        Intent picked = new Intent().putExtra(FileExplorerHelper.KEY_SELECTED_IMG, photo.getAbsolutePath());
        // The picker result is handed straight to the fragment, using the path under
        // KEY_SELECTED_IMG.
        record.onActivityResult(0x114, Activity.RESULT_OK, picked);
        settle();
        settle();
        assertEquals(1, DsjState.of(server.state()).photosOf(user.uid).size());
        RecyclerView list = record.getView().findViewById(R.id.recyclerView);
        assertEquals(View.GONE, record.getView().findViewById(R.id.tv_nodata).getVisibility());

        // Layout is needed before findViewHolderForAdapterPosition can return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete icon only asks; the photo is removed once the confirm dialog's button is
        // pressed.
        confirm.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(0, DsjState.of(server.state()).photosOf(user.uid).size());
    }

    private static View findInDialogsOrHost(Activity host, int id) {
        // Dialogs are searched in the order ShadowDialog lists them and the first match wins. If
        // none has the id, the host's decor view is searched, which may also yield null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.getWindow().getDecorView().findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return host.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void theMemorialPageOpensFromItsStationAndCountsBlessings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The station is started from the application, and the intent it records is used to build
        // the page.
        Router.Peldavio.createMemoryLoveStation().start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MemoryLoveActivity page = Robolectric.buildActivity(MemoryLoveActivity.class, intent).setup().get();
        settle();
        page.findViewById(R.id.img_zhufu).performClick();
        page.findViewById(R.id.img_zhufu).performClick();
        // Two taps must show "2", so each tap adds one to the count.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_zhufu_count)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_zhufu_count).getVisibility());
        // The page's first fragment must be the memorial fragment.
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof MemoryLoveFragemnt);
    }
}
