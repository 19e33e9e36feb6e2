/*
 * Calls methods on the garden's Flutter channel as Dart would, through GardenTestSupport, and
 * checks the answers and the screens they start. uploadImage shows a picker dialog and starts an
 * album page. Its result is fed back with a small JPEG from the cache directory, which is then
 * uploaded to the test server and its address answered. routerWeb starts the web view page with
 * the given url. signature answers with Base64 of URL-encoded JSON that carries the sent field and
 * a token.
 */
package com.ixvirio.app.presentation.home.view.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrotro.common.router.common.WebViewStation;
import com.dorrotro.common.tools.FileExplorerHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

/** The garden's bridge: a photo picked for Dart is uploaded and its address answered; web pages and signing. */
@RunWith(RobolectricTestRunner.class)
public class GardenBridgeTest {
    private GardenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new GardenTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void uploadImageAnswersTheAddressOfTheUploadedPhoto() throws Exception {
        GardenFlutterActivity garden = GardenTestSupport.openGarden();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer only comes after the photo is picked and uploaded, so the Answers object
        // collects it for later.
        GardenTestSupport.Answers upload = GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "uploadImage", "");
        // The picker is the latest dialog; its album option is found by its label and clicked.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        Intent album = shadowOf(garden).getNextStartedActivity();
        // The album page is not in the program: its answer is handed back as it would come.
        shadowOf(garden).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra(FileExplorerHelper.KEY_SELECTED_IMG, picture()));
        // Waits until the upload has finished and the channel has delivered its success answer.
        GardenTestSupport.waitFor(() -> !upload.successes.isEmpty());

        // The success value is JSON text whose result field is the photo's address on the test
        // server; reading one byte from it shows it can be downloaded.
        JSONObject answer = new JSONObject((String) upload.successes.get(0));
        String url = answer.getString("result");
        assertTrue(url, url.startsWith(support.server.baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void routerWebOpensThePageAndSignatureSignsForDart() throws Exception {
        GardenFlutterActivity garden = GardenTestSupport.openGarden();
        // WebViewStation reads the url back from the started intent's extras, as the web view page
        // would.
        GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "routerWeb", "{\"url\":\"https://app.example/garden/rule\"}");
        Intent web = shadowOf(garden).getNextStartedActivity();
        assertEquals("com.ixvirio.app.classes.common.webview.WebViewActivity", web.getComponent().getClassName());
        WebViewStation station = new WebViewStation();
        station.setDataFromIntent(web);
        assertEquals("https://app.example/garden/rule", station.getUrl());

        // The answer is read right after the call, with no wait.
        GardenTestSupport.Answers sign = GardenTestSupport.callFromDart(GardenTestSupport.CHANNEL, "signature", "{\"seed_id\":7}");
        String base64 = new JSONObject((String) sign.successes.get(0)).getString("result");
        // Decoding reverses the encoding: Base64 to UTF-8 text, then URL decoding, then JSON.
        JSONObject signed = new JSONObject(URLDecoder.decode(new String(Base64.decode(base64, Base64.NO_WRAP), "UTF-8"), "UTF-8"));
        assertEquals(7, signed.getInt("seed_id"));
        assertTrue(signed.getString("token").length() > 0);
    }

    /**
     * Returns the first view, in depth-first order, whose text matches exactly, or null; unlike
     * clickText it clicks nothing.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes a 40 by 30 single-colour JPEG at quality 90 to the cache directory. It returns the
     * absolute path, the form the album result carries under KEY_SELECTED_IMG.
     */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF4CAF50);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
