/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): byte sizes.
 */
package com.facebook.common.util;

public final class ByteConstants {

    public static final int KB = 1024;
    public static final int MB = 1024 * KB;

    private ByteConstants() {
    }
}
