/*
 * Covers jobs on the main tabs screen and its me page against a local test server, plus the
 * open-condition page's start button. setUp clears SPUtils' cached instances and points the app's
 * "server_address" preferences at a fresh server. Each test that uses login() creates a
 * server-side user and logs the app in with the profile the server returns. Most tests then call
 * openMeTab(), which builds the screen from the station's intent. The tests drive views directly
 * and check both the server's State and the app's AccountManager. settle() comes from
 * SignInJobTest and advances the main looper while background work finishes.
 */
package com.peldavio.app;

import static com.peldavio.app.SignInJobTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.pangolin.empower.AccountServiceImpl;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.feature.account.view.activity.AccountActivity;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.SPUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.testing.TestServer;
import com.ixvirio.app.ui.component.view.bottomTabLayout.BottomTabLayout;
import com.peldavio.app.view.activity.DsjMainActivity;
import com.peldavio.app.view.activity.DsjOpenConditionActivity;
import com.peldavio.app.view.fragment.MeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.DsjState;
import server.State;
import server.StubServer;

/** Jobs of the main tabs screen and its me page: open it on the me tab, change the nickname, log out, the mini-game tile; the open-condition page's start button that leads there. */
@RunWith(RobolectricTestRunner.class)
public class DsjMainJobTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test's user has the same uid: drop the preference files an earlier test's user left.
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        // INSTANCES is a private static map, so reflection is the only way in; clearing it forces
        // new SPUtils objects that reread the files.
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        // A new server per test means its State starts empty; the address must be written after
        // start because baseUrl() is only known then.
        server = TestServer.start();
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Makes a user on the server and logs the app in as that user. */
    private State.User login(String phone, String nickname) throws Exception {
        State.User user = server.state().createUser(phone);
        user.nickname = nickname;
        // The session's token is what get_profile needs to return this user's profile.
        String token = server.state().newSession(user).token;
        // The request uses its own OkHttpClient rather than the app's, so logging in does not
        // depend on the app's HTTP stack.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/duser/v1/config/get_profile?token=" + token).build()).execute()) {
            // AccountManager.login receives only the "data" object, serialised back to a string,
            // so the app holds exactly what the server reports, including the nickname set above.
            AccountManager.login(new JSONObject(response.body().string()).getJSONObject("data").toString());
        }
        return user;
    }

    /** Opens the main screen through its station (ixvirio.dsj.main) and selects the me tab. */
    private DsjMainActivity openMeTab() throws InterruptedException {
        LoveBaseActivity host = Robolectric.buildActivity(LoveBaseActivity.class).setup().get();
        // The station only starts an intent; the host exists to record it, and the assertion below
        // checks it names DsjMainActivity.
        Router.Peldavio.createDsjMainStation().start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DsjMainActivity.class.getName(), intent.getComponent().getClassName());
        DsjMainActivity main = Robolectric.buildActivity(DsjMainActivity.class, intent).setup().get();
        settle();
        BottomTabLayout tabs = main.findViewById(R.id.tabs);
        // Tab positions follow tabFragmentNames, which is why indexOf(MeFragment.TAG) below
        // selects the me tab.
        assertEquals(main.tabFragmentNames.size(), tabs.getTabCount());
        tabs.setCurrentTab(main.tabFragmentNames.indexOf(MeFragment.TAG));
        settle();
        return main;
    }

    private static MeFragment meFragment(DsjMainActivity main) {
        // Fragments are looked up by tag, so this fails the test if the me tab never attached its
        // fragment.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag(MeFragment.TAG);
        assertNotNull(me);
        return me;
    }

    /** The tile of that title in one of the me page's grids. */
    private static View tile(DsjMainActivity main, int gridId, String title) {
        RecyclerView grid = meFragment(main).getView().findViewById(gridId);
        // Exact 1080 width and at most 2000 height give the grid a real layout. Only positions
        // laid out within that height get a view holder from findViewHolderForAdapterPosition.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            // The first tile whose title text matches is returned; with no match the loop ends in
            // an AssertionError naming the title.
            if (title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void theMeTabShowsTheNicknameFromTheServer() throws Exception {
        login("13800000031", "阿甲");
        DsjMainActivity main = openMeTab();
        assertEquals("阿甲", ((TextView) meFragment(main).getView().findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void aNewNicknameReachesTheServerAndShows() throws Exception {
        State.User user = login("13800000032", "阿乙");
        DsjMainActivity main = openMeTab();
        // The edit icon opens the nickname dialog, which becomes the latest shown dialog.
        meFragment(main).getView().findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_input)).setText("阿丙");
        dialog.findViewById(R.id.tv_right_btn).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // `user` is the server's own object, so this proves the request reached the server, not
        // just the view.
        assertEquals("阿丙", user.nickname);
        assertEquals("阿丙", ((TextView) meFragment(main).getView().findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("阿丙", AccountManager.getAccount().getUsername());
    }

    @Test
    public void aNicknameThatCannotBeSentLeavesNoLoadingOverThePage() throws Exception {
        login("13800000035", "阿己");
        DsjMainActivity main = openMeTab();
        meFragment(main).getView().findViewById(R.id.iv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_input)).setText("阿庚");
        // Stopping the server before confirming makes the nickname request fail.
        server.stop();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        // The confirm tap must have shown a second dialog, the loading one, which is kept to check
        // it later.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, loading);
        settle();
        // After the failure the local account keeps the old nickname.
        assertEquals("阿己", AccountManager.getAccount().getUsername());
        // The edit dialog stays for the user to close; the loading must not stay over it.
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void theLogoutItemOfTheServicesGridEndsTheSession() throws Exception {
        State.User user = login("13800000033", "阿丁");
        DsjMainActivity main = openMeTab();
        RecyclerView grid = meFragment(main).getView().findViewById(R.id.rv_my_service_app);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 2000);
        View logout = null;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Unlike tile(), this loop keeps scanning and so holds the last tile titled for
            // logout, not the first.
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if ("退出登录".equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
                logout = item;
            }
        }
        assertNotNull(logout);
        logout.performClick();
        // The confirm button belongs to the common library's dialog layout, hence that R class.
        ShadowDialog.getLatestDialog().findViewById(com.dorrotro.common.lib.R.id.tv_confirm).performClick();
        settle();
        // Checks every server session, so any session left for this uid fails the test.
        assertFalse(server.state().sessions.values().stream().anyMatch(session -> session.uid == user.uid));
        assertFalse(AccountManager.isLogin());
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMiniGameTileAsksTheSdkAndShowsItsAnswer() throws Exception {
        State.User user = login("13800000034", "阿戊");
        // The service entry is added before openMeTab so the me page's third-service grid includes
        // the tile when it loads.
        DsjState.of(server.state()).thirdServices.add(StubServer.object("module", "ixvirio.ad.activity", "title", "小游戏", "sub_title", "", "jump_url", ""));
        // Only read permission is granted here, unlike the later mini-game test, which grants both
        // after the tap.
        shadowOf(Utils.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DsjMainActivity main = openMeTab();
        tile(main, R.id.rv_third_service_app, "小游戏").performClick();
        // The SDK's account service reads the user CsjManager named; the runtime download's failure is what shows.
        assertEquals(String.valueOf(user.uid), new AccountServiceImpl().getUserInfo().userId);
        // The toast carries the failure code and message reported for the runtime download.
        assertEquals("小游戏暂时无法打开（-1）：no download source for 2.0.9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTapOnStartBeforeTheAnswerOpensTheHomeOnce() throws Exception {
        State.User user = login("13800000035", "阿己");
        DsjOpenConditionActivity open = Robolectric.buildActivity(DsjOpenConditionActivity.class).setup().get();
        RecyclerView answers = open.findViewById(R.id.recycler_view);
        answers.measure(0, 0);
        answers.layout(0, 0, 1080, 1920);
        // Picking the first answer opens a dialog, which its left button dismisses before start is
        // pressed.
        answers.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
        open.findViewById(R.id.tv_start).performClick();
        // The second tap comes before settle(), so the first request has not been answered yet.
        open.findViewById(R.id.tv_start).performClick();
        settle();
        // singleLabel of 1 shows the server recorded the answer.
        assertEquals(1, user.singleLabel);
        assertEquals(DsjMainActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes what it returns, so null here means the main screen was
        // started exactly once.
        assertNull(shadowOf(open).getNextStartedActivity());
    }

    @Test
    public void theMiniGameTileOpensTheGameOnceStorageIsGranted() throws Exception {
        login("13800000035", "阿己");
        DsjState.of(server.state()).thirdServices.add(StubServer.object("module", "ixvirio.ad.activity", "title", "小游戏", "sub_title", "", "jump_url", ""));
        DsjMainActivity main = openMeTab();
        tile(main, R.id.rv_third_service_app, "小游戏").performClick();
        // Permissions are granted only after the tap, so the tile first asks for them.
        shadowOf(Utils.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not deliver permission callbacks, so the grant is reported by calling
        // the fragment's handler with the storage request code and two granted results.
        meFragment(main).onRequestPermissionsResult(BaseCompatActivity.REQUEST_PERMISSION_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("小游戏暂时无法打开（-1）：no download source for 2.0.9", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the avatar and answers the photo picker with a new picture. */
    private static void pickAvatar(MeFragment me, String name) throws Exception {
        File picture = new File(Utils.getApp().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 30x40 PNG is written so the picked path points at a decodable file.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        me.getView().findViewById(R.id.img_avator).performClick();
        // The picker's answer is delivered straight to the fragment, with the chosen path under
        // KEY_SELECTED_IMG and the same 0x114 request code RecordAndMemorialJobTest uses.
        me.onActivityResult(0x114, Activity.RESULT_OK, new Intent().putExtra(FileExplorerHelper.KEY_SELECTED_IMG, picture.getAbsolutePath()));
        // Two settle rounds give the asynchronous upload and update twice the looper runs of one.
        settle();
        settle();
    }

    @Test
    public void aFailedAvatarUpdateTakesTheLoaderAway() throws Exception {
        State.User user = login("13800000036", "阿庚");
        shadowOf(Utils.getApp()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DsjMainActivity main = openMeTab();
        pickAvatar(meFragment(main), "first.png");
        // The first pick must set a non-empty avatar on the server, giving a value to compare
        // against after the failure.
        String first = user.avatar;
        assertTrue(first != null && !first.isEmpty());

        // The API server stops answering; the upload server still takes the picture.
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", "http://127.0.0.1:1").commit();
        pickAvatar(meFragment(main), "second.png");
        // The server's avatar stays the first one, so the second update never landed.
        assertEquals(first, user.avatar);
        Dialog loader = ShadowDialog.getLatestDialog();
        // The latest dialog is the loader; it must be a TipDialog and hidden after the failure.
        assertTrue(loader instanceof TipDialog);
        assertFalse(loader.isShowing());
    }
}
