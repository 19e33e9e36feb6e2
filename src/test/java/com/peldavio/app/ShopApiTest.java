package com.peldavio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peldavio.app.api.ShopApi;
import com.peldavio.app.model.ShopDetailEntity;
import com.peldavio.app.model.ShopListEntity;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.testing.TestServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import server.StubServer;

/** The shop's search rules, through ShopApi and the real HTTP client against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The app's HTTP client is made once per process, on the Application of the first test
        // that used it: point that one's settings at the server too.
        Utils.getApp().getSharedPreferences("server_address", Context.MODE_PRIVATE).edit()
                .putString("default", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first item, running the main looper until it comes (answers are delivered there). */
    static <T> T await(Observable<T> observable) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        for (int i = 0; i < 3000 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void searchKeepsMatchingProductsSortsByPriceAndFiltersCoupons() throws Exception {
        ShopApi api = new ShopApi();
        ShopListEntity cheapestFirst = await(api.obtainSearchShop("保温杯", 20, 0, 2, false));
        assertEquals(2, cheapestFirst.getTotal());
        assertEquals("保温杯清洁刷", cheapestFirst.getList().get(0).getTitle());
        assertEquals("5.90", cheapestFirst.getList().get(0).getTip_price());

        ShopListEntity withCoupon = await(api.obtainSearchShop("保温杯", 20, 0, 0, true));
        assertEquals(1, withCoupon.getList().size());
        assertEquals("5元", withCoupon.getList().get(0).getDiscounts().get(0).getDetail());

        ShopDetailEntity detail = await(api.obtainShopDetail(1, withCoupon.getList().get(0).getPid()));
        assertEquals("单身狗专用保温杯", detail.getTitle());
        assertTrue(detail.getJump_url().startsWith("https://"));
        assertEquals("满39元可用", detail.getCoupon().get(0).getUse_limit());
    }
}
