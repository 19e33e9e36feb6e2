package com.ixvirio.app.utils.extras;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids of requests sent over the long connection: uid, time in ms and a sequence number, so two
 * requests of the same user never share an id.
 */
public final class RequestIdUtils {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private RequestIdUtils() {
    }

    public static String generateRequestIdForTcp(int uid) {
        return uid + "_" + System.currentTimeMillis() + "_" + (SEQUENCE.incrementAndGet() & 0xFFFF);
    }
}
