package com.ixvirio.app.classes.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.settings.SettingsTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * Robolectric's WebView records this URL as loaded without fetching it, so nothing needs to
     * serve it.
     */
    private static final String PAGE = "http://127.0.0.1:8080/h5/invite.html";

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
    }

    /**
     * Builds a station from the URI, starts it from a blank Activity and checks that the recorded
     * intent targets WebViewActivity. It then launches that same intent with setup(), so the
     * activity starts as the router would open it.
     */
    private WebViewActivity openThroughRoute(String uri) throws Exception {
        BaseStation station = Router.createStationWithUri(uri);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(station.start(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper so queued JavaScript is evaluated. It then strips the prefix
     * onResult('7',' and the trailing two characters ') and URL-decodes the rest:
     * onResult('7','%7B%7D') yields {}. The 7 matches flag=7 in every call below.
     */
    private static String answer(WebView webView) throws Exception {
        ShadowLooper.idleMainLooper();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.startsWith("onResult('7','"));
        return URLDecoder.decode(js.substring("onResult('7','".length(), js.length() - 2), "UTF-8");
    }

    @Test
    public void routedPageLoadsAndAShareCallIsAnsweredCancelled() throws Exception {
        // The page URL is URL-encoded as the url query parameter, so its colon and slashes survive
        // the routing.
        WebViewActivity activity = openThroughRoute("ixvirio://ixvirio.event.webview?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        WebView webView = activity.findViewById(R.id.common_webview);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // share_id s1 is sent in so the answer can be checked for the same id.
        JSONObject params = new JSONObject().put("title", "Invite").put("content", "Come")
                .put("image_url", "").put("show", "wxs").put("share_id", "s1");
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "xiaoenaisdk://utils/share?params=" + URLEncoder.encode(params.toString(), "UTF-8") + "&callback=onResult&flag=7");
        // true means the activity took over the call instead of letting the WebView navigate to
        // it.
        assertTrue(handled);

        // The share dialog lists WeChat only; the ShareSDK stand-in answers the share cancelled.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(1, list.getAdapter().getCount());
        // A single entry is listed, and the click goes to position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        JSONObject result = new JSONObject(answer(webView));
        assertTrue(result.getBoolean("success"));
        assertEquals("s1", result.getJSONObject("result").getString("share_id"));
        // type 2 and platform wxs, taken from show, are the fields this cancelled answer carries.
        assertEquals(2, result.getJSONObject("result").getInt("type"));
        assertEquals("wxs", result.getJSONObject("result").getString("platform"));
    }

    @Test
    public void aShareOfAPictureWhosePathHasASpaceOpensTheShareDialog() throws Exception {
        WebViewActivity activity = openThroughRoute("ixvirio://ixvirio.event.webview?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        // The file name contains a space, so the path must survive encoding inside params and
        // still lead to the share dialog.
        File picture = new File(activity.getCacheDir(), "our trip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40x30 PNG is written with try-with-resources, so the stream is closed before the
            // share reads the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject params = new JSONObject().put("title", "Invite").put("content", "Come")
                .put("image_url", "").put("image_file_path", picture.getPath()).put("show", "wxs");
        assertTrue(activity.handleUrl("xiaoenaisdk://utils/share?params="
                + URLEncoder.encode(params.toString(), "UTF-8") + "&callback=onResult&flag=7"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLoginWithoutTheAppSignatureIsAnsweredWithAnError() throws Exception {
        WebViewActivity activity = openThroughRoute("ixvirio://ixvirio.event.webview?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        WebView webView = activity.findViewById(R.id.common_webview);
        // Only appkey is sent, without appsig, and the answer must report success false.
        JSONObject params = new JSONObject().put("appkey", "love-game");
        assertTrue(activity.handleUrl("xiaoenaisdk://api/v1/login?params="
                + URLEncoder.encode(params.toString(), "UTF-8") + "&callback=onResult&flag=7"));
        assertFalse(new JSONObject(answer(webView)).getBoolean("success"));
    }

    @Test
    public void aCallNoApiAnswersGetsAnErrorAndOtherLinksStayInThePage() throws Exception {
        WebViewActivity activity = openThroughRoute("ixvirio://ixvirio.event.webview?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        WebView webView = activity.findViewById(R.id.common_webview);

        // location has no handler, yet the call is still claimed. The error message names the
        // unhandled path api/v1/location.
        assertTrue(activity.handleUrl("xiaoenaisdk://api/v1/location?callback=onResult&flag=7"));
        JSONObject result = new JSONObject(answer(webView));
        assertEquals(false, result.getBoolean("success"));
        assertEquals("unknown api api/v1/location", result.getJSONObject("error").getString("message"));

        // A plain http link to another page on the same host is not claimed, so the WebView loads
        // it itself.
        assertEquals(false, activity.handleUrl(Uri.parse(PAGE).buildUpon().path("/h5/next.html").toString()));
    }

    @Test
    public void aPageLogsInWithTheAppAccount() throws Exception {
        // The login answer carries account data, so this test logs in a couple on the settings
        // stub server first.
        StubServer server = SettingsTestSupport.startServer();
        try {
            SettingsTestSupport.loginCouple(server);
            WebViewActivity activity = openThroughRoute("ixvirio://ixvirio.event.webview?url=" + URLEncoder.encode(PAGE, "UTF-8"));
            WebView webView = activity.findViewById(R.id.common_webview);
            JSONObject params = new JSONObject().put("appkey", "love-game").put("appsig", "sig-1");
            assertTrue(activity.handleUrl("xiaoenaisdk://api/v1/login?params="
                    + URLEncoder.encode(params.toString(), "UTF-8") + "&callback=onResult&flag=7"));
            // The login reply depends on a server round trip, so the test waits for any evaluated
            // JavaScript before decoding it.
            SettingsTestSupport.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);

            JSONObject result = new JSONObject(answer(webView));
            assertTrue(result.toString(), result.getBoolean("success"));
            assertEquals("小明", result.getJSONObject("result").getString("nickname"));
            // Only the openid's length of 32 characters is checked, not its value.
            assertEquals(32, result.getJSONObject("result").getString("openid").length());
        } finally {
            server.stop();
        }
    }

    @Test
    public void miniProgramRouteWithoutPageCloses() throws Exception {
        WebViewActivity activity = openThroughRoute("ixvirio://ixvirio.third.wechat.miniprogram");
        // The miniprogram route carries no page, so the activity is finishing right after setup.
        assertTrue(activity.isFinishing());
    }
}
