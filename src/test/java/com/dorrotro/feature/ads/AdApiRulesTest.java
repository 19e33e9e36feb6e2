/*
 * Calls the ad API directly against the stub ad server and checks what each call emits. first
 * subscribes, stores a value or the error's message, and blocks until something is stored. That
 * lets each test compare a result and a failure in the same way. The splash toggle lives in the
 * app's shared preferences and is set before the calls that depend on it.
 */
package com.dorrotro.feature.ads;

import static org.junit.Assert.assertEquals;

import com.dorrotro.common.api.http.AdApi;
import com.dorrotro.common.entity.ad.FeedSdkAdEntity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.ads.entity.AdEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import server.AdState;
import server.StubServer;

/**
 * The ad API's rules: the splash toggle, the ad asked for by its id, a feed site's SDK tactics and
 * the ad-free offer of the "me" page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdApiRulesTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdsTestSupport.start();
    }

    @After
    public void tearDown() {
        AdsTestSupport.stop(server);
    }

    /** The first value, or the error's message. */
    private static <T> Object first(Observable<T> observable) throws InterruptedException {
        // onNext and onError both write into this reference, and the wait ends on any non-null
        // content, so a null value would not count as arrived.
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new DefaultSubscriber<T>() {
            @Override
            public void onNext(T value) {
                result.set(value);
            }

            @Override
            public void onError(Throwable e) {
                result.set(e.getMessage());
            }
        });
        AdsTestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theSplashAdNeedsItsToggleAndAnAdIsAskedForByItsId() throws Exception {
        // Two ads are stored under the splash path, so asking by id has to return the second one,
        // not just the first.
        server.state().ads.addAd("/ads/v2/home/screen");
        AdState.Ad second = server.state().ads.addAd("/ads/v2/home/screen");
        // With the toggle off, the launcher request ends in an error with the message checked
        // next.
        SPTools.getAppSP().put("afp_ad_launcher_request", false);
        assertEquals("service toggle is turn off", first(new AdApi().requestLauncher()));

        SPTools.getAppSP().put("afp_ad_launcher_request", true);
        // The stub keeps ids as strings, while the API takes an int.
        AdEntity asked = (AdEntity) first(new AdApi().requestAd(Integer.parseInt(second.adid)));
        assertEquals(second.adid, asked.getAdid());
        // An id with no stored ad ends in an error with this message, not an empty value.
        assertEquals("no ad", first(new AdApi().requestAd(99)));
    }

    @Test
    public void aFeedSiteGetsItsSdkTactics() throws Exception {
        // One tactic for the site, built as a key/value object. Its unit id and position must come
        // back unchanged.
        server.state().ads.feedTactics.put("love_track", Collections.singletonList(
                StubServer.object("platform", 203, "unitid", "gdt-feed", "position", 3)));
        FeedSdkAdEntity tactics = (FeedSdkAdEntity) first(new AdApi().getFeedSdkCofing("love_track"));
        assertEquals(1, tactics.getList().size());
        assertEquals("gdt-feed", tactics.getList().get(0).getUnitid());
        assertEquals(3, tactics.getList().get(0).getPosition());
        // A site with no tactics yields an empty list, not an error.
        assertEquals(0, ((FeedSdkAdEntity) first(new AdApi().getFeedSdkCofing("forum_new"))).getList().size());
    }

    @Test
    public void theAdFreeOfferIsShownOnlyWhenTheServerHasOne() throws Exception {
        // With no offer the call emits an empty string. With one, it emits JSON text whose "desc"
        // field carries the offer.
        assertEquals("", first(new AdApi().getHomeMineAdShow()));
        server.state().ads.adFreeDesc = "开通会员免广告";
        assertEquals("开通会员免广告", new JSONObject((String) first(new AdApi().getHomeMineAdShow())).getString("desc"));
    }
}
