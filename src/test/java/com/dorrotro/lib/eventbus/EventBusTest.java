/*
 * Tests the event bus's dispatch: postMain returns a proxy of the event interface whose call fans
 * out to every registered implementation, through a proxy class named after the interface or
 * through one the bus makes when none exists. A call made from another thread is queued on the
 * main looper, and postSticky keeps a call for a later registerSticky. The bus is static, so each
 * test unregisters what it registered.
 */
package com.dorrotro.lib.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** An event with a proxy in the checked-in shape (name + "Proxy"). */
    public interface PingEvent extends IEvent {
        void ping(String value);
    }

    public static class PingEventProxy extends EventProxy<PingEvent> implements PingEvent {
        /**
         * Counts calls across every test in the process, so a test compares against the value it
         * read before posting.
         */
        static int calls;

        @Override
        public void ping(String value) {
            calls++;
            // registers is null while nothing is registered for this event, and the call then
            // reaches nobody.
            if (registers != null) {
                for (final Register register : registers.values()) {
                    // Each implementation gets its own task; isRegister is checked when the task
                    // runs, so one unregistered in the meantime is skipped.
                    Util.post((IEvent) register.getEvent(), isPostMainThread, () -> {
                        if (register.isRegister()) {
                            ((PingEvent) register.getEvent()).ping(value);
                        }
                    });
                }
            }
        }
    }

    /** An event without a proxy class: the bus makes one. */
    public interface CountEvent extends IEvent {
        void count(int n);
    }

    @Test
    public void postMainCallsEveryRegisteredImplementationThroughItsProxy() {
        List<String> got = new ArrayList<>();
        PingEvent first = got::add;
        PingEvent second = value -> got.add(value + "!");
        EventBus.register(first);
        EventBus.register(second);
        int before = PingEventProxy.calls;

        EventBus.postMain(PingEvent.class).ping("a");
        // One postMain call reaches the proxy once, however many implementations are registered.
        assertEquals(before + 1, PingEventProxy.calls);
        // Posted from the main thread, both deliveries have already run without idling the looper.
        assertTrue(got.contains("a") && got.contains("a!"));

        EventBus.unregister(first);
        EventBus.unregister(second);
        EventBus.postMain(PingEvent.class).ping("b");
        // Still 2: after both are unregistered, the call for b reaches nobody.
        assertEquals(2, got.size());
    }

    @Test
    public void postMainFromAnotherThreadRunsOnTheMainLooper() throws InterruptedException {
        List<Thread> threads = new ArrayList<>();
        CountEvent event = n -> threads.add(Thread.currentThread());
        EventBus.register(event);
        Thread poster = new Thread(() -> EventBus.postMain(CountEvent.class).count(1));
        poster.start();
        poster.join();
        // Nothing has run yet: the call waits on the main looper, which only idle runs here.
        assertTrue(threads.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        EventBus.unregister(event);
    }

    @Test
    public void stickyCallReachesALaterStickyRegistration() {
        EventBus.postSticky(CountEvent.class).count(7);
        int[] got = {0};
        CountEvent late = n -> got[0] = n;
        EventBus.registerSticky(late);
        // registerSticky delivered the kept 7 at once.
        assertEquals(7, got[0]);
        EventBus.unregister(late);
        // Clearing the sticky call keeps it from reaching sticky registrations in later tests.
        EventBus.unregisterSticky(CountEvent.class);
    }
}
