/*
 * Tests the server's splash ad end to end. The ad is stored on the stub server with a picture
 * uploaded through the stub's upload endpoint, then fetched through the ad API, and its picture is
 * put in the image disk cache before the ad page opens. openAdPage builds the page and waits for
 * the skip button, which appears once the picture is shown. Timing is driven by idling the paused
 * main looper for set durations and then reading the next started activity. One test drives the
 * launcher's presenter with a view that records every ad handed to it. Show and click reports are
 * read back from the stub's ad state.
 */
package com.dorrotro.feature.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.entity.ad.SDKAdEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideAppTools;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.ads.view.activity.AdActivity;
import com.dorrotro.feature.launcher.presenter.LauncherPresenter;
import com.dorrotro.feature.launcher.repository.LauncherRepository;
import com.dorrotro.feature.launcher.repository.api.LauncherApi;
import com.dorrotro.feature.launcher.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.launcher.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.launcher.view.LauncherView;
import com.dorrotro.lib.ads.entity.AdEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.AdState;
import server.StubServer;

/**
 * The server's splash ad: the launcher's presenter hands it on once its picture is loaded, and the
 * full-screen ad page shows it with a skip button, reports the show to the ad's report address and
 * goes on to the home page when time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPageTest {
    /**
     * Image bytes used twice: as the uploaded file and as the local copy placed in the disk cache.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsTestSupport.start();
    }

    @After
    public void tearDown() {
        AdsTestSupport.stop(server);
    }

    /** Puts the picture on the file server, as the ad's material, and returns its address. */
    private String uploadPicture() throws Exception {
        // The upload token is fetched first because the upload form carries it. The key
        // "ads/splash.png" sets the path the file is served under, so the returned address is the
        // base URL plus "/ads/splash.png".
        OkHttpClient client = new OkHttpClient();
        String token;
        try (Response response = client.newCall(new Request.Builder()
                .url(server.baseUrl() + "/dthird/v1/upload/get_reg_avatar_token").build()).execute()) {
            token = new org.json.JSONObject(response.body().string()).getJSONObject("data").getString("upload_token");
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", "ads/splash.png")
                .addFormDataPart("file", "splash.png", RequestBody.create(MediaType.parse("image/png"), PNG))
                .build();
        // The response is closed unread, since only the file stored on the server matters.
        client.newCall(new Request.Builder().url(server.baseUrl() + "/").post(body).build()).execute().close();
        return server.baseUrl() + "/ads/splash.png";
    }

    /** The server's splash ad, fetched as the launcher does, with its picture already on disk. */
    private AdEntity splashAd(AdState.Ad stored, String picture) throws Exception {
        // requestLauncher emits no ad while this preference is false, so it is set before the
        // call.
        SPTools.getAppSP().put("afp_ad_launcher_request", true);
        AtomicReference<AdEntity> ad = new AtomicReference<>();
        new AdApi().requestLauncher().subscribe(new DefaultSubscriber<AdEntity>() {
            @Override
            public void onNext(AdEntity adEntity) {
                ad.set(adEntity);
            }
        });
        // The request is asynchronous, and the wait polls until onNext has stored the entity.
        AdsTestSupport.waitFor(() -> ad.get() != null);
        assertEquals(stored.adid, ad.get().getAdid());
        // The launcher preloads the picture; the page shows only a picture already on disk.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        // Maps the picture's address to the local file, so the page finds the picture in the disk
        // cache without downloading it.
        GlideAppTools.cacheToDisc(picture, file.getAbsolutePath());
        return ad.get();
    }

    /** Opens the ad page for ad and waits until its picture is shown (the skip button appears). */
    private static AdActivity openAdPage(AdEntity ad) throws Exception {
        // The ad travels to the page inside the intent.
        Intent intent = Router.Home.createAdStation().setAdInfo(ad).createIntent(RuntimeEnvironment.getApplication());
        AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        View skip = page.findViewById(R.id.fl_skip_ad);
        AdsTestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void theSplashAdShowsReportsItsShowAndGoesHome() throws Exception {
        String picture = uploadPicture();
        AdState.Ad stored = server.state().ads.addAd("/ads/v2/home/screen").image(picture, 1080, 1920);
        // A duration of 3 shows "跳过 3" on the skip button. The page then goes home once the looper
        // has been idled past three seconds.
        stored.duration = 3;
        stored.landingUrl = "https://app.example/offer";
        AdEntity ad = splashAd(stored, picture);

        AdActivity page = openAdPage(ad);
        assertEquals("跳过 3", ((TextView) page.findViewById(R.id.btn_skip_ad)).getText().toString());
        // The show report is sent without any tap, once the picture is on screen.
        AdsTestSupport.waitFor(() -> server.state().ads.reports("show", stored.adid).size() == 1);

        // Idling four seconds runs the countdown past the three-second duration, so the home start
        // is queued by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("com.peldavio.app.view.activity.DsjOpenConditionActivity", home.getComponent().getClassName());
    }

    @Test
    public void aSplashAdLongerThanThreeSecondsStaysUntilItsTimeIsUp() throws Exception {
        String picture = uploadPicture();
        AdState.Ad stored = server.state().ads.addAd("/ads/v2/home/screen").image(picture, 1080, 1920);
        // A duration of 5: nothing has started at 3.5 s, so the page is not capped at three
        // seconds. After 5.5 s in total, the home start exists.
        stored.duration = 5;
        AdEntity ad = splashAd(stored, picture);

        AdActivity page = openAdPage(ad);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aSplashAdWithoutADurationKeepsTheFourSecondDefault() throws Exception {
        String picture = uploadPicture();
        AdState.Ad stored = server.state().ads.addAd("/ads/v2/home/screen").image(picture, 1080, 1920);
        // A zero duration falls back to four seconds, as the skip text shows. At 1.5 s nothing has
        // started yet.
        stored.duration = 0;
        AdEntity ad = splashAd(stored, picture);

        AdActivity page = openAdPage(ad);
        assertEquals("跳过 4", ((TextView) page.findViewById(R.id.btn_skip_ad)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aTapOnASplashAdWithoutEffectClosesThePage() throws Exception {
        String picture = uploadPicture();
        AdState.Ad stored = server.state().ads.addAd("/ads/v2/home/screen").image(picture, 1080, 1920);
        AdEntity ad = splashAd(stored, picture);
        // The effect is cleared on the fetched entity before it goes into the intent, so the page
        // gets an ad with no effect for the tap below.
        ad.setEffect(null);

        AdActivity page = openAdPage(ad);
        page.findViewById(R.id.iv_ad_image).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theLauncherShowsTheSplashAdOnlyOnceItsPictureIsLoaded() throws Exception {
        String picture = uploadPicture();
        AdState.Ad stored = server.state().ads.addAd("/ads/v2/home/screen").image(picture, 1080, 1920);
        SPTools.getAppSP().put("afp_ad_launcher_request", true);
        // A plain activity, returned from content(), gives the presenter an activity to work with.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<AdEntity> shown = new ArrayList<>();
        // Records each ad handed to showAdPage, including null. The other callbacks do nothing.
        LauncherView view = new LauncherView() {
            @Override
            public Activity content() {
                return screen;
            }

            @Override
            public void showAdPage(AdEntity entity) {
                shown.add(entity);
            }

            @Override
            public void showSdkAdPage(SDKAdEntity sdkAdEntity) {
            }

            @Override
            public void showMemberBackground(String background) {
            }
        };
        // The presenter is built on the real remote and local data sources, so the ad comes from
        // the stub server.
        LauncherPresenter presenter = new LauncherPresenter(view, new LauncherRepository(new RemoteDatasource(new LauncherApi()), new LocalDatasource()));
        presenter.getLauncherAd();
        AdsTestSupport.waitFor(() -> !shown.isEmpty());
        assertEquals(stored.adid, shown.get(0).getAdid());

        // A picture that cannot be loaded: no ad is shown.
        stored.images.clear();
        // The only image is now an address the file server has no file for, so the second load
        // fails.
        stored.image(server.baseUrl() + "/ads/missing.png", 1080, 1920);
        presenter.getLauncherAd();
        // The failed load still calls showAdPage, this time with null, so the list grows to two.
        AdsTestSupport.waitFor(() -> shown.size() == 2);
        assertNull(shown.get(1));
    }

    @Test
    public void aTapOnTheSplashAdReportsTheClickAndOpensItsPageOverHome() throws Exception {
        String picture = uploadPicture();
        AdState.Ad stored = server.state().ads.addAd("/ads/v2/home/screen").image(picture, 1080, 1920);
        // Action 1 with a landing address makes a tap open that address in the web page checked
        // below.
        stored.action = 1;
        stored.landingUrl = "https://app.example/offer";
        AdEntity ad = splashAd(stored, picture);

        // The page is tapped right after setup, without waiting for the skip button as openAdPage
        // does.
        Intent intent = Router.Home.createAdStation().setAdInfo(ad).createIntent(RuntimeEnvironment.getApplication());
        AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        page.findViewById(R.id.iv_ad_image).performClick();
        // The click report reaches the server asynchronously, so the test polls for it.
        AdsTestSupport.waitFor(() -> server.state().ads.reports("click", stored.adid).size() == 1);

        // Home opens first, then the ad's web page over it (the newest start comes first here).
        assertEquals("com.ixvirio.app.classes.common.webview.WebViewActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.peldavio.app.view.activity.DsjOpenConditionActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After starting both activities, the page finishes itself.
        assertTrue(page.isFinishing());
    }
}
