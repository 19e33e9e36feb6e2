/*
 * Checks the React Native bundle update flow through ReactNativeManager against the test server,
 * with each test building a fresh RnTestSupport. The update test loads the Bank page first so a
 * bundle is already unpacked. It then publishes a newer bundle in the server's React Native state,
 * registers a listener and triggers a check. It waits for the callback, then compares the reported
 * path and the file's text. The retry test stops the server before the route opens, so the first
 * check fails. It then starts a second server and clicks the retry view.
 */
package com.ixvirio.app.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.dorrotro.lib.react.ReactCodeUpdateListener;
import com.dorrotro.lib.react.ReactNativeManager;
import com.facebook.react.ReactRootView;
import com.ixvirio.app.testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import server.RnState;
import server.StubServer;

/** The JS bundle hot update: a newer bundle on the server replaces the local one; a failed check offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class BundleUpdateTest {
    private RnTestSupport support;
    /**
     * Only the retry test starts this server, so it stays null otherwise and tearDown skips it;
     * the first server is stopped through support.stop().
     */
    private StubServer second;

    @Before
    public void setUp() throws Exception {
        support = new RnTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
        if (second != null) {
            second.stop();
        }
    }

    @Test
    public void aNewerBundleIsDownloadedAndUnpacked() throws Exception {
        RnState rn = RnState.of(support.server.state());
        rn.interval = 0;
        RnTestSupport.openPage("Bank");
        // Taken after the first page load so the update can be shown to land at a different path.
        String firstPath = ReactNativeManager.getJSBundleFilePath();

        // The published bundle's source is the exact text the unpacked file must hold once the
        // update finishes.
        RnState.Bundle newer = rn.publish("1.1.0", 2, "银行页改版");
        AtomicReference<String> updated = new AtomicReference<>();
        // Both outcomes set the reference, so waitFor ends on an error too. The "error: " text
        // then fails the path assertions instead of timing out.
        ReactNativeManager.registerListener(new ReactCodeUpdateListener() {
            @Override
            public void onSuccess(String path) {
                updated.set(path);
            }

            @Override
            public void onError(Throwable e) {
                updated.set("error: " + e);
            }
        });
        ReactNativeManager.checkUpdate(false);
        RnTestSupport.waitFor(() -> updated.get() != null);

        assertEquals(ReactNativeManager.getJSBundleFilePath(), updated.get());
        assertNotEquals(firstPath, updated.get());
        // The file is read as UTF-8 and compared in full with the published source.
        assertEquals(newer.source, new String(Files.readAllBytes(new File(updated.get()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedCheckOffersARetryThatLoadsThePage() throws Exception {
        // With the only server down when the route opens, the bundle check has nothing to reach
        // and the page shows its retry view.
        support.server.stop();
        ReactActivity activity = RnTestSupport.open("ixvirio://router/react?route_name=Vip", ReactActivity.class);
        View retry = activity.findViewById(R.id.tv_retry);
        RnTestSupport.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // Written this way, a React instance made despite the failed check fails the assertion
        // with "instance made" as the shown value.
        assertNull(ReactNativeManager.getReactNativeHost().hasInstance() ? "instance made" : null);

        // TestServer.start re-points every server address setting at the new server, so the
        // retry's check reaches it.
        second = TestServer.start();
        retry.performClick();
        // A ReactRootView as fl_react's first child means the page loaded; the retry and progress
        // views must then both be GONE.
        RnTestSupport.waitFor(() -> activity.<android.widget.FrameLayout>findViewById(R.id.fl_react).getChildAt(0) instanceof ReactRootView);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
    }
}
