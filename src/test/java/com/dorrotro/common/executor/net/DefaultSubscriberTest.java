/*
 * Checks that DefaultSubscriber's onError forwards a request error to the ExceptionEvent handler
 * on the bus. A recording handler is registered, then an Observable that only emits an error is
 * subscribed with a DefaultSubscriber subclass. The main looper is drained before the recorded
 * call is inspected.
 */
package com.dorrotro.common.executor.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class DefaultSubscriberTest {

    /**
     * Each call is kept as url, show flag and error, in that order, so the assertions can index
     * them.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final ExceptionEvent handler = new ExceptionEvent() {
        @Override
        public void onHttpException(String url, boolean show, Throwable error) {
            calls.add(new Object[]{url, show, error});
        }

        @Override
        public void setActivity(Activity activity) {
        }
    };

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        EventBus.register(handler);
    }

    @After
    public void tearDown() {
        EventBus.unregister(handler);
    }

    @Test
    public void errorOfARequestReachesExceptionEventWithoutShowingIt() {
        BizException error = new BizException(1409, "couple auth failed");
        Observable.<String>error(error).subscribe(new DefaultSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                // Overriding onError only to call super checks that the base handling still runs
                // when a subclass overrides it.
                super.onError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        // The subscriber has no URL to pass, so it is null. The show flag is false, and the exact
        // same exception instance is forwarded.
        assertNull(calls.get(0)[0]);
        assertFalse((Boolean) calls.get(0)[1]);
        assertSame(error, calls.get(0)[2]);
    }
}
