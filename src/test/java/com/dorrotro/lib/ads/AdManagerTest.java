/*
 * Checks AdManager's slot requests, deletion and reports against an in-process StubServer, reusing
 * the app's own HTTP stack. setUp waits until the app's start has handed AdManager an HTTP
 * executor, then gives that executor a params processor that adds the test's token whenever one is
 * set. request and await turn AdManager's callbacks into return values by polling while idling the
 * main looper. Changing the token field mid-test switches which user the requests speak for.
 */
package com.dorrotro.lib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.ads.entity.AdEntity;
import com.dorrotro.lib.ads.entity.AdRequestEntity;
import com.dorrotro.lib.http.HttpExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.AdState;
import server.State;
import server.StubServer;

/**
 * AdManager against the stand-in server: a slot's ads, deleting one for a user, no fill, and the
 * report URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Path of the ad slot; requests go to the server base plus this path, and returned ads carry
     * it as their request API.
     */
    private static final String SLOT = "/ads/v1/home/love_track";

    private StubServer server;
    /**
     * Null until a test sets a session; the params processor adds it only when set, so
     * deletingWithoutLoginIsRefused sends no token.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The app's start hands the ad manager its HTTP stack on a background thread, once for each
        // start so far: wait for the first hand-over, then give the app's own ad stack the test's
        // token, so that a later hand-over sets the same stack.
        Field appExecutor = appExecutor();
        // Waits at most 60 s; if the hand-over never comes, the loop ends and setup goes on
        // regardless.
        long end = System.currentTimeMillis() + 60000;
        while (appExecutor.get(AdManager.getInstance()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server = new StubServer().start();
        HttpExecutor executor = AppTools.getNetExecutors().getHttpExecutor().getTPMicroHttpExecutor();
        executor.setParamsProcessor(params -> {
            if (token != null) {
                params.put("token", token);
            }
        });
        AdManager.getInstance().setHttpExecutor(executor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The ad manager's HTTP stack, which the app's start hands it. */
    private static Field appExecutor() throws NoSuchFieldException {
        // A null value in this field means no hand-over has happened yet.
        Field field = AdManager.class.getDeclaredField("httpExecutor");
        field.setAccessible(true);
        return field;
    }

    /**
     * Sends the site inside an AdRequestEntity to the slot and returns {list, code} from the
     * callback; the data argument is dropped.
     */
    private Object[] request(int site) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        AdRequestEntity entity = new AdRequestEntity();
        entity.setSite(site);
        AdManager.getInstance().requestAds(server.baseUrl() + SLOT, entity,
                (list, code, data) -> result.set(new Object[]{list, code}));
        return await(result);
    }

    /** Runs the main looper until the callback has set the value (60 s at most). */
    private static <T> T await(AtomicReference<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        // Returns null after 60 s if the callback never ran, so callers then fail on the null
        // instead of hanging.
        while (value.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void slotAdsComeWithTheirSlotAndSiteAndADeletedAdGoesForThatUserOnly() throws Exception {
        // Two ads on the slot, the second moved to site 2, so a request for site 1 returns only
        // the first.
        AdState.Ad first = server.state().ads.addAd(SLOT);
        first.title = "first";
        server.state().ads.addAd(SLOT).site = 2;
        State.User user = server.state().createUser("13800000011");
        // From here on, every request carries this user's session.
        token = server.state().newSession(user).token;

        Object[] result = request(1);
        List<AdEntity> ads = (List<AdEntity>) result[0];
        assertEquals(AdSDKCode.CODE_SUCCESS, result[1]);
        assertEquals(1, ads.size());
        assertEquals("first", ads.get(0).getMaterial().getTitle());
        // The returned ad records the slot path and the site it was requested with.
        assertEquals(SLOT, ads.get(0).getRequestApi());
        assertEquals(1, ads.get(0).getRequestSite());

        AtomicReference<Integer> deleted = new AtomicReference<>();
        AdManager.getInstance().deleteAd(server.baseUrl() + "/ads/v1/delete/do", ads.get(0),
                (list, code, data) -> deleted.set(code));
        await(deleted);
        assertEquals(AdSDKCode.CODE_SUCCESS, (int) deleted.get());

        // For the same user the deleted ad is gone: the list comes back null, not empty, with
        // CODE_NO_AD.
        result = request(1);
        assertNull(result[0]);
        assertEquals(AdSDKCode.CODE_NO_AD, result[1]);

        // A second user's session still sees the ad, so the deletion applied to the first user
        // only.
        token = server.state().newSession(server.state().createUser("13800000012")).token;
        assertEquals(1, ((List<AdEntity>) request(1)[0]).size());
    }

    @Test
    public void deletingWithoutLoginIsRefused() throws Exception {
        // No token is set in this test, so both the request and the delete go out without a
        // session.
        server.state().ads.addAd(SLOT);
        @SuppressWarnings("unchecked")
        AdEntity ad = ((List<AdEntity>) request(0)[0]).get(0);
        AtomicReference<Object[]> deleted = new AtomicReference<>();
        AdManager.getInstance().deleteAd(server.baseUrl() + "/ads/v1/delete/do", ad,
                (list, code, data) -> deleted.set(new Object[]{code, data}));
        await(deleted);
        assertEquals(AdSDKCode.CODE_ERROR, deleted.get()[0]);
        // The refused delete leaves the ad in the server's store.
        assertEquals(1, server.state().ads.ads.size());
    }

    @Test
    public void showIsReportedOnceAndPlayCarriesTheDuration() throws Exception {
        AdState.Ad stored = server.state().ads.addAd(SLOT);
        @SuppressWarnings("unchecked")
        AdEntity ad = ((List<AdEntity>) request(0)[0]).get(0);

        // reportShow is called twice, but the ad entity marks its show as reported, and only one
        // show report is expected.
        AdManager.getInstance().reportShow(ad);
        AdManager.getInstance().reportShow(ad);
        AdManager.getInstance().reportPlayVideo(ad, 15);
        // Waits for two reports (one show, one play), then 100 ms more so that a second show
        // report, if one were sent, would arrive before the count.
        long end = System.currentTimeMillis() + 60000;
        while (server.state().ads.reports.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        assertTrue(ad.isReportShow());
        assertEquals(1, server.state().ads.reports("show", stored.adid).size());
        // The duration is passed as the int 15 and arrives at the server as the string 15.
        assertEquals("15", server.state().ads.reports("video_play", stored.adid).get(0).duration);
    }
}
