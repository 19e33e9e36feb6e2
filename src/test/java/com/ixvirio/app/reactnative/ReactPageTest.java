/*
 * Opens the Bank route on a fresh install, made fresh by RnTestSupport, and waits until fl_react
 * holds a ReactRootView. It then checks that the bundle lies under the app's files directory and
 * matches the server's latest bundle, and that the progress bar is hidden. Last it inspects the
 * current React context. Its first JS call must be AppRegistry.runApplication with the default
 * module and a props Bundle of route_name "Bank" and env "test".
 */
package com.ixvirio.app.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrotro.lib.react.ReactNativeManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.RnState;

/** A React page opened by its route on a fresh install fetches the JS bundle, then starts the app on the page. */
@RunWith(RobolectricTestRunner.class)
public class ReactPageTest {
    private RnTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new RnTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theBankPageDownloadsTheBundleAndStartsOnItsPage() throws Exception {
        ReactActivity activity = RnTestSupport.open("ixvirio://router/react?route_name=Bank&title=Bank", ReactActivity.class);
        FrameLayout reactLayout = activity.findViewById(R.id.fl_react);
        // The root view appears only once the bundle is fetched and the app started, so every
        // check after this can run without waiting.
        RnTestSupport.waitFor(() -> reactLayout.getChildAt(0) instanceof ReactRootView);

        // The server's bundle was downloaded, checked and unpacked where the manager looks.
        File bundle = new File(ReactNativeManager.getJSBundleFilePath());
        // The path prefix is the files directory followed by react-bundle/bundlePath/, checked as
        // a string.
        assertTrue(bundle.getPath().startsWith(activity.getFilesDir() + "/react-bundle/bundlePath/"));
        assertEquals(RnState.of(support.server.state()).latest().source,
                new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        // The React app runs with the page's props.
        ReactContext context = ReactNativeManager.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // Index 0 must be the runApplication call, so any JS call made before it would break this
        // test.
        ReactContext.JSCall run = context.getJSCalls().get(0);
        assertEquals("AppRegistry.runApplication", run.module + "." + run.method);
        assertEquals(ReactActivity.DEFAULT_REACT_MODULE, run.args.get(0));
        assertEquals("Bank", ((Bundle) run.args.get(1)).getString("route_name"));
        // env "test" matches the string that RnTestSupport passes to ReactNativeManager.init.
        assertEquals("test", ((Bundle) run.args.get(1)).getString("env"));
        // containsAll lets the context register more modules than these five.
        assertTrue(context.getNativeModuleNames().containsAll(java.util.Arrays.asList(
                "MZDJsBridge", "MZDSplashScreen", "FrescoModule", "Networking", "RNViewShot")));
    }
}
