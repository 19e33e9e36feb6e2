/*
 * Checks under Robolectric that a use case builds its observable on a worker thread of its job
 * executor and delivers results on the main looper. It also checks that disposing the use case
 * before the main looper runs drops a queued result. A small subclass doubles an integer param and
 * prefixes the worker thread's name, so one string carries both facts.
 */
package com.ixvirio.app.domain.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ixvirio.app.common.executor.UIThread;
import com.ixvirio.app.data.executor.JobExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class UseCaseTest {

    /** Doubles the "value" param on the thread it runs on and reports that thread. */
    private static class DoubleUseCase extends UseCase<String, UseCaseParams> {
        /**
         * Counted down inside the callable, so a test can wait until the work has really run
         * before it pumps the main looper.
         */
        final CountDownLatch worked = new CountDownLatch(1);

        DoubleUseCase() {
            super(new JobExecutor(), new UIThread());
        }

        @Override
        protected Observable<String> buildUseCaseObservable(UseCaseParams params) {
            return Observable.fromCallable(() -> {
                worked.countDown();
                // With value 21 the string reads "<worker name>:42"; the first test splits it on
                // the colon.
                return Thread.currentThread().getName() + ":" + params.getInt("value", 0) * 2;
            });
        }
    }

    @Test
    public void runsOnTheExecutorAndDeliversOnTheMainThread() throws Exception {
        DoubleUseCase useCase = new DoubleUseCase();
        List<String> results = new ArrayList<>();
        List<Thread> deliveredOn = new ArrayList<>();
        useCase.execute(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(String s) {
                results.add(s);
                deliveredOn.add(Thread.currentThread());
            }
        }, new UseCaseParams().setInt("value", 21));

        assertTrue(useCase.worked.await(5, TimeUnit.SECONDS));
        // Delivery goes through the main looper, which runs here only when idled. This polls up to
        // 50 times at 20 ms (about one second) until onNext fires.
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        String[] parts = results.get(0).split(":");
        assertTrue(parts[0].startsWith("android_"));
        assertNotEquals(Looper.getMainLooper().getThread().getName(), parts[0]);
        assertEquals("42", parts[1]);
        assertEquals(Looper.getMainLooper().getThread(), deliveredOn.get(0));
    }

    @Test
    public void unsubscribeDropsAResultStillOnTheWay() throws Exception {
        DoubleUseCase useCase = new DoubleUseCase();
        List<String> results = new ArrayList<>();
        useCase.execute(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String s) {
                results.add(s);
            }
        }, new UseCaseParams().setInt("value", 1));
        assertTrue(useCase.worked.await(5, TimeUnit.SECONDS));
        // The work has run but the main looper has not been idled, so the emitted value is still
        // queued when the use case is disposed and must never reach onNext.
        useCase.dispose();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
    }
}
